/*
 * Supplies a DrawersCoordinator for injection by forwarding five inputs, including
 * TrafficPreferences, to DrawersCoordinatorFactory.createRalviVioDrawer.
 */
package app.drawers;

import de.renmeno.mobile.maputils.MapView2;
import de.renmeno.mobile.navigation.MainActivity;
import de.renmeno.mobile.navigation.uxarchpoc.DrawersCoordinator;
import app.di3.MapControlsEventsHandler;
import app.route.state2.StateStackStore;
import settings.traffic.TrafficPreferences;

public abstract class SearchDrawersProvider implements dagger.internal.Factory {
    /**
     * Delegates to createRalviVioDrawer; unlike most providers here, mapView comes before
     * stateStackStore and trafficPreferences is passed last.
     */
    public static DrawersCoordinator create(DrawersCoordinatorFactory drawersCoordinatorFactory, MainActivity mainActivity, MapView2 mapView, StateStackStore stateStackStore, MapControlsEventsHandler mapControlsEventsHandler, TrafficPreferences trafficPreferences) {
        // Parameters go through in exactly the order received, so changing this signature's order
        // means changing the call's order too; checkNotNullFromProvides returns the factory's
        // object or throws a NullPointerException if it is null.
        return dagger.internal.Preconditions.checkNotNullFromProvides(drawersCoordinatorFactory.createRalviVioDrawer(mainActivity, mapView, stateStackStore, mapControlsEventsHandler, trafficPreferences));
    }
}
