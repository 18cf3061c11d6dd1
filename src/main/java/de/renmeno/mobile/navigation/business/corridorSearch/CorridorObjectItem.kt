/*
 * Moshi model holding the corridor points of interest read from the "POI" key with the
 * SingleToList qualifier.
 */
package de.renmeno.mobile.navigation.business.corridorSearch

import de.renmeno.mobile.navigation.net.SingleToList
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CorridorObjectItem(
    @SingleToList @Json(name = "POI")  val poi: List<CorridorObjectPoi>,
)
