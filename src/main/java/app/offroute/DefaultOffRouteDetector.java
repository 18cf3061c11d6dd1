package app.offroute;

import android.location.Location;

import com.mapbox.api.directions.v5.models.LegStep;
import com.mapbox.api.directions.v5.models.RouteLeg;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.Point;
import com.mapbox.services.android.navigation.v5.navigation.MapboxNavigationOptions;

import java.util.List;

import com.mapbox.turf.TurfConversion;
import com.mapbox.turf.TurfMeasurement;
import com.mapbox.turf.TurfMisc;
import navigation.milestone.ArrivalRadiusCalculator;
import navigation.milestone.FixedDeque;
import navigation.milestone.GeoUtils;
import com.mapbox.services.android.navigation.v5.routeprogress.RouteProgress;

/**
 * Distance history is kept between calls and stays until resetHistory clears it.
 */
public class DefaultOffRouteDetector extends OffRouteDetector {

  // Number of location updates we will store at any one time to check to see if the
  // user is moving away from the route.
  private static final int LOCATION_HISTORY_SIZE = 3;

  /**
   * While null, the route index is never moved, so every location beyond the threshold is off the
   * route.
   */
  private RouteIndexListener indexListener;
  /**
   * Holds at most three distances along the remaining route, truncated to whole meters.
   */
  private FixedDeque<Integer> distanceHistory = new FixedDeque<>(LOCATION_HISTORY_SIZE);

  private boolean isStopped(RouteProgress routeProgress) {
    // Exact comparison: only a speed of exactly zero counts as stopped, and isOffRoute reports
    // that as off the route.
    return routeProgress.getSpeed() == 0.0;
  }

  private boolean isBeyondThreshold(Location location, RouteProgress routeProgress,
                                    MapboxNavigationOptions options, Point currentPoint) {
    // Distance is measured to the current step point, not to the nearest point on the route line.
    Point snappedPoint = routeProgress.currentLegProgress().getStepPoint();
    double radius = computeThreshold(location, routeProgress, options, currentPoint);
    return GeoUtils.distance(currentPoint, snappedPoint) > radius;
  }

  private static boolean updateRouteIndex(MapboxNavigationOptions options, RouteIndexListener listener,
                                          Point currentPoint, RouteProgress routeProgress) {
    if (listener == null) {
      return false;
    }
    // Strict bound: a step exactly maxDistance away is not taken.
    double maxDistance = options.maximumDistanceOffRoute();
    int closestIndex = -1;
    double closestDistance = Double.POSITIVE_INFINITY;
    RouteLeg leg = routeProgress.currentLeg();
    int legIndex = routeProgress.currentLegProgress().stepIndex();

    // Only steps after the current one are searched; when the current step is the last in the leg,
    // the loop does not run and false is returned.
    for (int i = legIndex + 1; i < leg.steps().size(); i++) {
      LegStep intermediateStep = (LegStep) leg.steps().get(i);
      double distance = GeoUtils.distance(currentPoint, intermediateStep);
      if (distance < maxDistance) {
        if (distance < closestDistance) {
          closestIndex = i;
          // The step right after the current one is taken as soon as it is close enough
          if (i == legIndex + 1) {
            break;
          }
          closestDistance = distance;
        }
      }
    }

    // The listener is called only when some later step lies within maxDistance.
    if (closestIndex != -1) {
      listener.onIndexChanged(closestIndex);
      return true;
    }
    return false;
  }

  /**
   * Returns the larger of the radius computed for the point and the location accuracy
   * scaled by the multiplier of the options.
   *
   * @param location raw Android {@link Location}.
   * @param routeProgress that is currently being navigated
   * @param options options containing the accuracy multiplier.
   * @param snappedPoint point the radius is computed for
   * @return the distance beyond which the location counts as off the route
   */
  private double computeThreshold(Location location, RouteProgress routeProgress,
                                  MapboxNavigationOptions options, Point snappedPoint) {
    // Example: accuracy 20 and multiplier 1.5 give 30, which replaces a radius of 25 but not one
    // of 40.
    double radius = ArrivalRadiusCalculator.radiusFor(snappedPoint, routeProgress);

    // Use the scaled accuracy when it exceeds the radius
    if (location.getAccuracy() * options.accuracyMultiplier() > radius) {
      radius = location.getAccuracy() * options.accuracyMultiplier();
    }
    return radius;
  }

