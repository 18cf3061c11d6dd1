/*
 * These tests open the POI detail drawers on MainActivity for a club office, charging stations, a
 * campsite and a pitch, and check what the drawers show from a BackendServer on port 8470. The
 * sheet helper dispatches a RouteAction built from the item and polls the main looper until a
 * fragment of the requested type has a view. Each test then waits with idleUntil for the fields
 * that fill in after the backend replies, and asserts texts, visibility, divider modes, Compose
 * semantics, the gallery intent or the favorite state. The ids of the items match records the
 * server serves, except one id chosen to have no record.
 */
package de.renmeno.mobile.navigation.adacPoi

import de.renmeno.mobile.navigation.idleUntil
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.content.model.MediaItem
import android.widget.TextView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import app.charging.ChargingPoiDetailBottomSheet
import app.charging2.ChargingPoiItem
import camping.pitch.TorsaVelItem
import camping2.CampsiteItem
import app.route.state2.RouteAction
import backend.BackendServer
import de.renmeno.mobile.navigation.AppStartRunner
import de.renmeno.mobile.navigation.MainActivity
import de.renmeno.mobile.navigation.NavigationApplication
import de.renmeno.mobile.navigation.R
import de.renmeno.mobile.navigation.nextStartedScreen
import de.renmeno.mobile.navigation.texts
import de.renmeno.mobile.navigation.ui.gallery.GalleryActivity
import de.renmeno.mobile.navigation.ui.shared.ActionView
import de.renmeno.mobile.navigation.ui.shared.ExpandableTextView
import de.renmeno.mobile.navigation.ui.shared.OverlayMode
import de.renmeno.mobile.navigation.ui.shared.PoiHeader
import de.renmeno.mobile.navigation_shared.logic.adacPoi.AdacPoiItem
import de.renmeno.mobile.navigation_shared.logic.adacPoi.AdacPoiType
import de.renmeno.mobile.navigation_shared.ui.locationData.address.Address
import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import poidetail.PoiDetailBottomSheet
import ui.camping.pitchdetail.TorsaVelDetailFragment
import ui.campsite.detail.CampsiteDetailFragment

/** The POI detail drawers on the opened map, as MainActivity's drawers hold them; details from the backend replacement. */
@RunWith(AppStartRunner::class)
@Config(application = NavigationApplication::class)
class PoiDetailDrawersTest {
    private val server = BackendServer.start(8470)

    @After
    fun stop() = server.stop()

    /**
     * The type parameter is reified so that the fragments can be filtered by the drawer type the
     * caller asks for.
     */
    private inline fun <reified T : Fragment> MainActivity.sheet(poi: app.location.LocationItem): T {
        // fromPoi must return an action for the item; the !! fails the test if it returns null.
        actionDispatcher.dispatch(RouteAction.fromPoi(poi, listOf(poi), false, true, true)!!)
        // Up to 301 rounds of draining the looper and sleeping 10 ms, a little over three seconds.
        // If the sheet has no view by then, error ends the test.
        for (i in 0..300) {
            shadowOf(Looper.getMainLooper()).idle()
            // Once a sheet of type T has a view, single also requires that exactly one such
            // fragment is attached.
            supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()?.view?.let { return supportFragmentManager.fragments.filterIsInstance<T>().single() }
            Thread.sleep(10)
        }
        error("no sheet")
    }

    @Test
    fun clubPoiDetailShowsItsContactFromTheBackend() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val office = AdacPoiItem("ad-401", "Club office Munich", LocationWrapper(48.133, 11.53), Address("Hansastrasse 19", "Munich"),
            AdacPoiType.ADAC_LOCATION)

