/*
 * Holds speed limit texts keyed by vehicle type and then by road, and both lookups return null
 * when an entry is missing.
 */
package de.renmeno.mobile.countryinfocomponent.api

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class SpeedLimitInfo(
        val map: Map<VehicleType, Map<Road, String>>
) {
    fun speedLimitFor(vehicle: VehicleType, road: Road):String? = map[vehicle]?.get(road)
    fun speedLimitFor(vehicle: VehicleType):Map<Road, String>? = map[vehicle]
}
