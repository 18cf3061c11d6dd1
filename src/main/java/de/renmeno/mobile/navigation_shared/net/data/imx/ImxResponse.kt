/*
 * Holds a value of any type read from the JSON key response.
 */
package de.renmeno.mobile.navigation_shared.net.data.imx

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ImxResponse<T>(
    @Json(name = "response") val response: T,
)
