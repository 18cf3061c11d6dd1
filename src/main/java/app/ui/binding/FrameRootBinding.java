/*
 * Wraps an already created FrameLayout as a binding with no child views; bind checks the argument
 * for null and casts it, and no inflate method exists.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FrameRootBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FrameRootBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameRootBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout makes this cast throw ClassCastException.
    return new FrameRootBinding((FrameLayout) rootView);
  }
}