  private boolean isOffRouteByHistory(Location location, RouteProgress routeProgress,
                                      FixedDeque<Integer> locationHistory, Point currentPoint) {
    List<Point> remainingSteps = routeProgress.getRemainingCoordinates();
    return checkHistoryTrend(routeProgress, locationHistory, remainingSteps, currentPoint);
  }

  private static boolean checkHistoryTrend(RouteProgress routeProgress,
                                           FixedDeque<Integer> deque, List<Point> coords, Point currentPoint) {
    boolean noUpcomingStep = routeProgress.currentLegProgress().upComingStep() == null;
    // Without an upcoming step or two coordinates no line can be built, so the history is left as
    // is and the result is not off route.
    if (noUpcomingStep || coords.size() < 2) {
      return false;
    }
    LineString remainingStepLineString = LineString.fromLngLats(coords);

    int lastElement = coords.size() - 1;
    Point lastPoint = coords.get(lastElement);

    Point snapPoint = ((Point) TurfMisc.nearestPointOnLine(currentPoint, coords).geometry());
    if (snapPoint == null) {
      return false;
    }

    // Nothing left to measure when the snapped point is the last point.
    if (lastPoint.equals(snapPoint)) {
      return false;
    }

    double distance = TurfMeasurement.length(TurfMisc.lineSlice(snapPoint, lastPoint, remainingStepLineString), "kilometers");
    // Convert to meters
    distance = TurfConversion.convertLength(distance, "kilometers", "meters");
    // Checked before the new distance is stored, so the current distance takes no part in this
    // test.
    boolean movingAwayFromManeuver =
        !deque.isEmpty() && deque.peekLast() - deque.peekFirst() < 50;
    // Three is the history capacity, so off route needs a full history whose two ends differ by
    // less than 50.
    boolean enoughUpdates = deque.size() >= 3;
    if (movingAwayFromManeuver && enoughUpdates) {
      return true;
    } else if (deque.isEmpty() || distance > deque.peek()) {
      // The cast truncates, so 87.9 is stored as 87.
      deque.push((int) distance);
    } else {
      deque.clear();
    }
    return false;
  }

  /**
   * A stopped progress counts as off the route. Beyond the threshold distance from the current
   * step, the location is off the route unless a later step is close enough to move the route
   * index to. Otherwise the history of distances along the remaining route decides.
   *
   * @param location location update captured on a route to be checked
   * @param routeProgress routeProgress that is currently being navigated
   * @param options options containing the accuracy multiplier and the maximum distance.
   * @return true if the user is off the route
   */
  @Override
  public boolean isOffRoute(Location location, RouteProgress routeProgress, MapboxNavigationOptions options) {
    // Runs first, so a zero speed counts as off route even on the line and leaves the history
    // untouched.
    if (isStopped(routeProgress)) {
      return true;
    }

    Point currentPoint = Point.fromLngLat(location.getLongitude(), location.getLatitude());
    // A location beyond the threshold returns here and never reaches the history, which then stays
    // unchanged.
    if (isBeyondThreshold(location, routeProgress, options, currentPoint)) {
      boolean succeed = updateRouteIndex(options, indexListener, currentPoint, routeProgress);
      // Not succeeding means no later step is close enough to update the route index to.
      return !succeed;
    }

    return isOffRouteByHistory(location, routeProgress, distanceHistory, currentPoint);
  }

  /**
   * Clears the stored distances, so three new updates are needed before the history can report off
   * route.
   */
  public void resetHistory() {
    distanceHistory.clear();
  }

  /**
   * May be null; then no route index update happens.
   */
  public void setIndexListener(RouteIndexListener indexListener) {
    this.indexListener = indexListener;
  }
}
