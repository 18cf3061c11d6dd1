// Stand-in for the Mapbox navigation SDK's route progress (not served here): where the user stands on a
// directions route (leg, step, metres travelled on the step, speed), with the parts the app reads
// computed from the route itself.
package com.mapbox.services.android.navigation.v5.routeprogress

import com.mapbox.api.directions.v5.models.DirectionsRoute
import com.mapbox.api.directions.v5.models.RouteLeg
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.core.constants.Constants

class RouteProgress(
    private val route: DirectionsRoute,
    private val legIndex: Int,
    stepIndex: Int,
    stepDistanceTraveled: Double,
    /** Speed in metres per second at this progress. */
    val speed: Double,
) {
    private val legProgress = RouteLegProgress(route.legs()!![legIndex], stepIndex, stepDistanceTraveled)

    fun directionsRoute(): DirectionsRoute = route

    fun legIndex(): Int = legIndex

    fun currentLeg(): RouteLeg = route.legs()!![legIndex]

    fun currentLegProgress(): RouteLegProgress = legProgress

    /** Metres left on the whole route. */
    fun distanceRemaining(): Double =
        legProgress.distanceRemaining() + route.legs()!!.drop(legIndex + 1).sumOf { it.distance() ?: 0.0 }

    /** The geometry points of the current step and of the steps after it on this leg. */
    val remainingCoordinates: List<Point>
        get() = currentLeg().steps()!!.drop(legProgress.stepIndex()).flatMap { step ->
            step.geometry()?.let { LineString.fromPolyline(it, Constants.PRECISION_6).coordinates() } ?: emptyList()
        }
}
