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
   * Each setter stores its argument unchecked, null included, into a field that must be accessible
   * from this package.
   */
  public static void setAppStateManager(RouteDrawerFragment $this, StateStackStore appStateManager) {
    $this.appStateManager = appStateManager;
  }

  public static void setDeeplinkManager(RouteDrawerFragment $this, DeeplinkManager deeplinkManager) {
    $this.deeplinkManager = deeplinkManager;
  }

  public static void setLocationManager(RouteDrawerFragment $this, LocationManager2 locationManager) {
    $this.locationManager = locationManager;
  }

  public static void setLocationPermissionManager(RouteDrawerFragment $this, LocationPermissionHelper locationPermissionManager) {
    $this.locationPermissionManager = locationPermissionManager;
  }

  public static void setMapCoordinator(RouteDrawerFragment $this, MapView2 mapCoordinator) {
    $this.mapCoordinator = mapCoordinator;
  }

}
