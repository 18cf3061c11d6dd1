/*
 * Pairs a vehicle type and a road with optional note text.
 */
package de.renmeno.mobile.countryinfocomponent.api

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class SpeedLimitNote(val vehicle: VehicleType, val road: Road, val text: String?)
