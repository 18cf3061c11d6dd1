/*
 * Collects eight controls of a LinearLayoutCompat root into one binding: three ActionView entries
 * and five OptionsSwitchView toggles. bind is the only entry point. It looks the controls up by id
 * in declaration order and stops at the first one missing, throwing NullPointerException with that
 * id's resource name. Only after all eight are found does it cast the root and call the
 * constructor.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import de.renmeno.mobile.navigation.ui.shared.ActionView;
import de.renmeno.mobile.navigation.ui.shared.OptionsSwitchView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.di3.ViewIds;

public final class ElroRexBinding implements ViewBinding {
  private final LinearLayoutCompat rootView;

  public final ActionView elroRex;

  public final OptionsSwitchView campingSwitch;

  public final ActionView chargingStationsFilter;

  public final OptionsSwitchView chargingStationsSwitch;

  public final OptionsSwitchView constructionSwitch;

  public final ActionView gasStationsFilter;

  public final OptionsSwitchView gasStationsSwitch;

  public final OptionsSwitchView trafficSwitch;

  /**
   * Parameters follow field order. The filters share the ActionView type and the switches share
   * OptionsSwitchView, so a swapped argument of the same type would compile and bind the wrong
   * control.
   */
  private ElroRexBinding(LinearLayoutCompat rootView,
      ActionView elroRex, OptionsSwitchView campingSwitch,
      ActionView chargingStationsFilter, OptionsSwitchView chargingStationsSwitch,
      OptionsSwitchView constructionSwitch, ActionView gasStationsFilter,
      OptionsSwitchView gasStationsSwitch, OptionsSwitchView trafficSwitch) {
    this.rootView = rootView;
    this.elroRex = elroRex;
    this.campingSwitch = campingSwitch;
    this.chargingStationsFilter = chargingStationsFilter;
    this.chargingStationsSwitch = chargingStationsSwitch;
    this.constructionSwitch = constructionSwitch;
    this.gasStationsFilter = gasStationsFilter;
    this.gasStationsSwitch = gasStationsSwitch;
    this.trafficSwitch = trafficSwitch;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  public static ElroRexBinding bind(View rootView) {
    // Stops at the first missing child view; id then holds its id.
    int id;
    missingId: {
      // id is reassigned before every lookup so that after a break it names the control not found.
      // For example, if the camping switch is missing, id still equals ViewIds.uiCampingSwitch and
      // the message names that id.
      id = ViewIds.uiElroRex;
      ActionView elroRex = ViewBindings.findChildViewById(rootView, id);
      if (elroRex == null) {
        break missingId;
      }

      id = ViewIds.uiCampingSwitch;
      // A view under this id that is not an OptionsSwitchView throws ClassCastException here,
      // because the generic lookup casts on assignment; only absence leads to the labeled break.
      OptionsSwitchView campingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (campingSwitch == null) {
        break missingId;
      }

      id = ViewIds.uiChargingStationsFilter;
      ActionView chargingStationsFilter = ViewBindings.findChildViewById(rootView, id);
      if (chargingStationsFilter == null) {
        break missingId;
      }

      id = ViewIds.uiChargingStationsSwitch;
      OptionsSwitchView chargingStationsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (chargingStationsSwitch == null) {
        break missingId;
      }

      id = ViewIds.uiConstructionSwitch;
      OptionsSwitchView constructionSwitch = ViewBindings.findChildViewById(rootView, id);
      if (constructionSwitch == null) {
        break missingId;
      }

      id = ViewIds.uiGasStationsFilter;
      ActionView gasStationsFilter = ViewBindings.findChildViewById(rootView, id);
      if (gasStationsFilter == null) {
        break missingId;
      }

      id = ViewIds.uiGasStationsSwitch;
      OptionsSwitchView gasStationsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (gasStationsSwitch == null) {
        break missingId;
      }

      id = ViewIds.uiTrafficSwitch;
      OptionsSwitchView trafficSwitch = ViewBindings.findChildViewById(rootView, id);
      if (trafficSwitch == null) {
        break missingId;
      }

      return new ElroRexBinding((LinearLayoutCompat) rootView, elroRex, campingSwitch,
          chargingStationsFilter, chargingStationsSwitch, constructionSwitch, gasStationsFilter,
          gasStationsSwitch, trafficSwitch);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. If
    // the id is not a resource, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
