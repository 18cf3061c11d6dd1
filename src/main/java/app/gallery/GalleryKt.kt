/*
 * Shows a list of media items as a full-screen, swipeable image viewer, and also provides a
 * reusable rounded image tile. Gallery keeps a pager over the items and one toggle flag. Tapping
 * an image flips the flag, which slides a top bar with a close icon and a bottom caption bar in
 * and out together. Each page gets its image address from ScaledImage, which asks ScaledImageUrl
 * for a host-scaled address built from the link config's base URL, then loads it with Coil.
 * GalleryImage follows the same resolve-then-load path for a single cropped tile with a themed
 * spinner.
 */
package app.gallery

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import app.di3.StringResources
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.compose.WindowSizeBox
import app.compose.WindowSizeClass as WindowSize
import app.content.model.MediaItem
import app.images.ImageQuality
import app.images.ScaledImageUrl
import app.navlinks.LinkConfig
import de.renmeno.mobile.navigation.R
import app.theme.AppThemeAccessor
import app.theme.backgroundColor
import app.theme.defaultTextColor
import async.state.IdGenerator
import coil.compose.SubcomposeAsyncImage

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun Gallery(
    items: ArrayList<MediaItem>,
    initialIndex: Int = 0,
    onDismissRequest: () -> Unit,
    couchbaseLinks: LinkConfig,
) {
    // The page count is a lambda, so it reads items.size on each use instead of fixing it at
    // creation. initialIndex is only used when the pager state is first remembered, so a later
    // change to it does not move the pager.
    val pagerState = rememberPagerState(
        initialPage = initialIndex,
        pageCount = { items.size },
    )

    // Starts false, and both bars are shown while it is false. The viewer therefore opens with its
    // bars visible, and the first tap hides them.
    var uiChromeVisible by remember {
        mutableStateOf(false)
    }

    val baseUrl = couchbaseLinks.cloudinaryUrl
    val context = LocalContext.current

    WindowSizeBox(
        modifier = Modifier.fillMaxSize()
    ) { windowSize ->
        val imageModifier = remember(windowSize) {
            // Remembered per window size class, so the modifier is rebuilt only when the class
            // changes. A compact window gets a fixed 856.dp width, and any other class fills the
            // available width.
            when (windowSize) {
                WindowSize.Compact -> { Modifier.width(856.dp) }
                else -> { Modifier.fillMaxWidth() }
            }
        }

        // Keys are item ids, so a page keeps its composed state when the list shifts around it. A
        // page index with no item falls back to a generated id.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black),
            verticalAlignment = Alignment.CenterVertically,
            key = {
                page -> items.getOrNull(page)?.id ?: IdGenerator.randomUuid()
            }
        ) { page ->
            items.getOrNull(page)?.let { item ->
                ScaledImage(
                    url = ScaledImageUrl(
                        originalUrl = item.url,
                        quality = ImageQuality.HIGH,
                    ),
                    baseUrl = baseUrl,
                    description = item.description,
                    modifier = imageModifier
                        .align(Alignment.Center)
                        .clickable {
                            // A tap on any page toggles the same shared flag, so both bars react
                            // together whichever page is showing.
                            uiChromeVisible = !uiChromeVisible
                        }
                )
            }
        }


        // The lambda receives the bar's full height, so -it slides the close bar in and out from
        // above the screen.
        AnimatedVisibility(
            visible = !uiChromeVisible,
            enter = slideInVertically { -it },
            exit = slideOutVertically { -it }
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(AppThemeAccessor.colors.backgroundColor)
                    .heightIn(min = 48.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The close icon only calls onDismissRequest; closing the gallery is left to the
                // caller.
                Icon(
                    painterResource(R.drawable.navigation_ic_close),
                    contentDescription = context.getString(R.string.content_description_close_button),
                    modifier = Modifier
                        .padding(16.dp)
                        .clickable { onDismissRequest() },
                    tint = AppThemeAccessor.colors.defaultTextColor,
                )
            }
        }

        // Aligned to the bottom of the WindowSizeBox; it slides by its full positive height, so it
        // moves in and out from below.
        AnimatedVisibility(
            modifier = Modifier.align(Alignment.BottomCenter),
            visible = !uiChromeVisible,
            enter = slideInVertically { it },
            exit = slideOutVertically { it }
        ) {
            // Reads the pager's current page, so the caption follows the swipe. If the current
            // item has no description, this block shows no caption bar at all.
            items.getOrNull(pagerState.currentPage)?.description?.let { description ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(AppThemeAccessor.colors.backgroundColor)
                        .padding(16.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        description,
                        color = AppThemeAccessor.colors.defaultTextColor,
                        style = AppThemeAccessor.typography.body
                    )
                }
            }
        }
    }
}

/**
 * Draws one pager page without setting a content scale, and shows a plain spinner while the image
 * loads.
 */
@Composable
private fun ScaledImage(
    url: ScaledImageUrl,
    baseUrl: String?,
    description: String?,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // Falls back to the plain image URL when there is no base URL or it cannot be resolved against it.
    val imageUrl = baseUrl?.let { url.toScaledUrl(context, it) } ?: url.originalUrl

    SubcomposeAsyncImage(
        model = imageUrl,
        contentDescription = description,
        modifier = modifier,
        loading = {
            CircularProgressIndicator()
        }
    )
}

/**
 * One image of a gallery in the given ratio with rounded corners, scaled on the image host when
 * [host] is known (else the original URL), with a spinner while it loads.
 */
@Composable
fun GalleryImage(
    modifier: Modifier = Modifier,
    ratio: Float = 4 / 3f,
    imageUrl: ScaledImageUrl,
    host: String?,
    description: String?,
) {
    val context = LocalContext.current
    // A null host skips scaling entirely and loads the item's original URL.
    val url = host?.let { imageUrl.toScaledUrl(context, it) } ?: imageUrl.originalUrl
    SubcomposeAsyncImage(
        model = url,
        contentDescription = description ?: context.getString(StringResources.content_description_image_without_title),
        modifier = modifier.fillMaxWidth().aspectRatio(ratio).clip(RoundedCornerShape(8.dp)),
        contentScale = ContentScale.Crop,
        loading = {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                // Fully qualified because the material CircularProgressIndicator is already
                // imported for ScaledImage. This one is the material3 version, drawn at 24.dp in
                // the brand color.
                androidx.compose.material3.CircularProgressIndicator(
                    Modifier.size(24.dp), AppThemeAccessor.colors.brand, strokeWidth = 2.dp,
                )
            }
        },
    )
}
