/*
 * Wraps a JSON payload of type T that sits under the "Data" key.
 */
package de.renmeno.mobile.navigation_shared.logic.gasStation.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiResponse<T>(
    @Json(name = "Data")
    val data: T,
)
