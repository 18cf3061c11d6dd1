/*
 * Binds a ScrollView root to its settings and skip buttons. bind looks up both AppCompatButtons by
 * ID and returns a binding holding both. If either is missing, it throws a NullPointerException
 * naming the first one not found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di3.ViewIds;

public final class SettingsSkipBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatButton settingsButton;

  @NonNull
  public final AppCompatButton skipButton;

  private SettingsSkipBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatButton settingsButton, @NonNull AppCompatButton skipButton) {
    this.rootView = rootView;
    this.settingsButton = settingsButton;
    this.skipButton = skipButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsSkipBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing view can be reported by name.
    int id;
    // The settings button is looked up before the skip button, which decides which name the error
    // shows when both are absent.
    missingId: {
      id = ViewIds.uiSettingsButton;
      AppCompatButton settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      id = ViewIds.uiSkipButton;
      AppCompatButton skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      // rootView must be a ScrollView, and any other root type throws ClassCastException at this
      // cast. ScrollView accepts only one direct child, so both buttons sit somewhere beneath that
      // child.
      return new SettingsSkipBinding((ScrollView) rootView, settingsButton, skipButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
