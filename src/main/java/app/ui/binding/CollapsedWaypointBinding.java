/*
 * Binds a collapsed waypoint row whose ConstraintLayout root holds one text view. inflate always
 * inflates detached and adds the root to parent only when asked, and bind uses the root itself as
 * container, so container and getRoot return one object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.di3.LayoutIds;
import app.di3.ViewIds;

public final class CollapsedWaypointBinding implements androidx.viewbinding.ViewBinding {
  private final ConstraintLayout root;

  public final ConstraintLayout container;

  public final AppCompatTextView collapsedText;

  private CollapsedWaypointBinding(ConstraintLayout root, ConstraintLayout container,
      AppCompatTextView collapsedText) {
    this.root = root;
    this.container = container;
    this.collapsedText = collapsedText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static CollapsedWaypointBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent may be null only when attachToParent is false, because addView is called on it
    // otherwise.
    View root = inflater.inflate(LayoutIds.element_route_collapsed_waypoint_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CollapsedWaypointBinding bind(View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Taken by cast rather than lookup, because findChildViewById searches only below rootView;
      // a root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = ViewIds.uiCollapsedText;
      AppCompatTextView collapsedText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (collapsedText == null) {
        break missingId;
      }

      return new CollapsedWaypointBinding((ConstraintLayout) rootView, container, collapsedText);
    }
    // uiCollapsedText is the only lookup, so it is the only name this can report.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
