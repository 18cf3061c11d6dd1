package app.pager;

import app.route.state2.StateStackStore;

import app.usage.AppUsageTracker;

import de.renmeno.mobile.maputils.MapView2;

/**
 * Sets the injected fields of a {@link RouteTabDrawerFragment}.
 */
public abstract class RouteTabFieldInjector {
  /**
   * Each setter stores its argument unchecked, null included; setRouteLayer assigns tracker.
   */
  public static void setRouteInfo(RouteTabDrawerFragment $this, StateStackStore routeOverlayStore) {
    $this.appStateManager = routeOverlayStore;
  }

  public static void setRouteLayer(RouteTabDrawerFragment $this, AppUsageTracker routeLayerStore) {
    $this.tracker = routeLayerStore;
  }

  public static void setRouteMapUtils(RouteTabDrawerFragment $this, MapView2 maputils) {
    $this.mapCoordinator = maputils;
  }

}
