package app.ui.binding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;

import a4.a_2;
import a4.b_2;
import app.di3.ViewIds;

/**
 * Binding for the permission screen. The root must be a ScrollView that contains both buttons.
 * This class has no inflate method.
 */
public final class PermissionBinding implements a_2 {
  private final ScrollView rootView;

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
  public ScrollView b() {
    return rootView;
  }

  @NonNull
  public static PermissionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.uiGivePermissionButton;
      AppCompatButton uiGivePermissionButton = (AppCompatButton) b_2.a(rootView, id);
      if (uiGivePermissionButton == null) {
        break missingId;
      }

      id = ViewIds.uiSkipButton;
      AppCompatButton uiSkipButton = (AppCompatButton) b_2.a(rootView, id);
      if (uiSkipButton == null) {
        break missingId;
      }

      // The ScrollView cast runs only after both buttons resolve. A root of the wrong type
      // therefore fails with ClassCastException, not a missing-ID error.
      return new PermissionBinding((ScrollView) rootView, uiGivePermissionButton, uiSkipButton);
    }
    // Names the last ID checked, which is the one that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
