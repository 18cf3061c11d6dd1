package app.ui.binding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import de.renmeno.mobile.navigation.ui.adacPoi.AdacPoiHeaderView;
import de.renmeno.mobile.navigation.ui.camping.CampingHeaderView;
import de.renmeno.mobile.navigation.ui.charging.ChargingPoiHeaderView;
import de.renmeno.mobile.navigation.ui.gasstation.GasStationHeaderView;
import de.renmeno.mobile.navigation.ui.shared.ExpandingErrorView;
import de.renmeno.mobile.navigation.ui.shared.HomeTabView;
import de.renmeno.mobile.navigation.ui.shared.LocationInfoView;
import de.renmeno.mobile.navigation.ui.shared.TextImageButton;
import de.renmeno.mobile.navigation.ui.traffic.TrafficHeaderView;
import app.di3.ViewIds;
import viewbinding.ViewBinding;
import viewbinding.ViewBindings;

/**
 * A view binding class for the POI panel layout.
 */
public final class PoiPanelBinding implements ViewBinding {
    /**
     * The root ConstraintLayout view of the layout.
     */
    private final ConstraintLayout rootView;

    /**
     * A binding to the view for widget with the id name: {@link R.id#uiAdacPoiHeaderView}
     */
    public final AdacPoiHeaderView poiHeader;

    /**
     * A binding to the view for widget with the id name: {@link R.id#uiAdacTab}
     */
    public final HomeTabView adacTab;

    /**
     * A binding to the view for widget with the id name: {@link R.id#uiBookmarkButton}
     */
    public final TextImageButton bookmarkButton;

    /**
     * A binding to the view for widget with the id name: {@link R.id#uiButtons}
     */
    public final Group buttons;

    /**
     * A binding to the view for widget with the id name: {@link R.id#uiCampingHeaderView}
     */
    public final CampingHeaderView campingHeader;

    /**
     * A binding to the view for widget with the id name: {@link R.id#uiCampingTab}
     */
    public final HomeTabView campingTab;

    /**
     * A binding to the view for widget with the id name: {@link R.id#uiChargingPoiHeaderView}
     */
    public final ChargingPoiHeaderView chargingPoiHeader;

    /**
     * A binding to the view for widget with the id name: {@link R.id#uiChargingStationTab}
     */
    public final HomeTabView chargingStationTab;

    /**
     * A binding to the view for widget with the id name: {@link R.id#uiError}
     */
    public final ExpandingErrorView errorView;

    /**
     * A binding to the view for widget with the id name: {@link R.id#uiGasStationHeaderView}
     */
    public final GasStationHeaderView gasStationHeader;

    /**
     * A binding to the view for widget with the id name: {@link R.id#uiGasStationTab}
     */
    public final HomeTabView gasStationTab;

    /**
     * A binding to the view for widget with the id name: {@link R.id#uiHandle}
     */
    public final AppCompatImageView handle;

    /**
     * A binding to the view for widget with the id name: {@link R.id#uiHeaderSeparator}
     */
    public final DividerBinding headerSeparator;

    /**
     * A binding to the view for widget with the id name: {@link R.id#uiItemsRv}
     */
    public final RecyclerView itemsRecycler;

    /**
     * A binding to the view for widget with the id name: {@link R.id#uiLoading}
     */
    public final ProgressBar loadingBar;

    /**
     * A binding to the view for widget with the id name: {@link R.id#uiPoiTitle}
     */
    public final TextView poiTitle;

    /**
     * A binding to the view for widget with the id name: {@link R.id#uiPoisViews}
     */
    public final Group poisViews;

    /**
     * A binding to the view for widget with the id name: {@link R.id#uiResultBox}
     */
    public final LocationInfoView resultBox;

    /**
     * The root view of the layout, the same as {@link #getRoot()}.
     */
    public final ConstraintLayout contentRoot;

    /**
     * A binding to the view for widget with the id name: {@link R.id#uiRouteButton}
     */
    public final TextImageButton routeButton;

    /**
     * A binding to the view for widget with the id name: {@link R.id#uiSeparator}
     */
    public final View separator;

    /**
     * A binding to the view for widget with the id name: {@link R.id#uiShowListButton}
     */
    public final LinearLayoutCompat showListButton;

    /**
     * A binding to the view for widget with the id name: {@link R.id#uiStickyViewsParent}
     */
    public final ConstraintLayout stickyViewsParent;

    /**
     * A binding to the view for widget with the id name: {@link R.id#uiTabsParent}
     */
    public final HorizontalScrollView tabsParent;

    /**
     * A binding to the view for widget with the id name: {@link R.id#uiTrafficHeaderView}
     */
    public final TrafficHeaderView trafficHeader;

    /**
     * A binding to the view for widget with the id name: {@link R.id#uiTrafficTab}
     */
    public final HomeTabView trafficTab;

