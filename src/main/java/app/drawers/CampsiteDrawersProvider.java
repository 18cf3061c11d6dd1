/*
 * Supplies a DrawersCoordinator for injection by forwarding its inputs to
 * DrawersCoordinatorFactory.createHomeDrawer.
 */
package app.drawers;

import de.renmeno.mobile.maputils.MapView2;
import de.renmeno.mobile.navigation.MainActivity;
import de.renmeno.mobile.navigation.uxarchpoc.DrawersCoordinator;
import app.di3.MapControlsEventsHandler;
import app.route.state2.StateStackStore;

public abstract class CampsiteDrawersProvider implements dagger.internal.Factory {
    /**
     * mapView comes before stateStackStore, matching createHomeDrawer's order; if the factory
     * returns null, checkNotNullFromProvides throws rather than letting null be injected.
     */
    public static DrawersCoordinator create(DrawersCoordinatorFactory drawersCoordinatorFactory, MainActivity mainActivity, MapView2 mapView, StateStackStore stateStackStore, MapControlsEventsHandler mapControlsEventsHandler) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(drawersCoordinatorFactory.createHomeDrawer(mainActivity, mapView, stateStackStore, mapControlsEventsHandler));
    }
}
