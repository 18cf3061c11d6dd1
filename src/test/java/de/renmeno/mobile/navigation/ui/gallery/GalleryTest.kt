/*
 * Tests the Compose gallery screens through the semantics tree instead of views. It finds the
 * Compose root in the window's view hierarchy, flattens its unmerged semantics nodes and invokes
 * OnClick actions directly. The grid activity is started with four media items and a title.
 * Tapping the second image's tile must start the pager activity at index 1, and the pager must
 * show that item's description and finish on its close action.
 */
package de.renmeno.mobile.navigation.ui.gallery

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import app.content.model.MediaItem
import de.renmeno.mobile.navigation.AppStartRunner
import de.renmeno.mobile.navigation.NavigationApplication
import de.renmeno.mobile.navigation.nextStartedScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The POI photo gallery: the image grid opens the full-screen pager at the tapped image. */
@RunWith(AppStartRunner::class)
@Config(application = NavigationApplication::class)
class GalleryTest {
    private val app = ApplicationProvider.getApplicationContext<NavigationApplication>()
    /**
     * Four items, m1 to m4, whose descriptions the grid shows as the images' content descriptions;
     * the image URLs point at localhost.
     */
    private val items = (1..4).map { MediaItem("m$it", "Photo $it", "Pitch view $it", null, "http://localhost/img/$it.png") }

    /**
     * Depth-first search of the view tree for the first view that is a Compose RootForTest, or
     * null if none is found.
     */
    private fun View.composeRoot(): RootForTest? = this as? RootForTest
        ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).composeRoot() } }

    /**
     * Idles first so pending composition runs, then returns every node of the unmerged tree, each
     * parent before its children; the !! fails the test if no Compose root is attached.
     */
    private fun Activity.nodes(): List<SemanticsNode> {
        ShadowLooper.idleMainLooper()
        // Recursive preorder flattening of a node and all its descendants.
        fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
        return window.decorView.composeRoot()!!.semanticsOwner.unmergedRootSemanticsNode.all()
    }

    /**
     * Picks the first node whose content description list holds an entry equal to text; contains
     * on a list compares whole entries, not substrings.
     */
    private fun List<SemanticsNode>.described(text: String) =
        first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(text) == true }

    @Test
    fun gridOpensThePagerAtTheTappedImageWhichCloses() {
        val list = Robolectric.buildActivity(GalleryListActivity::class.java,
            GalleryListActivity.createIntent(app, 0, items, "Campsite")).setup().get()
        // The title passed to createIntent becomes the action bar title.
        assertEquals("Campsite", list.supportActionBar!!.title)
        // Only nodes that carry a content description count as images here.
        val images = list.nodes().filter { it.config.getOrNull(SemanticsProperties.ContentDescription) != null }
        // the lazy grid composes the rows in view: one column on a phone
        assertEquals(items.take(images.size).map { listOf(it.description) }, images.map { it.config[SemanticsProperties.ContentDescription] })

        // a tap lands on the clickable tile that holds the image
        list.nodes().first { it.config.contains(SemanticsActions.OnClick) && it.children.any { c -> c.id == images[1].id } || it.id == images[1].id }
            .config[SemanticsActions.OnClick].action!!.invoke()
        // The started intent must name the pager activity and carry the tapped position,
        // zero-based, so the second image gives 1.
        val pager = nextStartedScreen(app)!!
        assertEquals(GalleryActivity::class.java.name, pager.component!!.className)
        assertEquals(1, pager.getIntExtra("GALLERY_SELECT_ITEM_INDEX", -1))

        // The pager is built from that same intent so it receives the index.
        val gallery = Robolectric.buildActivity(GalleryActivity::class.java, pager).setup().get()
        val nodes = gallery.nodes()
        // The item at index 1 is Photo 2 with description Pitch view 2, so this text shows the
        // pager opened at the tapped image.
        assertTrue(nodes.any { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() == "Pitch view 2" })
        // The close control is found by its content description and its click action is invoked
        // directly.
        nodes.described("Close").config[SemanticsActions.OnClick].action!!.invoke()
        assertTrue(gallery.isFinishing)
    }
}
