/*
 * Binds a menu list header: a ConstraintLayout root with one AppCompatTextView for the header
 * text. inflate creates LayoutIds.element_menu_list_item_header detached, optionally adds it to
 * parent, and binds the new root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.di3.LayoutIds;
import app.di3.ViewIds;

public final class MenuListHeaderBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatTextView headerText;

  private MenuListHeaderBinding(ConstraintLayout rootView,
      AppCompatTextView headerText) {
    this.rootView = rootView;
    this.headerText = headerText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static MenuListHeaderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.element_menu_list_item_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MenuListHeaderBinding bind(View rootView) {
    // With a single required child there is no labeled block. The lookup and its failure branch
    // sit inline and give the same NullPointerException message as the multi-child bindings.
    int id = ViewIds.uiHeaderTv;
    AppCompatTextView headerText = ViewBindings.findChildViewById(rootView, id);
    if (headerText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast only after the header is found, so a missing header is reported before a
    // wrong root type.
    return new MenuListHeaderBinding((ConstraintLayout) rootView, headerText);
  }
}
