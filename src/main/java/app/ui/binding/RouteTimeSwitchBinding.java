/*
 * Wraps a route-time switch layout: a LinearLayoutCompat root with three texts for arrival,
 * departure and now. inflate builds it, and bind looks up the three texts in that order, then
 * records the root itself as container. The first text not found aborts binding with a
 * NullPointerException carrying its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.di3.LayoutIds;
import app.di3.ViewIds;

public final class RouteTimeSwitchBinding implements ViewBinding {

  private final LinearLayoutCompat rootView;

  public final AppCompatTextView arrivalText;
  public final AppCompatTextView departureText;
  public final AppCompatTextView nowText;
  /**
   * Same object as the root returned by getRoot(). It gets no lookup of its own.
   */
  public final LinearLayoutCompat container;

  private RouteTimeSwitchBinding(LinearLayoutCompat rootView, AppCompatTextView arrivalText,
      AppCompatTextView departureText, AppCompatTextView nowText, LinearLayoutCompat container) {
    this.rootView = rootView;
    this.arrivalText = arrivalText;
    this.departureText = departureText;
    this.nowText = nowText;
    this.container = container;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  public static RouteTimeSwitchBinding bind(View rootView) {

    // Set before each lookup; after a break it holds the ID of the first absent text, for example
    // uiDepartureText when the arrival text exists but the departure text does not.
    int id;
    missingId:
    {
      id = ViewIds.uiArrivalText;
      AppCompatTextView arrivalText = ViewBindings.findChildViewById(rootView, id);
      if (arrivalText == null) {
        break missingId;
      }

      id = ViewIds.uiDepartureText;
      AppCompatTextView departureText = ViewBindings.findChildViewById(rootView, id);
      if (departureText == null) {
        break missingId;
      }

      id = ViewIds.uiNowText;
      AppCompatTextView nowText = ViewBindings.findChildViewById(rootView, id);
      if (nowText == null) {
        break missingId;
      }

      // This cast is reached only when all three texts exist, so a root of another type throws
      // ClassCastException here rather than the missing-view error.
      LinearLayoutCompat container = (LinearLayoutCompat) rootView;

      return new RouteTimeSwitchBinding((LinearLayoutCompat) rootView, arrivalText, departureText,
          nowText, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static RouteTimeSwitchBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with false and then adding by hand keeps the parent's layout parameters; with
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(LayoutIds.element_route_time_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

}
