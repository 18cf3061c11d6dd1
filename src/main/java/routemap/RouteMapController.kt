package routemap

import app.di3.CameraMode
import app.di3.NavigationMapView
import app.di3.ScreenInjector
import app.permission2.LocationPermissionHelper
import app.permission2.PermissionStatus
import app.route.state2.NavigationScreenState
import app.routetime.RouteSearchButtonData

/**
 * Decides where to center the map while a route is being selected.
 */
class RouteMapController(
    private val mapActionHandler: NavigationMapView,
    private val locationPermissionManager: LocationPermissionHelper
) : ScreenInjector {

    /**
     * Frames the route from the first waypoint that has a location toward the last one. With a
     * single located waypoint, start and end are the same.
     */
    private fun zoomToRouteBounds(waypoints: List<RouteSearchButtonData>) {
        // Only consider waypoints that have a location set (not null)
        val startLoc = waypoints.firstOrNull { it.searchItem?.location != null }
            ?.searchItem?.location
        val endLoc = waypoints.lastOrNull { it.searchItem?.location != null }
            ?.searchItem?.location

        // With no located waypoint the camera is left as it is.
        if (startLoc == null || endLoc == null) return

        mapActionHandler.goToLocation(
            startLoc.toGeoPoint(),
            11.5,
            startLoc.bearingTo(endLoc),
            60.0
        )
    }

    /**
     * Apply map behavior when not every waypoint has a search item.
     */
    private fun applyCenteringMode() {
        when (mapActionHandler.cameraMode) {
            CameraMode.CENTERED_ON_USER -> mapActionHandler.enableCompass()
            CameraMode.TILTED -> mapActionHandler.pauseFollowing()
            CameraMode.ROTATED, CameraMode.TILTED_AND_ROTATED -> mapActionHandler.clearRoute()
            CameraMode.OFF_CENTER -> {
                if (locationPermissionManager.isAccuracyGranted()) {
                    mapActionHandler.resumeFollowing()
                } else {
                    // ask for location access first, then follow the user
                    locationPermissionManager.checkLocationPermission {
                        // Following resumes only from this callback, never directly, while access
                        // is missing.
                        if (it.type == PermissionStatus.PERMISSION_GRANTED) mapActionHandler.resumeFollowing()
                    }
                }
            }

            // nothing to do here; handled in applyCenteringModeWithRoute
            CameraMode.CENTERED_ON_AREA -> {}
        }
    }

    /**
     * Apply map behavior when every waypoint has a search item.
     */
    private fun applyCenteringModeWithRoute(waypoints: List<RouteSearchButtonData>) {
        when (mapActionHandler.cameraMode) {
            CameraMode.CENTERED_ON_AREA -> {
                if (locationPermissionManager.isAccuracyGranted()) {
                    mapActionHandler.resumeFollowing()
                } else {
                    // Without location access the user cannot be followed, so the camera is
                    // pointed along the waypoints instead.
                    zoomToRouteBounds(waypoints)
                }
            }

            CameraMode.CENTERED_ON_USER ->
                mapActionHandler.enableCompass()

            CameraMode.TILTED, CameraMode.OFF_CENTER ->
                mapActionHandler.recenter()

            CameraMode.ROTATED ->
                mapActionHandler.clearRoute()

            // Unlike the case without a full route, this mode clears the route only with location
            // access and otherwise recenters.
            CameraMode.TILTED_AND_ROTATED -> if (locationPermissionManager.isAccuracyGranted()) {
                mapActionHandler.clearRoute()
            } else {
                mapActionHandler.recenter()
            }
        }
    }

    override fun inject(state: NavigationScreenState.SelectingRoute?) {

        // A null state takes the else branch. An empty waypoint list passes all() and takes the
        // route branch, where zoomToRouteBounds then does nothing.
        if (state?.waypoints?.all { it.searchItem != null } == true) {
            // all waypoints have a search item
            applyCenteringModeWithRoute(state.waypoints)
        } else {
            applyCenteringMode()
        }
    }
}
