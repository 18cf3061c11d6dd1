/*
 * Shows a compact preview of a media list as at most three tappable thumbnails in up to two rows,
 * under a title, and overlays a count of the items left out. The first GalleryPreview decides the
 * layout from the list size and reports taps as the tapped MediaItem. The second overload wraps it
 * and turns each tap into an Intent for one of two activities, which it passes to onOpenRequest.
 * GalleryRow and GalleryItemHolder give both rows the same spacing, equal-width cells and rounded
 * corners, and ShowMore draws the overflow overlay inside the last cell.
 */
package app.gallery

import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.content.model.MediaItem
import app.di3.DrawableIds
import app.di3.StringIds
import app.di3.StringResources
import app.images.ImageQuality
import app.images.ScaledImageUrl
import app.navlinks.LinkConfig
import app.theme.AppThemeAccessor
import app.theme.defaultTextColor
import app.theme.disabledTextColor
import de.renmeno.mobile.navigation.ui.gallery.GalleryActivity
import de.renmeno.mobile.navigation.ui.gallery.GalleryListActivity

/**
 * Every thumbnail is requested at this quality through ScaledImageUrl, whatever the cell size.
 */
private val defaultImageType = ImageQuality.THUMBNAIL

@Composable
private fun RowScope.GalleryItemHolder(
    content: @Composable BoxScope.() -> Unit
) {
    Box(
        modifier = Modifier
            .weight(1f)
            .height(IntrinsicSize.Min)
            .clip(shape = RoundedCornerShape(8.dp)),
        contentAlignment = Alignment.TopStart,
        content = content
    )
}

/**
 * The top row holds item 0, joined by item 1 only when the list has exactly two items. With three
 * or more items, items 1 and 2 share a second row, so no index above 2 is ever displayed.
 */
