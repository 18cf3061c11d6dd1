/*
 * Supplies a DrawersCoordinator for injection by forwarding four inputs unchanged to
 * DrawersCoordinatorFactory.createTrafficDetailDrawer.
 */
package app.drawers;

import de.renmeno.mobile.maputils.MapView2;
import de.renmeno.mobile.navigation.MainActivity;
import de.renmeno.mobile.navigation.uxarchpoc.DrawersCoordinator;
import app.di3.MapControlsEventsHandler;
import app.route.state2.StateStackStore;

public abstract class PoiDetailDrawersProvider implements dagger.internal.Factory {
    /**
     * The factory builds the coordinator; checkNotNullFromProvides hands it back as is, or throws
     * a NullPointerException if the factory returned null.
     */
    public static DrawersCoordinator create(DrawersCoordinatorFactory drawersCoordinatorFactory, MainActivity mainActivity, StateStackStore stateStackStore, MapView2 mapView, MapControlsEventsHandler mapControlsEventsHandler) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(drawersCoordinatorFactory.createTrafficDetailDrawer(mainActivity, stateStackStore, mapView, mapControlsEventsHandler));
    }
}
