/*
 * Contract a component implements to inject dependencies into a ChargingOperatorsSelectionActivity
 * instance.
 */
package charging;

import de.renmeno.mobile.navigation.ui.charging.ChargingOperatorsSelectionActivity;

public interface ChargingOperatorsSelectionActivityInjector {
    void injectChargingOperatorsSelectionActivity(ChargingOperatorsSelectionActivity activity);
}
