/*
 * Binds the route sheet: a NestedScrollView root holding buttons, recyclers, info views and
 * containers for a route. Only bind is offered, so the caller must supply an already inflated view
 * tree. bind looks up twenty-two children one by one, reports the first absent id in a
 * NullPointerException, and takes the root itself by cast. Every view then reaches the constructor
 * in one long positional list, so bind and the constructor must agree slot by slot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.di3.ViewIds;
import de.renmeno.mobile.navigation.ui.route.RouteHintsView;
import de.renmeno.mobile.navigation.ui.route.RouteInfoView;
import de.renmeno.mobile.navigation.ui.shared.ExpandingErrorView;
import de.renmeno.mobile.navigation.ui.shared.GrayPillButton;
import de.renmeno.mobile.navigation.ui.shared.SelectionItemView;

/**
 * Holds the route sheet views. root and scrollRoot are the same NestedScrollView, so getRoot() and
 * scrollRoot return one object.
 */
public final class RouteSheetBinding implements androidx.viewbinding.ViewBinding {
  /**
   * Typed as NestedScrollView, so getRoot hands callers the scroll view without a cast.
   */
  private final NestedScrollView root;

  /**
   * One of four GrayPillButton fields, with alongTheRouteButton, editFavoriteButton and
   * routeFavoriteButton, all filled by position in the constructor.
   */
  public final GrayPillButton addWaypointButton;

  public final GrayPillButton alongTheRouteButton;

  public final AppCompatImageView chevron;

  public final FrameLayout chevronHolder;

  /**
   * One of three RecyclerView fields, with routeRecycler and searchHistoryRecycler, each from its
   * own id in bind.
   */
  public final RecyclerView destinationsRecycler;

  public final GrayPillButton editFavoriteButton;

  public final ExpandingErrorView errorView;

  public final TextView historyLabel;

  /**
   * Typed LinearLayout, so a uiProgress view of another class fails at the lookup's cast.
   */
  public final LinearLayout progress;

  public final NestedScrollView scrollRoot;

  public final HorizontalScrollView routeActionsButtonHolder;

  public final LinearLayoutCompat routeActionsLayout;

  /**
   * routeActionsLayout, routeDataContainer and routeInfo are all LinearLayoutCompat; the id
   * uiRouteActionsButtonLinearLayout feeds routeActionsLayout.
   */
  public final LinearLayoutCompat routeDataContainer;

  /**
   * routeEco and routeTime share SelectionItemView, and routeToll and routeVignette share
   * RouteInfoView, so each pair is told apart only by its id in bind.
   */
  public final SelectionItemView routeEco;

  public final GrayPillButton routeFavoriteButton;

  public final RouteHintsView routeHints;

  public final LinearLayoutCompat routeInfo;

  /**
   * routeInfoContainer and chevronHolder are the two FrameLayout fields.
   */
  public final FrameLayout routeInfoContainer;

  public final RecyclerView routeRecycler;

  public final SelectionItemView routeTime;

  public final RouteInfoView routeToll;

  public final RouteInfoView routeVignette;

  public final RecyclerView searchHistoryRecycler;

  /**
   * Twenty-four parameters with several repeated types; an argument swapped between two same-typed
   * slots, such as routeToll and routeVignette, compiles and wires the wrong view.
   */
  private RouteSheetBinding(NestedScrollView root, GrayPillButton addWaypointButton,
      GrayPillButton alongTheRouteButton, AppCompatImageView chevron, FrameLayout chevronHolder,
      RecyclerView destinationsRecycler, GrayPillButton editFavoriteButton,
      ExpandingErrorView errorView, TextView historyLabel, LinearLayout progress,
      NestedScrollView scrollRoot, HorizontalScrollView routeActionsButtonHolder,
      LinearLayoutCompat routeActionsLayout, LinearLayoutCompat routeDataContainer,
      SelectionItemView routeEco, GrayPillButton routeFavoriteButton, RouteHintsView routeHints,
      LinearLayoutCompat routeInfo, FrameLayout routeInfoContainer, RecyclerView routeRecycler,
      SelectionItemView routeTime, RouteInfoView routeToll, RouteInfoView routeVignette,
      RecyclerView searchHistoryRecycler) {
    this.root = root;
    this.addWaypointButton = addWaypointButton;
    this.alongTheRouteButton = alongTheRouteButton;
    this.chevron = chevron;
    this.chevronHolder = chevronHolder;
    this.destinationsRecycler = destinationsRecycler;
    this.editFavoriteButton = editFavoriteButton;
    this.errorView = errorView;
    this.historyLabel = historyLabel;
    this.progress = progress;
    this.scrollRoot = scrollRoot;
    this.routeActionsButtonHolder = routeActionsButtonHolder;
    this.routeActionsLayout = routeActionsLayout;
    this.routeDataContainer = routeDataContainer;
    this.routeEco = routeEco;
    this.routeFavoriteButton = routeFavoriteButton;
    this.routeHints = routeHints;
    this.routeInfo = routeInfo;
    this.routeInfoContainer = routeInfoContainer;
    this.routeRecycler = routeRecycler;
    this.routeTime = routeTime;
    this.routeToll = routeToll;
    this.routeVignette = routeVignette;
    this.searchHistoryRecycler = searchHistoryRecycler;
  }

