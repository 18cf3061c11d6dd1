/*
 * Binds a view that is itself a FrameLayout, exposing that one object both as the root and as the
 * container field; no child view is looked up by ID.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class FrameBinding implements ViewBinding {
  private final FrameLayout root;

  public final FrameLayout container;

  private FrameBinding(FrameLayout root, FrameLayout container) {
    this.root = root;
    this.container = container;
  }

  public static FrameBinding bind(View view) {
    if (view == null) {
      throw new NullPointerException("rootView");
    }

    // A view that is not a FrameLayout fails here with ClassCastException.
    FrameLayout frameLayout = (FrameLayout) view;
    return new FrameBinding(frameLayout, frameLayout);
  }

  @Override
  public FrameLayout getRoot() {
    return root;
  }
}
