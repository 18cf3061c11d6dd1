/*
 * Holds routing preferences in a form Moshi can read and write, with a default for every property
 * so that a JSON object with any subset of keys still parses. isDefault compares against the
 * all-defaults instance while ignoring the vehicle type. toRequest maps the preferences into a
 * NavigationRouter.RouteOptions request, then applies the given time state and then the vehicle's
 * defaults, in that order.
 */
package de.renmeno.mobile.navigation_shared.logic.routing

import de.renmeno.mobile.navigationcomponent.NavigationRouter
import app.utils.withTimeState
import vehicle.VehicleType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import navigation.tunnel.withVehicleDefaults
import navigation.tunnel.RouteTime
import navigation.tunnel.TunnelAvoidance

@JsonClass(generateAdapter = true)
data class SerializedRouteOptions(
    @Json(name = "vehicleType")
    val vehicleType: VehicleType = VehicleType.CAR,
    @Json(name = "avoidMotorways")
    val avoidMotorways: Boolean = false,
    @Json(name = "avoidTolls")
    val avoidTolls: Boolean = false,
    @Json(name = "avoidFerries")
    val avoidFerries: Boolean = false,
    @Json(name = "avoidVignettes")
    val avoidVignettes: List<String> = emptyList(),
    @Json(name = "avoidCountries")
    val avoidCountries: List<String> = emptyList(),
    @Json(name = "calculateCharges")
    val calculateCharges: Boolean = true,
    @Json(name = "maxTunnelLength")
    val maxTunnelLength: Double? = TunnelAvoidance.OFF.lengthMeters,
) {
    /**
     * vehicleType is forced to CAR before the comparison, so any vehicle type counts as default
     * when everything else is. Setting avoidTolls to true, or adding one entry to avoidCountries,
     * makes it false.
     */
    val isDefault: Boolean get() = this.copy(vehicleType = VehicleType.CAR) == SerializedRouteOptions()

    /**
     * The two lists are copied into arrays. withVehicleDefaults runs last, so it acts on a request
     * that already carries the mapped options and the time state.
     */
    fun toRequest(timeState: RouteTime): NavigationRouter.RouteOptions {
        return NavigationRouter.RouteOptions(
                profile = vehicleType.profile,
                motorhome = vehicleType.isMotorhome,
                trailer = vehicleType.isTrailer,
                avoidMotorways = avoidMotorways,
                avoidFerries = avoidFerries,
                avoidAllTolls = avoidTolls,
                avoidVignetteCountries = avoidVignettes.toTypedArray(),
                avoidCountries = avoidCountries.toTypedArray(),
                maxTunnelLength = maxTunnelLength,
                calculateCharges = calculateCharges
            ).withTimeState(timeState).withVehicleDefaults(vehicleType)
    }
}
