/*
 * Contract a component implements to inject dependencies into a
 * ChargingPaymentTypesSelectionActivity instance.
 */
package charging;

import de.renmeno.mobile.navigation.ui.charging.ChargingPaymentTypesSelectionActivity;

public interface ChargingPaymentTypesSelectionActivityInjector {
    void injectChargingPaymentTypesSelectionActivity(ChargingPaymentTypesSelectionActivity activity);
}
