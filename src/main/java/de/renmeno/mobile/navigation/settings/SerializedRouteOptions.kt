/*
 * Stores route preferences in a form that can be saved as JSON, and turns them into a
 * RouteRequest. Every field has a default, so a partial JSON object still gives a full instance.
 * toRouteRequest copies the flags and lists across and applies the time state. It then overwrites
 * the size, weight and consumption fields with a fixed set chosen by vehicle type.
 */
package de.renmeno.mobile.navigation.settings

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import vehicle.VehicleType
import app.utils.withTimeState
import de.renmeno.mobile.navigationcomponent.routing.RouteRequest

@JsonClass(generateAdapter = true)
data class SerializedRouteOptions(
    @Json(name = "vehicleType") val vehicleType: VehicleType = VehicleType.CAR,
    @Json(name = "avoidMotorways") val avoidMotorways: Boolean = false,
    @Json(name = "avoidTolls") val avoidTolls: Boolean = false,
    @Json(name = "avoidFerries") val avoidFerries: Boolean = false,
    @Json(name = "avoidVignettes") val avoidVignettes: List<String> = emptyList(),
    @Json(name = "avoidCountries") val avoidCountries: List<String> = emptyList(),
    @Json(name = "calculateCharges") val calculateCharges: Boolean = true,
    @Json(name = "maxTunnelLength") val maxTunnelLength: Double = TunnelLimitType.OFF.value,
) {
    /**
     * The vehicle type is ignored here. A CARAVAN instance with every other field at its default
     * still counts as default. Setting avoidTolls = true makes it not default.
     */
    fun isDefault(): Boolean {
        return copy(vehicleType = VehicleType.CAR) == SerializedRouteOptions()
    }

    fun toRouteRequest(timeState: TimeState): RouteRequest {
        val customRouteRequest = RouteRequest(
            vehicleType = vehicleType.firstFlag,
            squatGamerMode = vehicleType.secondFlag,
            avoidMotorways = avoidMotorways,
            avoidTolls = avoidTolls,
            avoidFerries = avoidFerries,
            avoidVignettes = avoidVignettes.toTypedArray(),
            avoidCountries = avoidCountries.toTypedArray(),
            maxTunnelLength = maxTunnelLength,
            calculateFuelConsumption = calculateCharges,
        ).withTimeState(timeState)

        // These values replace whatever the copy above held, so the vehicle type alone sets the
        // limits. CAR zeroes every limit and uses a consumption of 1.0. CARAVAN and TRAILER share
        // the weight, width, axle and consumption values and differ only in height and length.
        return when (vehicleType) {
            VehicleType.CAR -> customRouteRequest.copy(
                maxWeight = 0.0,
                maxHeight = 0.0,
                maxWidth = 0.0,
                maxLength = 0.0,
                maxAxleWeight = 0,
                consumption = 1.0,
            )

            VehicleType.CARAVAN -> customRouteRequest.copy(
                maxWeight = 3.5,
                maxHeight = 3.2,
                maxWidth = 2.5,
                maxLength = 7.0,
                maxAxleWeight = 100,
                consumption = 0.8,
            )

            VehicleType.TRAILER -> customRouteRequest.copy(
                maxWeight = 3.5,
                maxHeight = 3.0,
                maxWidth = 2.5,
                maxLength = 12.0,
                maxAxleWeight = 100,
                consumption = 0.8,
            )
        }
    }
}
