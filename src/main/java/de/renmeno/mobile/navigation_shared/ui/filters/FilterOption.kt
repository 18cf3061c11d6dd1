/*
 * Describes one named filter choice with its keywords, readable from JSON and passable as a
 * Parcelable, and tests an item's label against those keywords.
 */
package de.renmeno.mobile.navigation_shared.ui.filters

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.filter2.FilterGroup
import app.filter2.FilterGroupLabeler
import java.util.Locale
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class FilterOption(
    @Json(name = "name")
    val name: String,
    @Json(name = "keywords")
    val keywords: Set<String>
) : Parcelable {

    /**
     * Locale.ROOT keeps the id the same whatever the device language; as a body property it is
     * rebuilt from name and is not stored with the JSON or parcel data.
     */
    val id: String = name.lowercase(Locale.ROOT)

    fun matches(filterType: FilterGroup, filterable: FilterGroupLabeler): Boolean {
        val toFilter = filterable.labelFor(filterType)

        // A missing or blank label never matches, whatever the keywords are.
        if (toFilter.isNullOrBlank()) return false

        // Whole-word, case-insensitive match against any of the keywords
        return keywords.any { keyword ->
            val regex = Regex("\\b${Regex.escape(keyword)}\\b", setOf(RegexOption.IGNORE_CASE))
            regex.containsMatchIn(toFilter)
        }
    }

}
