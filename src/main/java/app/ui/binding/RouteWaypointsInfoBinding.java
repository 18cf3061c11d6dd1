/*
 * Binds a waypoint summary block with seven views: a vehicle type icon, a title, a more-options
 * icon, a separator, a waypoint line image, and two LinearLayoutCompat containers for waypoints
 * and their dots. bind checks the seven ids in field order and keeps the root as a plain View
 * without casting. inflate requires a non-null parent and offers no attach flag.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.di3.LayoutIds;
import app.di3.ViewIds;

public final class RouteWaypointsInfoBinding implements ViewBinding {
  private final View rootView;

  public final AppCompatImageView ivVehicleType;

  /**
   * Field names here match their ids exactly, so each field can be traced to the layout by the
   * same name.
   */
  public final LinearLayoutCompat linearWaypoints;

  public final LinearLayoutCompat linearWaypointsDots;

  public final AppCompatTextView tvRouteTitle;

  public final AppCompatImageView uiMoreOptions;

  /**
   * uiSeparator is a plain View, so the layout may use any view class for it.
   */
  public final View uiSeparator;

  public final AppCompatImageView waypointLine;

  private RouteWaypointsInfoBinding(@NonNull View rootView,
      @NonNull AppCompatImageView ivVehicleType, @NonNull LinearLayoutCompat linearWaypoints,
      @NonNull LinearLayoutCompat linearWaypointsDots, @NonNull AppCompatTextView tvRouteTitle,
      @NonNull AppCompatImageView uiMoreOptions, @NonNull View uiSeparator,
      @NonNull AppCompatImageView waypointLine) {
    this.rootView = rootView;
    this.ivVehicleType = ivVehicleType;
    this.linearWaypoints = linearWaypoints;
    this.linearWaypointsDots = linearWaypointsDots;
    this.tvRouteTitle = tvRouteTitle;
    this.uiMoreOptions = uiMoreOptions;
    this.uiSeparator = uiSeparator;
    this.waypointLine = waypointLine;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RouteWaypointsInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup searches under rootView. When rootView is the parent given to inflate, views the
    // parent held before inflation are searched too, so a child already in parent that has one of
    // these ids may be returned instead of the newly inflated one.
    missingId: {
      id = ViewIds.ivVehicleType;
      AppCompatImageView ivVehicleType = ViewBindings.findChildViewById(rootView, id);
      if (ivVehicleType == null) {
        break missingId;
      }

      id = ViewIds.linearWaypoints;
      LinearLayoutCompat linearWaypoints = ViewBindings.findChildViewById(rootView, id);
      if (linearWaypoints == null) {
        break missingId;
      }

      id = ViewIds.linearWaypointsDots;
      LinearLayoutCompat linearWaypointsDots = ViewBindings.findChildViewById(rootView, id);
      if (linearWaypointsDots == null) {
        break missingId;
      }

      id = ViewIds.tvRouteTitle;
      AppCompatTextView tvRouteTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRouteTitle == null) {
        break missingId;
      }

      id = ViewIds.uiMoreOptions;
      AppCompatImageView uiMoreOptions = ViewBindings.findChildViewById(rootView, id);
      if (uiMoreOptions == null) {
        break missingId;
      }

      id = ViewIds.uiSeparator;
      View uiSeparator = ViewBindings.findChildViewById(rootView, id);
      if (uiSeparator == null) {
        break missingId;
      }

      id = ViewIds.waypointLine;
      AppCompatImageView waypointLine = ViewBindings.findChildViewById(rootView, id);
      if (waypointLine == null) {
        break missingId;
      }

      return new RouteWaypointsInfoBinding(rootView, ivVehicleType, linearWaypoints,
          linearWaypointsDots, tvRouteTitle, uiMoreOptions, uiSeparator, waypointLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RouteWaypointsInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Since @NonNull alone does not stop a null at runtime, this check makes a null parent fail
    // with the message "parent" before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflates the layout into the parent and binds the parent as root.
    inflater.inflate(LayoutIds.element_route_waypoints_info, parent);
    // Callers get back a binding whose getRoot() is the same parent they passed in.
    return bind(parent);
  }
}
