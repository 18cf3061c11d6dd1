/*
 * Binds a tab item whose root LinearLayoutCompat holds an icon and a title. inflate creates the
 * item against the parent's layout parameters but attaches it only when asked, then hands the new
 * root to bind, which looks up both children and throws naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di3.LayoutIds;
import app.di3.ViewIds;

public final class HomeTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayoutCompat content;

  @NonNull
  public final TextView title;

  private HomeTabBinding(@NonNull LinearLayoutCompat rootView, @NonNull ImageView icon,
      @NonNull LinearLayoutCompat content, @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.content = content;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeTabBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with false lets the inflater apply the parent's layout parameters without
    // attaching, so attachment is decided by attachToParent alone.
    @NonNull
    View root = inflater.inflate(LayoutIds.item_home_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.uiIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // content is the root itself, cast rather than looked up, so content and getRoot() return
      // the same view.
      LinearLayoutCompat content = (LinearLayoutCompat) rootView;

      id = ViewIds.uiTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new HomeTabBinding((LinearLayoutCompat) rootView, icon, content, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
