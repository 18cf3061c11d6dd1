/*
 * Shows a full-screen Compose gallery of media items passed in through intent extras, starting at
 * a chosen index and closing the activity when the gallery asks to be dismissed. createIntent
 * writes the same two extra keys that onCreate reads, so the keys must match in both places.
 */
package de.renmeno.mobile.navigation.ui.gallery

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.core.content.ContextCompat
import dagger.hilt.android.AndroidEntryPoint
import app.ext.setStatusBarColor2
import app.gallery.Gallery
import app.content.model.MediaItem
import javax.inject.Inject
import app.navlinks.LinkConfig
import de.renmeno.mobile.navigation.R
import app.theme.AppTheme

@AndroidEntryPoint
class GalleryActivity : GalleryActivityHiltBase() {

    @Inject
    lateinit var couchbaseLinks: LinkConfig

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor2(ContextCompat.getColor(this, R.color.adac_statusbar_color))

        // A missing index, or no extras at all, starts the gallery at position 0.
        val startIndex = intent.extras?.getInt("GALLERY_SELECT_ITEM_INDEX") ?: 0
        @Suppress("DEPRECATION")
        val images = intent.extras?.getParcelableArrayList<MediaItem>("GALLERY_ITEMS")!! // must be provided

        setContent {
            AppTheme {
                Gallery(
                    images,
                    startIndex,
                    { finish() },
                    couchbaseLinks,
                )
            }
        }
    }

    companion object {

        fun createIntent(context: Context, index: Int, items: List<MediaItem>): Intent {
            return Intent(context, GalleryActivity::class.java).apply {
                putExtra("GALLERY_SELECT_ITEM_INDEX", index)
                // Copied into an ArrayList because putParcelableArrayListExtra accepts only that
                // type.
                putParcelableArrayListExtra("GALLERY_ITEMS", ArrayList(items))
            }
        }
    }
}
