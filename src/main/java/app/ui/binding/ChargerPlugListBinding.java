/*
 * Binds the charger plug list element with the same icon, plug info and power ids as the detail
 * element; only the inflated layout, LayoutIds.element_charger_plug_list, differs. inflate
 * attaches the content to parent and binds parent. bind checks the three children in order and
 * throws NullPointerException with the resource name of the first missing one.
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

public final class ChargerPlugListBinding implements ViewBinding {
  private final View rootView;

  public final ImageView icon;

  public final TextView plugInfo;

  public final TextView power;

  private ChargerPlugListBinding(View rootView, ImageView icon,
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

  /**
   * Attaches the inflated layout to parent and binds parent, so getRoot() returns the parent. A null
   * parent throws NullPointerException with the message "parent" before inflating.
   */
  public static ChargerPlugListBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(LayoutIds.element_charger_plug_list, parent);
    return bind(parent);
  }

  /**
   * rootView stays a plain View and is never cast, so any parent type works. A view without these
   * children, such as a parent filled from another layout, fails at the first id not found.
   */
  public static ChargerPlugListBinding bind(View rootView) {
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

      return new ChargerPlugListBinding(rootView, icon, plugInfo, power);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
