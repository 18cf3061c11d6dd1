/*
 * Contract a component implements to populate a ChargingSelectionFragment's dependencies.
 */
package charging;

public interface ChargingSelectionFragmentInjector {
    void injectChargingSelectionFragment(ChargingSelectionFragment fragment);
}
