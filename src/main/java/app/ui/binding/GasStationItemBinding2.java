/*
 * Binds the base gas station list item, a ConstraintLayout with fourteen named parts: text labels,
 * icons, distance and pay-at-pump groups, a price view, a barrier and a separator. inflate builds
 * LayoutIds.base_gas_station_item detached, adds it to parent only on request, and binds the new
 * root. bind resolves thirteen children by id and sets layout to the root itself. It calls the
 * constructor only after every lookup passes; the first missing id ends the method with
 * NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import de.renmeno.mobile.navigation.ui.shared.DistanceView;
import de.renmeno.mobile.navigation_shared.ui.gasStation.GasStationPriceView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.di3.LayoutIds;
import app.di3.ViewIds;

public final class GasStationItemBinding2 implements ViewBinding {
  private final ConstraintLayout rootView;

  public final Barrier barrier;

  public final ConstraintLayout layout;

  public final TextView addressLabel;

  public final TextView delimiter;

  public final DistanceView distance;

  public final LinearLayoutCompat distanceLabel;

  public final TextView fuelType;

  public final ImageView gasStationPlaceholder;

  public final ImageView moreOptionsIcon;

  public final TextView openingLabel;

  public final LinearLayoutCompat payAtPumpLabel;

  public final GasStationPriceView priceContainer;

  public final View separator;

  public final TextView stationName;

  /**
   * Parameter order differs from field order: separator and delimiter come before addressLabel,
   * and the call in bind follows this order. Several parameters share a type (delimiter and
   * addressLabel, the two ImageViews, the two LinearLayoutCompat labels), so a swap would compile
   * and bind the wrong view.
   */
  private GasStationItemBinding2(ConstraintLayout rootView, Barrier barrier,
      View separator, TextView delimiter, TextView addressLabel,
      ConstraintLayout layout, DistanceView distance,
      LinearLayoutCompat distanceLabel, TextView fuelType,
      ImageView gasStationPlaceholder, ImageView moreOptionsIcon,
      TextView openingLabel, LinearLayoutCompat payAtPumpLabel,
      GasStationPriceView priceContainer, TextView stationName) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.separator = separator;
    this.delimiter = delimiter;
    this.addressLabel = addressLabel;
    this.layout = layout;
    this.distance = distance;
    this.distanceLabel = distanceLabel;
    this.fuelType = fuelType;
    this.gasStationPlaceholder = gasStationPlaceholder;
    this.moreOptionsIcon = moreOptionsIcon;
    this.openingLabel = openingLabel;
    this.payAtPumpLabel = payAtPumpLabel;
    this.priceContainer = priceContainer;
    this.stationName = stationName;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static GasStationItemBinding2 inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.base_gas_station_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static GasStationItemBinding2 bind(View rootView) {
    // Stops at the first missing child view; id then holds its id.
    int id;
    missingId: {
      // The Barrier is a ConstraintLayout helper, yet it is still required; a layout without it
      // fails here before any other child is checked.
      id = ViewIds.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = ViewIds.separator;
      // Typed as a plain View, so any view class under this id passes.
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = ViewIds.tvDelimiter;
      TextView delimiter = ViewBindings.findChildViewById(rootView, id);
      if (delimiter == null) {
        break missingId;
      }

      id = ViewIds.uiAddressLabel;
      TextView addressLabel = ViewBindings.findChildViewById(rootView, id);
      if (addressLabel == null) {
        break missingId;
      }

      // The root is cast here after four lookups succeed. A missing barrier, separator, delimiter
      // or address label is therefore reported as NullPointerException before a wrong root type
      // throws ClassCastException.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = ViewIds.uiDistance;
      DistanceView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = ViewIds.uiDistanceLabel;
      LinearLayoutCompat distanceLabel = ViewBindings.findChildViewById(rootView, id);
      if (distanceLabel == null) {
        break missingId;
      }

      id = ViewIds.uiFuelType;
      TextView fuelType = ViewBindings.findChildViewById(rootView, id);
      if (fuelType == null) {
        break missingId;
      }

      id = ViewIds.uiGasStationPlaceHolder;
      ImageView gasStationPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (gasStationPlaceholder == null) {
        break missingId;
      }

      id = ViewIds.uiMoreOptionsIcon;
      ImageView moreOptionsIcon = ViewBindings.findChildViewById(rootView, id);
      if (moreOptionsIcon == null) {
        break missingId;
      }

      id = ViewIds.uiOpeningLabel;
      TextView openingLabel = ViewBindings.findChildViewById(rootView, id);
      if (openingLabel == null) {
        break missingId;
      }

      id = ViewIds.uiPayAtPumpLabel;
      LinearLayoutCompat payAtPumpLabel = ViewBindings.findChildViewById(rootView, id);
      if (payAtPumpLabel == null) {
        break missingId;
      }

      id = ViewIds.uiPriceContainer;
      // This custom price view sits under the id that GasPriceItemBinding expects to be a
      // ConstraintLayout. A view of another type here throws ClassCastException on assignment.
      GasStationPriceView priceContainer = ViewBindings.findChildViewById(rootView, id);
      if (priceContainer == null) {
        break missingId;
      }

      id = ViewIds.uiStationName;
      TextView stationName = ViewBindings.findChildViewById(rootView, id);
      if (stationName == null) {
        break missingId;
      }

      // rootView is cast again to the same object already held in layout, so getRoot() and layout
      // return one view.
      return new GasStationItemBinding2((ConstraintLayout) rootView, barrier, separator, delimiter,
          addressLabel, layout, distance, distanceLabel, fuelType, gasStationPlaceholder,
          moreOptionsIcon, openingLabel, payAtPumpLabel, priceContainer, stationName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
