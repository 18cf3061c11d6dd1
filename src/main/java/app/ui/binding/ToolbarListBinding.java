/*
 * Gives typed access to a list screen with a toolbar, a description text and a RecyclerView under
 * a LinearLayoutCompat root. No inflate method is present, so the holder is only built by bind
 * from an existing view. bind looks up description, list and toolbar in that order, then casts the
 * root. If any child is missing, it throws a NullPointerException naming the first one not found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.di3.ViewIds;

public final class ToolbarListBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final RecyclerView itemsRv;

  @NonNull
  public final MaterialToolbar toolbar;

  private ToolbarListBinding(@NonNull LinearLayoutCompat rootView, @NonNull TextView description,
      @NonNull RecyclerView itemsRv, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.description = description;
    this.itemsRv = itemsRv;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarListBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view is reported by resource name.
    int id;
    // The fields drop the ui prefix of their ids. A break leaves id on the failed lookup, so a
    // missing list is reported as ViewIds.uiItemsRv and the toolbar is never searched.
    missingId: {
      id = ViewIds.uiDescription;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = ViewIds.uiItemsRv;
      RecyclerView itemsRv = ViewBindings.findChildViewById(rootView, id);
      if (itemsRv == null) {
        break missingId;
      }

      id = ViewIds.uiToolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat, or this cast throws ClassCastException after all
      // three lookups have succeeded.
      return new ToolbarListBinding((LinearLayoutCompat) rootView, description, itemsRv, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
