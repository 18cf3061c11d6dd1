package common

import de.renmeno.mobile.navigationcomponent.RouteInfo

/** The ids of the route's corridor elements of the given categories (as the routing service names them). */
private fun RouteInfo.corridorIds(vararg categories: String): List<String> =
    corridors.orEmpty().filter { it.category in categories }.map { it.id }.distinct()

fun chargingStationIds(route: RouteInfo): List<String> = route.corridorIds("charging")

fun campsiteIds(route: RouteInfo): List<String> = route.corridorIds("camping")

fun campingPitchIds(route: RouteInfo): List<String> = route.corridorIds("stopover")

/** True when both run along the same line, whatever alternative object holds it. */
fun isSameRoute(route: RouteInfo, other: RouteInfo): Boolean =
    route.directionsRoute.geometry() == other.directionsRoute.geometry()
