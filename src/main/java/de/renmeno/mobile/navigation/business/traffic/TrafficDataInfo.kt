/*
 * Holds a traffic entry's label and short description, both required, plus an optional syc flag.
 */
package de.renmeno.mobile.navigation.business.traffic

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TrafficDataInfo(

    @Json(name = "label") val label: String,
    @Json(name = "shortdesc") val description: String,
    @Json(name = "syc") val syc: Boolean?,

)
