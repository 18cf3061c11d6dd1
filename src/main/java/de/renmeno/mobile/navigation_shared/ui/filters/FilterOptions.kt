/*
 * Wraps the list of filter choices found under the JSON key options.
 */
package de.renmeno.mobile.navigation_shared.ui.filters

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FilterOptions(
    @Json(name = "options")
    val options: List<FilterOption>
)
