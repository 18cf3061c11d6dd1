/*
 * Binds the login prompt layout, a ConstraintLayout root with holders for the icon, the bottom
 * area and the buttons, plus login and skip buttons, into typed public fields. bind performs the
 * lookups in field order inside a labeled block. The first null result skips to the shared error
 * tail, with id naming that view.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di3.ViewIds;

public final class LoginPromptBinding implements ViewBinding {
  private final ConstraintLayout root;

  public final ConstraintLayout bottomHolder;

  public final LinearLayoutCompat buttonHolder;

  public final ConstraintLayout iconHolder;

  public final AppCompatButton loginButton;

  public final AppCompatButton skipButton;

  private LoginPromptBinding(ConstraintLayout root, ConstraintLayout bottomHolder,
      LinearLayoutCompat buttonHolder, ConstraintLayout iconHolder, AppCompatButton loginButton,
      AppCompatButton skipButton) {
    this.root = root;
    this.bottomHolder = bottomHolder;
    this.buttonHolder = buttonHolder;
    this.iconHolder = iconHolder;
    this.loginButton = loginButton;
    this.skipButton = skipButton;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static LoginPromptBinding bind(View rootView) {
    // Updated before every lookup so that a break identifies the view that failed; with
    // bottomHolder and buttonHolder present and uiIconHolder absent, the message names
    // uiIconHolder's resource.
    int id;
    missingId: {
      id = ViewIds.uiBottomHolder;
      ConstraintLayout bottomHolder = ViewBindings.findChildViewById(rootView, id);
      if (bottomHolder == null) {
        break missingId;
      }

      id = ViewIds.uiButtonHolder;
      LinearLayoutCompat buttonHolder = ViewBindings.findChildViewById(rootView, id);
      if (buttonHolder == null) {
        break missingId;
      }

      id = ViewIds.uiIconHolder;
      ConstraintLayout iconHolder = ViewBindings.findChildViewById(rootView, id);
      if (iconHolder == null) {
        break missingId;
      }

      id = ViewIds.uiLoginButton;
      // Both buttons must be AppCompatButton instances; any other class under these IDs fails with
      // ClassCastException at the assignment.
      AppCompatButton loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = ViewIds.uiSkipButton;
      AppCompatButton skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      // rootView is cast only here, after all lookups succeed, so a missing child is reported
      // before a wrong root type would be.
      return new LoginPromptBinding((ConstraintLayout) rootView, bottomHolder, buttonHolder, iconHolder, loginButton, skipButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
