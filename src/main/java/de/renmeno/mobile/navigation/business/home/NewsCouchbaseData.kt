/*
 * Moshi model for the top-level JSON object that holds the list of news items.
 */
package de.renmeno.mobile.navigation.business.home

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NewsCouchbaseData(
    @Json(name = "news")
    val news: List<NewsCouchbaseItem>,
)
