/*
 * Wraps one single-select list item made of an icon, a radio button and a text view under a
 * ConstraintLayout root, which is also exposed as itemLayout. inflate builds it from
 * LayoutIds.element_singeselect_item and then calls bind. bind resolves the three children in
 * order. It throws naming the first one that is missing, and builds the holder only when all three
 * are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.di3.LayoutIds;
import app.di3.ViewIds;

public final class SingleSelectItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView icon;

  /**
   * Same object as the root; bind assigns rootView here instead of looking it up.
   */
  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final RadioButton selector;

  @NonNull
  public final AppCompatTextView textTv;

  private SingleSelectItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView icon, @NonNull ConstraintLayout itemLayout,
      @NonNull RadioButton selector, @NonNull AppCompatTextView textTv) {
    this.rootView = rootView;
    this.icon = icon;
    this.itemLayout = itemLayout;
    this.selector = selector;
    this.textTv = textTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The parent provides layout parameters while attach stays false, so the returned view is the
    // item. addView attaches it only when attachToParent is true.
    View root = inflater.inflate(LayoutIds.element_singeselect_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleSelectItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view is reported by resource name.
    int id;
    // If uiIcon is missing, the break leaves id at ViewIds.uiIcon and nothing else is searched;
    // the same holds for the later lookups in turn.
    missingId: {
      id = ViewIds.uiIcon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // findChildViewById skips rootView itself, so the root is taken directly. This step cannot
      // break, and id keeps the icon's value until the next assignment.
      ConstraintLayout itemLayout = (ConstraintLayout) rootView;

      id = ViewIds.uiSelector;
      RadioButton selector = ViewBindings.findChildViewById(rootView, id);
      if (selector == null) {
        break missingId;
      }

      id = ViewIds.uiTextTv;
      AppCompatTextView textTv = ViewBindings.findChildViewById(rootView, id);
      if (textTv == null) {
        break missingId;
      }

      // Both the constructor's rootView and itemLayout receive the same cast root; a
      // non-ConstraintLayout root throws ClassCastException here.
      return new SingleSelectItemBinding((ConstraintLayout) rootView, icon, itemLayout, selector,
          textTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
