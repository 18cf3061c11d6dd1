/*
 * Binds the gas price views, which a merge layout attaches straight into a parent. inflate adds
 * the layout's views to the given parent, then hands that parent to bind. bind looks up the five
 * views by id beneath the root it is given and builds the binding only when all of them exist. The
 * binding's root is therefore the parent itself, since the layout has no root view of its own.
 */
package dp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.di3.LayoutIds;
import app.di3.ViewIds;

/**
 * Binds element_gas_price (a merge layout) into its parent: the price box with the source logo,
 * the price in two parts and the bio label.
 */
public final class GasStationPriceBinding implements ViewBinding {
  /**
   * The parent that the merged views were attached to, not a view from the layout.
   */
  private final View rootView;

  public final View container;

  public final ImageView fuelLogo;

  public final TextView primaryPrice;

  public final TextView secondaryPrice;

  public final TextView bioPercentage;

  private GasStationPriceBinding(View rootView, View container, ImageView fuelLogo,
      TextView primaryPrice, TextView secondaryPrice, TextView bioPercentage) {
    this.rootView = rootView;
    this.container = container;
    this.fuelLogo = fuelLogo;
    this.primaryPrice = primaryPrice;
    this.secondaryPrice = secondaryPrice;
    this.bioPercentage = bioPercentage;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static GasStationPriceBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // A merge layout can only be inflated into a parent, so a null parent is rejected at once with
    // "parent" as the message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, LayoutInflater attaches the inflated views to it, which is why bind
    // searches the parent.
    inflater.inflate(LayoutIds.element_gas_price, parent);
    return bind(parent);
  }

  public static GasStationPriceBinding bind(View rootView) {
    int id;
    // Each break leaves id holding the lookup that just failed, so the code after the block can
    // name it.
    missingId: {
      id = ViewIds.uiContainer;
      View container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.uiGasSourceIcon;
      // The result is cast, so a view with this id that is not an ImageView throws
      // ClassCastException rather than the missing-view error.
      ImageView fuelLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (fuelLogo == null) {
        break missingId;
      }

      id = ViewIds.uiGasPricePrimary;
      TextView primaryPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (primaryPrice == null) {
        break missingId;
      }

      id = ViewIds.uiGasPriceSecondary;
      TextView secondaryPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondaryPrice == null) {
        break missingId;
      }

      id = ViewIds.uiBioPercentageLabel;
      TextView bioPercentage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bioPercentage == null) {
        break missingId;
      }

      return new GasStationPriceBinding(rootView, container, fuelLogo, primaryPrice,
          secondaryPrice, bioPercentage);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
