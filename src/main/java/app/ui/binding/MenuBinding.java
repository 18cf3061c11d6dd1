/*
 * Pairs a ConstraintLayout root with its RecyclerView menu list and MaterialToolbar. bind looks up
 * both by ID and either returns a binding holding both or throws a NullPointerException naming the
 * first one missing. No inflate method is given, so the view must come from elsewhere.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import app.di3.ViewIds;

public final class MenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView menuRecycler;

  @NonNull
  public final MaterialToolbar toolbar;

  private MenuBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView menuRecycler,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.menuRecycler = menuRecycler;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing view can be reported by name.
    int id;
    // The recycler is looked up before the toolbar. A layout missing both therefore reports the
    // recycler's resource name.
    missingId: {
      id = ViewIds.uiMenuRecycler;
      RecyclerView menuRecycler = ViewBindings.findChildViewById(rootView, id);
      if (menuRecycler == null) {
        break missingId;
      }

      id = ViewIds.uiToolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root. Any other root type throws ClassCastException
      // once both lookups have passed.
      return new MenuBinding((ConstraintLayout) rootView, menuRecycler, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
