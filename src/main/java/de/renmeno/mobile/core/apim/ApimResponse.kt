/*
 * Wraps an API reply whose JSON object carries a typed "Data" payload, a "Success" flag and a
 * "Messages" list.
 */
package de.renmeno.mobile.core.apim

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.renmeno.mobile.core.AdacResultMessage

@JsonClass(generateAdapter = true)
data class ApimResponse<T: Any>(
    @Json(name = "Data")
    val data: T,
    @Json(name = "Success")
    val success: Boolean,
    @Json(name = "Messages")
    val messages: List<AdacResultMessage>
)
