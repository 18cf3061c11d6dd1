// Stand-in for the Mapbox navigation UI's presenter (not served here): hands route and location
// changes of the view model on to the navigation view.
package com.mapbox.services.android.navigation.ui.v5

import android.location.Location
import com.mapbox.api.directions.v5.models.DirectionsRoute
import com.mapbox.geojson.Point

class NavigationPresenter(private val view: NavigationContract.View) {
    private var routeShown = false

    fun onRouteUpdate(route: DirectionsRoute) {
        view.updateRoute(route, !routeShown)
        if (!routeShown) {
            view.startCamera(route, null, false)
            routeShown = true
        }
    }

    fun onDestinationUpdate(point: Point) {
        view.addMarker(point)
    }

    fun onNavigationLocationUpdate(location: Location) {
        if (!view.isRecenterButtonVisible()) view.resumeCamera(location)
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
