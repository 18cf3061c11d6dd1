package app.favorites2

import de.renmeno.mobile.navigationcomponent.NavigationRouter.RouteOptions
import app.location.RouteStop
import vehicle.VehicleType

/** What a saved route is made from: the planner's request under the name the repository uses. */
typealias RouteRequest = BasicRouteInfo

/**
 * Data class: equality compares vehicle type, waypoint list and settings.
 */
data class BasicRouteInfo(
	val vehicleType: VehicleType,
	val waypoints: List<RouteStop>,
	val settings: RouteOptions
)
