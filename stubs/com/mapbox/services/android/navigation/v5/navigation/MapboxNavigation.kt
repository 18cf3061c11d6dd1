// Stand-in for the Mapbox navigation SDK's navigation session (not served here): holds the route being
// navigated and whether the session runs. There is no navigation engine here: no location is followed
// and no progress is computed.
package com.mapbox.services.android.navigation.v5.navigation

import android.content.Context
import android.location.Location
import com.mapbox.services.android.navigation.v5.routeprogress.RouteProgress
import com.mapbox.services.android.navigation.v5.routeprogress.RouteProgressListener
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

    // Listeners the app registers; with no navigation engine here no progress, off-route, milestone or
    // faster-route event is computed, so they are kept and not called.
    private val listeners = mutableListOf<Any>()

    fun addProgressChangeListener(listener: RouteProgressListener) { listeners += listener }

    fun addOffRouteListener(listener: OffRouteListener) { listeners += listener }

    fun addMilestoneEventListener(listener: MilestoneEventListener) { listeners += listener }

    fun addFasterRouteListener(listener: FasterRouteListener) { listeners += listener }

    fun interface OffRouteListener {
        fun userOffRoute(location: Location)
    }

    fun interface MilestoneEventListener {
        fun onMilestoneEvent(routeProgress: RouteProgress, instruction: String?, milestoneId: Int, isLast: Boolean)
    }

    fun interface FasterRouteListener {
        fun fasterRouteFound(directionsRoute: DirectionsRoute)
    }
}
