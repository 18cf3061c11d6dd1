/*
 * Binds the gas-station search layout, whose root must be a ConstraintLayout, by looking up each
 * required child view by ID and keeping typed references in public final fields. bind walks the
 * lookups in a fixed order inside a labeled block. The first lookup that returns null breaks out
 * with id still set to that view's ID, and the shared tail turns it into a NullPointerException
 * naming the resource. The binding is constructed only when every lookup succeeds.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.renmeno.mobile.navigation.ui.gasstation.GasStationHeaderView;
import de.renmeno.mobile.navigation.ui.search.SearchEditView;
import de.renmeno.mobile.navigation.ui.shared.ExpandingErrorView;
import app.di3.ViewIds;

public final class GasStationSearchBinding implements ViewBinding {
  private final ConstraintLayout root;

  public final SearchEditView searchBox;

  public final AppCompatImageView closeIcon;

  public final ExpandingErrorView gasStationError;

  public final TextView gasStationHeader;

  public final GasStationHeaderView gasStationHeaderView;

  public final ProgressBar gasStationLoading;

  public final ImageView handle;

  public final ConstraintLayout header;

  public final RecyclerView poiRecycler;

  /**
   * Same object as the root: bind fills it by casting rootView, not by an ID lookup.
   */
  public final ConstraintLayout container;

  public final ConstraintLayout title;

  private GasStationSearchBinding(ConstraintLayout root, SearchEditView searchBox,
      AppCompatImageView closeIcon, ExpandingErrorView gasStationError, TextView gasStationHeader,
      GasStationHeaderView gasStationHeaderView, ProgressBar gasStationLoading, ImageView handle,
      ConstraintLayout header, RecyclerView poiRecycler, ConstraintLayout container,
      ConstraintLayout title) {
    this.root = root;
    this.searchBox = searchBox;
    this.closeIcon = closeIcon;
    this.gasStationError = gasStationError;
    this.gasStationHeader = gasStationHeader;
    this.gasStationHeaderView = gasStationHeaderView;
    this.gasStationLoading = gasStationLoading;
    this.handle = handle;
    this.header = header;
    this.poiRecycler = poiRecycler;
    this.container = container;
    this.title = title;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * rootView must be the inflated layout's root; ViewBindings.findChildViewById searches each
   * child and its descendants, so a match on rootView itself is never found.
   */
  public static GasStationSearchBinding bind(View rootView) {
    // Holds the ID of the lookup in progress so the error path after the block can name whichever
    // view was missing.
    int id;
    missingId: {
      id = ViewIds.searchBox;
      // Each result is cast to the declared local type, so a view of the wrong class under this ID
      // throws ClassCastException here instead of the missing-view error.
      SearchEditView searchBox = ViewBindings.findChildViewById(rootView, id);
      if (searchBox == null) {
        break missingId;
      }

      id = ViewIds.uiCloseIcon;
      AppCompatImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = ViewIds.uiGasStationError;
      ExpandingErrorView gasStationError = ViewBindings.findChildViewById(rootView, id);
      if (gasStationError == null) {
        break missingId;
      }

      id = ViewIds.uiGasStationHeader;
      TextView gasStationHeader = ViewBindings.findChildViewById(rootView, id);
      if (gasStationHeader == null) {
        break missingId;
      }

      id = ViewIds.uiGasStationHeaderView;
      GasStationHeaderView gasStationHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (gasStationHeaderView == null) {
        break missingId;
      }

      id = ViewIds.uiGasStationLoading;
      ProgressBar gasStationLoading = ViewBindings.findChildViewById(rootView, id);
      if (gasStationLoading == null) {
        break missingId;
      }

      id = ViewIds.uiHandle;
      ImageView handle = ViewBindings.findChildViewById(rootView, id);
      if (handle == null) {
        break missingId;
      }

      id = ViewIds.uiHeader;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = ViewIds.uiPoiRv;
      RecyclerView poiRecycler = ViewBindings.findChildViewById(rootView, id);
      if (poiRecycler == null) {
        break missingId;
      }

      // Taken before the title lookup, so a rootView that is not a ConstraintLayout fails here
      // with ClassCastException even if title is also missing.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = ViewIds.uiTitle;
      ConstraintLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new GasStationSearchBinding((ConstraintLayout) rootView, searchBox, closeIcon,
          gasStationError, gasStationHeader, gasStationHeaderView, gasStationLoading, handle,
          header, poiRecycler, container, title);
    }
    // Reached only through a break. For example, if searchBox and the close icon resolve but
    // uiGasStationError does not, id still equals ViewIds.uiGasStationError and the message names
    // that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
