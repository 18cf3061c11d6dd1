package app.offroute;

import android.location.Location;

import com.mapbox.services.android.navigation.v5.navigation.MapboxNavigationOptions;

import com.mapbox.services.android.navigation.v5.routeprogress.RouteProgress;

/**
 * Decides whether a location is off the route that is being navigated.
 */

public abstract class OffRouteDetector {
  /**
   * Returns true when the location counts as off the given route.
   */
  public abstract boolean isOffRoute(Location location, RouteProgress progress,
                                     MapboxNavigationOptions options);
}
