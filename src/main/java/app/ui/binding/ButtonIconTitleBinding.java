/*
 * Wraps the button layout's root and its icon and title children in one object with typed fields.
 * inflate builds LayoutIds.view_gray_background_button and hands the new root to bind. bind can
 * also take a view inflated elsewhere: it checks each child by id and builds the binding. The
 * layout field and getRoot() return the same LinearLayoutCompat.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.di3.LayoutIds;
import app.di3.ViewIds;

public final class ButtonIconTitleBinding implements ViewBinding {
  private final LinearLayoutCompat rootView;

  public final ImageView icon;

  public final LinearLayoutCompat layout;

  public final TextView title;

  private ButtonIconTitleBinding(LinearLayoutCompat rootView, ImageView icon,
      LinearLayoutCompat layout, TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.layout = layout;
    this.title = title;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  public static ButtonIconTitleBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent is passed with attachToParent false so the inflater can use parent's layout params
    // without adding the view; addView then attaches it only on request. A null parent with
    // attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(LayoutIds.view_gray_background_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ButtonIconTitleBinding bind(View rootView) {
    // Stops at the first missing child view; id then holds its id.
    int id;
    missingId: {
      id = ViewIds.uiIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // layout is the root itself, not a child. The cast runs only after the icon is found, so a
      // missing icon is reported as NullPointerException before a wrong root type can throw
      // ClassCastException.
      LinearLayoutCompat layout = (LinearLayoutCompat) rootView;

      id = ViewIds.uiTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ButtonIconTitleBinding((LinearLayoutCompat) rootView, icon, layout, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
