// Stand-in for the Mapbox navigation UI's navigation map (not served here): draws the route (through
// the NavigationMapRoute stand-in) and destination markers and moves the camera to the user or to the
// whole route; it keeps the way-name switches and the last route progress it is given.
package com.mapbox.services.android.navigation.ui.v5.map

import android.content.Context
import android.location.Location
import com.mapbox.api.directions.v5.models.DirectionsRoute
import com.mapbox.core.constants.Constants
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.annotations.MarkerOptions
import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.services.android.navigation.ui.v5.route.NavigationMapRoute
import com.mapbox.services.android.navigation.v5.navigation.MapboxNavigation
import com.mapbox.services.android.navigation.v5.routeprogress.RouteProgress

class NavigationMapboxMap(mapView: MapView, private val mapboxMap: MapboxMap) {
    private val mapRoute = NavigationMapRoute(mapView)
    private var route: DirectionsRoute? = null
    private var navigation: MapboxNavigation? = null
    private var lastLocation: Location? = null
    var isWaynameVisible = false
        private set
    var isWaynameQueryActive = false
        private set
    var routeProgress: RouteProgress? = null
        private set
    var isStarted = false
        private set

    fun onStart() {
        isStarted = true
    }

    fun onStop() {
        isStarted = false
    }

    fun addProgressChangeListener(navigation: MapboxNavigation) {
        this.navigation = navigation
    }

    fun updateRouteProgress(progress: RouteProgress?) {
        routeProgress = progress
    }

    fun drawRoute(route: DirectionsRoute) {
        this.route = route
        mapRoute.addRoutes(listOf(route), 0)
    }

    /** Draws [route] unless it is the one shown already; true when it was drawn. */
    fun updateRoute(route: DirectionsRoute, fromNewRoute: Boolean): Boolean {
        if (!fromNewRoute && route == this.route) return false
        drawRoute(route)
        return true
    }

    fun addMarker(context: Context, point: Point?) {
        point ?: return
        mapboxMap.addMarker(MarkerOptions().position(LatLng(point.latitude(), point.longitude())))
    }

    fun startCamera(route: DirectionsRoute, location: Location, fromLocationChangedEvent: Boolean) {
        this.route = route
        resumeCamera(location)
    }

    fun resumeCamera(location: Location?) {
        location ?: return
        lastLocation = location
        mapboxMap.cameraPosition = CameraPosition.Builder()
            .target(LatLng(location.latitude, location.longitude))
            .bearing(location.bearing.toDouble())
            .build()
    }

    fun resetCameraPosition() {
        resumeCamera(lastLocation)
    }

    /** Shows the whole route, kept inside [padding] (left, top, right, bottom). */
    fun showRouteOverview(padding: IntArray) {
        val geometry = route?.geometry() ?: return
        val points = LineString.fromPolyline(geometry, Constants.PRECISION_6).coordinates()
        if (points.size < 2) return
        val bounds = LatLngBounds.Builder()
            .includes(points.map { LatLng(it.latitude(), it.longitude()) })
            .build()
        mapboxMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding[0], padding[1], padding[2], padding[3]))
    }

    fun updateWaynameVisibility(isVisible: Boolean) {
        isWaynameVisible = isVisible
    }

    fun updateWaynameQueryMap(isActive: Boolean) {
        isWaynameQueryActive = isActive
    }
}
