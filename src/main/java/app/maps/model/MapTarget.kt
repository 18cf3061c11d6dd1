package app.maps.model

import app.geo.BoundingBox
import app.location.RouteStop
import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper
import de.renmeno.mobile.navigationcomponent.NavigationRouter.RouteOptions
import poi.PoiType
import vehicle.VehicleType

/**
 * What a deeplink points the app at, as the deeplink types parse it from the URI.
 */
sealed class MapTarget {

    /**
     * A location to show, with an optional name.
     */
    data class LocationTarget(
        val location: LocationWrapper,
        val name: String? = null
    ) : MapTarget()

    /**
     * A route to plan, with the vehicle type and route options the link gives.
     */
    sealed class RoutingTarget : MapTarget() {
        abstract val vehicleType: VehicleType?
        abstract val routeOptions: RouteOptions?

        data class DestinationRouting(
            val destination: DeeplinkDestination,
            override val vehicleType: VehicleType?,
            override val routeOptions: RouteOptions? = null
        ) : RoutingTarget()

        data class WaypointsRouting(
            val waypoints: List<PlaceTarget>,
            override val vehicleType: VehicleType?,
            override val routeOptions: RouteOptions? = null
        ) : RoutingTarget()
    }

    /**
     * An area and a category of POIs to show on the home screen.
     */
    data class PoiTarget(
        val bounds: BoundingBox?,
        val category: PoiType?
    ) : MapTarget()

    /**
     * A place to search for, with the geocoding type to search it as.
     */
    data class PlaceTarget(
        val location: LocationWrapper,
        val geocodingType: String? = null
    ) : MapTarget() {

        fun toDestination(name: String?): RouteStop =
            RouteStop.createFromLocation(location.toGeoPoint(), name, geocodingType)

        companion object {
            private val waypointKey = Regex("waypoint(\\d+)")

            /**
             * Parses "lat,lon" or "lat,lon,type", e.g. "48.1,11.5,address". Null when the text
             * is missing or either coordinate is not a number.
             */
            fun toDestination(place: String?): PlaceTarget? {
                val parts = place?.split(",") ?: return null
                val lat = parts.getOrNull(0)?.trim()?.toDoubleOrNull() ?: return null
                val lon = parts.getOrNull(1)?.trim()?.toDoubleOrNull() ?: return null
                return PlaceTarget(LocationWrapper(lat, lon), parts.getOrNull(2)?.trim()?.takeIf { it.isNotEmpty() })
            }

            /**
             * The waypoints are the parameters "waypoint1", "waypoint2", ... in the order of their
             * number; those that don't parse are left out.
             */
            fun parseWaypoints(map: Map<String, String?>): List<PlaceTarget> =
                map.entries
                    .mapNotNull { entry -> waypointKey.matchEntire(entry.key)?.let { it.groupValues[1].toInt() to entry.value } }
                    .sortedBy { it.first }
                    .mapNotNull { toDestination(it.second) }
        }
    }

    /**
     * A gas station, by the id the link gives.
     */
    data class GasStation2(val staticPoi: String) : MapTarget()

    /**
     * A charging station, by the id the link gives.
     */
    data class ChargingStation(val staticPoi: String) : MapTarget()
}
