/*
 * Static setters that write the injected fields of a RouteDrawerFragment, one per field, so code
 * outside the fragment can fill them.
 */
package app.pager;

import app.maps.model.DeeplinkManager;
import app.permission2.LocationPermissionHelper;
import app.route.state2.StateStackStore;

import de.renmeno.mobile.maputils.MapView2;

import location.LocationManager2;

/**
 * Sets the injected fields of a {@link RouteDrawerFragment}.
 */
public abstract class RouteFieldInjector {
  /**
   * Each setter assigns its argument directly with no null check, so a later call replaces the
   * earlier value.
   */
  public static void setAppStateManager(RouteDrawerFragment fragment, StateStackStore appStateManager) {
    fragment.appStateManager = appStateManager;
  }

  public static void setDeeplinkManager(RouteDrawerFragment fragment, DeeplinkManager deeplinkManager) {
    fragment.deeplinkManager = deeplinkManager;
  }

  public static void setLocationManager(RouteDrawerFragment fragment, LocationManager2 locationManager) {
    fragment.locationManager = locationManager;
  }

  public static void setLocationPermissionManager(RouteDrawerFragment fragment, LocationPermissionHelper locationPermissionManager) {
    fragment.locationPermissionManager = locationPermissionManager;
  }

  public static void setMapCoordinator(RouteDrawerFragment fragment, MapView2 mapCoordinator) {
    fragment.mapCoordinator = mapCoordinator;
  }

}
