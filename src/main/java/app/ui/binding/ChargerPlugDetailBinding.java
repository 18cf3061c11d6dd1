/*
 * Binds the charger plug detail element. inflate adds the layout straight into parent and then
 * binds parent itself, so getRoot() returns parent rather than a new view. bind finds the icon,
 * plug info and power children by id in a fixed order and throws NullPointerException naming the
 * first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.di3.LayoutIds;
import app.di3.ViewIds;

public final class ChargerPlugDetailBinding implements ViewBinding {
  private final View rootView;

  public final ImageView icon;

  public final TextView plugInfo;

  public final TextView power;

  private ChargerPlugDetailBinding(View rootView, ImageView icon,
      TextView plugInfo, TextView power) {
    this.rootView = rootView;
    this.icon = icon;
    this.plugInfo = plugInfo;
    this.power = power;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ChargerPlugDetailBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // Checked before inflating, so nothing is inflated when there is no parent to attach to and
    // bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(LayoutIds.element_charger_plug_detail, parent);
    // The lookup runs over all of parent's children, not only the views this call added, so a
    // parent that already holds views with these ids may yield those instead.
    return bind(parent);
  }

  public static ChargerPlugDetailBinding bind(View rootView) {
    // Stops at the first missing child view; id then holds its id.
    int id;
    missingId: {
      id = ViewIds.ivPlug;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.tvPlugInfo;
      TextView plugInfo = ViewBindings.findChildViewById(rootView, id);
      if (plugInfo == null) {
        break missingId;
      }

      id = ViewIds.tvPower;
      TextView power = ViewBindings.findChildViewById(rootView, id);
      if (power == null) {
        break missingId;
      }

      return new ChargerPlugDetailBinding(rootView, icon, plugInfo, power);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
