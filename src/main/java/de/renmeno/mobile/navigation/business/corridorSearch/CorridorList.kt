/*
 * Moshi model for the top-level corridor list whose "CorridorLayerItem" JSON value is read with
 * the SingleToList qualifier.
 */
package de.renmeno.mobile.navigation.business.corridorSearch

import de.renmeno.mobile.navigation.net.SingleToList
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class  CorridorList(
    @SingleToList @Json(name = "CorridorLayerItem")  val corridorLayerItem: List<CorridorLayerItem>,
)