    /**
     * Private, so bind is the only way to build one. Every view argument has already passed a null
     * check there, and rootView and contentRoot arrive as the same object.
     */
    private PoiPanelBinding(final ConstraintLayout rootView, final AdacPoiHeaderView poiHeader,
            final HomeTabView adacTab, final TextImageButton bookmarkButton, final Group buttons,
            final CampingHeaderView campingHeader, final HomeTabView campingTab,
            final ChargingPoiHeaderView chargingPoiHeader, final HomeTabView chargingStationTab,
            final ExpandingErrorView errorView, final GasStationHeaderView gasStationHeader,
            final HomeTabView gasStationTab, final AppCompatImageView handle,
            final DividerBinding headerSeparator, final RecyclerView itemsRecycler,
            final ProgressBar loadingBar, final TextView poiTitle, final Group poisViews,
            final LocationInfoView resultBox, final ConstraintLayout contentRoot,
            final TextImageButton routeButton, final View separator,
            final LinearLayoutCompat showListButton, final ConstraintLayout stickyViewsParent,
            final HorizontalScrollView tabsParent, final TrafficHeaderView trafficHeader,
            final HomeTabView trafficTab) {
        // Fields are stored as given with no checks of their own; the non-null guarantee comes
        // entirely from bind.
        this.rootView = rootView;
        this.poiHeader = poiHeader;
        this.adacTab = adacTab;
        this.bookmarkButton = bookmarkButton;
        this.buttons = buttons;
        this.campingHeader = campingHeader;
        this.campingTab = campingTab;
        this.chargingPoiHeader = chargingPoiHeader;
        this.chargingStationTab = chargingStationTab;
        this.errorView = errorView;
        this.gasStationHeader = gasStationHeader;
        this.gasStationTab = gasStationTab;
        this.handle = handle;
        this.headerSeparator = headerSeparator;
        this.itemsRecycler = itemsRecycler;
        this.loadingBar = loadingBar;
        this.poiTitle = poiTitle;
        this.poisViews = poisViews;
        this.resultBox = resultBox;
        this.contentRoot = contentRoot;
        this.routeButton = routeButton;
        this.separator = separator;
        this.showListButton = showListButton;
        this.stickyViewsParent = stickyViewsParent;
        this.tabsParent = tabsParent;
        this.trafficHeader = trafficHeader;
        this.trafficTab = trafficTab;
    }

