/*
 * Holds one traffic entry read from JSON: the "category" key fills type, and "data" holds the
 * nested label and description.
 */
package de.renmeno.mobile.navigation.business.traffic

import app.geo.LatLon
import app.traffic.TrafficFilterType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TrafficData(

    @Json(name = "coords") val coords: LatLon,
    @Json(name = "category") val type: TrafficFilterType,
    @Json(name = "id") val id: String,
    @Json(name = "data") val data: TrafficDataInfo,

)
