/*
 * Records route planning actions under "route_planning", mostly as fixed pairs handed to the
 * inherited track helper. Two methods derive their values: trackDepartureTime turns the chosen
 * time into a mode string and a signed whole-hour offset from now, and trackRoutingServiceStart
 * flattens route start data into strings. Booleans for the avoid options go through onOff, and
 * enum-like arguments are sent by their key or label.
 */
package analytics.tracking

import navigation.tunnel.RouteTime
import navigation.tunnel.TunnelAvoidance
import org.threeten.bp.Duration
import org.threeten.bp.ZonedDateTime
import vehicle.VehicleType
import java.util.Locale
import kotlin.math.ceil
import kotlin.math.floor

object RoutePlanningScreen : TrackedScreen("route_planning") {

    fun trackWaypointMoreInfo() {
        track("waypoint" to "more_info")
    }

    fun trackWaypointAdd() {
        track("waypoint" to "add")
    }

    fun trackWaypointRemove() {
        track("waypoint" to "remove")
    }

    fun trackWaypointDetails() {
        track("waypoint" to "details")
    }

    fun trackWaypointReorder() {
        track("waypoint" to "reorder")
    }

    fun trackWaypointEdit() {
        track("waypoint" to "edit")
    }

    fun trackDepartureTime(timeState: RouteTime) {
        // This when has no else branch, so a new RouteTime case needs a branch here and in the
        // hours calculation below.
        val selectedTimeType = when (timeState) {
            is RouteTime.Unspecified -> "set_now"
            is RouteTime.Departure -> "set_departure"
            is RouteTime.Arrival -> "set_arrival"
        }
        // Duration.between compares instants, so the time zone of either value does not change the
        // result.
        val now = ZonedDateTime.now()
        // The type is Number because the branches yield a Double or the Int 0, which changes the
        // text: Unspecified sends "0", while a timed choice sends something like "2.0".
        val hours: Number = when (timeState) {
            is RouteTime.Departure, is RouteTime.Arrival -> {
                // The second cast cannot fail, because this branch only admits Departure and
                // Arrival.
                val seconds = Duration.between(now, (timeState as? RouteTime.Departure)?.dateTime ?: (timeState as RouteTime.Arrival).dateTime).seconds
                // Rounds away from zero to whole hours: 5400 s ahead gives 1.5 and ceil gives 2.0,
                // 5400 s in the past gives -1.5 and floor gives -2.0, and exactly now gives 0.0.
                if (seconds > 0) ceil(seconds / 3600.0)
                else floor(seconds / 3600.0)
            }
            is RouteTime.Unspecified -> 0
        }
        // Both pairs go in one call, for example "departure" to "set_departure" with "time_set" to
        // "2.0".
        track("departure" to selectedTimeType, "time_set" to hours.toString())
    }

    fun trackRoutingServiceStart(
        waypointCount: Int,
        selectedRouteId: Int,
        routesCount: Int,
        distance: Double,
        locationServicesEnabled: Boolean,
        startLocationState: LocationSource,
    ) {
        // For route id 2 out of 3 routes the route pair reads "2 of 3". Locale.ROOT keeps the
        // distance's decimal point a dot on any device locale, so 12.34 becomes "12.3".
        track(
            "destination" to "start",
            "waypoints" to waypointCount.toString(),
            "route" to "$selectedRouteId of $routesCount",
            "distance" to String.format(Locale.ROOT, "%.1f", distance),
            "gps_services" to if (locationServicesEnabled) "allowed" else "not_allowed",
            "start" to startLocationState.label,
        )
    }

    fun trackChangeStart(option: StartLocationAction) {
        track("change_start" to option.label)
    }

    fun trackDestinationClose() {
        track("destination" to "close")
    }

    fun trackDepartureClose() {
        track("departure" to "close")
    }

    fun trackDepartureOpen() {
        track("departure" to "open")
    }

    fun trackSettingsShortcut() {
        track("menu" to "settings_shortcut")
    }

    fun trackPlanningMenu() {
        track("menu" to "planning")
    }

    fun trackSettingsTab() {
        track("menu" to "settings_tab")
    }

    fun trackVignetteOpen() {
        track("avoid_vignette" to "open")
    }

    fun trackVignetteAvoidance(value: String) {
        track("avoid_vignette" to value)
    }

    fun trackTunnelAvoidanceOpen() {
        track("avoid_tunnels" to "open")
    }

    fun trackTunnelAvoidance(tunnelAvoidanceOption: TunnelAvoidance) {
        track("avoid_tunnels" to tunnelAvoidanceOption.key)
    }

    fun trackVehicleType(vehicleType: VehicleType) {
        track("vehicle" to vehicleType.key)
    }

    fun trackSwipeUp() {
        track("menu" to "swipe_up")
    }

    fun trackAvoidTolls(enabled: Boolean) {
        track("avoid_tolls" to onOff(enabled))
    }

    fun trackAvoidFerries(enabled: Boolean) {
        track("avoid_ferries" to onOff(enabled))
    }

    fun trackAvoidHighway(enabled: Boolean) {
        track("avoid_highway" to onOff(enabled))
    }

    fun trackAvoidCountryReset() {
        track("avoid_country" to "reset")
    }

    fun trackAvoidCountry(countryCode: String) {
        track("avoid_country" to countryCode)
    }

    fun trackAvoidCountrySearch() {
        track("avoid_country" to "search")
    }

    fun trackAlternativeRouteSwipe() {
        track("destination" to "alternative_route_swipe")
    }

    fun trackAlternativeRouteMap() {
        track("destination" to "alternative_route_map")
    }

    fun trackRouteSettingsReset() {
        track("route_settings" to "reset")
    }
}
