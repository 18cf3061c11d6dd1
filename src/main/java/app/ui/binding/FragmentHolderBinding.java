/*
 * Builds a binding from an already inflated view whose root must be a ConstraintLayout and which
 * must contain a FrameLayout under the uiFragmentHolder id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.di3.ViewIds;

public final class FragmentHolderBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final FrameLayout uiFragmentHolder;

  private FragmentHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout uiFragmentHolder) {
    this.rootView = rootView;
    this.uiFragmentHolder = uiFragmentHolder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHolderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.uiFragmentHolder;
      FrameLayout uiFragmentHolder = ViewBindings.findChildViewById(rootView, id);
      if (uiFragmentHolder == null) {
        break missingId;
      }

      // The cast comes only after the lookup succeeds, so a root of another type shows up as a
      // ClassCastException and not as the missing-view error.
      return new FragmentHolderBinding((ConstraintLayout) rootView, uiFragmentHolder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
