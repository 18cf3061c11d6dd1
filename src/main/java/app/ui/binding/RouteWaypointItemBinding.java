/*
 * Binds a waypoint row whose FrameLayout root holds a single RouteSearchButton. inflate builds the
 * row from its layout and returns bind's result. bind either returns a complete binding or throws
 * a NullPointerException naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.renmeno.mobile.navigation.ui.route.RouteSearchButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.di3.LayoutIds;
import app.di3.ViewIds;

public final class RouteWaypointItemBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final RouteSearchButton uiRouteSearchButton;

  private RouteWaypointItemBinding(@NonNull FrameLayout rootView,
      @NonNull RouteSearchButton uiRouteSearchButton) {
    this.rootView = rootView;
    this.uiRouteSearchButton = uiRouteSearchButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RouteWaypointItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.uiRouteSearchButton;
      // The generic lookup is assigned straight to RouteSearchButton, so a view of another class
      // under this id causes a ClassCastException here, not a null result.
      RouteSearchButton uiRouteSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (uiRouteSearchButton == null) {
        break missingId;
      }

      return new RouteWaypointItemBinding((FrameLayout) rootView, uiRouteSearchButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RouteWaypointItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is false, parent may be null, and the row is returned unattached.
    View root = inflater.inflate(LayoutIds.element_route_waypoint_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
