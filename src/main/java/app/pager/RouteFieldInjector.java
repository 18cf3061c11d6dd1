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
  public static void setRouteInfo(RouteDrawerFragment $this, StateStackStore routeOverlayStore) {
    $this.appStateManager = routeOverlayStore;
  }

  /**
   * Method names do not match the fields they set: this one assigns deeplinkManager.
   */
  public static void setRouteLayer(RouteDrawerFragment $this, DeeplinkManager routeLayerStore) {
    $this.deeplinkManager = routeLayerStore;
  }

  public static void setRouteMarker(RouteDrawerFragment $this, LocationManager2 routeLocationManager2) {
    $this.locationManager = routeLocationManager2;
  }

  public static void setRouteOverlay(RouteDrawerFragment $this, LocationPermissionHelper locationPermissionHelper) {
    $this.locationPermissionManager = locationPermissionHelper;
  }

  public static void setRouteMapUtils(RouteDrawerFragment $this, MapView2 maputils) {
    $this.mapCoordinator = maputils;
  }

}
