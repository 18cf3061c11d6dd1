/*
 * Binds the gray pill button layout's icon, inner ConstraintLayout and text views onto a root
 * View, checking each in turn and throwing a NullPointerException that names the first missing
 * resource. inflate inflates the layout straight into parent and then binds parent itself, so the
 * root held afterwards is the parent, not a freshly inflated view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di3.LayoutIds;
import app.di3.ViewIds;

public final class GrayPillButtonBinding implements ViewBinding {
  /**
   * Typed as plain View because bind accepts any view, including the parent passed through
   * inflate.
   */
  private final View root;

  public final AppCompatImageView icon;

  /**
   * Found by ID uiRoot below the bound root; separate from the root field, which holds whatever
   * view bind received.
   */
  public final ConstraintLayout rootLayout;

  public final AppCompatTextView text;

  private GrayPillButtonBinding(View root, AppCompatImageView icon, ConstraintLayout rootLayout,
      AppCompatTextView text) {
    this.root = root;
    this.icon = icon;
    this.rootLayout = rootLayout;
    this.text = text;
  }

  @Override
  public View getRoot() {
    return root;
  }

  public static GrayPillButtonBinding bind(View rootView) {
    int id = ViewIds.uiIcon;
    AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
    if (icon == null) {
      String name = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    id = ViewIds.uiRoot;
    ConstraintLayout root = ViewBindings.findChildViewById(rootView, id);
    if (root == null) {
      String name = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    id = ViewIds.uiText;
    AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
    if (text == null) {
      String name = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    return new GrayPillButtonBinding(rootView, icon, root, text);
  }

  public static GrayPillButtonBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    // The two-argument inflate attaches the layout's contents to parent, so the lookups in
    // bind(parent) find them.
    inflater.inflate(LayoutIds.element_gray_pill_button, parent);
    return bind(parent);
  }
}
