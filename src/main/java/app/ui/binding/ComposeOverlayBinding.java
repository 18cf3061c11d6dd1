/*
 * Holds typed references to two ComposeView children and a toolbar inside a ConstraintLayout root.
 * Only bind is offered, so the layout must be inflated elsewhere and its root passed in. bind
 * checks the children in the order overlay, view, toolbar.
 */
package app.ui.binding;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.di3.ViewIds;

public final class ComposeOverlayBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ComposeView composeOverlay;

  public final ComposeView composeView;

  public final MaterialToolbar toolbar;

  private ComposeOverlayBinding(ConstraintLayout rootView,
      ComposeView composeOverlay, ComposeView composeView,
      MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.composeOverlay = composeOverlay;
    this.composeView = composeView;
    this.toolbar = toolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ComposeOverlayBinding bind(View rootView) {
    // Stops at the first missing child view; id then holds its id.
    int id;
    missingId: {
      id = ViewIds.uiComposeOverlay;
      // findChildViewById is generic, so a view under this id that is not a ComposeView throws
      // ClassCastException at this assignment rather than yielding null.
      ComposeView composeOverlay = ViewBindings.findChildViewById(rootView, id);
      if (composeOverlay == null) {
        break missingId;
      }

      id = ViewIds.uiComposeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = ViewIds.uiToolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed, so a root that is not a
      // ConstraintLayout throws ClassCastException only when every child is present.
      return new ComposeOverlayBinding((ConstraintLayout) rootView, composeOverlay, composeView,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
