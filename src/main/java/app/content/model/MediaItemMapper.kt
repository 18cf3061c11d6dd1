package app.content.model

import android.content.Context
import de.renmeno.mobile.navigation_shared.logic.imx.ImxMediaData
import localization.localized

/**
 * Blank or null file names are dropped first, so the url !! cannot throw; a null list yields an
 * empty list.
 */
fun toMediaItems(mediaData: List<ImxMediaData>?, context: Context): List<MediaItem> {
    return mediaData?.filterNot { it.fileName.isNullOrBlank() }
        ?.sortedWith { first, second -> compareValues(first.sortingValue, second.sortingValue) }
        ?.map {
            MediaItem(
                id = it.id,
                title = it.content.title?.localized(context),
                description = it.content.description?.localized(context),
                copyright = it.content.copyright?.localized(context),
                url = it.fileName!!
            )
        } ?: emptyList()
}
