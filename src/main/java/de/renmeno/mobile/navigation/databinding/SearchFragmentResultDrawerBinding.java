/*
 * Wraps the search result drawer: the constructor looks up twenty-four views under the root
 * ConstraintLayout through find, one field at a time, and bind only calls the constructor. find
 * throws on the first missing id, so construction either fills every field or yields no binding at
 * all. The root is stored twice, as rootView and uiRoot.
 */
package de.renmeno.mobile.navigation.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.binding.DividerBinding;
import de.renmeno.mobile.navigation.R;
import de.renmeno.mobile.navigation.ui.adacPoi.AdacPoiHeaderView;
import de.renmeno.mobile.navigation.ui.camping.CampingHeaderView;
import de.renmeno.mobile.navigation.ui.charging.ChargingPoiHeaderView;
import de.renmeno.mobile.navigation.ui.gasstation.GasStationHeaderView;
import de.renmeno.mobile.navigation.ui.shared.ExpandingErrorView;
import de.renmeno.mobile.navigation.ui.shared.HomeTabView;
import de.renmeno.mobile.navigation.ui.shared.LocationInfoView;
import de.renmeno.mobile.navigation.ui.shared.TextImageButton;
import de.renmeno.mobile.navigation.ui.traffic.TrafficHeaderView;

/**
 * Binding for `R.layout.search_fragment_result_drawer`: the picked place with its route and favorite
 * buttons, and the POI tabs with their headers and list.
 */
public final class SearchFragmentResultDrawerBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ConstraintLayout uiRoot;
    public final View uiHandle;
    public final LocationInfoView uiResultBox;
    public final LinearLayout uiButtons;
    public final TextImageButton uiRouteButton;
    public final TextImageButton uiBookmarkButton;
    public final View uiSeparator;
    public final LinearLayout uiPoiViews;
    public final View uiPoiHeadline;
    public final HorizontalScrollView uiTabsParent;
    public final HomeTabView uiGasStationTab;
    public final HomeTabView uiTrafficTab;
    public final HomeTabView uiAdacTab;
    public final HomeTabView uiChargingTab;
    public final HomeTabView uiCampingTab;
    /**
     * Not a view but a binding, built from the view under uiHeaderSeparator by DividerBinding.bind
     * in the constructor.
     */
    public final DividerBinding uiHeaderSeparator;
    public final GasStationHeaderView uiGasStationHeaderView;
    public final TrafficHeaderView uiTrafficHeaderView;
    public final AdacPoiHeaderView uiAdacPoiHeaderView;
    public final ChargingPoiHeaderView uiChargingPoiHeaderView;
    public final CampingHeaderView uiCampingHeaderView;
    public final ProgressBar uiLoading;
    public final ExpandingErrorView uiError;
    public final RecyclerView uiItemsRv;
    public final View uiShowListButton;

    private SearchFragmentResultDrawerBinding(View root) {
        // The root is cast before any lookup, so a root that is not a ConstraintLayout fails with
        // ClassCastException before any missing child is reported.
        this.rootView = (ConstraintLayout) root;
        this.uiRoot = (ConstraintLayout) root;
        // Lookups run in field order, which fixes the reported id: if uiHandle and uiItemsRv are
        // both missing, the message names uiHandle.
        this.uiHandle = find(root, R.id.uiHandle);
        this.uiResultBox = find(root, R.id.uiResultBox);
        this.uiButtons = find(root, R.id.uiButtons);
        this.uiRouteButton = find(root, R.id.uiRouteButton);
        this.uiBookmarkButton = find(root, R.id.uiBookmarkButton);
        this.uiSeparator = find(root, R.id.uiSeparator);
        this.uiPoiViews = find(root, R.id.uiPoiViews);
        this.uiPoiHeadline = find(root, R.id.uiPoiHeadline);
        this.uiTabsParent = find(root, R.id.uiTabsParent);
        this.uiGasStationTab = find(root, R.id.uiGasStationTab);
        this.uiTrafficTab = find(root, R.id.uiTrafficTab);
        this.uiAdacTab = find(root, R.id.uiAdacTab);
        this.uiChargingTab = find(root, R.id.uiChargingTab);
        this.uiCampingTab = find(root, R.id.uiCampingTab);
        // The separator view is first required by find, then handed to DividerBinding.bind, so a
        // missing separator is reported by find with its own id.
        this.uiHeaderSeparator = DividerBinding.bind(find(root, R.id.uiHeaderSeparator));
        this.uiGasStationHeaderView = find(root, R.id.uiGasStationHeaderView);
        this.uiTrafficHeaderView = find(root, R.id.uiTrafficHeaderView);
        this.uiAdacPoiHeaderView = find(root, R.id.uiAdacPoiHeaderView);
        this.uiChargingPoiHeaderView = find(root, R.id.uiChargingPoiHeaderView);
        this.uiCampingHeaderView = find(root, R.id.uiCampingHeaderView);
        this.uiLoading = find(root, R.id.uiLoading);
        this.uiError = find(root, R.id.uiError);
        this.uiItemsRv = find(root, R.id.uiItemsRv);
        this.uiShowListButton = find(root, R.id.uiShowListButton);
    }

    /** The view under id; a missing one is named in the exception. */
    private static <T extends View> T find(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static SearchFragmentResultDrawerBinding bind(View root) {
        return new SearchFragmentResultDrawerBinding(root);
    }
}