    /**
     * Returns the same ConstraintLayout that is exposed as contentRoot, so the two can be used
     * interchangeably.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Binds an already inflated panel; this class has no inflate method, so the caller supplies
     * the root. Each child is looked up in the order the fields are declared, and every one is
     * required. A null lookup never yields a partial binding: it skips the constructor and reaches
     * the exception at the end, which names that id. The root must be a ConstraintLayout.
     * Otherwise the cast further down throws ClassCastException, but only once every lookup before
     * it has succeeded.
     */
    public static PoiPanelBinding bind(final View rootView) {
        // viewId holds the id being looked up, so a missing view can be named in the exception.
        int viewId = ViewIds.uiAdacPoiHeaderView;
        // A null result counts as the view being missing. Each later lookup runs only when all
        // earlier ones returned a view.
        final AdacPoiHeaderView poiHeader = ViewBindings.findChildViewById(rootView, viewId);
        if (poiHeader != null) {
            // Setting viewId before each lookup is what makes the final message accurate. A lookup
            // added without updating it would report the previous id.
            viewId = ViewIds.uiAdacTab;
            final HomeTabView adacTab = ViewBindings.findChildViewById(rootView, viewId);
            if (adacTab != null) {
                viewId = ViewIds.uiBookmarkButton;
                final TextImageButton bookmarkButton = ViewBindings.findChildViewById(rootView, viewId);
                if (bookmarkButton != null) {
                    viewId = ViewIds.uiButtons;
                    final Group buttons = ViewBindings.findChildViewById(rootView, viewId);
                    if (buttons != null) {
                        viewId = ViewIds.uiCampingHeaderView;
                        final CampingHeaderView campingHeader = ViewBindings.findChildViewById(rootView, viewId);
                        if (campingHeader != null) {
                            viewId = ViewIds.uiCampingTab;
                            final HomeTabView campingTab = ViewBindings.findChildViewById(rootView, viewId);
                            if (campingTab != null) {
                                viewId = ViewIds.uiChargingPoiHeaderView;
                                final ChargingPoiHeaderView chargingPoiHeader = ViewBindings.findChildViewById(rootView, viewId);
                                if (chargingPoiHeader != null) {
                                    viewId = ViewIds.uiChargingStationTab;
                                    final HomeTabView chargingStationTab = ViewBindings.findChildViewById(rootView, viewId);
                                    if (chargingStationTab != null) {
                                        viewId = ViewIds.uiError;
                                        final ExpandingErrorView errorView = ViewBindings.findChildViewById(rootView, viewId);
                                        if (errorView != null) {
                                            viewId = ViewIds.uiGasStationHeaderView;
                                            final GasStationHeaderView gasStationHeader = ViewBindings.findChildViewById(rootView, viewId);
                                            if (gasStationHeader != null) {
                                                viewId = ViewIds.uiGasStationTab;
                                                final HomeTabView gasStationTab = ViewBindings.findChildViewById(rootView, viewId);
                                                if (gasStationTab != null) {
                                                    viewId = ViewIds.uiHandle;
                                                    final AppCompatImageView handle = ViewBindings.findChildViewById(rootView, viewId);
                                                    if (handle != null) {
                                                        viewId = ViewIds.uiHeaderSeparator;
                                                        // The header separator is wrapped in its own
                                                        // DividerBinding, so it is fetched as a plain View
                                                        // rather than as a typed widget.
                                                        final View headerSeparatorView = ViewBindings.findChildViewById(rootView, viewId);
                                                        if (headerSeparatorView != null) {
                                                            // The nested binding is built here, before the
                                                            // remaining lookups. Any exception it raises
                                                            // propagates from this call rather than from the
                                                            // missing-view exception below.
                                                            final DividerBinding headerSeparator = DividerBinding.bind(headerSeparatorView);
                                                            viewId = ViewIds.uiItemsRv;
                                                            final RecyclerView itemsRecycler = ViewBindings.findChildViewById(rootView, viewId);
                                                            if (itemsRecycler != null) {
                                                                viewId = ViewIds.uiLoading;
                                                                final ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, viewId);
                                                                if (loadingBar != null) {
                                                                    viewId = ViewIds.uiPoiTitle;
                                                                    final TextView poiTitle = ViewBindings.findChildViewById(rootView, viewId);
                                                                    if (poiTitle != null) {
                                                                        viewId = ViewIds.uiPoisViews;
                                                                        final Group poisViews = ViewBindings.findChildViewById(rootView, viewId);
                                                                        if (poisViews != null) {
                                                                            viewId = ViewIds.uiResultBox;
                                                                            final LocationInfoView resultBox = ViewBindings.findChildViewById(rootView, viewId);
                                                                            if (resultBox != null) {
                                                                                // This is a cast, not a lookup. viewId keeps the
                                                                                // previous id, and a root of another type fails here
                                                                                // with ClassCastException instead of the
                                                                                // missing-view message. Its place in the chain
                                                                                // matches the field order; moving it earlier would
                                                                                // make a wrong root type fail before any missing
                                                                                // child is reported.
                                                                                final ConstraintLayout contentRoot = (ConstraintLayout) rootView;
                                                                                viewId = ViewIds.uiRouteButton;
                                                                                final TextImageButton routeButton = ViewBindings.findChildViewById(rootView, viewId);
                                                                                if (routeButton != null) {
                                                                                    viewId = ViewIds.uiSeparator;
                                                                                    final View separator = ViewBindings.findChildViewById(rootView, viewId);
                                                                                    if (separator != null) {
                                                                                        viewId = ViewIds.uiShowListButton;
                                                                                        final LinearLayoutCompat showListButton = ViewBindings.findChildViewById(rootView, viewId);
                                                                                        if (showListButton != null) {
                                                                                            viewId = ViewIds.uiStickyViewsParent;
                                                                                            final ConstraintLayout stickyViewsParent = ViewBindings.findChildViewById(rootView, viewId);
                                                                                            if (stickyViewsParent != null) {
                                                                                                viewId = ViewIds.uiTabsParent;
                                                                                                final HorizontalScrollView tabsParent = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                if (tabsParent != null) {
                                                                                                    viewId = ViewIds.uiTrafficHeaderView;
                                                                                                    final TrafficHeaderView trafficHeader = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                    if (trafficHeader != null) {
                                                                                                        viewId = ViewIds.uiTrafficTab;
                                                                                                        final HomeTabView trafficTab = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                        // Only the innermost branch constructs the binding;
                                                                                                        // every other path ends at the exception after the
                                                                                                        // nested blocks.
                                                                                                        if (trafficTab != null) {
                                                                                                            // contentRoot is passed twice, once as the private
                                                                                                            // root behind getRoot and once as the public field,
                                                                                                            // so both refer to one view.
                                                                                                            return new PoiPanelBinding(contentRoot, poiHeader, adacTab,
                                                                                                                  bookmarkButton, buttons, campingHeader, campingTab,
                                                                                                                  chargingPoiHeader, chargingStationTab, errorView,
                                                                                                                  gasStationHeader, gasStationTab, handle,
                                                                                                                  headerSeparator, itemsRecycler, loadingBar, poiTitle,
                                                                                                                  poisViews, resultBox, contentRoot, routeButton,
                                                                                                                  separator, showListButton, stickyViewsParent, tabsParent,
                                                                                                                  trafficHeader, trafficTab);
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null, and viewId then still holds that id.
        // getResourceName throws Resources.NotFoundException for an id that is not a resource,
        // which would replace this message.
        final String missingId = rootView.getResources().getResourceName(viewId);
        // A NullPointerException is thrown instead of returning null, so callers never receive a
        // binding with null fields.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
