/*
 * Holds the views of a favourites list with a LinearLayoutCompat root: an empty-state view, a
 * RecyclerView, a filter container, a sort switch, a fuel type switch and a progress bar. bind
 * resolves all six children by id in field order. It returns a fully populated binding, or throws
 * naming the first id it could not find. No inflate method is offered, so the view must be
 * inflated elsewhere before bind is called.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.renmeno.mobile.navigation.ui.gasstation.GasStationFilterSwitch;
import de.renmeno.mobile.navigation.ui.shared.ExpandingErrorView;
import de.renmeno.mobile.navigation.ui.shared.SortSwitchView;
import app.di3.ViewIds;

public final class GasStationFavoritesBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * The view under uiEmptyView must be an ExpandingErrorView, or the typed assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final ExpandingErrorView emptyView;

  @NonNull
  public final RecyclerView favoriteRv;

  @NonNull
  public final ConstraintLayout filterHolder;

  @NonNull
  public final SortSwitchView fuelSort;

  @NonNull
  public final GasStationFilterSwitch fuelTypeSwitch;

  @NonNull
  public final ProgressBar loading;

  private GasStationFavoritesBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ExpandingErrorView emptyView, @NonNull RecyclerView favoriteRv,
      @NonNull ConstraintLayout filterHolder, @NonNull SortSwitchView fuelSort,
      @NonNull GasStationFilterSwitch fuelTypeSwitch, @NonNull ProgressBar loading) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.favoriteRv = favoriteRv;
    this.filterHolder = filterHolder;
    this.fuelSort = fuelSort;
    this.fuelTypeSwitch = fuelTypeSwitch;
    this.loading = loading;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * The six lookups run in sequence and exit at the first miss. For example, if uiFilterHolder and
   * uiLoading are both absent, the block is left at uiFilterHolder and only that name appears in
   * the exception.
   */
  @NonNull
  public static GasStationFavoritesBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      id = ViewIds.uiEmptyView;
      ExpandingErrorView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = ViewIds.uiFavoriteRv;
      RecyclerView favoriteRv = ViewBindings.findChildViewById(rootView, id);
      if (favoriteRv == null) {
        break missingId;
      }

      id = ViewIds.uiFilterHolder;
      ConstraintLayout filterHolder = ViewBindings.findChildViewById(rootView, id);
      if (filterHolder == null) {
        break missingId;
      }

      id = ViewIds.uiFuelSort;
      SortSwitchView fuelSort = ViewBindings.findChildViewById(rootView, id);
      if (fuelSort == null) {
        break missingId;
      }

      id = ViewIds.uiFuelTypeSwitch;
      GasStationFilterSwitch fuelTypeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (fuelTypeSwitch == null) {
        break missingId;
      }

      // The first view under the root that carries this id is taken, so a second view with
      // uiLoading deeper in the tree is never reached.
      id = ViewIds.uiLoading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // The root is cast to LinearLayoutCompat only here, after every child has been found.
      return new GasStationFavoritesBinding((LinearLayoutCompat) rootView, emptyView, favoriteRv,
          filterHolder, fuelSort, fuelTypeSwitch, loading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
