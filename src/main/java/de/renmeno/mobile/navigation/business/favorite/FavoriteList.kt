/*
 * Wraps the list of Favorite objects kept under the favorites key.
 */
package de.renmeno.mobile.navigation.business.favorite

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FavoriteList(
    @Json(name = "favorites")
    val favorites: List<Favorite>,
)
