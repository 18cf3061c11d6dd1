/*
 * Binds the search screen's view tree. bind casts the root to ConstraintLayout first, then looks
 * up fourteen children by id and stops at the first one missing, throwing with its resource name.
 * On success the private constructor stores them. The root object fills both the private
 * rootLayout and the public container field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.renmeno.mobile.navigation.ui.search.SearchEditView;
import de.renmeno.mobile.navigation.ui.shared.ExpandingErrorView;
import de.renmeno.mobile.navigation.ui.shared.SearchShortcutItemView;
import app.di3.ViewIds;

public final class SearchScreenBinding implements ViewBinding {
  /**
   * Holds the root view itself: bind passes the same cast rootView as both rootLayout and
   * container.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * Exposed only through getRoot; the same object is public as container.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final SearchEditView searchBox;

  @NonNull
  public final RecyclerView searchRecycler;

  @NonNull
  public final SearchShortcutItemView shortcutCamping;

  @NonNull
  public final SearchShortcutItemView shortcutChargingPoi;

  /**
   * Filled from the view with id ViewIds.uiClose.
   */
  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final SearchShortcutItemView shortcutCurrentLocation;

  @NonNull
  public final SearchShortcutItemView shortcutFavorite;

  @NonNull
  public final SearchShortcutItemView shortcutGasStation;

  @NonNull
  public final ImageView handle;

  @NonNull
  public final TextView historyLabel;

  @NonNull
  public final NestedScrollView scrollRoot;

  @NonNull
  public final ExpandingErrorView searchError;

  @NonNull
  public final SearchShortcutItemView shortcutSelectOnMap;

  @NonNull
  public final LinearLayout shortcutsHolder;

  /**
   * The first two parameters, rootLayout and container, both receive rootView from bind; argument
   * order must match this list.
   */
  private SearchScreenBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout container, @NonNull SearchEditView searchBox,
      @NonNull RecyclerView searchRecycler, @NonNull SearchShortcutItemView shortcutCamping,
      @NonNull SearchShortcutItemView shortcutChargingPoi,
      @NonNull AppCompatImageView closeButton,
      @NonNull SearchShortcutItemView shortcutCurrentLocation,
      @NonNull SearchShortcutItemView shortcutFavorite,
      @NonNull SearchShortcutItemView shortcutGasStation, @NonNull ImageView handle,
      @NonNull TextView historyLabel, @NonNull NestedScrollView scrollRoot,
      @NonNull ExpandingErrorView searchError,
      @NonNull SearchShortcutItemView shortcutSelectOnMap,
      @NonNull LinearLayout shortcutsHolder) {
    this.container=container;
    this.rootLayout = rootLayout;
    this.searchBox = searchBox;
    this.searchRecycler = searchRecycler;
    this.shortcutCamping = shortcutCamping;
    this.shortcutChargingPoi = shortcutChargingPoi;
    this.closeButton = closeButton;
    this.shortcutCurrentLocation = shortcutCurrentLocation;
    this.shortcutFavorite = shortcutFavorite;
    this.shortcutGasStation = shortcutGasStation;
    this.handle = handle;
    this.historyLabel = historyLabel;
    this.scrollRoot = scrollRoot;
    this.searchError = searchError;
    this.shortcutSelectOnMap = shortcutSelectOnMap;
    this.shortcutsHolder = shortcutsHolder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static SearchScreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a wrong root type fails at once, before a missing id
      // can be reported; this local is later passed as the container argument.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;
      // id is reassigned before each lookup so that after a break it holds the failing one; with
      // searchBox found and searchRecycler missing, the message names ViewIds.searchRecycler.
      id = ViewIds.searchBox;
      // findChildViewById searches under rootView and returns null when nothing carries the id;
      // that null sends control to the throw.
      SearchEditView searchBox = ViewBindings.findChildViewById(rootView, id);
      if (searchBox == null) {
        break missingId;
      }

      id = ViewIds.searchRecycler;
      RecyclerView searchRecycler = ViewBindings.findChildViewById(rootView, id);
      if (searchRecycler == null) {
        break missingId;
      }

      id = ViewIds.uiCampingItem;
      SearchShortcutItemView shortcutCamping = ViewBindings.findChildViewById(rootView, id);
      if (shortcutCamping == null) {
        break missingId;
      }

      id = ViewIds.uiChargingPoiItem;
      SearchShortcutItemView shortcutChargingPoi = ViewBindings.findChildViewById(rootView, id);
      if (shortcutChargingPoi == null) {
        break missingId;
      }

      id = ViewIds.uiClose;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = ViewIds.uiCurrentLocationItem;
      SearchShortcutItemView shortcutCurrentLocation = ViewBindings.findChildViewById(rootView, id);
      if (shortcutCurrentLocation == null) {
        break missingId;
      }

      id = ViewIds.uiFavoriteItem;
      SearchShortcutItemView shortcutFavorite = ViewBindings.findChildViewById(rootView, id);
      if (shortcutFavorite == null) {
        break missingId;
      }

      id = ViewIds.uiGasStationItem;
      SearchShortcutItemView shortcutGasStation = ViewBindings.findChildViewById(rootView, id);
      if (shortcutGasStation == null) {
        break missingId;
      }

      id = ViewIds.uiHandle;
      ImageView handle = ViewBindings.findChildViewById(rootView, id);
      if (handle == null) {
        break missingId;
      }

      id = ViewIds.uiHistoryLabel;
      TextView historyLabel = ViewBindings.findChildViewById(rootView, id);
      if (historyLabel == null) {
        break missingId;
      }

      id = ViewIds.uiScrollRoot;
      NestedScrollView scrollRoot = ViewBindings.findChildViewById(rootView, id);
      if (scrollRoot == null) {
        break missingId;
      }

      id = ViewIds.uiSearchError;
      ExpandingErrorView searchError = ViewBindings.findChildViewById(rootView, id);
      if (searchError == null) {
        break missingId;
      }

      id = ViewIds.uiSelectOnMapItem;
      SearchShortcutItemView shortcutSelectOnMap = ViewBindings.findChildViewById(rootView, id);
      if (shortcutSelectOnMap == null) {
        break missingId;
      }

      id = ViewIds.uiShortcutsHolder;
      LinearLayout shortcutsHolder = ViewBindings.findChildViewById(rootView, id);
      if (shortcutsHolder == null) {
        break missingId;
      }

      // The first argument becomes the rootLayout field and the local rootLayout becomes
      // container, so both fields hold the same object.
      return new SearchScreenBinding((ConstraintLayout) rootView, rootLayout, searchBox,
          searchRecycler, shortcutCamping, shortcutChargingPoi, closeButton,
          shortcutCurrentLocation, shortcutFavorite, shortcutGasStation, handle, historyLabel,
          scrollRoot, searchError, shortcutSelectOnMap, shortcutsHolder);
    }
    // Converts the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
