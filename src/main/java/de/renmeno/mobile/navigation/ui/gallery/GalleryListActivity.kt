/*
 * Shows a grid of media items passed in through intent extras and opens a full-screen gallery at
 * whichever item is tapped. createIntent writes the index, item list and optional title under
 * string keys, and onCreate reads them back before Content draws the grid. Column count and top
 * padding depend on the window size class. Titles set through updateTitle land in the same field
 * that initialTitle returns.
 */
package de.renmeno.mobile.navigation.ui.gallery

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.compose.WindowSizeBox
import app.compose.WindowSizeClass
import app.content.model.MediaItem
import app.di3.StringResources
import app.gallery.GalleryImage
import app.images.ImageQuality
import app.images.ScaledImageUrl
import app.navlinks.LinkConfig
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import ui.text.TextHolder
import ui.text.literalText
import ui.text.resText

@AndroidEntryPoint
class GalleryListActivity : GalleryListActivityHiltBase() {
    private var selectedIndex = 0
    /**
     * Default title, kept until a title extra or a later updateTitle call replaces it.
     */
    private var title: TextHolder = resText(StringResources.poi_detail_media_title)

    @Inject
    lateinit var couchbaseLinks: LinkConfig

    /**
     * Stays empty until onCreate reads the extras, so Content shows nothing if the list extra is
     * missing.
     */
    private var items: List<MediaItem> = emptyList()

    @Composable
    override fun Content() {
        // Returning early leaves the screen blank instead of drawing an empty grid.
        if (items.isEmpty()) return
        val cloudinaryUrl = couchbaseLinks.cloudinaryUrl
        WindowSizeBox { windowSize ->
            val isCompact: Boolean = windowSize == WindowSizeClass.Compact
            // Compact windows get one column, and every other size class gets two.
            val columns: Int = if (isCompact) 1 else 2
            val modifier: Modifier = Modifier
                .fillMaxSize()
                .align(Alignment.Center)
                .background(MaterialTheme.colors.background)
            val paddingTop = if (isCompact) 16.dp else 24.dp

            LazyVerticalGrid(
                columns = GridCells.Fixed(columns),
                modifier = modifier,
                contentPadding = PaddingValues(start = 16.dp, top = paddingTop, end = 16.dp, bottom = 48.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                itemsIndexed(items) { index, item ->
                    GalleryImage(
                        modifier = Modifier
                            .clip(RoundedCornerShape(8.dp))
                            .clickable {
                                // Passes the tapped position together with the whole list, so the
                                // gallery can open on that item and still reach the others.
                                startActivity(
                                    GalleryActivity.createIntent(
                                        this@GalleryListActivity,
                                        index,
                                        items
                                    )
                                )
                            },
                        imageUrl = ScaledImageUrl(item.url, ImageQuality.HIGH),
                        host = cloudinaryUrl,
                        description = item.description,
                    )
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The null-safe chain and the elvis fallback give index 0 when the intent or its extras
        // are absent.
        selectedIndex =
            intent?.extras?.getInt("GALLERY_SELECT_ITEM_INDEX") ?: 0
        items =
            intent?.extras?.getParcelableArrayList<MediaItem>("GALLERY_ITEMS")
                .orEmpty()

        // Only a non-null title string overrides the default resource title, so a null passed to
        // createIntent keeps the default.
        intent?.extras?.getString("GALLERY_TITLE")?.let {
            applyTitle(it.literalText())
        }
    }


    companion object {
        fun createIntent(
            context: Context,
            selectedIndex: Int,
            items: List<MediaItem>,
            title: String?
        ): Intent =
            Intent(context, GalleryListActivity::class.java).run {
                // These keys must match the ones onCreate reads, or the values come back as
                // defaults.
                putExtra(
                    "GALLERY_SELECT_ITEM_INDEX",
                    selectedIndex
                )
                // The list is copied into an ArrayList because this extra accepts only that type.
                putParcelableArrayListExtra(
                    "GALLERY_ITEMS",
                    ArrayList(items)
                )
                putExtra(
                    "GALLERY_TITLE", title
                )
            }
    }

    /**
     * Storing the title here keeps initialTitle in step with the latest title.
     */
    override fun updateTitle(title: TextHolder) {
        this.title = title
    }

    override val initialTitle: TextHolder
        get() = this.title
}
