/*
 * Outer wrapper that holds a generic payload under the JSON key "response".
 */
package de.renmeno.mobile.navigation.business.adacPoi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class ImxResponse<out T>( @Json(name = "response") val response: T)
