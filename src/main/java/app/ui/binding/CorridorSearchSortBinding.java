/*
 * Binds a LinearLayoutCompat row holding a menu icon and a sort-type text, and can inflate that
 * row itself. inflate builds the layout, optionally adds it to the parent, then delegates to bind.
 * bind finds the two children by id and throws a NullPointerException naming the first one
 * missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di3.LayoutIds;
import app.di3.ViewIds;

public final class CorridorSearchSortBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat container;

  @NonNull
  public final AppCompatImageView menuIcon;

  @NonNull
  public final AppCompatTextView sortTypeText;

  /**
   * Takes menuIcon before container, unlike the field order; bind passes its arguments in this
   * same order.
   */
  private CorridorSearchSortBinding(@NonNull final LinearLayoutCompat rootView,
      @NonNull final AppCompatImageView menuIcon, @NonNull final LinearLayoutCompat container,
      @NonNull final AppCompatTextView sortTypeText) {
    this.rootView = rootView;
    this.container = container;
    this.menuIcon = menuIcon;
    this.sortTypeText = sortTypeText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static CorridorSearchSortBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      id = ViewIds.uiMenuIcon;
      AppCompatImageView menuIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon == null) {
        break missingId;
      }

      // The root doubles as container, taken by cast since child lookups do not match the root; a
      // root of another type throws ClassCastException here.
      LinearLayoutCompat container = (LinearLayoutCompat) rootView;

      id = ViewIds.uiSortTypeText;
      AppCompatTextView sortTypeText = ViewBindings.findChildViewById(rootView, id);
      if (sortTypeText == null) {
        break missingId;
      }

      return new CorridorSearchSortBinding((LinearLayoutCompat) rootView, menuIcon, container,
          sortTypeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CorridorSearchSortBinding inflate(@NonNull final LayoutInflater inflater,
      @NonNull final ViewGroup parent, final boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater give the new root layout params
    // from parent without adding it; the add below happens only when asked.
    View root = inflater.inflate(LayoutIds.element_corridor_search_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any add, so a missing child throws while the row is already inside parent.
    return bind(root);
  }
}
