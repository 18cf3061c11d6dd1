/*
 * Wraps the filter option list stored under the JSON key options.
 */
package de.renmeno.mobile.navigation.filter

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FilterOptions(@Json(name = "options") val options: List<FilterOption>)
