/*
 * Wraps a filter toggle layout: a ConstraintLayout root holding a change indicator image, an icon
 * and a label. inflate produces the view, and bind resolves the three children by ID in order,
 * then reuses the root itself as container. A missing child stops the lookup and raises a
 * NullPointerException naming that child's resource.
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

public final class FilterSwitchBinding implements ViewBinding {

  private final ConstraintLayout rootView;

  public final AppCompatImageView changeIndicator;
  public final AppCompatImageView icon;
  public final AppCompatTextView text;
  /**
   * container is the root view itself, not a separate child, so it is the same object that getRoot()
   * returns.
   */
  public final ConstraintLayout container;

  private FilterSwitchBinding(ConstraintLayout rootView, AppCompatImageView changeIndicator,
      AppCompatImageView icon, AppCompatTextView text, ConstraintLayout container) {
    this.rootView = rootView;
    this.changeIndicator = changeIndicator;
    this.icon = icon;
    this.text = text;
    this.container = container;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FilterSwitchBinding bind(View rootView) {

    // Tracks the current lookup's ID; a break leaves it pointing at the view that was not found,
    // which the exception message then reports.
    int id;
    missingId:
    {
      id = ViewIds.uiFilterChangeIndicator;
      AppCompatImageView changeIndicator = ViewBindings.findChildViewById(rootView, id);
      if (changeIndicator == null) {
        break missingId;
      }

      id = ViewIds.uiFilterIcon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.uiFilterText;
      AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // No lookup is needed here: the container is the root cast to its layout type, reached only
      // once all three children exist.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new FilterSwitchBinding((ConstraintLayout) rootView, changeIndicator, icon, text,
          container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static FilterSwitchBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating detached and then calling addView gives the same result as attaching during
    // inflation; with attachToParent true, a null parent throws.
    View root = inflater.inflate(LayoutIds.element_filter_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

}
