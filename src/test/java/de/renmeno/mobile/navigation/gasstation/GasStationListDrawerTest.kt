/*
 * Drives the gas station list drawer inside a Robolectric-built MainActivity. openList moves the
 * map camera to a point at zoom 13, pushes a list state and returns the single list sheet. rows
 * lays the recycler out by hand, reads each row's non-blank texts and waits until the first row
 * holds an expected operator name, so the order read afterwards is the loaded and sorted one. The
 * filter helpers open the header's filter sheet, tap its rows by text and confirm it. One test
 * also runs the operator picker activity and feeds its result back to MainActivity by hand.
 */
package de.renmeno.mobile.navigation.gasstation

import de.renmeno.mobile.navigation.texts
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.actionsheet.ConfirmableActionSheet
import app.di3.ViewIds
import app.geo.CameraPosition2
import app.geo.LatLon
import app.route.state2.NavigationScreenState
import backend.BackendServer
import com.mapbox.mapboxsdk.maps.MapboxMap
import de.renmeno.mobile.mapcomponent.MapView
import de.renmeno.mobile.navigation.AppStartRunner
import de.renmeno.mobile.navigation.MainActivity
import de.renmeno.mobile.navigation.NavigationApplication
import de.renmeno.mobile.navigation.standAt
import de.renmeno.mobile.navigation.ui.gasstation.GasStationOperatorsSelectionActivity
import de.renmeno.mobile.navigation.idleUntil
import de.renmeno.mobile.navigation.waitFor
import gasstation.injection.GasStationListSheet
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The gas station list drawer on the opened map, as MainActivity's drawers hold it; stations and prices from the backend replacement. */
@RunWith(AppStartRunner::class)
@Config(application = NavigationApplication::class)
class GasStationListDrawerTest {
    /**
     * A fresh server is started per test instance and stopped after each test by stop.
     */
    private val server = BackendServer.start(8470)

    @After
    fun stop() = server.stop()

    /** The rows' texts once the list shows rows whose first one holds [first]. */
    private fun GasStationListSheet.rows(first: String): List<List<String>> {
        // The recycler is measured and laid out in a 1080 by 4000 box before its children are
        // read, since only rows bound to a laid-out size exist as children. Blank texts are
        // dropped, so rows compare by their visible words.
        fun shown() = recyclerView.run { measure(0, 0); layout(0, 0, 1080, 4000); (0 until childCount).map { getChildAt(it).texts().filter(String::isNotBlank) } }
        // If waitFor gives up, the failure is caught and replaced by an error that lists the rows
        // shown at that moment, so a failing test prints what the list held.
        return runCatching { waitFor { shown().takeIf { it.firstOrNull()?.contains(first) == true } } }.getOrElse { error("no row with $first first: ${shown()}") }
    }

    private fun openList(at: LatLon): GasStationListSheet {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.mapModel!!.setCamera(CameraPosition2(at, 13.0), false)
        main.actionDispatcher.pushState(NavigationScreenState.GasStationList(null, NavigationScreenState.ListOrigin.HOME))
        // Idling the main looper runs the pushed state, so the sheet fragment is attached before
        // the lookup. single fails if there is no list sheet or more than one.
        shadowOf(Looper.getMainLooper()).idle()
        return main.supportFragmentManager.fragments.filterIsInstance<GasStationListSheet>().single()
    }

    /** Taps the header's fuel type switch: the filter sheet it opens. */
    private fun GasStationListSheet.filterSheet(): ConfirmableActionSheet {
        // The click goes to the switch's first child, not the switch group itself.
        gasStationHeader.findViewById<ViewGroup>(ViewIds.uiGasStationFilter).getChildAt(0).performClick()
        // The filter sheet is added to the list sheet's parent fragment manager, and only one that
        // already has a view is returned.
        return waitFor { parentFragmentManager.fragments.filterIsInstance<ConfirmableActionSheet>().firstOrNull { it.view != null } }
    }

