/*
 * Contract a component implements to populate a ChargingMapFragment's dependencies.
 */
package charging;

public interface ChargingMapFragmentInjector {
    void injectChargingMapFragment(ChargingMapFragment fragment);
}
