// Stand-in for the Mapbox navigation SDK's leg progress (not served here): the current, upcoming step
// and the step progress on one leg of a route.
package com.mapbox.services.android.navigation.v5.routeprogress

import com.mapbox.api.directions.v5.models.LegStep
import com.mapbox.api.directions.v5.models.RouteLeg
import com.mapbox.geojson.Point

class RouteLegProgress(private val leg: RouteLeg, private val stepIndex: Int, stepDistanceTraveled: Double) {
    private val stepProgress = RouteStepProgress(leg.steps()!![stepIndex], stepDistanceTraveled)

    fun stepIndex(): Int = stepIndex

    fun currentStep(): LegStep = leg.steps()!![stepIndex]

    fun upComingStep(): LegStep? = leg.steps()!!.getOrNull(stepIndex + 1)

    fun currentStepProgress(): RouteStepProgress = stepProgress

    /** The point where the current step starts (its maneuver). */
    val stepPoint: Point
        get() = currentStep().maneuver().location()

    /** Metres left on this leg. */
    fun distanceRemaining(): Double =
        stepProgress.distanceRemaining() + leg.steps()!!.drop(stepIndex + 1).sumOf { it.distance() }
}
