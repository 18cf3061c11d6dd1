// Stand-in for the Mapbox navigation UI's presenter (not served here): hands route and location
// changes of the view model on to the navigation view; the camera starts once route and location are known.
package com.mapbox.services.android.navigation.ui.v5

import android.location.Location
import com.mapbox.api.directions.v5.models.DirectionsRoute
import com.mapbox.geojson.Point

class NavigationPresenter(private val view: NavigationContract.View) {
    private var route: DirectionsRoute? = null
    private var location: Location? = null
    private var cameraStarted = false

    fun onRouteUpdate(route: DirectionsRoute) {
        view.updateRoute(route, this.route == null)
        this.route = route
        location?.let { startCamera(route, it, false) }
    }

    fun onDestinationUpdate(point: Point) {
        view.addMarker(point)
    }

    fun onNavigationLocationUpdate(location: Location) {
        this.location = location
        val route = route
        if (!cameraStarted && route != null) startCamera(route, location, true)
        else if (!view.isRecenterButtonVisible()) view.resumeCamera(location)
    }

    /** The camera starts on the route once both the route and a location are known. */
    private fun startCamera(route: DirectionsRoute, location: Location, fromLocationChangedEvent: Boolean) {
        if (cameraStarted) return
        cameraStarted = true
        view.startCamera(route, location, fromLocationChangedEvent)
    }

    fun onRecenterClick() {
        view.hideRecenterBtn()
        view.resetCameraPosition()
    }

    fun onRouteOverviewClick() {
        view.showRecenterBtn()
        view.updateCameraRouteOverview()
    }
}
