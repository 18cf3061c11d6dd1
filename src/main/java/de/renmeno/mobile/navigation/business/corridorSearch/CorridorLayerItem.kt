/*
 * Moshi model for a corridor layer entry whose "CorridorCountryItem" JSON value is read with the
 * SingleToList qualifier.
 */
package de.renmeno.mobile.navigation.business.corridorSearch

import de.renmeno.mobile.navigation.net.SingleToList
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CorridorLayerItem(
    @SingleToList @Json(name = "CorridorCountryItem")  val corridorCountryItem: List<CorridorCountryItem>,
)
