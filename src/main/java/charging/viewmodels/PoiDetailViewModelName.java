/*
 * Returns a fixed fully qualified class name for the POI detail view model.
 */
package charging.viewmodels;

public abstract class PoiDetailViewModelName {
    public static String getClassName() {
        return "de.renmeno.mobile.navigation.business.charging.ChargingPoiDetailViewModel";
    }
}