@Composable
fun GalleryPreview(
    modifier: Modifier = Modifier,
    arrangement: Arrangement.Vertical = Arrangement.spacedBy(8.dp),
    items: List<MediaItem>,
    onClick: (MediaItem) -> Unit,
    couchbaseLinks: LinkConfig,
    twoItemWeight: Float = 4f / 3f,
    defaultWeight: Float = 16f / 9f
) {
    // The host is read once and shared by every image in this preview.
    val cloudinaryUrl = couchbaseLinks.cloudinaryUrl
    Column(
        modifier = modifier,
        verticalArrangement = arrangement,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            modifier = Modifier.padding(bottom = 8.dp),
            text = stringResource(StringResources.poi_detail_media_title),
            style = AppThemeAccessor.typography.titleMedium
        )

        GalleryRow {
            // For an empty list, this row stays empty and only the title is drawn.
            items.firstOrNull()?.let { item ->
                GalleryItemHolder {
                    // Two items share the row at twoItemWeight so both cells match. A lone first
                    // item, whether the list has one item or three or more, fills the row at
                    // defaultWeight, 16:9 by default.
                    GalleryImage(
                        modifier = Modifier
                            .clickable(
                                onClick = {
                                    onClick.invoke(item)
                                },
                            ),
                        ratio = if (items.size == 2) twoItemWeight else defaultWeight,
                        imageUrl = ScaledImageUrl(item.url, defaultImageType),
                        host = cloudinaryUrl,
                        description = item.description,
                    )
                }
            }

            // Only with exactly two items does item 1 join the first row, which keeps it out of
            // the second row below.
            if (items.size == 2) {
                items.getOrNull(1)?.let { item ->
                    GalleryItemHolder {
                        GalleryImage(
                            modifier = Modifier
                                .clickable(
                                    onClick = {
                                        onClick.invoke(item)
                                    },
                                ),
                            ratio = twoItemWeight,
                            imageUrl = ScaledImageUrl(item.url, defaultImageType),
                            host = cloudinaryUrl,
                            description = item.description
                        )
                    }
                }
            }
        }

        // Example with 5 items: item 0 fills the top row, items 1 and 2 split this row at 4:3
        // each, and item 2 carries a "+2" overlay.
        if (items.size > 2) {
            GalleryRow {
                items.getOrNull(1)?.let { item ->
                    GalleryItemHolder {
                        GalleryImage(
                            modifier = Modifier
                                .clickable(
                                    onClick = {
                                        onClick.invoke(item)
                                    },
                                ),
                            ratio = twoItemWeight,
                            imageUrl = ScaledImageUrl(item.url, defaultImageType),
                            host = cloudinaryUrl,
                            description = item.description
                        )
                    }
                }

                items.getOrNull(2)?.let { item ->
                    GalleryItemHolder {
                        GalleryImage(
                            modifier = Modifier
                                .clickable(
                                    onClick = {
                                        onClick.invoke(item)
                                    },
                                ),
                            ratio = twoItemWeight,
                            imageUrl = ScaledImageUrl(item.url, defaultImageType),
                            host = cloudinaryUrl,
                            description = item.description
                        )

                        // Overlay on the last visible item counting the hidden ones
                        if (items.size > 3) {
                            // Hidden count is size minus the three shown, so 4 items give 1 and 5
                            // give 2.
                            ShowMore(items.size - 3)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Same layout as the first overload, but a tap opens a gallery screen at the tapped item through
 * an Intent instead of reporting the item.
 */
@Composable
fun GalleryPreview(
    modifier: Modifier = Modifier,
    arrangement: Arrangement.Vertical = Arrangement.spacedBy(8.dp),
    items: List<MediaItem>,
    couchbaseLinks: LinkConfig,
    onOpenRequest: (Intent) -> Unit,
    title: String?,
    twoItemWeight: Float = 4f / 3f,
    defaultWeight: Float = 16f / 9f
) {
    // Read during composition because the click lambda runs later, outside composition, where
    // LocalContext cannot be read.
    val context = LocalContext.current
    GalleryPreview(
        modifier = modifier,
        arrangement = arrangement,
        items = items,
        couchbaseLinks = couchbaseLinks,
        onClick = { image ->
            val index: Int = items.indexOf(image).coerceAtLeast(0)
            // With more than three items, tapping one of the second row opens the list view
            val intent = if (items.size > 3 && index >= 2) {
                // Since no index above 2 is shown, only a tap on the third cell, which carries the
                // overlay, lands here. It happens only when more than three items exist, and only
                // this path passes the title.
                GalleryListActivity.createIntent(context, index, items, title)
            } else {
                // All other taps, including every tap when there are three items or fewer, open
                // the single gallery. indexOf picks the first equal item, and a -1 is coerced to
                // 0.
                GalleryActivity.createIntent(context, index, items)
            }
            onOpenRequest.invoke(intent)
        },
        twoItemWeight = twoItemWeight,
        defaultWeight = defaultWeight
    )
}

@Composable
private fun GalleryRow(content: @Composable RowScope.() -> Unit) {
    // Both preview rows use this, so the 8dp gap between cells matches the 8dp gap between rows
    // set by the default arrangement.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
        content = content
    )
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun ShowMore(count: Int) {
    // fillMaxSize stretches the overlay over the whole cell, and the tinted background dims the
    // thumbnail underneath.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppThemeAccessor.colors.disabledTextColor, RoundedCornerShape(8.dp))
            .clip(RoundedCornerShape(8.dp)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = DrawableIds.ic_more_images),
            contentDescription = null,
            colorFilter = ColorFilter.tint(AppThemeAccessor.colors.defaultTextColor)
        )

        // The empty Spacer uses top padding to leave an 8dp gap between the icon and the label.
        Spacer(modifier = Modifier.padding(top = 8.dp))

        // count is passed twice: first to pick the plural form, then as the format argument shown
        // in the text.
        Text(
            text = pluralStringResource(StringIds.media_plus_more_format, count, count),
            color = AppThemeAccessor.colors.defaultTextColor,
            style = AppThemeAccessor.typography.labelMedium
        )
    }
}
