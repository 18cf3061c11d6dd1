/*
 * Top-level response wrapper whose station list is read from the capitalized JSON key "Pois".
 */
package de.renmeno.mobile.navigation_shared.logic.gasStation.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GasStationResponse(
    @Json(name = "Pois")
    val pois: List<GasStation>
)
