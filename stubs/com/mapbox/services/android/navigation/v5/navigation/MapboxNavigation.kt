// Stand-in for the Mapbox navigation SDK's navigation session (not served here): holds the route being
// navigated and whether the session runs. There is no navigation engine here: no location is followed
// and no progress is computed.
package com.mapbox.services.android.navigation.v5.navigation

import android.content.Context
import com.mapbox.api.directions.v5.models.DirectionsRoute

class MapboxNavigation(val context: Context, val options: MapboxNavigationOptions) {
    var route: DirectionsRoute? = null
        private set
    var isRunning = false
        private set

    fun startNavigation(directionsRoute: DirectionsRoute) {
        route = directionsRoute
        isRunning = true
    }

    fun stopNavigation() {
        isRunning = false
    }
}
