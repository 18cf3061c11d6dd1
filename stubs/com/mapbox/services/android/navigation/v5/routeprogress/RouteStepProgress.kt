// Stand-in for the Mapbox navigation SDK's step progress (not served here): metres travelled on a step
// and its intersections, placed along the step's geometry.
package com.mapbox.services.android.navigation.v5.routeprogress

import com.mapbox.api.directions.v5.models.LegStep
import com.mapbox.api.directions.v5.models.StepIntersection
import com.mapbox.core.constants.Constants
import com.mapbox.geojson.LineString
import com.mapbox.turf.TurfConstants
import com.mapbox.turf.TurfMeasurement
import com.mapbox.turf.TurfMisc

class RouteStepProgress(private val step: LegStep, private val distanceTraveled: Double) {

    fun step(): LegStep = step

    fun distanceTraveled(): Double = distanceTraveled

    fun distanceRemaining(): Double = maxOf(0.0, step.distance() - distanceTraveled)

    fun intersections(): List<StepIntersection> = step.intersections() ?: emptyList()

    /** Each intersection with its distance in metres from the start of the step. */
    fun intersectionDistancesAlongStep(): List<Pair<StepIntersection, Double>> {
        val geometry = step.geometry() ?: return intersections().map { it to 0.0 }
        val line = LineString.fromPolyline(geometry, Constants.PRECISION_6)
        val start = line.coordinates().first()
        return intersections().map { intersection ->
            val point = intersection.location()
            intersection to if (point == start) 0.0 else TurfMeasurement.length(TurfMisc.lineSlice(start, point, line), TurfConstants.UNIT_METERS)
        }
    }

    /** The last intersection passed on the step (the first one before any is passed). */
    fun currentIntersection(): StepIntersection {
        val distances = intersectionDistancesAlongStep()
        return distances.lastOrNull { it.second <= distanceTraveled }?.first ?: intersections().first()
    }

    /** The intersection after the current one, or null on the last one. */
    fun upcomingIntersection(): StepIntersection? {
        val index = intersections().indexOf(currentIntersection())
        return intersections().getOrNull(index + 1)
    }
}
