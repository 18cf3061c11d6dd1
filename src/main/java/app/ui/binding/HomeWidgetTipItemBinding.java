/*
 * Wraps one tip item for the home widget, with a title, a description and an icon under a
 * ConstraintLayout root. inflate creates it from LayoutIds.element_home_widget_tips_item and then
 * calls bind. bind looks up description, icon and title in that order. It builds the holder only
 * when all three are present; otherwise it throws naming the first missing view. The fields are
 * final, so a holder always refers to the same three views.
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
import app.di3.LayoutIds;
import app.di3.ViewIds;

public final class HomeWidgetTipItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tipDescription;

  @NonNull
  public final AppCompatImageView tipIcon;

  @NonNull
  public final AppCompatTextView tipTitle;

  private HomeWidgetTipItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tipDescription, @NonNull AppCompatImageView tipIcon,
      @NonNull AppCompatTextView tipTitle) {
    this.rootView = rootView;
    this.tipDescription = tipDescription;
    this.tipIcon = tipIcon;
    this.tipTitle = tipTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeWidgetTipItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Attach is false so the call returns the tip item rather than parent; the parent still
    // determines the root's layout parameters, and addView below attaches on request.
    View root = inflater.inflate(LayoutIds.element_home_widget_tips_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeWidgetTipItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view is reported by resource name.
    int id;
    // Lookups use uiTipDescription, uiTipIcon and uiTipTitle, while the fields drop the ui prefix.
    // A break leaves id on the failed one, so a missing icon is reported as ViewIds.uiTipIcon.
    missingId: {
      id = ViewIds.uiTipDescription;
      AppCompatTextView tipDescription = ViewBindings.findChildViewById(rootView, id);
      if (tipDescription == null) {
        break missingId;
      }

      id = ViewIds.uiTipIcon;
      AppCompatImageView tipIcon = ViewBindings.findChildViewById(rootView, id);
      if (tipIcon == null) {
        break missingId;
      }

      id = ViewIds.uiTipTitle;
      AppCompatTextView tipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tipTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new HomeWidgetTipItemBinding((ConstraintLayout) rootView, tipDescription, tipIcon,
          tipTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
