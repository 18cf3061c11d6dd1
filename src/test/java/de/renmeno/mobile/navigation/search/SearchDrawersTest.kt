/*
 * Drives the search part's bottom-sheet drawers on MainActivity under the app-start runner, with a
 * local backend server answering queries and address lookups. show pushes a screen state on top of
 * home through the activity's action dispatcher and waits until the drawer fragment for that state
 * sits in the bottom-sheet container. The tests then type queries, tap rows and buttons, and check
 * both the shown texts and the dispatcher's top state. Almost every step is wrapped in waitFor,
 * because backend answers and fragment transactions arrive asynchronously.
 */
package de.renmeno.mobile.navigation.search

import de.renmeno.mobile.navigation.texts
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.di3.ViewIds
import app.geo.CameraPosition2
import app.geo.LatLon
import app.location.LocationItem
import app.location.UnresolvedLocationData
import app.navigation.ui.PoiDetailFragment
import app.route.state2.NavigationScreenState
import app.route.state2.RouteEvent
import app.route.state2.SheetMode
import app.search.SearchBottomSheetFragment
import app.search.SearchResultState
import app.search.SearchEditDrawerFragment
import backend.BackendServer
import de.renmeno.mobile.navigation.AppStartRunner
import de.renmeno.mobile.navigation.waitFor
import de.renmeno.mobile.navigation.standAt
import de.renmeno.mobile.navigation.MainActivity
import de.renmeno.mobile.navigation.NavigationApplication
import de.renmeno.mobile.navigation.R
import de.renmeno.mobile.navigation.ui.gasstation.GasStationDetailBottomSheet
import de.renmeno.mobile.navigation.ui.search.SearchResultDrawerFragment
import de.renmeno.mobile.navigation.ui.shared.HomeTabView
import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The search part's drawers on the map screen, as MainActivity's drawers hold them, on the backend replacement (the port of the bundled endpoint setting).
 */
