/*
 * Member injector that assigns the given MapView2 to the fragment's mapCoordinator field.
 */
package app.hilt;

import de.renmeno.mobile.maputils.MapView2;

public abstract class MapOptionsInjector {
    public static void setMapCoordinator(TrafficDetailBottomSheetFragment trafficDetailBottomSheetFragment, MapView2 mapView2) {
        trafficDetailBottomSheetFragment.mapCoordinator = mapView2;
    }
}
