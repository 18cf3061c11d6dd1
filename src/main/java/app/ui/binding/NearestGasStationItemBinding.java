/*
 * Binds the nearest gas station list item: a title, a route icon, station info, a loading
 * indicator, and an empty-state icon and text. dataViews and emptyViews are ConstraintLayout Group
 * widgets, which set the visibility of the views they reference, so changing one Group's
 * visibility changes all of its referenced views at once. inflate creates the item without
 * attaching it, optionally adds it to a parent, and then calls bind. bind looks up each child and
 * throws a NullPointerException naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.di3.LayoutIds;
import app.di3.ViewIds;
import de.renmeno.mobile.navigation.ui.shared.BaseGasStationView;

/**
 * Binding for the nearest-gas-station item. getRoot() and main return the same root object.
 */
public final class NearestGasStationItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group dataViews;

  @NonNull
  public final ImageView emptyIcon;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final Group emptyViews;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final ProgressBar uiLoading;

  @NonNull
  public final ImageView uiRouteIcon;

  @NonNull
  public final BaseGasStationView uiStationInfo;

  @NonNull
  public final TextView uiTitle;

  private NearestGasStationItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group dataViews, @NonNull ImageView emptyIcon, @NonNull TextView emptyText,
      @NonNull Group emptyViews, @NonNull ConstraintLayout main, @NonNull ProgressBar uiLoading,
      @NonNull ImageView uiRouteIcon, @NonNull BaseGasStationView uiStationInfo,
      @NonNull TextView uiTitle) {
    this.rootView = rootView;
    this.dataViews = dataViews;
    this.emptyIcon = emptyIcon;
    this.emptyText = emptyText;
    this.emptyViews = emptyViews;
    this.main = main;
    this.uiLoading = uiLoading;
    this.uiRouteIcon = uiRouteIcon;
    this.uiStationInfo = uiStationInfo;
    this.uiTitle = uiTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NearestGasStationItemBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = ViewIds.uiDataViews;
      Group dataViews = ViewBindings.findChildViewById(rootView, id);
      if (dataViews == null) {
        break missingId;
      }

      id = ViewIds.uiEmptyIcon;
      ImageView emptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyIcon == null) {
        break missingId;
      }

      id = ViewIds.uiEmptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = ViewIds.uiEmptyViews;
      Group emptyViews = ViewBindings.findChildViewById(rootView, id);
      if (emptyViews == null) {
        break missingId;
      }

      // main needs no lookup because it is rootView itself. The cast runs here, between lookups,
      // so a root that is not a ConstraintLayout throws ClassCastException after the first four
      // lookups pass and before uiLoading is checked.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = ViewIds.uiLoading;
      ProgressBar uiLoading = ViewBindings.findChildViewById(rootView, id);
      if (uiLoading == null) {
        break missingId;
      }

      id = ViewIds.uiRouteIcon;
      ImageView uiRouteIcon = ViewBindings.findChildViewById(rootView, id);
      if (uiRouteIcon == null) {
        break missingId;
      }

      id = ViewIds.uiStationInfo;
      BaseGasStationView uiStationInfo = ViewBindings.findChildViewById(rootView, id);
      if (uiStationInfo == null) {
        break missingId;
      }

      id = ViewIds.uiTitle;
      TextView uiTitle = ViewBindings.findChildViewById(rootView, id);
      if (uiTitle == null) {
        break missingId;
      }

      return new NearestGasStationItemBinding((ConstraintLayout) rootView, dataViews, emptyIcon,
          emptyText, emptyViews, main, uiLoading, uiRouteIcon, uiStationInfo, uiTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static NearestGasStationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater generate the root's LayoutParams
    // from parent while leaving attachment to the flag below; with a null parent, no such params
    // are generated.
    View root = inflater.inflate(LayoutIds.item_nearest_gas_station, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the new root, so getRoot returns the inflated item whether or not it was added
    // to parent.
    return bind(root);
  }
}
