/*
 * Holds the decoded speed limit notes and filters them by vehicle and road, returning only note
 * texts that are not null, with UNKNOWN acting as the catch-all value.
 */
package de.renmeno.mobile.countryinfocomponent.api

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class SpeedLimitNotes(
    val list: Collection<SpeedLimitNote>
) {
    fun notesForCountry() = list.filter { it.vehicle == VehicleType.UNKNOWN && it.road == Road.UNKNOWN }.mapNotNull { it.text }
    fun notesForVehicle(vehicle: VehicleType) = list.filter { it.road == Road.UNKNOWN && it.vehicle == vehicle }.mapNotNull { it.text }
    /**
     * Unlike notesForVehicle, this also keeps notes whose vehicle is UNKNOWN, provided the road
     * matches exactly.
     */
    fun notesForVehicleAndUnknownOnRoad(vehicle: VehicleType, road: Road) =
        list.filter { it.road == road && (it.vehicle == vehicle || it.vehicle == VehicleType.UNKNOWN) }.mapNotNull { it.text }
}
