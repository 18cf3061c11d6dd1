/*
 * Drives the home drawer of a Robolectric-built MainActivity, built lazily once per test and
 * reached through main. homeTab searches MainActivity's fragments, and each one's child and parent
 * fragments, for a shown home tab view. tab moves the camera, taps a POI type tab and waits until
 * the rows are places that include a given name. Tests check the navigation stack through the
 * action dispatcher's top state and stack after taps and back presses. Two tests run inside
 * uncaughtDuring and expect its list of throwables to be empty.
 */
package de.renmeno.mobile.navigation.home

import de.renmeno.mobile.navigation.texts
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.di3.ViewIds
import app.geo.CameraPosition2
import app.geo.LatLon
import app.home2.HomeTabBottomSheetFragment
import app.location.LocationItem
import recycler.ItemsAdapter
import app.route.state2.NavigationScreenState
import backend.BackendServer
import de.renmeno.mobile.navigation.AppStartRunner
import de.renmeno.mobile.navigation.waitFor
import de.renmeno.mobile.navigation.idleUntil
import de.renmeno.mobile.navigation.uncaughtDuring
import app.hilt.TrafficDetailBottomSheetFragment
import poidetail.PoiDetailBottomSheet
import de.renmeno.mobile.navigation.ui.gasstation.GasStationDetailBottomSheet
import de.renmeno.mobile.navigation.MainActivity
import de.renmeno.mobile.navigation.NavigationApplication
import de.renmeno.mobile.navigation.ui.shared.HomeTabView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The home drawer of the opened map (MainActivity's first state): its sheet, search box and POI type tabs. */
@RunWith(AppStartRunner::class)
@Config(application = NavigationApplication::class)
class HomeDrawerTest {
    private val server = BackendServer.start(8470)
    /**
     * lazy keeps the activity unbuilt until a test first reads main, which is after this test's
     * server has started. The controller is kept so one test can pause, stop and destroy the
     * screen.
     */
    private val screen by lazy { Robolectric.buildActivity(MainActivity::class.java).setup() }
    private val main get() = screen.get()

    @After
    fun stop() = server.stop()

    /** The view of the home tab that stands in the sheet now. */
    private fun homeTab() = waitFor {
        // The home tab fragment may sit below another fragment or beside it, so both child and
        // parent managers are searched. Views that are not shown are skipped.
        main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments + it.parentFragmentManager.fragments }
            .filterIsInstance<HomeTabBottomSheetFragment>().firstNotNullOfOrNull { it.view?.takeIf(View::isShown) }
    }

    /** The home list's rows once it lists places (no more widgets) and one of them holds [name]. */
    private fun View.rows(name: String): List<View> = waitFor {
        val list = findViewById<RecyclerView>(ViewIds.uiItemsRv)
        // While any adapter item is something other than a LocationItem, the lambda gives null and
        // the wait goes on.
        if ((list.adapter as ItemsAdapter).getItems().any { it !is LocationItem }) return@waitFor null
        // Laying out in a 5000 high box lets all of the list's rows become children that can be
        // searched by text.
        list.measure(0, 0); list.layout(0, 0, 1080, 5000)
        (0 until list.childCount).map { list.getChildAt(it) }.takeIf { rows -> rows.any { name in it.texts() } }
    }

    /** Taps the tab over the map at [at]: the list's row that holds [name]. */
    private fun tab(id: Int, at: LatLon, zoom: Double, name: String): View {
        val home = homeTab()
        // The camera moves before the tap, so the tab lists the records around this point and
        // zoom.
        main.mapModel!!.setCamera(CameraPosition2(at, zoom), false)
        home.findViewById<HomeTabView>(id).getChildAt(0).performClick()
        return homeTab().rows(name).first { name in it.texts() }
    }

    @Test
    fun homeSheetShowsAndItsSearchBoxOpensSearch() {
        homeTab().findViewById<View>(ViewIds.searchBox).performClick()
        // The lambda yields the top state only when it is a Search, so the class compared is the
        // one found once the wait succeeds.
        assertEquals(NavigationScreenState.Search::class, waitFor { main.actionDispatcher.stack.lastOrNull()?.takeIf { it is NavigationScreenState.Search } }::class)
    }

    @Test
    fun gasStationTabShowsItsListHeader() {
        val view = homeTab()
        view.findViewById<HomeTabView>(ViewIds.uiGasStationTab).getChildAt(0).performClick()
        // There is no assertion here; the test fails if the header never becomes visible within
        // waitFor.
        waitFor { view.findViewById<View>(ViewIds.uiGasStationHeaderView).takeIf { it.visibility == View.VISIBLE } }
    }

    @Test
    fun backFromTheSearchAndFromAPickedResultShowsTheHomeTabAgain() = assertEquals(emptyList<Throwable>(), uncaughtDuring {
        homeTab().findViewById<View>(ViewIds.searchBox).performClick()
        waitFor { main.actionDispatcher.topState as? NavigationScreenState.Search }
        main.onBackPressed()
        homeTab().findViewById<View>(ViewIds.searchBox).performClick()
        val query = waitFor { main.findViewById<EditText>(ViewIds.searchEditText) }
        query.setText("hamburg")
        // The done action on the keyboard submits the query, which should lead to a search result
        // state.
        query.onEditorAction(EditorInfo.IME_ACTION_DONE)
        waitFor { main.actionDispatcher.topState as? NavigationScreenState.SearchResult }
        main.onBackPressed()
        waitFor { main.actionDispatcher.topState as? NavigationScreenState.HomeState }
        homeTab()
        // Closing the screen inside uncaughtDuring counts errors thrown during teardown too.
        // Idling the main looper runs the work that the teardown posts.
        screen.pause().stop().destroy() // the map screen closes
        ShadowLooper.idleMainLooper()
    })

    @Test
    fun theSearchSheetsXAndTheXOfADetailOpenedFromTheListCloseThem() {
        homeTab().findViewById<View>(ViewIds.searchBox).performClick()
        waitFor { main.actionDispatcher.topState as? NavigationScreenState.Search }
        waitFor { main.findViewById<View>(ViewIds.uiClose)?.takeIf(View::isShown) }.performClick()
        // singleOrNull requires the home state to be the only state left on the stack, not merely
        // the top one.
        waitFor { main.actionDispatcher.stack.singleOrNull() as? NavigationScreenState.HomeState }

        tab(ViewIds.uiGasStationTab, LatLon(48.133, 11.57), 13.0, "Shell").performClick()
        waitFor { main.actionDispatcher.topState as? NavigationScreenState.GasStationDetail }
        // The close button is looked up inside the detail drawer's own view, not across the whole
        // activity.
        waitFor { main.supportFragmentManager.fragments.filterIsInstance<GasStationDetailBottomSheet>().firstOrNull()?.view?.findViewById<View>(ViewIds.uiClose) }.performClick()
        waitFor { main.actionDispatcher.stack.singleOrNull() as? NavigationScreenState.HomeState }
    }

    @Test
    fun eachPoiTabListsTheRecordsAroundTheMapAndATrafficOrClubRowOpensItsDetail() = assertEquals(emptyList<Throwable>(), uncaughtDuring {
        // each place a little north of the map's centre: the sheet covers the map's lower part
        val munich = LatLon(48.133, 11.57)
        tab(ViewIds.uiGasStationTab, munich, 13.0, "Shell")
        tab(ViewIds.uiChargingStationTab, munich, 13.0, "Charging Marienplatz")
        // the charging stations alone, no row of the tab before
        assertEquals(setOf("Charging Marienplatz", "Charging Karlsplatz"), homeTab().rows("Charging Karlsplatz").map { it.texts().first() }.toSet())
        tab(ViewIds.uiCampingTab, LatLon(47.95, 11.33), 10.5, "Campsite Starnberg")
        // Tapping the traffic row should push a traffic detail state.
        tab(ViewIds.uiTrafficTab, LatLon(48.04, 11.66), 12.0, "A8 Munich - Salzburg").performClick()
        waitFor { main.actionDispatcher.topState as? NavigationScreenState.TrafficDetail }
        main.onBackPressed()
        // the map is back where it was once the detail is gone
        idleUntil { main.supportFragmentManager.fragments.none { it is TrafficDetailBottomSheetFragment } }
        tab(ViewIds.uiAdacTab, LatLon(48.128, 11.53), 13.0, "Club office Munich").performClick()
        waitFor { main.actionDispatcher.topState as? NavigationScreenState.AdacPoiDetail2 }
        // The club detail counts as loaded only once one of its texts includes the record's street
        // name.
        waitFor { main.supportFragmentManager.fragments.filterIsInstance<PoiDetailBottomSheet>().firstOrNull()?.view?.takeIf { view -> view.texts().any { "Hansastrasse" in it } } }
    })
}
