/*
 * Binds a route hint row: a ConstraintLayout root with a divider, an icon and two text views for a
 * title and further info. inflate inflates the layout detached, attaches it to the parent only
 * when asked, and returns bind's result. bind checks the four children in order and throws with
 * the first missing id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di3.LayoutIds;
import app.di3.ViewIds;

public final class RouteHintBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Kept as a plain View, so any view class found under the divider id is accepted without a cast
   * failure.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextView hintInfo;

  @NonNull
  public final TextView hintTitle;

  private RouteHintBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull AppCompatImageView icon, @NonNull TextView hintInfo, @NonNull TextView hintTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.icon = icon;
    this.hintInfo = hintInfo;
    this.hintTitle = hintTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent is required even when attachToParent is false, because the inflater uses it to build
   * the root's layout params.
   */
  @NonNull
  public static RouteHintBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.item_route_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RouteHintBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The typed assignment requires an AppCompatImageView, so a view of another class under this
      // id throws ClassCastException.
      id = ViewIds.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.uiRouteHintInfo;
      TextView hintInfo = ViewBindings.findChildViewById(rootView, id);
      if (hintInfo == null) {
        break missingId;
      }

      id = ViewIds.uiRouteHintTitle;
      TextView hintTitle = ViewBindings.findChildViewById(rootView, id);
      if (hintTitle == null) {
        break missingId;
      }

      // The ConstraintLayout cast of the root happens only after all four children are found.
      return new RouteHintBinding((ConstraintLayout) rootView, divider, icon, hintInfo, hintTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
