/*
 * Binds the charging POI header layout, whose root ConstraintLayout holds one required
 * ChargingPoiFilterSwitch. inflate creates the tree and bind looks the switch up by id, then
 * returns a binding or throws naming the id that was not found. The layout field and getRoot
 * return the same root view.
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

import de.renmeno.mobile.navigation.ui.charging.ChargingPoiFilterSwitch;
import app.di3.LayoutIds;
import app.di3.ViewIds;

public final class ChargingPoiHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ChargingPoiFilterSwitch filterSwitch;

  @NonNull
  public final ConstraintLayout layout;

  private ChargingPoiHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChargingPoiFilterSwitch filterSwitch, @NonNull ConstraintLayout layout) {
    this.rootView = rootView;
    this.filterSwitch = filterSwitch;
    this.layout = layout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChargingPoiHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false the inflater returns the layout root instead of the parent, which
    // is the view bind expects; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(LayoutIds.view_charging_poi_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChargingPoiHeaderBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id that was not found.
    int id;
    missingId: {
      // The switch is the only lookup here, so any missing-id exception from this binding names
      // uiChargingPoiFilterSwitch.
      id = ViewIds.uiChargingPoiFilterSwitch;
      ChargingPoiFilterSwitch filterSwitch = ViewBindings.findChildViewById(rootView, id);
      if (filterSwitch == null) {
        break missingId;
      }

      // Aliasing the root needs no lookup and cannot fail the missing-id check; only a root that
      // is not a ConstraintLayout throws, as ClassCastException.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      return new ChargingPoiHeaderBinding((ConstraintLayout) rootView, filterSwitch, layout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
