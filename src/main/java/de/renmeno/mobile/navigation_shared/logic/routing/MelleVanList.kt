/*
 * Holds the required list of country strings read from the JSON field countries.
 */
package de.renmeno.mobile.navigation_shared.logic.routing

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MelleVanList(
    @Json(name = "countries") val countries: List<String>
)
