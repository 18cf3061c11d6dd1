/*
 * Binds the login and logout menu element: a ConstraintLayout root with an action icon and text, a
 * login button, an inner content container, a trailing icon and a separator. inflate prepares the
 * view against the parent, optionally attaches it and calls bind. bind looks up each child in a
 * fixed order. The separator is the one child that is not stored directly but passed to
 * DividerBinding.bind and kept as that nested binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di3.LayoutIds;
import app.di3.ViewIds;

public final class LogoutActionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView logoutActionIcon;

  /**
   * Holds the nested binding built from the separator view, not the view itself.
   */
  @NonNull
  public final DividerBinding separator;

  @NonNull
  public final AppCompatTextView logoutActionText;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final ConstraintLayout logoutActionContent;

  @NonNull
  public final AppCompatImageView logoutRightIcon;

  private LogoutActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView logoutActionIcon, @NonNull DividerBinding separator,
      @NonNull AppCompatTextView logoutActionText, @NonNull Button loginButton,
      @NonNull ConstraintLayout logoutActionContent, @NonNull AppCompatImageView logoutRightIcon) {
    this.rootView = rootView;
    this.logoutActionIcon = logoutActionIcon;
    this.separator = separator;
    this.logoutActionText = logoutActionText;
    this.loginButton = loginButton;
    this.logoutActionContent = logoutActionContent;
    this.logoutRightIcon = logoutRightIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LogoutActionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    @NonNull
    View root = inflater.inflate(LayoutIds.element_menu_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LogoutActionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.ivLogoutActionIcon;
      AppCompatImageView logoutActionIcon = ViewBindings.findChildViewById(rootView, id);
      if (logoutActionIcon == null) {
        break missingId;
      }

      id = ViewIds.separator;
      // Looked up as a plain View because only its presence is checked here; any further check on
      // it is left to DividerBinding.bind.
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }
      // The nested binding is built before the remaining lookups, so it is created even when a
      // later view turns out to be missing and the method throws.
      DividerBinding separatorBinding = DividerBinding.bind(separator);

      id = ViewIds.tvLogoutActionText;
      AppCompatTextView logoutActionText = ViewBindings.findChildViewById(rootView, id);
      if (logoutActionText == null) {
        break missingId;
      }

      id = ViewIds.uiLoginButton;
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = ViewIds.uiLogoutActionContent;
      ConstraintLayout logoutActionContent = ViewBindings.findChildViewById(rootView, id);
      if (logoutActionContent == null) {
        break missingId;
      }

      id = ViewIds.uiLogoutRightIcon;
      AppCompatImageView logoutRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (logoutRightIcon == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException, which happens
      // only after all six lookups have succeeded.
      return new LogoutActionBinding((ConstraintLayout) rootView, logoutActionIcon,
          separatorBinding, logoutActionText, loginButton, logoutActionContent, logoutRightIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
