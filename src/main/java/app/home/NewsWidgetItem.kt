/*
 * Home widget entry carrying one news item's icon, texts, collapsed flag and timestamp, identified
 * by a fixed view id.
 */
package app.home

import android.graphics.Bitmap
import app.di3.ViewIds
import app.home3.HomeWidgetItem
import org.threeten.bp.ZonedDateTime

data class NewsWidgetItem(val icon: Bitmap, val title: String, val shortDescription: String, val longDescription: String, val collapsed: Boolean, val timestamp: ZonedDateTime) : HomeWidgetItem {
    override val id: Int
        get() = ViewIds.home_widget_news
}
