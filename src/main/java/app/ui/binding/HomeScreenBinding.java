/*
 * Binds the home screen's view tree to typed fields. bind searches under a ConstraintLayout root
 * for twenty-one child views by id and wraps the separator in a DividerBinding. It hands them all
 * to the private constructor, so every instance comes from bind with no null fields. Lookups stop
 * at the first missing view, and the shared id variable then names that view in the thrown
 * exception. getRoot returns the root given to bind, and rootCopy holds that same object.
 */
package app.ui.binding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.renmeno.mobile.navigation.ui.adacPoi.AdacPoiHeaderView;
import de.renmeno.mobile.navigation.ui.camping.CampingHeaderView;
import de.renmeno.mobile.navigation.ui.charging.ChargingPoiHeaderView;
import de.renmeno.mobile.navigation.ui.gasstation.GasStationHeaderView;
import de.renmeno.mobile.navigation.ui.search.SearchEditView;
import de.renmeno.mobile.navigation.ui.shared.ExpandingErrorView;
import de.renmeno.mobile.navigation.ui.shared.GrayBackgroundButton;
import de.renmeno.mobile.navigation.ui.shared.HomeTabView;
import de.renmeno.mobile.navigation.ui.traffic.TrafficHeaderView;

import app.di3.ViewIds;

public final class HomeScreenBinding implements ViewBinding {
  /**
   * Holds the same ConstraintLayout object as rootLayout, because bind casts rootView for both;
   * unlike rootLayout it is public.
   */
  @NonNull
  public final ConstraintLayout rootCopy;

  /**
   * Reachable from outside only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final SearchEditView searchBox;

  /**
   * A nested binding rather than a View, so the divider's own views are reached through its
   * fields.
   */
  @NonNull
  public final DividerBinding separator;

  @NonNull
  public final AdacPoiHeaderView adacPoiHeader;

  @NonNull
  public final HomeTabView adacTab;

  @NonNull
  public final CampingHeaderView campingHeader;

  @NonNull
  public final HomeTabView campingTab;

  @NonNull
  public final ChargingPoiHeaderView chargingPoiHeader;

  @NonNull
  public final HomeTabView chargingStationTab;

  @NonNull
  public final ExpandingErrorView gasStationError;

  @NonNull
  public final GasStationHeaderView gasStationHeader;

  @NonNull
  public final ProgressBar gasStationLoading;

  @NonNull
  public final HomeTabView gasStationTab;

  @NonNull
  public final ImageView handle;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final HomeTabView homeTab;

  @NonNull
  public final RecyclerView itemsRecycler;

  @NonNull
  public final GrayBackgroundButton routeButton;

  @NonNull
  public final ConstraintLayout stickyViewsParent;

  @NonNull
  public final HorizontalScrollView tabsParent;

  @NonNull
  public final TrafficHeaderView trafficHeader;

  @NonNull
  public final HomeTabView trafficTab;

