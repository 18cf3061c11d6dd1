/*
 * Binds the error view layout, whose root is whatever container it was inflated into. inflate adds
 * the layout's views straight into parent and binds parent, and bind then finds five child views
 * by id. The root is typed View and never cast, so bind accepts any root that contains those ids.
 * A missing view stops the lookups and becomes a NullPointerException naming that view's resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.di3.LayoutIds;
import app.di3.ViewIds;

public final class ErrorViewBinding implements ViewBinding {
  /**
   * Plain View because the root is the caller's container, not a fixed layout class.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatButton retryButton;

  @NonNull
  public final AppCompatTextView descriptionText;

  @NonNull
  public final LinearLayoutCompat emptyStateHolder;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Private; reached only from bind, after all five lookups have succeeded.
   */
  private ErrorViewBinding(@NonNull View rootView, @NonNull AppCompatButton retryButton,
      @NonNull AppCompatTextView descriptionText, @NonNull LinearLayoutCompat emptyStateHolder,
      @NonNull AppCompatImageView iconView, @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.retryButton = retryButton;
    this.descriptionText = descriptionText;
    this.emptyStateHolder = emptyStateHolder;
    this.iconView = iconView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * No attach flag: the layout is always added into parent, and the returned binding's root is
   * parent itself. getRoot() therefore returns the container, not a new view.
   */
  @NonNull
  public static ErrorViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null that slips past the annotation fails here with a named exception, before any
    // inflation work is done.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, the two-argument inflate attaches the new views to parent; its
    // return value is ignored because bind receives parent directly.
    inflater.inflate(LayoutIds.element_error_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ErrorViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view for the error message.
    int id;
    missingId: {
      // Five lookups run in order with id set first; for example, if uiIcon is missing, the three
      // lookups before it pass and the message names uiIcon.
      id = ViewIds.uiButton;
      AppCompatButton retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = ViewIds.uiDescription;
      AppCompatTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = ViewIds.uiEmptyStateHolder;
      LinearLayoutCompat emptyStateHolder = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateHolder == null) {
        break missingId;
      }

      id = ViewIds.uiIcon;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ViewIds.uiTitle;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // rootView is stored as passed, with no cast, so unlike the other bindings no
      // ClassCastException can arise here.
      return new ErrorViewBinding(rootView, retryButton, descriptionText, emptyStateHolder, iconView,
          titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
