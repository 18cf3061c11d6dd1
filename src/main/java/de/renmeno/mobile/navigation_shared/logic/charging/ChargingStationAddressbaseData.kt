/*
 * Carries an optional string map read from the "notes" key; it is null when the key is absent.
 */
package de.renmeno.mobile.navigation_shared.logic.charging

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class ChargingStationAddressbaseData(
    @Json(name = "notes")
    val notes: Map<String, String>?
)
