/*
 * Wraps the "docs" list of results inside a found-values response body.
 */
package de.renmeno.mobile.navigation.business.adacPoi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class ImxFoundValuesResponse<out T>(
        @Json(name = "docs") val docs: List<T>
)
