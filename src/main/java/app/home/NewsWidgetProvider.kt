/*
 * Turns the first news entry of the "news_navi" document into a widget item and tracks whether the
 * user collapsed it. register stores the item's timestamp under a key that provide reads back, and
 * provide marks the item collapsed when that stored time is not before the item's timestamp, so a
 * newer news entry shows up expanded again.
 */
package app.home

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import app.couchbase.CouchbaseRepository
import app.couchbase.UserSelector
import storage.KeyValueStore
import storage.getString
import app.di3.DrawableIds
import app.utils.decodeBitmap
import com.squareup.moshi.Moshi
import de.renmeno.mobile.navigation.business.home.NewsCouchbaseData
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.ChronoUnit

class NewsWidgetProvider(moshi: Moshi, private val prefDelegate: KeyValueStore, private val couchbaseWrapper: CouchbaseRepository) : ViewModelRegistry {
    override fun register(context: Context, item: NewsWidgetItem) {
        prefDelegate.put("NEWS_ITEM_COLLAPSED_TIMESTAMP" to timestampFormatter.format(item.timestamp))
    }

    /**
     * RFC 1123 text holds whole seconds only, so provide truncates the item timestamp to seconds
     * before comparing; a stored 10:00:00.7 reads back as 10:00:00 and still counts as collapsed.
     */
    private val timestampFormatter = DateTimeFormatter.RFC_1123_DATE_TIME
    private val newsAdapter = moshi.adapter(NewsCouchbaseData::class.java)

    override fun provide(context: Context): NewsWidgetItem? {
        // A missing document means no widget, and a null parse result or an empty news list also
        // ends in null below.
        val doc = couchbaseWrapper.getDocument2(UserSelector.NoUser, "news_navi") ?: return null
        val items = newsAdapter.fromJsonValue(doc.properties)

        val timestamp = prefDelegate.getString("NEWS_ITEM_COLLAPSED_TIMESTAMP")?.let { ZonedDateTime.parse(it, timestampFormatter) }

        return items?.news?.firstOrNull()?.let { item ->
            NewsWidgetItem(
                // Use the attached icon file if present, otherwise fall back to the default info icon
                icon = doc.files.firstOrNull { it.name == item.icon }?.openStream()?.use { it.decodeBitmap() }
                    ?: ContextCompat.getDrawable(context, DrawableIds.ic_info_primary)!!.toBitmap(),
                title = item.getTitle(context),
                shortDescription = item.getShortDescription(context),
                longDescription = item.getLongDescription(context),
                collapsed = timestamp != null && !timestamp.isBefore(item.timestamp.truncatedTo(ChronoUnit.SECONDS)),
                timestamp = item.timestamp
            )
        }
    }
}
