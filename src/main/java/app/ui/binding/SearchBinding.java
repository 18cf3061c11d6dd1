/*
 * Binds a search screen whose ConstraintLayout root holds a search box, a results RecyclerView, a
 * reset button and a toolbar. Only bind is offered, so the caller supplies an already inflated
 * root. bind resolves the four children in order, treats the root as content, and throws naming
 * the first child that is absent.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import de.renmeno.mobile.navigation.ui.search.SearchEditView;
import de.renmeno.mobile.navigation.ui.shared.ResetButton;
import app.di3.ViewIds;

public final class SearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SearchEditView searchBox;

  @NonNull
  public final RecyclerView itemsRecycler;

  /**
   * The field is named uiResetButton while the constructor parameter is resetButton; both hold the
   * same view.
   */
  @NonNull
  public final ResetButton uiResetButton;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final MaterialToolbar toolbar;

  private SearchBinding(@NonNull ConstraintLayout rootView, @NonNull SearchEditView searchBox,
      @NonNull RecyclerView itemsRecycler, @NonNull ResetButton resetButton,
      @NonNull ConstraintLayout content, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.searchBox = searchBox;
    this.itemsRecycler = itemsRecycler;
    this.uiResetButton = resetButton;
    this.content = content;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.searchBox;
      SearchEditView searchBox = ViewBindings.findChildViewById(rootView, id);
      if (searchBox == null) {
        break missingId;
      }

      id = ViewIds.uiItemsRv;
      RecyclerView itemsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (itemsRecycler == null) {
        break missingId;
      }

      id = ViewIds.uiResetButton;
      ResetButton resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      // The root is cast once for content and again for rootView in the constructor call, so both
      // fields refer to one object; a root that is not a ConstraintLayout throws
      // ClassCastException here, before the toolbar lookup.
      ConstraintLayout content = (ConstraintLayout) rootView;

      // The toolbar id here is ViewIds.uiToolbar, not the ViewIds.toolbar used by
      // DebugInfoBinding; the layout must use this one.
      id = ViewIds.uiToolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new SearchBinding((ConstraintLayout) rootView, searchBox, itemsRecycler, resetButton,
          content, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
