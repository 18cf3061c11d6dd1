/*
 * Wraps a single FrameLayout that is both the root and the only bound view, so bind does no child
 * lookups and only casts.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SimpleFrameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  public final FrameLayout frame;

  private SimpleFrameBinding(@NonNull final FrameLayout rootView, final FrameLayout frame) {
    this.rootView = rootView;
    this.frame = frame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleFrameBinding bind(@NonNull final View rootView) {
    // Gives a NullPointerException naming rootView before the cast is attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // frame is the root itself; a view that is not a FrameLayout throws ClassCastException here.
    FrameLayout frame = (FrameLayout) rootView;
    return new SimpleFrameBinding((FrameLayout) rootView, frame);
  }
}
