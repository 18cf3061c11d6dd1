/*
 * Describes one news entry parsed by Moshi: its timestamp, icon name and optional localizations,
 * which LocalizedStrings sees as a list that is never null. The text getters look up "title",
 * "shortDescription" and "longDescription" and return an empty string when getString yields null.
 */
package de.renmeno.mobile.navigation.business.home

import android.content.Context
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.renmeno.mobile.core.db.CouchbaseLocalization
import app.couchbase.LocalizedStrings
import org.threeten.bp.ZonedDateTime

@JsonClass(generateAdapter = true)
data class NewsCouchbaseItem(
    @Json(name = "timestamp")
    val timestamp: ZonedDateTime,
    @Json(name = "icon")
    val icon: String,
    @Json(name = "localizations")
    val parsedLocalizations: List<CouchbaseLocalization>?,
) : LocalizedStrings() {
    /**
     * A missing or null "localizations" field becomes an empty list.
     */
    override val localizations: List<CouchbaseLocalization> = parsedLocalizations ?: emptyList()

    fun getTitle(context: Context) = getString("title").orEmpty()

    fun getShortDescription(context: Context) = getString("shortDescription").orEmpty()

    fun getLongDescription(context: Context) = getString("longDescription").orEmpty()

    companion object
}
