/*
 * Pairs a place target with an optional name and resolves both into a RouteStop.
 */
package app.maps.model

import app.location.RouteStop

data class DeeplinkDestination(
    val place: MapTarget.PlaceTarget,
    val name: String? = null
) {
    fun resolve(): RouteStop = place.toDestination(name)
}