    /** Taps the sheet's row that holds [text]. */
    private fun ConfirmableActionSheet.tap(text: String) {
        val rows = requireView().findViewById<RecyclerView>(ViewIds.rvBottomSheet)
        // The 5000 height lets every row of the sheet be laid out as a child, so first can find
        // any row by its text. first throws if no row holds it.
        rows.measure(0, 0); rows.layout(0, 0, 1080, 5000)
        (0 until rows.childCount).map { rows.getChildAt(it) }.first { text in it.texts() }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun ConfirmableActionSheet.confirm() = requireView().findViewById<View>(ViewIds.uiConfirmButton).performClick()

    /**
     * Each row keeps only the first text that is one of the four operator names, so the result
     * lists operators in row order. A row with none of them makes first throw.
     */
    private fun List<List<String>>.operators() = map { row -> row.first { it in setOf("Shell", "Jet", "Aral", "Esso") } }

    @Test
    fun twoOperatorsPickedInTheFilterSheetNarrowTheListToThem() {
        val sheet = openList(LatLon(48.1372, 11.5755))
        sheet.rows("Shell")
        val filter = sheet.filterSheet()
        filter.tap("Operators")
        val main = sheet.requireActivity()
        // Tapping the operators row starts the picker for a result. The test reads the started
        // intent from the shadow and builds the picker from it.
        val started = shadowOf(main).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(GasStationOperatorsSelectionActivity::class.java, started.intent).setup().get()
        val operators = picker.findViewById<RecyclerView>(ViewIds.uiItemsRv)
        waitFor { operators.adapter!!.itemCount.takeIf { it > 0 } }
        operators.measure(0, 0); operators.layout(0, 0, 1080, 5000)
        for (name in listOf("Aral", "Jet")) {
            (0 until operators.childCount).map { operators.getChildAt(it) }.first { name in it.texts() }.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        picker.finish()
        // finish followed by receiveResult hands the picker's result code and intent back to
        // MainActivity, as a return from the picker would.
        shadowOf(main).receiveResult(started.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        filter.confirm()

        // Only the two picked operators remain. They appear in the list's price order, not in the
        // order they were tapped.
        assertEquals(listOf("Jet", "Aral"), sheet.rows("Jet").operators())
    }

    @Test
    fun aNewFuelTypeFromTheFilterSheetRepricesTheOpenList() {
        val sheet = openList(LatLon(48.1372, 11.5755))
        sheet.rows("Shell")
        // The fuel type is tapped first and confirmed afterwards; the list reprices only on
        // confirm.
        sheet.filterSheet().apply { tap("Diesel"); confirm() }

        // Diesel in Munich: Esso 1.659, Aral 1.689, Shell 1.719; Jet has no Diesel price
        val byPrice = sheet.rows("Esso")
        assertEquals(listOf("Esso", "Aral", "Shell", "Jet"), byPrice.operators())
        // Only the first row's leading digits are checked, so the way the last digit of the price
        // is shown does not matter.
        assertTrue("1.65" in byPrice.first())
    }

    @Test
    fun areaWithoutStationsShowsTheGasStationsEmptyState() {
        val sheet = openList(LatLon(50.0, 8.0))
        // The empty state appears only after the area's empty answer arrives, so its visibility is
        // polled.
        idleUntil { sheet.errorView.visibility == View.VISIBLE }
        assertTrue("No gas stations" in sheet.errorView.texts())
    }

    @Test
    fun listShowsTheAreasStationsCheapestFirstAndSortByDistanceReordersThem() {
        // The position is set before openList builds the screen, so the distance sort has a point
        // to measure from.
        standAt(RuntimeEnvironment.getApplication(), 48.1372, 11.5755) // Marienplatz, by the Aral station
        val sheet = openList(LatLon(48.1372, 11.5755))

        // Super E10 in Munich: Shell 1.759, Jet 1.779, Aral 1.799; Esso has no E10 price; Berlin and Linz lie outside
        val byPrice = sheet.rows("Shell")
        assertEquals(listOf("Shell", "Jet", "Aral", "Esso"), byPrice.operators())
        assertTrue("1.75" in byPrice.first())

        // Tapping the header's second text switches the list to distance order.
        sheet.gasStationHeader.findViewById<TextView>(ViewIds.uiSecondText).performClick()
        // rows waits until the named operator stands first, so the reorder has been applied before
        // the check.
        assertEquals("Aral", sheet.rows("Aral").first().first { it == "Aral" })
    }

    @Test
    fun listPutsItsStationsOnTheMapAsPins() {
        val sheet = openList(LatLon(48.1372, 11.5755))
        var map: MapboxMap? = null
        // The map is handed over through a callback; map stays null until it runs.
        sheet.requireActivity().findViewById<MapView>(ViewIds.ui_map_view).mapboxMapView.getMapAsync { map = it }
        // the pins (drawn off the main thread) of Shell, Jet and Aral with their E10 price, and of Esso without one
        val pins = waitFor { map?.markers?.takeIf { it.size == 4 } }
        // Every pin must carry an icon whose bitmap has a real height, not a blank one.
        assertTrue(pins.all { it.icon!!.bitmap.height > 0 })
    }
}
