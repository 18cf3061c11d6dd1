/*
 * Creates or wraps the views of a navigate-to-screen action row. inflate builds the
 * element_actionsheet_navigate_to_screen layout, attaches it to the parent if asked, and then
 * calls bind. bind looks up five children, wraps the separator in a DividerBinding, and throws
 * naming the first missing id. Otherwise it builds the binding around the ConstraintLayout root.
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

import app.di3.ViewIds;
import app.di3.LayoutIds;

public final class NavigateToScreenActionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatImageView actionIcon;

  /**
   * A nested binding, so the divider's views are reached through it.
   */
  @NonNull
  public final DividerBinding separator;

  @NonNull
  public final AppCompatTextView actionText;

  @NonNull
  public final ConstraintLayout actionContent;

  @NonNull
  public final AppCompatImageView rightIcon;

  private NavigateToScreenActionBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull AppCompatImageView actionIcon, @NonNull DividerBinding separator,
      @NonNull AppCompatTextView actionText, @NonNull ConstraintLayout actionContent,
      @NonNull AppCompatImageView rightIcon) {
    this.rootLayout = rootLayout;
    this.actionIcon = actionIcon;
    this.separator = separator;
    this.actionText = actionText;
    this.actionContent = actionContent;
    this.rightIcon = rightIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static NavigateToScreenActionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the inflated root itself, which bind requires.
    View root = inflater.inflate(LayoutIds.element_actionsheet_navigate_to_screen, parent, false);
    if (attachToParent) {
      // The view is attached before binding, so a missing child throws after the view is already
      // in parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigateToScreenActionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id tracks the current lookup; if actionIcon is found but separator is not, id equals
      // ViewIds.separator when the throw runs.
      id = ViewIds.ivActionIcon;
      AppCompatImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      id = ViewIds.separator;
      // Found as a plain View and handed to DividerBinding.bind, whose own exceptions propagate
      // straight out of this method.
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }
      DividerBinding separatorBinding = DividerBinding.bind(separator);

      id = ViewIds.tvActionText;
      AppCompatTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = ViewIds.uiActionContent;
      ConstraintLayout actionContent = ViewBindings.findChildViewById(rootView, id);
      if (actionContent == null) {
        break missingId;
      }

      id = ViewIds.uiRightIcon;
      AppCompatImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      // The root cast happens only after every lookup succeeds.
      return new NavigateToScreenActionBinding((ConstraintLayout) rootView, actionIcon,
          separatorBinding, actionText, actionContent, rightIcon);
    }
    // Turns the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
