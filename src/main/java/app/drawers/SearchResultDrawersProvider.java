/*
 * Supplies a DrawersCoordinator for injection by forwarding seven inputs, from controls handler
 * and location manager to traffic preferences and route options, to
 * DrawersCoordinatorFactory.createRouteDrawer.
 */
package app.drawers;

import de.renmeno.mobile.maputils.MapView2;
import de.renmeno.mobile.navigation.MainActivity;
import de.renmeno.mobile.navigation.uxarchpoc.DrawersCoordinator;
import app.di3.MapControlsEventsHandler;
import app.route.state2.StateStackStore;
import location.LocationManager2;
import navigation.tunnel.RouteOptionsRepository;
import settings.traffic.TrafficPreferences;

public abstract class SearchResultDrawersProvider implements dagger.internal.Factory {
    /**
     * Arguments pass through in the order received, which must match createRouteDrawer's parameter
     * list; checkNotNullFromProvides returns the result or throws a NullPointerException on null.
     */
    public static DrawersCoordinator create(DrawersCoordinatorFactory drawersCoordinatorFactory, MainActivity mainActivity, MapControlsEventsHandler mapControlsEventsHandler, MapView2 mapView, LocationManager2 locationManager2, StateStackStore stateStackStore, TrafficPreferences trafficPreferences, RouteOptionsRepository routeOptionsRepository) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(drawersCoordinatorFactory.createRouteDrawer(mainActivity, mapControlsEventsHandler, mapView, locationManager2, stateStackStore, trafficPreferences, routeOptionsRepository));
    }
}
