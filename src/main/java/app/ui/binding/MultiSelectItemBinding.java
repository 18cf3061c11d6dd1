/*
 * Binds one selectable item row, a checkbox with an icon and a text view, inside a
 * ConstraintLayout root, and inflate uses the action sheet multi-select layout. Creation always
 * goes through bind, which either returns a binding with all three views or throws, so no binding
 * ever holds a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.di3.LayoutIds;
import app.di3.ViewIds;

public final class MultiSelectItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatCheckBox uiCheckBox;

  /**
   * uiIcon has the same id name as the icon in HomeWidgetLinkBinding, but each binding searches
   * only under its own root, so the shared id does not clash.
   */
  public final AppCompatImageView uiIcon;

  public final AppCompatTextView uiTextTv;

  private MultiSelectItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox uiCheckBox, @NonNull AppCompatImageView uiIcon,
      @NonNull AppCompatTextView uiTextTv) {
    this.rootView = rootView;
    this.uiCheckBox = uiCheckBox;
    this.uiIcon = uiIcon;
    this.uiTextTv = uiTextTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiSelectItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.uiCheckBox;
      AppCompatCheckBox uiCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (uiCheckBox == null) {
        break missingId;
      }

      id = ViewIds.uiIcon;
      AppCompatImageView uiIcon = ViewBindings.findChildViewById(rootView, id);
      if (uiIcon == null) {
        break missingId;
      }

      id = ViewIds.uiTextTv;
      AppCompatTextView uiTextTv = ViewBindings.findChildViewById(rootView, id);
      if (uiTextTv == null) {
        break missingId;
      }

      return new MultiSelectItemBinding((ConstraintLayout) rootView, uiCheckBox, uiIcon, uiTextTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MultiSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.element_actionsheet_multi_select, parent, false);
    // The view is added before bind runs, so if bind then throws, the incomplete row stays
    // attached to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
