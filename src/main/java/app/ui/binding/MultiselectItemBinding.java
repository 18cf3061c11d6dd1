/*
 * Binds one selectable row: a ConstraintLayout root with a separator, a checkbox, an icon and a
 * text. inflate prepares the row against its parent and attaches it only on request, then bind
 * resolves the children in order. The separator becomes a nested DividerBinding and the root
 * doubles as content. The first missing child ends the lookup and is named in the thrown
 * exception.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;

import app.di3.LayoutIds;
import app.di3.ViewIds;

public final class MultiselectItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding made from the view found under ViewIds.separator.
   */
  @NonNull
  public final DividerBinding separator;

  @NonNull
  public final MaterialCheckBox checkbox;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final AppCompatTextView switchText;

  private MultiselectItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull DividerBinding separator, @NonNull MaterialCheckBox checkbox,
      @NonNull AppCompatImageView icon, @NonNull ConstraintLayout content,
      @NonNull AppCompatTextView switchText) {
    this.rootView = rootView;
    this.separator = separator;
    this.checkbox = checkbox;
    this.icon = icon;
    this.content = content;
    this.switchText = switchText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiselectItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    @NonNull
    View root = inflater.inflate(LayoutIds.element_multiselect_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiselectItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }
      // Built as soon as the separator view is found, before the checkbox, icon and text are
      // checked; a later miss still throws, and this binding is then discarded.
      DividerBinding separatorBinding = DividerBinding.bind(separator);

      id = ViewIds.uiCheckbox;
      MaterialCheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = ViewIds.uiIcon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // Cast, not looked up: content and the root are the same view, and a root of another type
      // throws ClassCastException here before uiSwitchText is searched for.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = ViewIds.uiSwitchText;
      AppCompatTextView switchText = ViewBindings.findChildViewById(rootView, id);
      if (switchText == null) {
        break missingId;
      }

      return new MultiselectItemBinding((ConstraintLayout) rootView, separatorBinding, checkbox,
          icon, content, switchText);
    }
    // The message ends with the full resource name of the id held when the block was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
