package navigation.tunnel

import app.geo.LatLon

/**
 * A target whose road distance from a source can be fetched; the result comes back as a copy.
 */
interface RouteLeg {
	val sourceLocation: LatLon?
	val targetLocation: LatLon?

	fun withUpdatedRouteDistance(routingData: RoutingDistanceData): RouteLeg?
}
