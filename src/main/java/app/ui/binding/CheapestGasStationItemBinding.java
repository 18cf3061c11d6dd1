/*
 * Binds the cheapest gas station list item, exposing its root ConstraintLayout as layout and the
 * BaseGasStationView found by uiStationInfo. inflate creates the tree and hands it to bind, which
 * either returns the binding or throws with the resource name of the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.renmeno.mobile.navigation.ui.shared.BaseGasStationView;
import app.di3.LayoutIds;
import app.di3.ViewIds;

public final class CheapestGasStationItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final BaseGasStationView gasStationView;

  private CheapestGasStationItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout, @NonNull BaseGasStationView gasStationView) {
    this.rootView = rootView;
    this.layout = layout;
    this.gasStationView = gasStationView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheapestGasStationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so the returned root, not the parent, goes to bind;
    // attaching is then optional and requires a non-null parent.
    View root = inflater.inflate(LayoutIds.item_cheapest_gas_station, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheapestGasStationItemBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id that was not found.
    int id;
    missingId: {
      // The root is cast before any id is assigned, so a wrong root type ends in
      // ClassCastException rather than the missing-id path; id is still always assigned before any
      // break can leave the block.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = ViewIds.uiStationInfo;
      BaseGasStationView gasStationView = ViewBindings.findChildViewById(rootView, id);
      if (gasStationView == null) {
        break missingId;
      }

      // Reaching this line means uiStationInfo was found; rootView and layout are the same object.
      return new CheapestGasStationItemBinding((ConstraintLayout) rootView, layout, gasStationView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
