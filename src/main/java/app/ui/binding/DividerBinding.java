/*
 * Binds the action sheet divider layout, a FrameLayout root holding one view with ID separator.
 * inflate builds the view detached, adds it to parent when asked and then binds it; bind throws a
 * NullPointerException naming the separator resource if that view is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di3.LayoutIds;
import app.di3.ViewIds;

public final class DividerBinding implements ViewBinding {
  private final FrameLayout root;

  public final View separator;

  private DividerBinding(FrameLayout root, View separator) {
    this.root = root;
    this.separator = separator;
  }

  @Override
  public FrameLayout getRoot() {
    return root;
  }

  public static DividerBinding bind(View rootView) {
    int id = ViewIds.separator;
    View separator = ViewBindings.findChildViewById(rootView, id);
    if (separator == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new DividerBinding((FrameLayout) rootView, separator);
  }

  public static DividerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating unattached lets this method return the layout's own root rather than parent;
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(LayoutIds.element_actionsheet_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
