/*
 * Holds one session record for Moshi to read and write. Every field defaults to an empty string
 * except the timestamp, which must be supplied.
 */
package de.renmeno.mobile.logincomponent.data

import app.timestamp.InstantZoned
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserDataSession(
    @Json(name = "type") val type: String = "",
    @Json(name = "owner") val owner: String = "",
    @Json(name = "timestamp")
    val timestamp: InstantZoned,
    @Json(name = "deviceName") val deviceName: String = ""
)
