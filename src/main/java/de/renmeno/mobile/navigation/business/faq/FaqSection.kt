/*
 * Holds one titled FAQ section with its questions from JSON; expanded and searchTerm are UI state
 * the adapter skips.
 */
package de.renmeno.mobile.navigation.business.faq

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class FaqSection(
    @Json(name = "title")
    val title: String,
    @Json(name = "questions")
    val questions: List<FaqItem>,
    @Transient
    val expanded: Boolean = false,
    @Transient
    val searchTerm: String? = null
) {
    companion object {
        /**
         * Builds a section titled SEARCH, already expanded, that carries the term and its matching
         * items.
         */
        fun createSearchSection(searchTerm: String, searchResults: List<FaqItem>): FaqSection {
            return FaqSection("SEARCH", searchResults, true, searchTerm)
        }
    }
}
