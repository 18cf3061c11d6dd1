/*
 * Holds the corridor search result, whose corridor list may be null.
 */
package de.renmeno.mobile.navigation.business.corridorSearch

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CorridorSearchResult(@Json(name = "CorridorList") val corridorList: CorridorList?)
