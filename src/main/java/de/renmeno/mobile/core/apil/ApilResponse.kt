package de.renmeno.mobile.core.apil

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Wrapper-Klasse für ApilResponse.
 */
@JsonClass(generateAdapter = true)
data class ApilResponse<T : Any>(
    @Json(name = "Data") val data: T,
    @Json(name = "Success") val success: Boolean,
    @Json(name = "Messages") val messages: List<AdacResultMessage>
)
