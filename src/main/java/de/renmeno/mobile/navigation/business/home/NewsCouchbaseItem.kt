package de.renmeno.mobile.navigation.business.home

import android.content.Context
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.renmeno.mobile.core.db.CouchbaseLocalization
import app.couchbase.LocalizedStrings
import org.threeten.bp.ZonedDateTime
import strings.getLocalizedText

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
     * Absent localizations become an empty list, so lookups never receive null.
     */
    private val localizationList = parsedLocalizations ?: emptyList()
    override fun getLocalizations(): List<CouchbaseLocalization> = localizationList

    /**
     * Text missing for a name yields an empty string instead of null.
     */
    fun getTitle(context: Context) = getLocalizedText(
        context,
        name = "title",
    ).orEmpty()

    fun getShortDescription(context: Context) = getLocalizedText(
        context,
        name = "shortDescription",
    ).orEmpty()

    fun getLongDescription(context: Context) = getLocalizedText(
        context,
        name = "longDescription",
    ).orEmpty()

    companion object
}
