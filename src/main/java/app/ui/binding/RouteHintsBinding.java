/*
 * Wraps a route-hints view tree. bind finds the recycler and the toolbar under a ConstraintLayout
 * root and builds the binding. If either is missing it throws NullPointerException naming that
 * view's resource.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import app.di3.ViewIds;

public final class RouteHintsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView routeHintsRecycler;

  @NonNull
  public final MaterialToolbar toolbar;

  private RouteHintsBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull RecyclerView routeHintsRecycler, @NonNull MaterialToolbar toolbar) {
    this.rootLayout = rootLayout;
    this.routeHintsRecycler = routeHintsRecycler;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static RouteHintsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup, so if the recycler exists but the toolbar does not, the
      // message names ViewIds.uiToolbar.
      id = ViewIds.uiRouteHintsRecycler;
      RecyclerView routeHintsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (routeHintsRecycler == null) {
        break missingId;
      }

      id = ViewIds.uiToolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new RouteHintsBinding((ConstraintLayout) rootView, routeHintsRecycler, toolbar);
    }
    // Resolves the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