@RunWith(AppStartRunner::class)
@Config(application = NavigationApplication::class)
class SearchDrawersTest {
    /** The port is the bundled setting's; another run on this machine may hold it for a while. */
    private val server = (1..60).firstNotNullOfOrNull {
        // firstNotNullOfOrNull stops at the first start that succeeds. Each failure sleeps half a
        // second, for up to about 30 s over 60 tries. The final start outside the loop lets its
        // exception fail the test.
        runCatching { BackendServer.start(8470) }.onFailure { Thread.sleep(500) }.getOrNull()
    } ?: BackendServer.start(8470)
    /**
     * The activity is built on first use, which happens after server, since server is declared and
     * initialised earlier.
     */
    private val main by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }
    /**
     * The getter re-reads the dispatcher on each access instead of holding one reference.
     */
    private val store get() = main.actionDispatcher

    @After
    fun stop() = server.stop()

    /** Puts [state] on top of home; MainActivity's drawer of its class shows the sheet, returned once it is in place. */
    private inline fun <reified T> show(state: NavigationScreenState): T {
        store.setStack(mutableListOf(NavigationScreenState.HomeState(SheetMode.HOME), state), true)
        // T is reified, so the as? T cast really checks the fragment's class. With an erased type,
        // the cast would accept any fragment, and waitFor would stop too early.
        return waitFor { main.supportFragmentManager.findFragmentById(ViewIds.bottomSheetContent) as? T }
    }

    /**
     * An empty query with a NewRoute event opens the plain search sheet that most tests start
     * from.
     */
    private fun searchSheet() = show<SearchBottomSheetFragment>(NavigationScreenState.Search("", RouteEvent.NewRoute)).requireView()

    @Test
    fun typedQueryListsTheBackendsMatchesAndAPickOpensItsResult() {
        val view = searchSheet()
        val query = view.findViewById<EditText>(ViewIds.searchEditText)

        // A query the backend cannot match must show the error view before the next query is typed
        // into the same field.
        query.setText("atlantis")
        waitFor { view.findViewById<View>(ViewIds.uiSearchError).takeIf { it.visibility == View.VISIBLE } }
        query.setText("berlin")
        val list = view.findViewById<RecyclerView>(ViewIds.searchRecycler)
        // The first row is awaited until it shows the match. Tapping it must make SearchResult the
        // top state.
        val first = waitFor { list.findViewHolderForAdapterPosition(0)?.itemView?.takeIf { "Berlin" in it.texts() } }
        first.performClick()
        waitFor { store.topState as? NavigationScreenState.SearchResult }
    }

    @Test
    fun aBackspaceInTheHouseNumberPlaceholderKeepsTheRestOfTheAddress() {
        val view = searchSheet()
        val query = view.findViewById<EditText>(ViewIds.searchEditText)
        query.setText("friedrichstrasse")
        val list = view.findViewById<RecyclerView>(ViewIds.searchRecycler)
        val row = waitFor { list.findViewHolderForAdapterPosition(0)?.itemView?.takeIf { "Friedrichstrasse" in it.texts() } }
        // The add-house-number control sits inside the row. Clicking its root inserts a
        // placeholder after the street into the query.
        row.findViewById<View>(ViewIds.uiAddHouseNumber).findViewById<View>(ViewIds.uiRoot).performClick()
        assertEquals("Friedrichstrasse No., 10117 Berlin, Germany", query.text.toString())

        // Worked: the street name is 16 characters, so index 16 is the space. Deleting that one
        // character removes the placeholder word as well, while the postcode part stays.
        query.text.delete(16, 17) // the space before the placeholder, left of the cursor
        assertEquals("Friedrichstrasse, 10117 Berlin, Germany", query.text.toString())
    }

    @Test
    fun enterOpensTheFirstMatchAndBackLeavesTheSearch() {
        val query = searchSheet().findViewById<EditText>(ViewIds.searchEditText)
        query.setText("hamburg")
        // The done action picks the first match without any row being tapped.
        query.onEditorAction(EditorInfo.IME_ACTION_DONE)
        val result = waitFor { store.topState as? NavigationScreenState.SearchResult }
        assertEquals("place.hamburg", (result.internalState.locationData as LocationItem).id)

        // The search sheet is pushed again over the result. Back must then go to home, not back to
        // the result.
        searchSheet()
        main.onBackPressedDispatcher.onBackPressed()
        waitFor { store.topState as? NavigationScreenState.HomeState }
    }

    @Test
    fun waypointSearchShowsTheAddressUnderTheMovedPin() {
        val sheet = show<SearchEditDrawerFragment>(NavigationScreenState.SearchEdit())

        // Moving the camera under the pin makes the drawer resolve the address there. The top
        // state then holds the resolved item.
        main.mapModel!!.setCamera(CameraPosition2(LatLon(52.5168, 13.3905), 16.0), false)
        waitFor { "Unter den Linden 10".takeIf { it in sheet.requireView().texts() } }
        assertEquals("address.unter-den-linden", (store.topState as NavigationScreenState.SearchEdit).resolvedLocation?.id)
    }

    @Test
    fun pressedPointShowsItsAddressAndIsSaved() {
        val point = UnresolvedLocationData(LocationWrapper.fromLatLon(LatLon(52.5126, 13.3889)))
        val sheet = show<PoiDetailFragment>(NavigationScreenState.PoiLocationState(point, RouteEvent.NewRoute))

        waitFor { "Friedrichstrasse".takeIf { it in sheet.requireView().texts() } }
        // The bookmark button's text changes to the selected string once the point is saved.
        sheet.uiBookmarkButton.performClick()
        waitFor { sheet.getString(de.renmeno.mobile.navigation.R.string.searchResult_bookmark_button_selected).takeIf { it in sheet.requireView().texts() } }
    }

    /**
     * Enters [query] in the search sheet: the result drawer opens on the first match, the map moved to it, and shows
     * [shown]. Its gas station tab is chosen.
     */
    private fun nearbyStations(query: String, shown: String = "${query.replaceFirstChar(Char::uppercase)}, Germany"): View {
        // Worked default: "berlin" becomes "Berlin, Germany", the text the result drawer shows for
        // the first match.
        searchSheet().findViewById<EditText>(ViewIds.searchEditText).apply {
            setText(query)
            onEditorAction(EditorInfo.IME_ACTION_DONE)
        }
        val view = waitFor { main.supportFragmentManager.findFragmentById(ViewIds.bottomSheetContent) as? SearchResultDrawerFragment }.requireView()
        waitFor { view.takeIf { shown in it.texts() } }
        // The tab view's first child is the gas station tab. Clicking it loads the stations near
        // the result.
        view.findViewById<HomeTabView>(R.id.uiGasStationTab).getChildAt(0).performClick()
        return view
    }

    /** From a device in Spandau the replacement's roads (straight, 90 km/h) run 12 km to the gate, 14 km to the Total station. */
    @Test
    fun resultDrawerAndTheDetailOfANearbyStationShowTheirRoadDistanceAndTime() {
        // Worked: at 90 km/h, 12 km take 12/90 h = 8 min and 14 km take about 9.3 min, shown as 9
        // min.
        standAt(RuntimeEnvironment.getApplication(), 52.535, 13.20)
        val list = nearbyStations("brandenburger", "12 km · 8 min from you").findViewById<RecyclerView>(R.id.uiItemsRv)
        // the sheet pulled up: the place's three lines leave its list no height before
        waitFor { list.apply { measure(0, 0); layout(0, 0, 1080, 2000) }.findViewHolderForAdapterPosition(0)?.itemView?.takeIf { "Total" in it.texts() } }.performClick()
        waitFor { main.supportFragmentManager.fragments.filterIsInstance<GasStationDetailBottomSheet>().firstOrNull()?.view
            ?.takeIf { "14 km · 9 min from you" in it.texts() } }
    }

    @Test
    fun resultDrawerRouteButtonHandsThePickToRoutePlanning() {
        val view = nearbyStations("berlin")
        // The route button is clicked only once it has a listener. Before that, a click would not
        // hand the pick on to route planning.
        waitFor { view.findViewById<View>(R.id.uiRouteButton).takeIf { it.hasOnClickListeners() } }.performClick()
        waitFor { store.topState as? NavigationScreenState.SelectingRoute }
    }

    @Test
    fun resultDrawerWithNoStationNearbyShowsTheEmptyList() {
        val view = nearbyStations("hamburg")
        // With no stations found, the error view must show the empty-list title.
        waitFor { view.takeIf { main.getString(R.string.gasStations_empty_title) in it.findViewById<View>(R.id.uiError).texts() } }
    }

    @Test
    fun resultDrawerOnAMapPointResolvesTheAddressUnderIt() {
        val point = UnresolvedLocationData(LocationWrapper.fromLatLon(LatLon(52.5126, 13.3889)))
        val sheet = show<SearchResultDrawerFragment>(
            NavigationScreenState.SearchResult(SearchResultState(point, null), NavigationScreenState.TrackingContext.NEW_ROUTE))
        waitFor { "Friedrichstrasse".takeIf { it in sheet.requireView().texts() } }
        val resolved = (store.topState as NavigationScreenState.SearchResult).internalState.locationData as LocationItem
        assertEquals("address.friedrichstrasse" to point.location, resolved.id to resolved.location)
    }
}
