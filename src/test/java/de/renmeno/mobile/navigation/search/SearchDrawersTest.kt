package de.renmeno.mobile.navigation.search

import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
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
import app.search.SearchEditDrawerFragment
import backend.BackendServer
import de.renmeno.mobile.navigation.AppStartRunner
import de.renmeno.mobile.navigation.MainActivity
import de.renmeno.mobile.navigation.NavigationApplication
import de.renmeno.mobile.navigation.poi.PoiDetailDrawerCoordinator
import de.renmeno.mobile.navigation.uxarchpoc.AppStatePropagator
import de.renmeno.mobile.navigation.uxarchpoc.DrawersCoordinator
import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper
import location.LocationManager2
import location.LocationManagerProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The search part's drawers on the map screen: each coordinator built as the app's drawer factory builds it,
 * joined to the state stack by the state propagator, on the backend replacement (the port of the bundled endpoint setting).
 */
@RunWith(AppStartRunner::class)
@Config(application = NavigationApplication::class)
class SearchDrawersTest {
    /** The port is the bundled setting's; another run on this machine may hold it for a while. */
    private val server = (1..60).firstNotNullOfOrNull {
        runCatching { BackendServer.start(8470) }.onFailure { Thread.sleep(500) }.getOrNull()
    } ?: BackendServer.start(8470)
    private val main by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }
    private val store get() = main.actionDispatcher

    @After
    fun stop() = server.stop()

    private fun <T> waitFor(value: () -> T?): T {
        repeat(400) {
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS)
            value()?.let { return it }
            Thread.sleep(25)
        }
        throw AssertionError("timed out")
    }

    /** Puts [state] on top of home through the drawer of its class; returns the sheet once it is in place. */
    private inline fun <reified T> show(state: NavigationScreenState, drawer: DrawersCoordinator): T {
        AppStatePropagator(store, mapOf(state.javaClass to drawer), main.lifecycle)
        store.setStack(mutableListOf(NavigationScreenState.HomeState(SheetMode.HOME), state), true)
        return waitFor { main.supportFragmentManager.findFragmentById(ViewIds.bottomSheetContent) as? T }
    }

    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    private fun searchSheet() = show<SearchBottomSheetFragment>(NavigationScreenState.Search("", RouteEvent.NewRoute),
        SearchDrawerCoordinator(main.supportFragmentManager, main, main.mapCoordinator, store,
            main.createViewModelsProvider().searchViewModel, main.eventsHandler)).requireView()

    @Test
    fun typedQueryListsTheBackendsMatchesAndAPickOpensItsResult() {
        val view = searchSheet()
        val query = view.findViewById<EditText>(ViewIds.searchEditText)

        query.setText("atlantis")
        waitFor { view.findViewById<View>(ViewIds.uiSearchError).takeIf { it.visibility == View.VISIBLE } }
        query.setText("berlin")
        val list = view.findViewById<RecyclerView>(ViewIds.searchRecycler)
        val first = waitFor { list.findViewHolderForAdapterPosition(0)?.itemView?.takeIf { "Berlin" in it.texts() } }
        first.performClick()
        waitFor { store.topState as? NavigationScreenState.SearchResult }
    }

    @Test
    fun enterOpensTheFirstMatchAndBackLeavesTheSearch() {
        val query = searchSheet().findViewById<EditText>(ViewIds.searchEditText)
        query.setText("hamburg")
        query.onEditorAction(EditorInfo.IME_ACTION_DONE)
        val result = waitFor { store.topState as? NavigationScreenState.SearchResult }
        assertEquals("place.hamburg", (result.internalState.locationData as LocationItem).id)

        searchSheet()
        main.onBackPressedDispatcher.onBackPressed()
        waitFor { store.topState as? NavigationScreenState.HomeState }
    }

    @Test
    fun waypointSearchShowsTheAddressUnderTheMovedPin() {
        val sheet = show<SearchEditDrawerFragment>(NavigationScreenState.SearchEdit(),
            SearchEditDrawerCoordinator(main.supportFragmentManager, main, main.mapCoordinator, store,
                main.eventsHandler, main.createViewModelsProvider().searchEditViewModel))

        main.mapModel!!.setCamera(CameraPosition2(LatLon(52.5168, 13.3905), 16.0), false)
        waitFor { "Unter den Linden 10".takeIf { it in sheet.requireView().texts() } }
        assertEquals("address.unter-den-linden", (store.topState as NavigationScreenState.SearchEdit).resolvedLocation?.id)
    }

    @Test
    fun pressedPointShowsItsAddressAndIsSaved() {
        val point = UnresolvedLocationData(LocationWrapper.fromLatLon(LatLon(52.5126, 13.3889)))
        val sheet = show<PoiDetailFragment>(NavigationScreenState.PoiLocationState(point, RouteEvent.NewRoute),
            PoiDetailDrawerCoordinator(main.supportFragmentManager, main, main.mapCoordinator, store, main.eventsHandler,
                LocationManager2(LocationManagerProvider(main.application)), main.createViewModelsProvider().poiDetailViewModel))

        waitFor { "Friedrichstrasse".takeIf { it in sheet.requireView().texts() } }
        sheet.uiBookmarkButton.performClick()
        waitFor { sheet.getString(de.renmeno.mobile.navigation.R.string.searchResult_bookmark_button_selected).takeIf { it in sheet.requireView().texts() } }
    }
}
