/*
 * Wraps the route-info row: a ConstraintLayout holding an included divider layout, an icon, a
 * title and two subtitle texts, one of them a placeholder. inflate builds the row, and bind
 * resolves each part by ID, wrapping the included view in its own DividerBinding. Any missing view
 * ends binding with a NullPointerException that names its resource ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.di3.LayoutIds;
import app.di3.ViewIds;

public final class RouteInfoBinding implements ViewBinding {

  private final ConstraintLayout rootView;

  /**
   * Binding for the included layout found under the separator ID, not a raw view; its views are
   * reached through this object.
   */
  public final DividerBinding includedInfo;
  public final ImageView infoIcon;
  public final TextView subtitle;
  public final TextView subtitlePlaceholder;
  public final TextView title;

  private RouteInfoBinding(ConstraintLayout rootView, DividerBinding includedInfo,
      ImageView infoIcon, TextView subtitle, TextView subtitlePlaceholder, TextView title) {
    this.rootView = rootView;
    this.includedInfo = includedInfo;
    this.infoIcon = infoIcon;
    this.subtitle = subtitle;
    this.subtitlePlaceholder = subtitlePlaceholder;
    this.title = title;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static RouteInfoBinding bind(View rootView) {

    int id;
    missingId:
    {
      id = ViewIds.separator;
      View includedInfo = ViewBindings.findChildViewById(rootView, id);
      if (includedInfo == null) {
        break missingId;
      }
      // The include is bound immediately, before the remaining lookups, so any failure inside
      // DividerBinding.bind surfaces ahead of the checks for the icon and texts.
      DividerBinding binding_includedInfo = DividerBinding.bind(includedInfo);

      id = ViewIds.uiInfoIcon;
      ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = ViewIds.uiInfoSubtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // subtitle and subtitlePlaceholder are separate required views; both must exist, or binding
      // fails at whichever is missing first.
      id = ViewIds.uiInfoSubtitlePlaceHolder;
      TextView subtitlePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (subtitlePlaceholder == null) {
        break missingId;
      }

      id = ViewIds.uiInfoTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new RouteInfoBinding((ConstraintLayout) rootView, binding_includedInfo, infoIcon,
          subtitle, subtitlePlaceholder, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static RouteInfoBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates detached so the layout parameters come from the parent, attaching only when asked.
    View root = inflater.inflate(LayoutIds.element_route_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

}
