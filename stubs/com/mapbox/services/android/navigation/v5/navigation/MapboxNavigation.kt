// Stand-in for the Mapbox navigation SDK's navigation session (not served here): holds the route being
// navigated and whether the session runs. While it runs it follows the device's location (the platform's
// GPS provider, from its last known fix on) and places each fix on the route: the step whose geometry
// passes nearest and the metres travelled on it make the route progress its progress listeners get.
// There is no navigation engine here: no off-route, milestone or faster-route event is computed.
package com.mapbox.services.android.navigation.v5.navigation

import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import com.mapbox.core.constants.Constants
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.services.android.navigation.v5.routeprogress.RouteProgress
import com.mapbox.services.android.navigation.v5.routeprogress.RouteProgressListener
import com.mapbox.api.directions.v5.models.DirectionsRoute
import com.mapbox.turf.TurfConstants
import com.mapbox.turf.TurfMeasurement
import com.mapbox.turf.TurfMisc

class MapboxNavigation(val context: Context, val options: MapboxNavigationOptions) {
    var route: DirectionsRoute? = null
        private set
    var isRunning = false
        private set

    private val locations = context.getSystemService(LocationManager::class.java)
    private val locationListener = LocationListener { onLocation(it) }

    fun startNavigation(directionsRoute: DirectionsRoute) {
        route = directionsRoute
        isRunning = true
        try {
            locations.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0f, locationListener, Looper.getMainLooper())
            // the listeners are added after the start: the last known fix reaches them on the next turn
            locations.getLastKnownLocation(LocationManager.GPS_PROVIDER)?.let { fix -> Handler(Looper.getMainLooper()).post { onLocation(fix) } }
        } catch (e: SecurityException) {
            // without the location permission no fix is followed
        }
    }

    fun stopNavigation() {
        isRunning = false
        locations.removeUpdates(locationListener)
    }

    private val progressListeners = mutableListOf<RouteProgressListener>()

    // Other listeners the app registers: with no navigation engine here no off-route, milestone or
    // faster-route event is computed, so they are kept and not called.
    private val listeners = mutableListOf<Any>()

    fun addProgressChangeListener(listener: RouteProgressListener) { progressListeners += listener }

    fun addOffRouteListener(listener: OffRouteListener) { listeners += listener }

    fun addMilestoneEventListener(listener: MilestoneEventListener) { listeners += listener }

    fun addFasterRouteListener(listener: FasterRouteListener) { listeners += listener }

    private fun onLocation(location: Location) {
        val route = route?.takeIf { isRunning } ?: return
        val progress = progressAt(route, Point.fromLngLat(location.longitude, location.latitude), location.speed.toDouble())
        progressListeners.toList().forEach {
            it.onLocationUpdate(location)
            it.onProgressChange(location, location, progress, false)
        }
    }

    /** The step nearest to [point] (the first of equally near ones) and the metres from its start to there. */
    private fun progressAt(route: DirectionsRoute, point: Point, speed: Double): RouteProgress {
        var best = RouteProgress(route, 0, 0, 0.0, speed)
        var bestDistance = Double.MAX_VALUE
        route.legs()!!.forEachIndexed { legIndex, leg ->
            leg.steps()!!.forEachIndexed { stepIndex, step ->
                val line = step.geometry()?.let { LineString.fromPolyline(it, Constants.PRECISION_6).coordinates() }
                if (line != null && line.size > 1 && line.first() != line.last()) {
                    val nearest = TurfMisc.nearestPointOnLine(point, line, TurfConstants.UNIT_METERS)
                    val distance = nearest.getNumberProperty("dist").toDouble()
                    if (distance < bestDistance) {
                        bestDistance = distance
                        // the whole segments before the nearest point's, then along that one to the point
                        val index = nearest.getNumberProperty("index").toInt()
                        val along = (0 until index).sumOf { TurfMeasurement.distance(line[it], line[it + 1], TurfConstants.UNIT_METERS) } +
                            TurfMeasurement.distance(line[index], nearest.geometry() as Point, TurfConstants.UNIT_METERS)
                        best = RouteProgress(route, legIndex, stepIndex, along, speed)
                    }
                }
            }
        }
        return best
    }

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
