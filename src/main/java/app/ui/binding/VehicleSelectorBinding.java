/*
 * Binds the route vehicle selector layout, a ConstraintLayout root with an icon and a text view.
 * inflate creates the view detached, optionally adds it to parent, then calls bind. bind resolves
 * the two children by ID and throws a NullPointerException naming the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di3.LayoutIds;
import app.di3.ViewIds;

public final class VehicleSelectorBinding implements ViewBinding {
  private final ConstraintLayout root;

  /**
   * Same object as the root; bind sets it by casting rather than by lookup.
   */
  public final ConstraintLayout container;

  public final AppCompatImageView vehicleIcon;

  public final AppCompatTextView vehicleText;

  private VehicleSelectorBinding(ConstraintLayout root, ConstraintLayout container,
      AppCompatImageView vehicleIcon, AppCompatTextView vehicleText) {
    this.root = root;
    this.container = container;
    this.vehicleIcon = vehicleIcon;
    this.vehicleText = vehicleText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static VehicleSelectorBinding bind(View rootView) {
    // Cast before any lookup, so a root that is not a ConstraintLayout fails with
    // ClassCastException before missing children are checked.
    ConstraintLayout container = (ConstraintLayout) rootView;

    int id;
    missingId: {
      id = ViewIds.uiVehicleIcon;
      AppCompatImageView vehicleIcon = ViewBindings.findChildViewById(rootView, id);
      if (vehicleIcon == null) {
        break missingId;
      }

      id = ViewIds.uiVehicleText;
      AppCompatTextView vehicleText = ViewBindings.findChildViewById(rootView, id);
      if (vehicleText == null) {
        break missingId;
      }

      return new VehicleSelectorBinding((ConstraintLayout) rootView, container, vehicleIcon, vehicleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static VehicleSelectorBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false uses parent only to build layout parameters; attaching is done by hand below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.element_route_vehicle_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
