/*
 * Wraps one payload of any type under the JSON key "Data".
 */
package de.renmeno.mobile.navigation.business.gasstation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiResponse<T>(
    @Json(name = "Data")
    val data: T
)
