/*
 * Binds a ConstraintLayout root holding a FragmentContainerView and a MaterialToolbar. With no
 * inflate method, callers pass an already built root to bind, which requires both children and
 * reports the first absent one by resource name.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.appbar.MaterialToolbar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.di3.ViewIds;

public final class CorridorFilterBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final FragmentContainerView corridorFilterNavHost;

  public final MaterialToolbar toolbar;

  private CorridorFilterBinding(ConstraintLayout rootView,
      FragmentContainerView corridorFilterNavHost, MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.corridorFilterNavHost = corridorFilterNavHost;
    this.toolbar = toolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CorridorFilterBinding bind(View rootView) {
    // Stops at the first missing child view; id then holds its id.
    int id;
    missingId: {
      id = ViewIds.uiCorridorFilterNavHost;
      FragmentContainerView corridorFilterNavHost = ViewBindings.findChildViewById(rootView, id);
      if (corridorFilterNavHost == null) {
        break missingId;
      }

      // ComposeOverlayBinding looks up this same toolbar id, so the id alone does not show which
      // layout a root came from; the fragment container must be present too.
      id = ViewIds.uiToolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast follows both lookups, so missing children are reported before a wrong root
      // type.
      return new CorridorFilterBinding((ConstraintLayout) rootView, corridorFilterNavHost, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
