/*
 * Models an API reply that carries only a "Success" flag and a "Messages" list, with no payload.
 */
package de.renmeno.mobile.core.apim

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.renmeno.mobile.core.AdacResultMessage

@JsonClass(generateAdapter = true)
data class ApimResponseNoData(
    @Json(name = "Success")
    val success: Boolean,
    @Json(name = "Messages")
    val messages: List<AdacResultMessage>
)
