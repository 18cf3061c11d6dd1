// Stand-in for the Mapbox navigation SDK's replay location engine (not served here): from the place
// and speed it starts at, it moves a location along the rest of the route once a second and hands each
// one to its listeners, under the provider name it is given.
package com.mapbox.services.android.navigation.v5.location.replay

import android.location.Location
import android.os.Handler
import android.os.Looper
import com.mapbox.android.core.location.LocationEngineListener
import com.mapbox.api.directions.v5.models.DirectionsRoute
import com.mapbox.core.constants.Constants
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.services.android.navigation.v5.routeprogress.RouteProgress
import com.mapbox.turf.TurfConstants
import com.mapbox.turf.TurfMeasurement
import com.mapbox.turf.TurfMisc

class ReplayRouteLocationEngine(location: Location, routeProgress: RouteProgress) {
    private val listeners = mutableListOf<LocationEngineListener>()
    private val handler = Handler(Looper.getMainLooper())
    private var line: LineString? = null
    private var distanceAlong = 0.0
    private var speed = 0.0
    private var provider = "ReplayRouteLocationEngine"
    var lastLocation: Location? = null
        private set
    var isActive = false
        private set

    private val tick = object : Runnable {
        override fun run() {
            emitNext()
            handler.postDelayed(this, INTERVAL_MS)
        }
    }

    init {
        update(location, routeProgress)
    }

    fun setProvider(name: String) {
        provider = name
    }

    fun addLocationEngineListener(listener: LocationEngineListener) {
        listeners += listener
    }

    fun activate() {
        isActive = true
        listeners.toList().forEach { it.onConnected() }
    }

    fun deactivate() {
        isActive = false
        removeLocationUpdates()
        listeners.clear()
    }

    fun requestLocationUpdates() {
        handler.removeCallbacks(tick)
        handler.postDelayed(tick, INTERVAL_MS)
    }

    fun removeLocationUpdates() {
        handler.removeCallbacks(tick)
    }

    /** Keeps the speed of a real location, so the replay moves at the pace last measured. */
    fun updateRawLocation(rawLocation: Location) {
        if (rawLocation.hasSpeed()) speed = rawLocation.speed.toDouble()
    }

    /** Replays along [route] from its start. */
    fun assign(route: DirectionsRoute) {
        line = route.geometry()?.let { LineString.fromPolyline(it, Constants.PRECISION_6) }
        distanceAlong = 0.0
    }

    /** Starts again from [rawLocation], placed on the remaining route of [routeProgress]. */
    fun update(rawLocation: Location, routeProgress: RouteProgress) {
        val coordinates = routeProgress.remainingCoordinates
        speed = if (rawLocation.hasSpeed()) rawLocation.speed.toDouble() else routeProgress.speed
        lastLocation = rawLocation
        if (coordinates.size < 2) {
            line = null
            return
        }
        val remaining = LineString.fromLngLats(coordinates)
        val point = Point.fromLngLat(rawLocation.longitude, rawLocation.latitude)
        val snapped = TurfMisc.nearestPointOnLine(point, coordinates).geometry() as Point
        line = remaining
        distanceAlong = if (snapped == coordinates.first()) 0.0
            else TurfMeasurement.length(TurfMisc.lineSlice(coordinates.first(), snapped, remaining), TurfConstants.UNIT_METERS)
    }

    private fun emitNext() {
        val route = line ?: return
        val previous = TurfMeasurement.along(route, distanceAlong, TurfConstants.UNIT_METERS)
        distanceAlong = minOf(distanceAlong + speed * INTERVAL_MS / 1000.0, TurfMeasurement.length(route, TurfConstants.UNIT_METERS))
        val next = TurfMeasurement.along(route, distanceAlong, TurfConstants.UNIT_METERS)
        val location = Location(provider).apply {
            latitude = next.latitude()
            longitude = next.longitude()
            this.speed = this@ReplayRouteLocationEngine.speed.toFloat()
            if (previous != next) bearing = TurfMeasurement.bearing(previous, next).toFloat().let { if (it < 0) it + 360 else it }
            time = System.currentTimeMillis()
        }
        lastLocation = location
        listeners.toList().forEach { it.onLocationChanged(location) }
    }

    private companion object {
        const val INTERVAL_MS = 1000L
    }
}
