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
  public static void setAppStateManager(RouteTabDrawerFragment fragment, StateStackStore appStateManager) {
    fragment.appStateManager = appStateManager;
  }

  public static void setTracker(RouteTabDrawerFragment fragment, AppUsageTracker tracker) {
    fragment.tracker = tracker;
  }

  public static void setMapCoordinator(RouteTabDrawerFragment fragment, MapView2 mapCoordinator) {
    fragment.mapCoordinator = mapCoordinator;
  }

}
