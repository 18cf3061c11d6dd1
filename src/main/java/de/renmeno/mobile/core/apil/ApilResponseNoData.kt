package de.renmeno.mobile.core.apil

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Wrapper-Klasse für ApilResponse ohne Nutzdaten.
 */
@JsonClass(generateAdapter = true)
data class ApilResponseNoData(
    @Json(name = "Success") val success: Boolean,
    @Json(name = "Messages") val messages: List<AdacResultMessage>
)
