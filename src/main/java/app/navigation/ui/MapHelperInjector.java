package app.navigation.ui;

import de.renmeno.mobile.maputils.MapView2;

public abstract class MapHelperInjector {
    /**
     * Writes the MapView2 straight into the fragment's mapCoordinator field and does nothing else.
     */
    public static void setMapHelper(PoiMapSheetFragment receiver, MapView2 mapView) {
        receiver.mapCoordinator = mapView;
    }
}
