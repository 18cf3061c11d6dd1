package de.renmeno.mobile.navigation_shared.logic.favorites

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * List of [Favorite]s which is used by Moshi to serialize & deserialize favorites
 */
@JsonClass(generateAdapter = true)
data class FavoriteList(@Json(name = "favorites") val favorites: List<Favorite>)
