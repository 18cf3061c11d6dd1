package app.pager;

import app.route.state2.StateStackStore;

import app.usage.AppUsageTracker;

import de.renmeno.mobile.maputils.MapView2;

/**
 * Sets the injected fields of a {@link RouteTabDrawerFragment}.
 */
public abstract class RouteTabFieldInjector {
  /**
   * Each setter stores its argument unchecked, null included.
   */
  public static void setAppStateManager(RouteTabDrawerFragment $this, StateStackStore appStateManager) {
    $this.appStateManager = appStateManager;
  }

  public static void setTracker(RouteTabDrawerFragment $this, AppUsageTracker tracker) {
    $this.tracker = tracker;
  }

  public static void setMapCoordinator(RouteTabDrawerFragment $this, MapView2 mapCoordinator) {
    $this.mapCoordinator = mapCoordinator;
  }

}
