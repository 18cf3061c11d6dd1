/*
 * Binds the FAQ screen's three views: the section list, the search box and the toolbar. bind looks
 * them up below the given root and stops with a NullPointerException naming the first missing ID.
 * Otherwise it casts the root to LinearLayoutCompat and passes everything to the private
 * constructor.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.di3.ViewIds;
import de.renmeno.mobile.navigation.ui.search.SearchEditView;

/**
 * Binding for the FAQ screen. getRoot() returns the LinearLayoutCompat root.
 */
public final class FaqBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RecyclerView rvFaqSections;

  @NonNull
  public final SearchEditView searchBox;

  @NonNull
  public final MaterialToolbar toolbar;

  private FaqBinding(@NonNull LinearLayoutCompat rootView, @NonNull RecyclerView rvFaqSections,
      @NonNull SearchEditView searchBox, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.rvFaqSections = rvFaqSections;
    this.searchBox = searchBox;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FaqBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // id is updated before each lookup, so after a break the error code below reads the ID of the
    // view that was not found; for example, a missing toolbar leaves id at ViewIds.toolbar.
    missingId: {
      id = ViewIds.rvFaqSections;
      RecyclerView rvFaqSections = ViewBindings.findChildViewById(rootView, id);
      if (rvFaqSections == null) {
        break missingId;
      }

      id = ViewIds.searchBox;
      SearchEditView searchBox = ViewBindings.findChildViewById(rootView, id);
      if (searchBox == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayoutCompat and throws ClassCastException
      // otherwise, but only after all three lookups pass.
      return new FaqBinding((LinearLayoutCompat) rootView, rvFaqSections, searchBox, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