  @Override
  public NestedScrollView getRoot() {
    return root;
  }

  /**
   * Expects a NestedScrollView that already contains all twenty-two required children; nothing is
   * inflated here.
   */
  public static RouteSheetBinding bind(View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookups follow the alphabetical order of the id names, uiAddWaypointButton to
      // uiSearchHistoryRv, and stop at the first absent one; e.g. with uiRouteHints and
      // uiSearchHistoryRv both absent, the message names uiRouteHints.
      id = ViewIds.uiAddWaypointButton;
      // findChildViewById searches only the descendants of rootView and the result is cast to the
      // declared type, so a child of another class fails with ClassCastException rather than being
      // reported as missing.
      GrayPillButton addWaypointButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (addWaypointButton == null) {
        break missingId;
      }

      id = ViewIds.uiAlongTheRouteButton;
      GrayPillButton alongTheRouteButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (alongTheRouteButton == null) {
        break missingId;
      }

      id = ViewIds.uiChevron;
      AppCompatImageView chevron = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (chevron == null) {
        break missingId;
      }

      id = ViewIds.uiChevronHolder;
      FrameLayout chevronHolder = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (chevronHolder == null) {
        break missingId;
      }

      id = ViewIds.uiDestinationsRv;
      RecyclerView destinationsRecycler = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (destinationsRecycler == null) {
        break missingId;
      }

      id = ViewIds.uiEditFavoriteRouteButton;
      GrayPillButton editFavoriteButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (editFavoriteButton == null) {
        break missingId;
      }

      id = ViewIds.uiErrorView;
      ExpandingErrorView errorView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = ViewIds.uiHistoryLabel;
      TextView historyLabel = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (historyLabel == null) {
        break missingId;
      }

      id = ViewIds.uiProgress;
      LinearLayout progress = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // Placed after nine lookups, so a root of the wrong type is caught only once
      // uiAddWaypointButton through uiProgress all exist; a missing one among those is reported
      // first.
      NestedScrollView scrollRoot = (NestedScrollView) rootView;

      id = ViewIds.uiRouteActionsButtonHolder;
      HorizontalScrollView routeActionsButtonHolder =
          androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (routeActionsButtonHolder == null) {
        break missingId;
      }

      id = ViewIds.uiRouteActionsButtonLinearLayout;
      LinearLayoutCompat routeActionsLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (routeActionsLayout == null) {
        break missingId;
      }

      id = ViewIds.uiRouteDataContainer;
      LinearLayoutCompat routeDataContainer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (routeDataContainer == null) {
        break missingId;
      }

      id = ViewIds.uiRouteEco;
      SelectionItemView routeEco = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (routeEco == null) {
        break missingId;
      }

      id = ViewIds.uiRouteFavoriteButton;
      GrayPillButton routeFavoriteButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (routeFavoriteButton == null) {
        break missingId;
      }

      id = ViewIds.uiRouteHints;
      RouteHintsView routeHints = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (routeHints == null) {
        break missingId;
      }

      id = ViewIds.uiRouteInfo;
      LinearLayoutCompat routeInfo = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (routeInfo == null) {
        break missingId;
      }

      id = ViewIds.uiRouteInfoContainer;
      FrameLayout routeInfoContainer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (routeInfoContainer == null) {
        break missingId;
      }

      id = ViewIds.uiRouteRecycler;
      RecyclerView routeRecycler = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (routeRecycler == null) {
        break missingId;
      }

      id = ViewIds.uiRouteTime;
      SelectionItemView routeTime = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (routeTime == null) {
        break missingId;
      }

      id = ViewIds.uiRouteToll;
      RouteInfoView routeToll = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (routeToll == null) {
        break missingId;
      }

      id = ViewIds.uiRouteVignette;
      RouteInfoView routeVignette = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (routeVignette == null) {
        break missingId;
      }

      id = ViewIds.uiSearchHistoryRv;
      RecyclerView searchHistoryRecycler = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryRecycler == null) {
        break missingId;
      }

      // scrollRoot is passed twice, first in the root slot and again in the eleventh; the other
      // arguments follow lookup order.
      return new RouteSheetBinding(scrollRoot, addWaypointButton, alongTheRouteButton, chevron,
          chevronHolder, destinationsRecycler, editFavoriteButton, errorView, historyLabel,
          progress, scrollRoot, routeActionsButtonHolder, routeActionsLayout, routeDataContainer,
          routeEco, routeFavoriteButton, routeHints, routeInfo, routeInfoContainer, routeRecycler,
          routeTime, routeToll, routeVignette, searchHistoryRecycler);
    }
    // id still holds the value set just before the failing lookup, since each step assigns it
    // first; getResourceName gives its readable name.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding object exists at this point, so callers get either every field set or this
    // exception, never a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
