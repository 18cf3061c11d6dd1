/*
 * Holds one FAQ question and its answer from JSON; expanded and searchTerm are transient UI state
 * that the adapter neither reads nor writes.
 */
package de.renmeno.mobile.navigation.business.faq

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class FaqItem(
    @Json(name = "title")
    val title: String,
    @Json(name = "answer")
    val answer: String,
    @Transient
    val expanded: Boolean = false,
    @Transient
    val searchTerm: String? = null
)