  /**
   * Private, so bind is the only way to build an instance; rootCopy sits after itemsRecycler in
   * the parameter list but is assigned first, and callers must follow this positional order.
   */
  private HomeScreenBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull SearchEditView searchBox, @NonNull DividerBinding separator,
      @NonNull AdacPoiHeaderView adacPoiHeader, @NonNull HomeTabView adacTab,
      @NonNull CampingHeaderView campingHeader, @NonNull HomeTabView campingTab,
      @NonNull ChargingPoiHeaderView chargingPoiHeader,
      @NonNull HomeTabView chargingStationTab, @NonNull ExpandingErrorView gasStationError,
      @NonNull GasStationHeaderView gasStationHeader, @NonNull ProgressBar gasStationLoading,
      @NonNull HomeTabView gasStationTab, @NonNull ImageView handle,
      @NonNull ConstraintLayout header, @NonNull HomeTabView homeTab,
      @NonNull RecyclerView itemsRecycler, @NonNull ConstraintLayout rootCopy,
      @NonNull GrayBackgroundButton routeButton,
      @NonNull ConstraintLayout stickyViewsParent,
      @NonNull HorizontalScrollView tabsParent, @NonNull TrafficHeaderView trafficHeader,
      @NonNull HomeTabView trafficTab) {
    this.rootCopy=rootCopy;
    this.rootLayout = rootLayout;
    this.searchBox = searchBox;
    this.separator = separator;
    this.adacPoiHeader = adacPoiHeader;
    this.adacTab = adacTab;
    this.campingHeader = campingHeader;
    this.campingTab = campingTab;
    this.chargingPoiHeader = chargingPoiHeader;
    this.chargingStationTab = chargingStationTab;
    this.gasStationError = gasStationError;
    this.gasStationHeader = gasStationHeader;
    this.gasStationLoading = gasStationLoading;
    this.gasStationTab = gasStationTab;
    this.handle = handle;
    this.header = header;
    this.homeTab = homeTab;
    this.itemsRecycler = itemsRecycler;
    this.routeButton = routeButton;
    this.stickyViewsParent = stickyViewsParent;
    this.tabsParent = tabsParent;
    this.trafficHeader = trafficHeader;
    this.trafficTab = trafficTab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view passed to bind as the root, which is also the object in rootCopy.
    return rootLayout;
  }

  @NonNull
  public static HomeScreenBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the code after it can still read the last id assigned,
    // which is the id whose lookup failed.
    int id;
    // A break out of this block skips the return and falls through to the throw below; a full pass
    // never reaches that code because the block ends by returning.
    missingId: {
      // Assigning id before each lookup keeps it in step with the view being searched: if
      // searchBox is found and separator is not, id equals ViewIds.separator at the break, and the
      // message names that resource.
      id = ViewIds.searchBox;
      // findChildViewById searches the views under rootView and returns null when no view has the
      // id; that null is the only absence signal checked here.
      SearchEditView searchBox = ViewBindings.findChildViewById(rootView, id);
      if (searchBox == null) {
        break missingId;
      }

      id = ViewIds.separator;
      // Looked up as a plain View because its typed children are resolved by DividerBinding, not
      // here.
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }
      // Any exception from DividerBinding.bind leaves this method directly instead of going
      // through the missing-id path below.
      DividerBinding separatorBinding = DividerBinding.bind(separator);

      id = ViewIds.uiAdacPoiHeaderView;
      AdacPoiHeaderView adacPoiHeader = ViewBindings.findChildViewById(rootView, id);
      if (adacPoiHeader == null) {
        break missingId;
      }

      id = ViewIds.uiAdacTab;
      HomeTabView adacTab = ViewBindings.findChildViewById(rootView, id);
      if (adacTab == null) {
        break missingId;
      }

      id = ViewIds.uiCampingHeaderView;
      CampingHeaderView campingHeader = ViewBindings.findChildViewById(rootView, id);
      if (campingHeader == null) {
        break missingId;
      }

      id = ViewIds.uiCampingTab;
      HomeTabView campingTab = ViewBindings.findChildViewById(rootView, id);
      if (campingTab == null) {
        break missingId;
      }

      id = ViewIds.uiChargingPoiHeaderView;
      ChargingPoiHeaderView chargingPoiHeader = ViewBindings.findChildViewById(rootView, id);
      if (chargingPoiHeader == null) {
        break missingId;
      }

      id = ViewIds.uiChargingStationTab;
      HomeTabView chargingStationTab = ViewBindings.findChildViewById(rootView, id);
      if (chargingStationTab == null) {
        break missingId;
      }

      id = ViewIds.uiGasStationError;
      ExpandingErrorView gasStationError = ViewBindings.findChildViewById(rootView, id);
      if (gasStationError == null) {
        break missingId;
      }

      id = ViewIds.uiGasStationHeaderView;
      GasStationHeaderView gasStationHeader = ViewBindings.findChildViewById(rootView, id);
      if (gasStationHeader == null) {
        break missingId;
      }

      id = ViewIds.uiGasStationLoading;
      ProgressBar gasStationLoading = ViewBindings.findChildViewById(rootView, id);
      if (gasStationLoading == null) {
        break missingId;
      }

      id = ViewIds.uiGasStationTab;
      HomeTabView gasStationTab = ViewBindings.findChildViewById(rootView, id);
      if (gasStationTab == null) {
        break missingId;
      }

      id = ViewIds.uiHandle;
      ImageView handle = ViewBindings.findChildViewById(rootView, id);
      if (handle == null) {
        break missingId;
      }

      id = ViewIds.uiHeader;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = ViewIds.uiHomeTab;
      HomeTabView homeTab = ViewBindings.findChildViewById(rootView, id);
      if (homeTab == null) {
        break missingId;
      }

      id = ViewIds.uiItemsRv;
      RecyclerView itemsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (itemsRecycler == null) {
        break missingId;
      }

      // The cast runs after sixteen lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException only if those views were all found; a missing earlier view is reported
      // as a missing id instead.
      ConstraintLayout rootCopy = (ConstraintLayout) rootView;

      id = ViewIds.uiRouteButton;
      GrayBackgroundButton routeButton = ViewBindings.findChildViewById(rootView, id);
      if (routeButton == null) {
        break missingId;
      }

      id = ViewIds.uiStickyViewsParent;
      ConstraintLayout stickyViewsParent = ViewBindings.findChildViewById(rootView, id);
      if (stickyViewsParent == null) {
        break missingId;
      }

      id = ViewIds.uiTabsParent;
      HorizontalScrollView tabsParent = ViewBindings.findChildViewById(rootView, id);
      if (tabsParent == null) {
        break missingId;
      }

      id = ViewIds.uiTrafficHeaderView;
      TrafficHeaderView trafficHeader = ViewBindings.findChildViewById(rootView, id);
      if (trafficHeader == null) {
        break missingId;
      }

      id = ViewIds.uiTrafficTab;
      HomeTabView trafficTab = ViewBindings.findChildViewById(rootView, id);
      if (trafficTab == null) {
        break missingId;
      }

      // rootView goes in twice, first as rootLayout and later as rootCopy; each argument lines up
      // with the constructor's parameter order, not the field order.
      return new HomeScreenBinding((ConstraintLayout) rootView, searchBox,
          separatorBinding, adacPoiHeader, adacTab, campingHeader, campingTab, chargingPoiHeader,
          chargingStationTab, gasStationError, gasStationHeader, gasStationLoading, gasStationTab,
          handle, header, homeTab, itemsRecycler, rootCopy, routeButton, stickyViewsParent,
          tabsParent, trafficHeader, trafficTab);
    }
    // getResourceName turns the numeric id into a package:type/entry string for the message; an id
    // with no resource behind it would make this call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException, so code that guards against a layout
    // mismatch must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
