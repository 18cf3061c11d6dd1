/*
 * Holds the list of country strings read from the "countries" JSON key.
 */
package de.renmeno.mobile.navigation.settings

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MelleVanList(
    @Json(name = "countries") val countries: List<String>
)