        val sheet = main.sheet<PoiDetailBottomSheet>(office)
        val phone = sheet.requireView().findViewById<ActionView>(R.id.uiPhone)
        // The phone number arrives after the backend replies, so the wait comes before the
        // assertions.
        idleUntil { phone.subtext != null }
        assertEquals("+49 89 7676 0", phone.subtext)
        assertEquals("office@club.example", sheet.requireView().findViewById<ActionView>(R.id.uiEmail).subtext)
    }

    @Test
    fun unknownClubPoiShowsTheErrorInTheHeader() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // An id the backend has no record for: the drawer must show its header error instead of
        // details.
        val gone = AdacPoiItem("ad-999", "Closed office", LocationWrapper(48.1, 11.5), Address("Nowhere 1", "Munich"), AdacPoiType.ADAC_LOCATION)

        val error = main.sheet<PoiDetailBottomSheet>(gone)
            .requireView().findViewById<View>(R.id.uiHeaderErrorView)
        // The error appears only once the failed request comes back, so the test waits for it to
        // become visible.
        idleUntil { error.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, error.visibility)
    }

    @Test
    fun chargingStationDetailShowsPlugsAndPaymentFromTheBackend() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val station = ChargingPoiItem("ch-101", "Charging Marienplatz", LocationWrapper(48.1365, 11.576), addressInfo = Address("Rindermarkt 3", "Munich"))

        val sheet = main.sheet<ChargingPoiDetailBottomSheet>(station)
        val plugs = sheet.requireView().findViewById<LinearLayout>(R.id.linearPlugs)
        idleUntil { plugs.childCount > 0 }
        assertEquals(2, plugs.childCount) // TYPE_2 at 22 kW, CCS at 150 kW
        // Each plug row reads as a count followed by the plug type.
        assertEquals(listOf("1 × Type 2", "1 × CCS"), (0 until plugs.childCount).map { plugs.getChildAt(it).findViewById<TextView>(R.id.tvPlugInfo).text.toString() })
        // The payment types are joined with a comma into one subtext.
        assertEquals("App, Card", sheet.requireView().findViewById<ActionView>(R.id.uiPaymentType).subtext)
    }

    @Test
    fun chargingStationWithoutKnownPlugsShowsNoPlugsOfTheStationBefore() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val first = main.sheet<ChargingPoiDetailBottomSheet>(ChargingPoiItem("ch-101", "Charging Marienplatz", LocationWrapper(48.1365, 11.576),
            addressInfo = Address("Rindermarkt 3", "Munich")))
        // Waits until the first station's plugs are filled in, so any rows left over from it would
        // still be visible in the second sheet.
        idleUntil { first.requireView().findViewById<LinearLayout>(R.id.linearPlugs).childCount > 0 }

        val sheet = main.sheet<ChargingPoiDetailBottomSheet>(ChargingPoiItem("ch-102", "Charging Karlsplatz", LocationWrapper(48.1395, 11.565),
            addressInfo = Address("Sonnenstrasse 10", "Munich")))
        // The second station's address shows that its sheet has bound before the plug check.
        idleUntil { "Sonnenstrasse 10" in sheet.requireView().texts().joinToString() }
        assertTrue("Sonnenstrasse 10" in sheet.requireView().texts().joinToString())
        // Any state other than VISIBLE passes, whether gone or invisible.
        assertNotEquals(View.VISIBLE, sheet.requireView().findViewById<View>(R.id.linearPlugs).visibility)
    }

    @Test
    fun campsiteDetailShowsItsContactFromTheBackendAndSavesItAsFavorite() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val sheet = main.sheet<CampsiteDetailFragment>(
            CampsiteItem("cs-501", "Campsite Starnberg", LocationWrapper(47.99, 11.35), addressInfo = Address("Seestrasse 5", "Starnberg")))
        // phone() waits for the backend reply before the value is read.
        assertEquals("+49 8151 2000", sheet.phone())
        // Its ratings: the user ratings counted and rated, the classification 4.0 badged as a tip.
        idleUntil { sheet.requireView().findViewById<TextView>(R.id.uiUserRatingDescription).text.isNotEmpty() }
        // The count and the average rating are formatted together into one line.
        assertEquals("12 user ratings (4.2)", sheet.requireView().findViewById<TextView>(R.id.uiUserRatingDescription).text.toString())
        assertEquals("Tip", sheet.requireView().findViewById<TextView>(R.id.tvLabel).text.toString())

        // Its photos from the backend replacement: three in view (the fourth behind "+1"); the first opens the gallery there.
        val photos = sheet.requireView().findViewById<View>(R.id.uiMediaHolder)
        // The photo holder becomes visible once the media list has arrived.
        idleUntil { photos.visibility == View.VISIBLE }
        // Flattens a semantics tree depth-first, with each node listed before its children.
        fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
        // The first child of the Compose host is its root, whose unmerged tree keeps each image's
        // description on its own node.
        val preview = (sheet.requireView().findViewById<ViewGroup>(R.id.uiMediaCompose).getChildAt(0) as RootForTest).semanticsOwner.unmergedRootSemanticsNode.all()
        assertEquals(listOf("Beach at the lake", "Pitches under trees", "Showers and toilets"),
            preview.mapNotNull { it.config.getOrNull(SemanticsProperties.ContentDescription)?.single() })
        // Clicks the first node in the tree that has a click action, which must open the gallery.
        preview.first { it.config.contains(SemanticsActions.OnClick) }.config[SemanticsActions.OnClick].action!!.invoke()
        val gallery = nextStartedScreen(main.application)!!
        assertEquals(GalleryActivity::class.java.name, gallery.component!!.className)
        // The gallery gets all four photo URLs, including the one that is only counted in the
        // preview.
        assertEquals(listOf("http://localhost:8470/media/cs-501-1.png", "http://localhost:8470/media/cs-501-2.png", "http://localhost:8470/media/cs-501-3.png",
            "http://localhost:8470/media/cs-501-4.png"), gallery.getParcelableArrayListExtra<MediaItem>("GALLERY_ITEMS")!!.map { it.url })

        // Clicking the header's favorite button must, once the save completes, flip the view
        // model's favorite flag.
        sheet.requireView().findViewById<PoiHeader>(R.id.uiHeader).favoriteButton.performClick()
        idleUntil { sheet.viewModel.favoritedLiveData.value == true }
        assertEquals(true, sheet.viewModel.favoritedLiveData.value)
    }

    @Test
    fun campsiteDetailRowsGetPartialDividersAndTheLastAFullOne() {
        val sheet = Robolectric.buildActivity(MainActivity::class.java).setup().get().sheet<CampsiteDetailFragment>(
            CampsiteItem("cs-501", "Campsite Starnberg", LocationWrapper(47.99, 11.35), addressInfo = Address("Seestrasse 5", "Starnberg")))
        // Waits for the phone row to fill in, so that the rows are bound before their divider
        // modes are read.
        sheet.phone()
        // The phone row gets a partial divider, and the FAQ row, the last one, gets a full one.
        assertEquals(listOf(OverlayMode.Partial, OverlayMode.Full),
            listOf(R.id.uiPhone, R.id.uiFaq).map { sheet.requireView().findViewById<ActionView>(it).dividerMode })
    }

    @Test
    fun pitchDetailShowsItsContactAndDescriptionFromTheBackend() {
        val sheet = Robolectric.buildActivity(MainActivity::class.java).setup().get().sheet<TorsaVelDetailFragment>(
            TorsaVelItem("pi-301", "Pitch Lakeside", LocationWrapper(48.0, 11.34), addressInfo = Address("Am Seeufer 1", "Starnberg")))
        assertEquals("+49 8151 1000", sheet.phone())
        // The description comes from the backend record, read from the expandable text view.
        assertEquals("Pitch by the lake", sheet.requireView().findViewById<ExpandableTextView>(R.id.uiDescriptionTorsaVel).text)
    }

    /**
     * Waits until the phone row shows a subtext, then returns it, so callers read it only after
     * the backend has replied.
     */
    private fun Fragment.phone(): String? {
        val phone = requireView().findViewById<ActionView>(R.id.uiPhone)
        idleUntil { phone.subtext != null }
        return phone.subtext
    }
}
