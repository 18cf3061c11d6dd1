/*
 * Binds a link row made of an icon, a text and a chevron image under a ConstraintLayout root.
 * inflate creates the row from its layout, adds it to the parent only on request and returns
 * bind's result, so both entry points check the same three ids in the same order.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.di3.LayoutIds;
import app.di3.ViewIds;

public final class HomeWidgetLinkBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatImageView uiChevron;

  public final AppCompatImageView uiIcon;

  public final AppCompatTextView uiText;

  private HomeWidgetLinkBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView uiChevron, @NonNull AppCompatImageView uiIcon,
      @NonNull AppCompatTextView uiText) {
    this.rootView = rootView;
    this.uiChevron = uiChevron;
    this.uiIcon = uiIcon;
    this.uiText = uiText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeWidgetLinkBinding bind(@NonNull View rootView) {
    int id;
    // id is written just before each lookup, so after a break it still identifies the missing
    // view, and getResourceName turns that integer into a readable resource name for the message.
    // An id unknown to the resources would instead raise Resources.NotFoundException.
    missingId: {
      id = ViewIds.uiChevron;
      AppCompatImageView uiChevron = ViewBindings.findChildViewById(rootView, id);
      if (uiChevron == null) {
        break missingId;
      }

      id = ViewIds.uiIcon;
      AppCompatImageView uiIcon = ViewBindings.findChildViewById(rootView, id);
      if (uiIcon == null) {
        break missingId;
      }

      id = ViewIds.uiText;
      AppCompatTextView uiText = ViewBindings.findChildViewById(rootView, id);
      if (uiText == null) {
        break missingId;
      }

      // All three lookups must succeed before the root is cast, and nothing is built if any one of
      // them fails.
      return new HomeWidgetLinkBinding((ConstraintLayout) rootView, uiChevron, uiIcon, uiText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static HomeWidgetLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.element_home_widget_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
