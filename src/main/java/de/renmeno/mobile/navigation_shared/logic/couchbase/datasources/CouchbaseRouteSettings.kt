/*
 * Converts route options between the navigation router's RouteOptions and a Moshi-serialisable
 * record stored in Couchbase. fromSettings captures the options together with a vehicle type.
 * toSettings, or its instance shortcut, turns a stored record back into RouteOptions and then
 * applies that vehicle's defaults on top.
 */
package de.renmeno.mobile.navigation_shared.logic.couchbase.datasources

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.renmeno.mobile.navigationcomponent.NavigationRouter
import navigation.tunnel.TunnelAvoidance
import navigation.tunnel.withVehicleDefaults
import vehicle.VehicleType

@JsonClass(generateAdapter = true)
data class CouchbaseRouteSettings(
    @Json(name = "vehicleType")
    val vehicleType: CouchbaseVehicleType,
    @Json(name = "avoidMotorways")
    val avoidMotorways: Boolean? = null,
    @Json(name = "avoidTolls")
    val avoidTolls: Boolean? = null,
    @Json(name = "avoidFerries")
    val avoidFerries: Boolean? = null,
    @Json(name = "avoidVignettes")
    val avoidVignettes: Set<String>? = null,
    @Json(name = "avoidCountries")
    val avoidCountries: Set<String>? = null,
    @Json(name = "calculateCharges")
    val calculateCharges: Boolean? = null,
    @Json(name = "maxTunnelLength")
    val maxTunnelLength: Double? = null
) {
    companion object {
        /**
         * Absent vignette and country lists are stored as empty sets rather than null. A tunnel
         * limit is turned into an Int, which drops any fraction, and is replaced by the
         * lengthMeters of the closest TunnelAvoidance entry, so only lengths from that table are
         * stored.
         */
        fun fromSettings(settings: NavigationRouter.RouteOptions, vehicleType: VehicleType): CouchbaseRouteSettings {
            return CouchbaseRouteSettings(
                vehicleType = CouchbaseVehicleType.fromVehicleType(vehicleType),
                avoidMotorways = settings.avoidMotorways,
                avoidTolls = settings.avoidAllTolls,
                avoidFerries = settings.avoidFerries,
                avoidVignettes = settings.avoidVignetteCountries?.toSet() ?: emptySet(),
                avoidCountries = settings.avoidCountries?.toSet() ?: emptySet(),
                calculateCharges = settings.calculateCharges,
                maxTunnelLength = settings.maxTunnelLength?.let { TunnelAvoidance.findClosest(it.toInt()).lengthMeters }
            )
        }

        fun toSettings(settings: CouchbaseRouteSettings): NavigationRouter.RouteOptions {
            // Missing flags read as false, except calculateCharges, which defaults to true. The
            // stored tunnel limit is snapped to the table again, so any stored number maps to a
            // listed length. withVehicleDefaults runs last, on the fully assembled options.
            return NavigationRouter.RouteOptions(
                avoidMotorways = settings.avoidMotorways ?: false,
                avoidAllTolls = settings.avoidTolls ?: false,
                avoidFerries = settings.avoidFerries ?: false,
                avoidVignetteCountries = settings.avoidVignettes?.toTypedArray() ?: emptyArray(),
                avoidCountries = settings.avoidCountries?.toTypedArray() ?: emptyArray(),
                calculateCharges = settings.calculateCharges ?: true,
                maxTunnelLength = settings.maxTunnelLength?.let { TunnelAvoidance.findClosest(it.toInt()).lengthMeters }
            ).withVehicleDefaults(CouchbaseVehicleType.toVehicleType(settings.vehicleType))
        }
    }

    fun toSettings(): NavigationRouter.RouteOptions = Companion.toSettings(this)
}
