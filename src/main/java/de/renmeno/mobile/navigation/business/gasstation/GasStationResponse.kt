/*
 * Top-level response holding the stations found under the JSON key Pois.
 */
package de.renmeno.mobile.navigation.business.gasstation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GasStationResponse(
        @Json(name = "Pois") val pois: List<GasStation>
)
