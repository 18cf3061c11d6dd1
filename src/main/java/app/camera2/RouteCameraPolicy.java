/*
 * Supplies camera center, zoom and tracking radius for a map that follows a route, falling back to
 * the base policy when route data is missing. Each getter checks the stopped flag first and
 * returns fixed values, so calls after release never reach the cleared map. Zoom fits the device
 * location and the upcoming maneuver into one box, then clamps the map's computed zoom to 12–16.
 * Tracking radius comes from the distance left in the current step, scaled down and clamped to
 * 35–50.
 */
package app.camera2;

import android.location.Location;

import com.mapbox.api.directions.v5.models.LegStep;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import java.util.ArrayList;
import java.util.List;

import app.camera.CameraPolicy;
import app.camera.RouteInformation;

import com.mapbox.services.android.navigation.v5.routeprogress.RouteProgress;

/**
 * Used to set the camera zoom, center and tracking radius along a route.
 */
public class RouteCameraPolicy extends CameraPolicy {
  private static final double MAX_ZOOM = 16f;
  private static final double MIN_ZOOM = 12f;
  private static final double MAX_RADIUS = 50d;
  private static final double MIN_RADIUS = 35d;
  /**
   * Divisor that turns the remaining step distance into a radius before clamping.
   */
  private static final double RADIUS_INDEX = 5d;
  private static final Point ORIGIN = Point.fromLngLat(0d, 0d);

  private MapboxMap mapboxMap;
  /**
   * Once set by release, the getters return fixed values: the origin point, the largest radius and
   * zoom 15.
   */
  private boolean stopped = false;

  public RouteCameraPolicy(MapboxMap map) {
    this.mapboxMap = map;
  }

  @Override
  public Point getCenter(RouteInformation request) {
    double lng;
    double lat;
    // Checks run in order: device location first, then the base policy if there is only a route,
    // then the map's current camera target.
    if (stopped) {
      return ORIGIN;
    } else if (request.location() != null) {
      Location deviceLocation = request.location();
      lng = deviceLocation.getLongitude();
      lat = deviceLocation.getLatitude();
    } else if (request.route() != null ){
      return super.getCenter(request);
    } else {
      LatLng latLng = mapboxMap.getCameraPosition().target;
      lng = latLng.getLongitude();
      lat = latLng.getLatitude();
    }
    return Point.fromLngLat(lng, lat);
  }

  @Override
  public double getTrackingRadius(RouteInformation request) {
    if (stopped) {
      return MAX_RADIUS;
    }
    RouteProgress routeProgress = request.routeProgress();
    if (routeProgress != null) {
      // Uses the distance left in the current step, not in the whole leg.
      double distance = routeProgress.currentLegProgress().currentStepProgress().distanceRemaining();
      return clampDistance(distance);
    }
    return super.getTrackingRadius(request);
  }

  @Override
  public double getZoom(RouteInformation request) {
    if (stopped) {
      return 15.0;
    }

    if (hasLocationAndRoute(request)) {
      return clampedZoom(request);
    }
    return super.getZoom(request);
  }

  /**
   * The flag is set before the map is cleared, and every getter tests it before touching the map.
   */
  public void release() {
    stopped = true;
    mapboxMap = null;
  }

  /**
   * Worked values: 300 m gives 60, clamped to 50; 100 m gives 20, raised to 35; 212 m gives 42.4,
   * rounded to 42.
   */
  private double clampDistance(double distanceMeters) {
    double dividedDistanceMeters = distanceMeters / RADIUS_INDEX;
    if (dividedDistanceMeters > MAX_RADIUS) {
      return MAX_RADIUS;
    } else if (dividedDistanceMeters < MIN_RADIUS) {
      return MIN_RADIUS;
    } else {
      return Math.round(dividedDistanceMeters);
    }
  }

  /**
   * Only reached through getZoom after hasLocationAndRoute has confirmed that both the location
   * and the progress are non-null.
   */
  private double clampedZoom(RouteInformation request) {
    Location location = request.location();
    RouteProgress routeProgress = request.routeProgress();
    final CameraPosition cameraPosition = buildBoundsCameraPosition(location, routeProgress);
    double currentZoom = cameraPosition.zoom;
    if (currentZoom > MAX_ZOOM) {
      return MAX_ZOOM;
    } else if (currentZoom < MIN_ZOOM) {
      return MIN_ZOOM;
    } else {
      return currentZoom;
    }
  }

  private boolean hasLocationAndRoute(RouteInformation request) {
    return request.location() != null && request.routeProgress() != null;
  }

  /**
   * Build camera position so the whole route step is in the map viewport.
   *
   * @param location    the point to use.
   * @param routeProgress    the progress to get the upcoming step from.
   */
  private CameraPosition buildBoundsCameraPosition(Location location, RouteProgress routeProgress) {
    CameraPosition cameraPosition;
    LegStep currentStep = routeProgress.currentLegProgress().upComingStep();
    // With no upcoming step there is no maneuver to frame, so the current camera is kept.
    if (currentStep != null) {
      Point stepPoint = currentStep.maneuver().location();
      List<LatLng> bounds = new ArrayList<>();
      bounds.add(new LatLng(location));
      bounds.add(new LatLng(stepPoint.latitude(), stepPoint.longitude()));
      if (bounds.size() < 1) {
        // no points to fit, keep the current camera position
        cameraPosition = mapboxMap.getCameraPosition();
      } else if (bounds.get(0).equals(bounds.get(1))){
        // points are the same, keep the current camera position
        cameraPosition = mapboxMap.getCameraPosition();
      } else {
        // Builds the box from the device position and the maneuver point.
        LatLngBounds box = new LatLngBounds.Builder().includes(bounds).build();
        final int[] padding = new int[]{0, 0, 0, 0};
        // Zero padding; the bearing after the maneuver turns the view to the heading after the
        // turn, with tilt 0.
        cameraPosition = mapboxMap.getCameraForLatLngBounds(box, padding, currentStep.maneuver().bearingAfter(), 0);
      }
    } else {
      cameraPosition = mapboxMap.getCameraPosition();
    }
    return cameraPosition;
  }
}
