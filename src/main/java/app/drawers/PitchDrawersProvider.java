package app.drawers;

import de.renmeno.mobile.maputils.MapView2;
import de.renmeno.mobile.navigation.MainActivity;
import de.renmeno.mobile.navigation.uxarchpoc.DrawersCoordinator;
import app.di3.MapControlsEventsHandler;
import app.route.state2.StateStackStore;
import location.LocationManager2;

public abstract class PitchDrawersProvider implements me.e_2 {
    /**
     * Delegates to createPoiDetailDrawer; the controls handler comes first and locationManager2 is
     * an extra dependency the other four-argument providers lack.
     */
    public static DrawersCoordinator create(DrawersCoordinatorFactory drawersCoordinatorFactory, MainActivity mainActivity, MapControlsEventsHandler mapControlsEventsHandler, StateStackStore stateStackStore, MapView2 mapView, LocationManager2 locationManager2) {
        return (DrawersCoordinator) me.h_2.e(drawersCoordinatorFactory.createPoiDetailDrawer(mainActivity, mapControlsEventsHandler, stateStackStore, mapView, locationManager2));
    }
}
