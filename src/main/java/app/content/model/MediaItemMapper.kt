/*
 * Converts an optional ImxMediaData list into MediaItems, dropping entries with no file name and
 * ordering the rest by sortingValue; null input yields an empty list.
 */
package app.content.model

import android.content.Context
import de.renmeno.mobile.navigation_shared.logic.imx.ImxMediaData
import localization.localize

fun toMediaItems(mediaData: List<ImxMediaData>?, context: Context): List<MediaItem> {
    return mediaData?.filterNot { it.fileName.isNullOrBlank() }
        ?.sortedWith { first, second -> compareValues(first.sortingValue, second.sortingValue) }
        ?.map {
            // fileName!! holds because null or blank names were filtered out above.
            MediaItem(
                id = it.id,
                title = it.content.title?.localize(context),
                description = it.content.description?.localize(context),
                copyright = it.content.copyright?.localize(context),
                url = it.fileName!!
            )
        } ?: emptyList()
}
