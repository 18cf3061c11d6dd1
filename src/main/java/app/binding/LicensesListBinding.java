/*
 * Binds a layout with a ConstraintLayout root and one required RecyclerView. inflate takes an
 * explicit parent and attach flag, inflates without attaching, then passes the root to bind. bind
 * returns the binding only when the RecyclerView is found under ResourceIds.uiRecycler; otherwise
 * it throws a NullPointerException naming that id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.di3.LayoutIds;
import app.bridge.ResourceIds;

public final class LicensesListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Non-null once built, because bind refuses to construct the binding without it.
   */
  @NonNull
  public final RecyclerView recyclerView;

  private LicensesListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LicensesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding afterwards keeps the returned view equal to the layout root,
    // whatever attachToParent is.
    View root = inflater.inflate(LayoutIds.core_fragment_licenses_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LicensesListBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by its resource name.
    int id;
    missingId: {
      // Only one lookup, so on failure id is always ResourceIds.uiRecycler.
      id = ResourceIds.uiRecycler;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout; a different root type throws
      // ClassCastException.
      return new LicensesListBinding((ConstraintLayout) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
