package de.renmeno.mobile.navigation_shared.logic.favorites.legacy

import app.countrycode.CountryCodeResolver
import app.favorites2.RouteRequest
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A legacy navigation route whose waypoints are stored as a numbered list.
 * It is converted to the domain [RouteRequest] using [toDomainRoute].
 */
@JsonClass(generateAdapter = true)
data class LegacyRoute(
    @Json(name = "name")
    val name: String?,

    @Json(name = "id")
    val legacyId: String,

    @Json(name = "stations")
    val waypoints: List<LegacyWaypoint>,

    @Json(name = "options")
    val options: LegacyRouteOptions
) {
    /**
     * Waypoints are ordered numerically, so "10" comes after "2". Entries whose number is not an
     * integer sort first, and the stable sort keeps ties in stored order.
     */
    fun toDomainRoute(convertCountryUseCase: CountryCodeResolver): RouteRequest {
        return RouteRequest(
            vehicleType = options.vehicleType.toVehicleKind(),
            waypoints = waypoints.sortedBy { it.nr.toIntOrNull() },
            settings = options.toRouteSettings(convertCountryUseCase).toSettings(),
        )
    }
}
