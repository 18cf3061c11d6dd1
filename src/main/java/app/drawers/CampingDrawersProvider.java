package app.drawers;

import de.renmeno.mobile.maputils.MapView2;
import de.renmeno.mobile.navigation.MainActivity;
import de.renmeno.mobile.navigation.uxarchpoc.DrawersCoordinator;
import app.di3.MapControlsEventsHandler;
import app.route.state2.StateStackStore;

public abstract class CampingDrawersProvider implements dagger.internal.Factory {
    /**
     * Builds the coordinator with createTorsaVelDetailDrawer, passing the activity, state
     * stack, map view and controls handler in that order.
     */
    public static DrawersCoordinator create(DrawersCoordinatorFactory drawersCoordinatorFactory, MainActivity mainActivity, StateStackStore stateStackStore, MapView2 mapView, MapControlsEventsHandler mapControlsEventsHandler) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(drawersCoordinatorFactory.createTorsaVelDetailDrawer(mainActivity, stateStackStore, mapView, mapControlsEventsHandler));
    }
}
