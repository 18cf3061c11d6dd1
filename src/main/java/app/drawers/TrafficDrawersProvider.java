package app.drawers;

import de.renmeno.mobile.maputils.MapView2;
import de.renmeno.mobile.navigation.MainActivity;
import de.renmeno.mobile.navigation.uxarchpoc.DrawersCoordinator;
import app.di3.MapControlsEventsHandler;
import app.route.state2.StateStackStore;

public abstract class TrafficDrawersProvider implements dagger.internal.Factory {
    /**
     * Delegates to createChargingPoiDrawer with the four dependencies unchanged, then casts the
     * result to DrawersCoordinator before returning it.
     */
    public static DrawersCoordinator create(DrawersCoordinatorFactory drawersCoordinatorFactory, MainActivity mainActivity, StateStackStore stateStackStore, MapView2 mapView, MapControlsEventsHandler mapControlsEventsHandler) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(drawersCoordinatorFactory.createChargingPoiDrawer(mainActivity, stateStackStore, mapView, mapControlsEventsHandler));
    }
}
