/*
 * Binds a ConstraintLayout list item with an icon, a title, a subtitle, a chevron and a divider,
 * and can inflate it. inflate creates the item view with the parent's layout params and adds it to
 * the parent only if asked. It then calls bind, which resolves the five children by their ids and
 * throws on the first one that is absent.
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

public final class MoreSettingsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView chevron;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private MoreSettingsItemBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final AppCompatImageView chevron, @NonNull final View divider,
      @NonNull final AppCompatImageView icon, @NonNull final TextView subtitle,
      @NonNull final TextView title) {
    this.rootView = rootView;
    this.chevron = chevron;
    this.divider = divider;
    this.icon = icon;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreSettingsItemBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      // The lookup searches only below rootView, so a view with the id chevron elsewhere in the
      // window is never matched.
      id = ViewIds.chevron;
      AppCompatImageView chevron = ViewBindings.findChildViewById(rootView, id);
      if (chevron == null) {
        break missingId;
      }

      id = ViewIds.divider;
      // Plain View, so any view class with the divider id is accepted.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast here, after the five lookups; a root that is not a ConstraintLayout
      // throws ClassCastException.
      return new MoreSettingsItemBinding((ConstraintLayout) rootView, chevron, divider, icon,
          subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MoreSettingsItemBinding inflate(@NonNull final LayoutInflater inflater,
      @NonNull final ViewGroup parent, final boolean attachToParent) {
    // The parent supplies layout params for the root while attach stays false; attaching is left
    // to the check below.
    View root = inflater.inflate(LayoutIds.item_more_settings, parent, false);
    if (attachToParent) {
      // When attachToParent is false the caller is responsible for adding the returned root to a
      // container.
      parent.addView(root);
    }
    // bind runs after the add, so a missing child throws with the item already inside parent.
    return bind(root);
  }
}
