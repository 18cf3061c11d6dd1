/*
 * Supplies a DrawersCoordinator for injection by forwarding five inputs, including a
 * LocationManager2, to DrawersCoordinatorFactory.createPoiDetailDrawer.
 */
package app.drawers;

import de.renmeno.mobile.maputils.MapView2;
import de.renmeno.mobile.navigation.MainActivity;
import de.renmeno.mobile.navigation.uxarchpoc.DrawersCoordinator;
import app.di3.MapControlsEventsHandler;
import app.route.state2.StateStackStore;
import location.LocationManager2;

public abstract class PitchDrawersProvider implements dagger.internal.Factory {
    /**
     * The argument order (activity, controls handler, state stack, map view, location manager)
     * mirrors createPoiDetailDrawer. A null result makes checkNotNullFromProvides throw.
     */
    public static DrawersCoordinator create(DrawersCoordinatorFactory drawersCoordinatorFactory, MainActivity mainActivity, MapControlsEventsHandler mapControlsEventsHandler, StateStackStore stateStackStore, MapView2 mapView, LocationManager2 locationManager2) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(drawersCoordinatorFactory.createPoiDetailDrawer(mainActivity, mapControlsEventsHandler, stateStackStore, mapView, locationManager2));
    }
}
