/*
 * Holds the list of items of any type read from the JSON key docs.
 */
package de.renmeno.mobile.navigation_shared.net.data.imx

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ImxFoundValuesResponse<T>(
    @Json(name = "docs") val docs: List<T>,
)
