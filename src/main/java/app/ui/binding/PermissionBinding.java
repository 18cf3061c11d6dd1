/*
 * Binds a permission screen laid out in a ScrollView with two buttons, one to grant and one to
 * skip. Only bind is offered, so the caller must already hold the inflated view, and its root must
 * be a ScrollView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.di3.ViewIds;

public final class PermissionBinding implements ViewBinding {
  private final ScrollView rootView;

  /**
   * givePermissionButton and skipButton are found under the ids uiGivePermissionButton and
   * uiSkipButton, so renaming either id in the layout means changing the lookup here.
   */
  public final AppCompatButton givePermissionButton;

  public final AppCompatButton skipButton;

  private PermissionBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatButton givePermissionButton, @NonNull AppCompatButton skipButton) {
    this.rootView = rootView;
    this.givePermissionButton = givePermissionButton;
    this.skipButton = skipButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.uiGivePermissionButton;
      AppCompatButton uiGivePermissionButton = ViewBindings.findChildViewById(rootView, id);
      if (uiGivePermissionButton == null) {
        break missingId;
      }

      id = ViewIds.uiSkipButton;
      AppCompatButton uiSkipButton = ViewBindings.findChildViewById(rootView, id);
      if (uiSkipButton == null) {
        break missingId;
      }

      // The ScrollView cast runs only after both buttons are found.
      return new PermissionBinding((ScrollView) rootView, uiGivePermissionButton, uiSkipButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
