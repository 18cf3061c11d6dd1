/*
 * Turns routing deep-link URIs into map targets. parseMatch flattens the query string into a
 * name-to-value map and dispatches on the matched link type: HTTP/HTTPS links go through
 * parseRoutingLink, app links through parseAppLink, and anything else goes to the superclass. Both
 * paths share parseVehicleType. Only the web path builds route options, so the shared date adapter
 * and formatter are used only there.
 */
package app.deeplink

import android.net.Uri
import app.maps.model.DeepLinkType
import app.maps.model.DeeplinkDestination
import app.maps.model.MapTarget
import de.renmeno.mobile.navigation.net.ZonedDateTimeAdapter
import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper
import de.renmeno.mobile.navigationcomponent.NavigationRouter.RouteOptions
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import vehicle.VehicleType

object RoutingDeepLinkResolver : DeeplinkType() {
    override val definitions = listOf(
        DeepLinkType.ROUTING_HTTP_DEEPLINK,
        DeepLinkType.ROUTING_HTTPS_DEEPLINK,
        DeepLinkType.ROUTING_ADAC_APP_LINK
    )

    private val dateAdapter = ZonedDateTimeAdapter()
    private val dateFormatter = DateTimeFormatter.ISO_ZONED_DATE_TIME

    /**
     * Yields a destination only when both prefix+lat and prefix+lon parse as doubles, and the name
     * is optional; with prefix "" and lat=52.5, lon=abc it returns null, so the whole app link
     * resolves to null.
     */
    private fun parseLocation(map: Map<String, String?>, prefix: String): DeeplinkDestination? {
        val lat = map.getOrDefault("${prefix}lat", null)?.toDoubleOrNull()
        val lon = map.getOrDefault("${prefix}lon", null)?.toDoubleOrNull()
        val name = map.getOrDefault("${prefix}name", null)
        return lat?.let { a -> lon?.let { b -> DeeplinkDestination(MapTarget.PlaceTarget(LocationWrapper(a, b)), name) } }
    }

    private fun parseAppLink(map: Map<String, String?>) =
        parseLocation(map, "")?.let { target ->
            MapTarget.RoutingTarget.DestinationRouting(target, parseVehicleType(map))
        }

    // Builds route options from the avoid, countries, arrival/departure, max-tunnel and vignettes parameters
    private fun buildRouteOptions(map: Map<String, String?>): RouteOptions {
        // Each step copies the options; countries, date, tunnel and vignette values that are
        // missing or unparsable are written as null rather than left at their defaults.
        var result = RouteOptions()

        val avoid = map.getOrDefault("avoid", null)
        val avoidArray = avoid?.split(",")
        // Tokens must match exactly, so avoid=highways,Tolls sets only avoidMotorways; unknown or
        // repeated tokens change nothing further.
        avoidArray?.forEach {
            when (it) {
                "highways" -> result = result.copy(avoidMotorways = true)
                "tolls" -> result = result.copy(avoidAllTolls = true)
                "ferries" -> result = result.copy(avoidFerries = true)
            }
        }

        val countries = map.getOrDefault("countries", null)
        result = result.copy(avoidCountries = countries?.split(",")?.toTypedArray())

        val arrival = map.getOrDefault("arrival", null)
        // Arrival wins: when both arrival and departure are given, departure is never read. The
        // parsed time is shifted to the device zone and rendered as ISO zoned text, or null if the
        // adapter returns null.
        if (arrival != null) {
            val arrivalDateTime = dateAdapter.fromJsonValue(arrival)
            val arrivalDate = arrivalDateTime?.withZoneSameInstant(ZoneId.systemDefault())?.format(dateFormatter)
            result = result.copy(dateTimeIsArrival = true, dateTime = arrivalDate)
        } else {
            val departure = map.getOrDefault("departure", null)
            val departureDate =
                departure?.let { dateAdapter.fromJsonValue(it) }?.withZoneSameInstant(ZoneId.systemDefault())
                    ?.format(dateFormatter)
            result = result.copy(dateTimeIsArrival = false, dateTime = departureDate)
        }

        val maxTunnel = map.getOrDefault("max-tunnel", null)
        result = result.copy(maxTunnelLength = maxTunnel?.toDoubleOrNull())

        val vignettes = map.getOrDefault("vignettes", null)
        result = result.copy(avoidVignetteCountries = vignettes?.split(",")?.toTypedArray())

        return result
    }

    /**
     * A non-empty waypoint list produces waypoint routing and the destination parameter is
     * ignored; with neither, the result is null. Route options are built in either case.
     */
    private fun parseRoutingLink(map: Map<String, String?>): MapTarget? {
        val destination = map.getOrDefault("destination", null)?.let { MapTarget.PlaceTarget.toDestination(it) }

        val vehicleType = parseVehicleType(map)
        val waypoints = MapTarget.PlaceTarget.parseWaypoints(map)
        val routeOptions = buildRouteOptions(map)

        return waypoints.takeIf(List<MapTarget.PlaceTarget>::isNotEmpty)
            ?.let { MapTarget.RoutingTarget.WaypointsRouting(it, vehicleType, routeOptions) }
            ?: destination?.let {
                MapTarget.RoutingTarget.DestinationRouting(
                    DeeplinkDestination(it),
                    vehicleType,
                    routeOptions
                )
            }
    }

    /**
     * The match ignores case, so vehicle-type=Motorhome maps to CARAVAN; missing or unrecognised
     * values give null.
     */
    private fun parseVehicleType(map: Map<String, String?>): VehicleType? {
        val vehicleType = map.getOrDefault("vehicle-type", null)
        return when (vehicleType?.lowercase()) {
            VehicleType.CAR.key() -> VehicleType.CAR
            VehicleType.MOTORCYCLE.key() -> VehicleType.MOTORCYCLE
            "trailer" -> VehicleType.TRAILER
            "motorhome" -> VehicleType.CARAVAN
            else -> null
        }
    }

    override fun parseMatch(matchingDefinition: DeepLinkType, uri: Uri?): MapTarget? {
        // Each parameter name maps to its first value; a null URI leaves the map null and falls
        // back to the superclass.
        val queryMap = uri?.queryParameterNames?.associateWith { uri.getQueryParameter(it) }
        return if (queryMap != null) {
            when (matchingDefinition) {
                DeepLinkType.ROUTING_HTTP_DEEPLINK, DeepLinkType.ROUTING_HTTPS_DEEPLINK -> {
                    parseRoutingLink(queryMap)
                }

                DeepLinkType.ROUTING_ADAC_APP_LINK -> parseAppLink(queryMap)
                else -> super.parseMatch(matchingDefinition, uri)
            }
        } else {
            super.parseMatch(matchingDefinition, uri)
        }
    }
}
