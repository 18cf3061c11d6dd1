package de.renmeno.mobile.navigation.business.corridorSearch

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Class used to convert the raw input from corridor search into a usable API
 */
@JsonClass(generateAdapter = true)
data class CorridorSearchResponse(@Json(name = "Response") val result: CorridorSearchResult)
