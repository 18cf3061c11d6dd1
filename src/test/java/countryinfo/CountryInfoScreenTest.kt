/*
 * Launches CountryInfoActivity through intents that carry a country code and an optional screen
 * name, against a BackendServer on port 8470. list() idles the main looper until the adapter has
 * items, then lays the list out so its children exist. texts() flattens the visible, non-empty
 * TextViews of a view tree in layout order. The first test goes from the hub into a topic, then
 * opens the fuel, phone and speed-limit screens directly and picks a vehicle type. The second
 * expects no data for an unknown code.
 */
package countryinfo

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import countryinfo2.CountryInfoHubFragment
import de.renmeno.coreui.BottomSheetPickerDialog
import de.renmeno.coreui.BottomSheetSpinner
import de.renmeno.mobile.countryinfocomponent.api.CountryInformationTopicEntry
import de.renmeno.mobile.countryinfocomponent.ui.CountryInfoActivity
import de.renmeno.mobile.navigation.AppStartRunner
import de.renmeno.mobile.navigation.NavigationApplication
import de.renmeno.mobile.navigation.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import recycler.ItemsAdapter

/** The country info screen opened by an explicit intent, each of its screens on the backend replacement's record of the country. */
@RunWith(AppStartRunner::class)
@Config(application = NavigationApplication::class)
class CountryInfoScreenTest {
    private val server = BackendServer.start(8470)

    @After
    fun stop() = server.stop()

    /**
     * The screen extra is added only when one is given, so open(code) alone lands on the hub.
     */
    private fun open(code: String, screen: String? = null): CountryInfoActivity =
        Robolectric.buildActivity(CountryInfoActivity::class.java, Intent(ApplicationProvider.getApplicationContext(), CountryInfoActivity::class.java)
            .putExtra("COUNTRY_CODE_ISO_EXTRA", code).apply { screen?.let { putExtra("COUNTRY_INFO_SCREEN", it) } }).setup().get()

    /** The shown list, once its rows are loaded (or the wait is over), laid out. */
    private fun CountryInfoActivity.list(): RecyclerView {
        val list = findViewById<View>(R.id.countryInfoContainer).findViewById<RecyclerView>(R.id.recycler)
        // Up to 300 rounds of idling plus a 10 ms sleep give background loading about 3 s of real
        // time. Once items exist, the remaining rounds do nothing. On empty data the full wait
        // runs out and the list is returned anyway.
        repeat(300) { if (list.adapter!!.itemCount == 0) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } }
        shadowOf(Looper.getMainLooper()).idle()
        // The width is exactly 1080 and the height spec of 0 is UNSPECIFIED. The 5000 px tall
        // layout lets every row attach as a child.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
        list.layout(0, 0, 1080, 5000)
        return list
    }

    /**
     * Only each TextView's own visibility is checked, not its parents'. Empty texts are dropped,
     * so the expected lists hold just the visible words.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() && view.visibility == View.VISIBLE }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun hubOpensItsTopicsAndEachScreenShowsTheCountrysRecord() {
        val hub = open("AT")
        (hub.supportFragmentManager.findFragmentById(R.id.countryInfoContainer) as CountryInfoHubFragment).binding.entryRegulationsItem.root.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The entry-regulations topic must load as exactly one CountryInformationTopicEntry,
        // titled "Papers".
        assertEquals("Papers", ((hub.list().adapter as ItemsAdapter).getItems().single() as CountryInformationTopicEntry).topic)
        // the topic's card shows its header above the blocks
        assertTrue(texts(hub.list()).contains("Papers"))

        assertTrue(texts(open("AT", "fuel").list()).containsAll(listOf("Super 95", "1.62 EUR", "Prices are averages.")))
        assertTrue(texts(open("AT", "phone_numbers").list()).containsAll(listOf("Police", "133", "Calls to the country",
            "Dial 00 and the country code.", "Embassy", "Main street 1\n1030 Vienna", "+43 1 0000")))

        val limits = open("AT", "speed limits")
        // The entry with a leading newline is the snow-chain note. It disappears once Motorcycle
        // is picked, as the assertion after the pick shows.
        assertEquals(listOf("In towns", "50", "Outside towns", "100", "Motorways", "130", "\nSnow chains may be required.",
            "Lower limits at night on some highways."), texts(limits.list()))
        // the vehicle types' sheet opens from the spinner; a tap on a type picks it
        limits.findViewById<BottomSheetSpinner>(R.id.vehicleTypeSpinner).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The picker dialog's rows are the direct children of its bottom sheet content. The
        // Motorcycle row is found as the only child whose visible texts are just that word.
        val sheet = limits.supportFragmentManager.fragments.filterIsInstance<BottomSheetPickerDialog>().single().getBinding.bottomSheetContent
        (0 until sheet.childCount).map { sheet.getChildAt(it) }.single { texts(it) == listOf("Motorcycle") }.performClick()
        assertEquals(listOf("In towns", "50", "Outside towns", "100", "Motorways", "130", "Lower limits at night on some highways."),
            texts(limits.list()))
    }

    @Test
    fun unknownCountryShowsNoData() {
        // For an unknown code the speed-limit screen still loads, but its empty view becomes
        // visible.
        val limits = open("XX", "speed limits")
        limits.list()
        assertEquals(View.VISIBLE, limits.findViewById<View>(R.id.emptyView).visibility)
        // list() waits out its full polling time here and returns an adapter with zero items.
        assertEquals(0, open("XX", "phone_numbers").list().adapter!!.itemCount)
    }
}
