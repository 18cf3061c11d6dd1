/*
 * Binds a traffic header: a ConstraintLayout root holding one TrafficFilterSwitch. inflate creates
 * LayoutIds.view_traffic_header detached, adds it to parent if asked, and binds it. bind requires
 * the switch and exposes the root twice, as getRoot() and as the layout field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import de.renmeno.mobile.navigation.ui.traffic.TrafficFilterSwitch;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.di3.LayoutIds;
import app.di3.ViewIds;

public final class TrafficHeaderBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout layout;

  public final TrafficFilterSwitch trafficFilterSwitch;

  private TrafficHeaderBinding(ConstraintLayout rootView, ConstraintLayout layout,
      TrafficFilterSwitch trafficFilterSwitch) {
    this.rootView = rootView;
    this.layout = layout;
    this.trafficFilterSwitch = trafficFilterSwitch;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static TrafficHeaderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.view_traffic_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TrafficHeaderBinding bind(View rootView) {
    // Only one child is required, so the check is inline; a missing switch throws
    // NullPointerException before the root is cast.
    int id = ViewIds.uiTrafficFilterSwitch;
    TrafficFilterSwitch trafficFilterSwitch = ViewBindings.findChildViewById(rootView, id);
    if (trafficFilterSwitch == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // layout and rootView are the same ConstraintLayout, and the cast is repeated in the
    // constructor call. A root of another type throws ClassCastException here, once the switch has
    // been found.
    ConstraintLayout layout = (ConstraintLayout) rootView;

    return new TrafficHeaderBinding((ConstraintLayout) rootView, layout, trafficFilterSwitch);
  }
}
