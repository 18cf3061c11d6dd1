/*
 * Wraps the favourite-route row layout, whose root is a ConstraintLayout holding a single
 * RouteWaypointsInfoView. inflate creates the layout and passes it to bind, which finds that one
 * child or throws naming its ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import de.renmeno.mobile.navigation.ui.shared.RouteWaypointsInfoView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.di3.LayoutIds;
import app.di3.ViewIds;

public final class FavoriteRouteBinding implements ViewBinding {

  private final ConstraintLayout rootView;

  public final RouteWaypointsInfoView routeInfo;

  private FavoriteRouteBinding(ConstraintLayout rootView, RouteWaypointsInfoView routeInfo) {
    this.rootView = rootView;
    this.routeInfo = routeInfo;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FavoriteRouteBinding bind(View rootView) {

    int id;
    missingId:
    {
      // There is only one required child, so the labeled block holds a single check and the
      // reported ID can only be this one.
      id = ViewIds.uiRouteInfo;
      RouteWaypointsInfoView uiRouteInfo = ViewBindings.findChildViewById(rootView, id);
      if (uiRouteInfo == null) {
        break missingId;
      }

      return new FavoriteRouteBinding((ConstraintLayout) rootView, uiRouteInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static FavoriteRouteBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the inflater from attaching, letting the parent's layout parameters
    // apply; addView then attaches only on request.
    View root = inflater.inflate(LayoutIds.element_favorite_route, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

}
