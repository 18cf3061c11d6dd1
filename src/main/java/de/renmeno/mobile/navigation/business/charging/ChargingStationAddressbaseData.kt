/*
 * Holds an optional map of notes, which Moshi reads from the JSON key notes.
 */
package de.renmeno.mobile.navigation.business.charging

import androidx.annotation.Keep

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class ChargingStationAddressbaseData(
    @Json(name = "notes") val notes: Map<String, String>?
)
