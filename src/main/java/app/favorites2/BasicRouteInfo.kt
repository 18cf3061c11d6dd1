package app.favorites2

import de.renmeno.mobile.navigationcomponent.NavigationRouter.RouteOptions
import vehicle.VehicleType

/**
 * Data class: equality compares vehicle type, waypoint list and settings.
 */
data class BasicRouteInfo(
	val vehicleType: VehicleType,
	val waypoints: List<*>,
	val settings: RouteOptions
)
