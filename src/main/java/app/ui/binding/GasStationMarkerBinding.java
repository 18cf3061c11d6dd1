/*
 * Binds three marker views, two images and a price text, either from a given view or by inflating
 * the marker layout into a parent. inflate requires a non-null parent and has no attach flag. The
 * root is kept as a plain View and is never cast, so any view type can serve as root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.di3.LayoutIds;
import app.di3.ViewIds;

public final class GasStationMarkerBinding implements ViewBinding {
  private final View rootView;

  public final ImageView uiGasProviderLogo;

  public final ImageView uiGasStationPinIcon;

  public final TextView uiMarkerPrice;

  private GasStationMarkerBinding(@NonNull View rootView,
      @NonNull ImageView uiGasProviderLogo, @NonNull ImageView uiGasStationPinIcon,
      @NonNull TextView uiMarkerPrice) {
    this.rootView = rootView;
    this.uiGasProviderLogo = uiGasProviderLogo;
    this.uiGasStationPinIcon = uiGasStationPinIcon;
    this.uiMarkerPrice = uiMarkerPrice;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GasStationMarkerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order logo, pin icon, price, and the first one that comes back null
    // decides which id the exception names.
    missingId: {
      id = ViewIds.uiGasProviderLogo;
      ImageView uiGasProviderLogo = ViewBindings.findChildViewById(rootView, id);
      if (uiGasProviderLogo == null) {
        break missingId;
      }

      id = ViewIds.uiGasStationPinIcon;
      ImageView uiGasStationPinIcon = ViewBindings.findChildViewById(rootView, id);
      if (uiGasStationPinIcon == null) {
        break missingId;
      }

      id = ViewIds.uiMarkerPrice;
      TextView uiMarkerPrice = ViewBindings.findChildViewById(rootView, id);
      if (uiMarkerPrice == null) {
        break missingId;
      }

      return new GasStationMarkerBinding(rootView, uiGasProviderLogo, uiGasStationPinIcon,
          uiMarkerPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static GasStationMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at runtime, so this explicit check turns a null
    // parent into a NullPointerException with the message "parent" before any inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflates the layout into the parent and binds the parent as root.
    inflater.inflate(LayoutIds.gas_station_marker, parent);
    // The resulting binding's getRoot() returns parent itself, not a newly created view.
    return bind(parent);
  }
}
