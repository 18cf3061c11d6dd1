/*
 * Binds one gas price item: a ConstraintLayout root with primary and secondary price texts, a
 * source icon, a type label, a nested price container and a time label. inflate builds
 * LayoutIds.item_gas_station_price without attaching, optionally adds it to parent and passes the
 * new root to bind. bind resolves the six children in declaration order and throws on the first
 * absent one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.di3.LayoutIds;
import app.di3.ViewIds;

public final class GasPriceItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView gasPricePrimary;

  public final TextView gasPriceSecondary;

  public final ImageView gasSourceIcon;

  public final TextView gasType;

  /**
   * A ConstraintLayout child found by id, distinct from the root, which is also a
   * ConstraintLayout.
   */
  public final ConstraintLayout priceContainer;

  public final TextView priceTime;

  private GasPriceItemBinding(ConstraintLayout rootView,
      TextView gasPricePrimary, TextView gasPriceSecondary,
      ImageView gasSourceIcon, TextView gasType,
      ConstraintLayout priceContainer, TextView priceTime) {
    this.rootView = rootView;
    this.gasPricePrimary = gasPricePrimary;
    this.gasPriceSecondary = gasPriceSecondary;
    this.gasSourceIcon = gasSourceIcon;
    this.gasType = gasType;
    this.priceContainer = priceContainer;
    this.priceTime = priceTime;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static GasPriceItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the call returns the item root rather than parent, which is what
    // bind needs. If attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(LayoutIds.item_gas_station_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static GasPriceItemBinding bind(View rootView) {
    // Stops at the first missing child view; id then holds its id.
    int id;
    missingId: {
      id = ViewIds.uiGasPricePrimary;
      TextView gasPricePrimary = ViewBindings.findChildViewById(rootView, id);
      if (gasPricePrimary == null) {
        break missingId;
      }

      id = ViewIds.uiGasPriceSecondary;
      TextView gasPriceSecondary = ViewBindings.findChildViewById(rootView, id);
      if (gasPriceSecondary == null) {
        break missingId;
      }

      id = ViewIds.uiGasSourceIcon;
      ImageView gasSourceIcon = ViewBindings.findChildViewById(rootView, id);
      if (gasSourceIcon == null) {
        break missingId;
      }

      // The ids for the type and time labels end in Tv while the fields do not; a failure message
      // uses the id's resource name, not the field name.
      id = ViewIds.uiGasTypeTv;
      TextView gasType = ViewBindings.findChildViewById(rootView, id);
      if (gasType == null) {
        break missingId;
      }

      // GasStationItemBinding2 also looks up this id, where the view must be a
      // GasStationPriceView. Here it must be a ConstraintLayout, so each layout needs its own type
      // under the shared id.
      id = ViewIds.uiPriceContainer;
      ConstraintLayout priceContainer = ViewBindings.findChildViewById(rootView, id);
      if (priceContainer == null) {
        break missingId;
      }

      id = ViewIds.uiPriceTimeTv;
      TextView priceTime = ViewBindings.findChildViewById(rootView, id);
      if (priceTime == null) {
        break missingId;
      }

      return new GasPriceItemBinding((ConstraintLayout) rootView, gasPricePrimary,
          gasPriceSecondary, gasSourceIcon, gasType, priceContainer, priceTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
