/*
 * Holds the corridor objects of one country entry, read from "CorridorObjItem" with the
 * SingleToList qualifier.
 */
package de.renmeno.mobile.navigation.business.corridorSearch

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.renmeno.mobile.navigation.net.SingleToList

@JsonClass(generateAdapter = true)
data class CorridorCountryItem(
    @Json(name = "CorridorObjItem")
    @SingleToList
    val corridorObjectItems: List<CorridorObjectItem>
)
