/*
 * Drives the search sheet's view model against a local backend with a set last known GPS location.
 * viewModel() puts an empty search on top of home and builds SearchViewModel from one history
 * store, a geocoding search and the shared state store. It also starts the suggestion stream.
 * Tests set queryText and poll searchResults with awaitResults until a list of the wanted kind,
 * history or matches, appears. The shortcuts test checks which state each shortcut opens.
 */
package de.renmeno.mobile.navigation.business.search

import android.app.Application
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import address.SearchResultLocationData
import app.location.LocationItem
import app.poi2.PoiTypeStore
import app.route.state2.ActionHandlers
import app.route.state2.NavigationScreenState
import app.route.state2.RouteEvent
import app.route.state2.SheetMode
import app.route.state2.StateStackStore
import app.search4.SearchResultItems
import async.state.Loaded
import backend.BackendServer
import backend.serviceLocator
import com.squareup.moshi.Moshi
import de.renmeno.mobile.geocodingcomponent.business.GeocodingRepositoryImpl
import location.LocationManager2
import location.LocationManagerProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import search.GeocodingSearch
import search.SearchHistoryReader
import search.SearchHistoryRecorder
import search.SearchHistoryRemover
import search.configureCore
import search.searchHistoryStore
import storage.KeyValueStore

/** The search sheet: a typed query lists the backend's matches, a pick opens its result and joins the history. */
@RunWith(RobolectricTestRunner::class)
class SearchViewModelTest {
    private val server = BackendServer.start()
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun configure() = configureCore()

    @After
    fun stop() = server.stop()

    /**
     * Polls up to 100 times, idling the main looper and then sleeping 50 ms, about five seconds in
     * all. It returns only a loaded SearchResultItems whose isHistory matches, so a stale list of
     * the other kind is passed over.
     */
    private fun SearchViewModel.awaitResults(history: Boolean): List<Any> {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            val items = (searchResults.value as? Loaded<*>)?.data as? SearchResultItems
            if (items != null && items.isHistory == history) return items.items
            Thread.sleep(50)
        }
        // Reached only when no list of the wanted kind appeared; the message carries the last
        // value seen.
        throw AssertionError("no results: ${searchResults.value}")
    }

    private val store by lazy {
        // locations() also plants the GPS location, so the store's location manager sees it.
        val locations = locations()
        StateStackStore(ActionHandlers.create(PoiTypeStore(KeyValueStore(app)), locations)).apply { subscribeToActions() }
    }

    private fun locations(): LocationManager2 {
        // Sets the last known GPS location on Robolectric's shadow location manager before a
        // LocationManager2 is built on it; each call sets it again and returns a new manager.
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 52.52; longitude = 13.40 }
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix)
        return LocationManager2(LocationManagerProvider(app))
    }

    private fun viewModel(): SearchViewModel {
        // Every view model starts from home with an empty search state on top.
        store.setStack(listOf(NavigationScreenState.HomeState(SheetMode.HOME), NavigationScreenState.Search("", RouteEvent.NewRoute)), true)
        val history = searchHistoryStore(app)
        val geocoding = GeocodingSearch(GeocodingRepositoryImpl(server.serviceLocator(app, Moshi.Builder().build()), "key"), locations())
        return SearchViewModel(SearchHistoryReader(history), SearchHistoryRemover(history), geocoding,
            SearchHistoryRecorder(history), store, locations(), app).apply {
            loadSuggestions()
            Thread.sleep(200) // the query stream subscribes on the computation scheduler
        }
    }

    @Test
    fun typedQueryListsMatchesAndPickOpensResultAndJoinsHistory() {
        val viewModel = viewModel()
        viewModel.queryText.value = "berlin"
        val pick = viewModel.awaitResults(history = false).first() as SearchResultLocationData
        assertEquals("place.berlin", pick.id)
        viewModel.selectItem(pick)
        // After selecting and opening the pick, it must be the location data of the search-result
        // state now on top.
        viewModel.openSearchResult(pick)
        val result = store.topState as NavigationScreenState.SearchResult
        assertEquals(pick, result.internalState.locationData)

        // Clearing the query switches the list to history, which must now hold exactly the one
        // pick, place.berlin.
        viewModel.queryText.value = null
        assertEquals(listOf("place.berlin"), viewModel.awaitResults(history = true).map { (it as LocationItem).id })
        // A query without matches yields an empty loaded list, not an error, since awaitResults
        // only returns loaded items.
        viewModel.queryText.value = "atlantis"
        assertTrue(viewModel.awaitResults(history = false).isEmpty())
    }

    @Test
    fun aQueryTypedBackAfterAnUndoneLetterListsItsMatchesAgain() {
        val viewModel = viewModel()
        viewModel.queryText.value = "berlin"
        viewModel.awaitResults(history = false)
        // One letter added and then removed brings back the same query text; the second "berlin"
        // must again produce the match list.
        viewModel.queryText.value = "berlinx"
        viewModel.queryText.value = "berlin"
        assertEquals("place.berlin", (viewModel.awaitResults(history = false).first() as LocationItem).id)
    }

    @Test
    fun addressWithoutHouseNumberOffersToAddOneUnlessSkipped() {
        val viewModel = viewModel()
        // Sets the query and maps each match id to whether it offers to add a house number; the
        // cast fails on any item that is not an address.
        fun search(query: String) = viewModel.run {
            queryText.value = query
            awaitResults(history = false).map { it as SearchResultLocationData }.associate { it.id to it.showAddHouseNumberButton }
        }
        assertEquals(mapOf("address.friedrichstrasse" to true), search("friedrichstrasse"))
        assertEquals(mapOf("address.unter-den-linden" to false), search("unter den linden"))
        // With the check skipped, the query is cleared first so that "friedrichstrasse" arrives
        // again as a new value; the offer is then false.
        viewModel.setSkipHouseNumberCheck(true)
        viewModel.queryText.value = null
        assertEquals(mapOf("address.friedrichstrasse" to false), search("friedrichstrasse"))
    }

    @Test
    fun shortcutsOpenTheListsOfTheirTypeTheFavoritePlacesAndAPinOnTheMap() {
        val viewModel = viewModel()
        // Each shortcut runs on a fresh home-plus-search stack and records the simple class name
        // of the new top state, so the results do not depend on each other.
        val opened = listOf<SearchViewModel.() -> Unit>({ openNearbyPlaces() }, { openHistory() }, { openSettings() },
            { openFavorites() }, { openMapView() }).map { shortcut ->
            store.setStack(listOf(NavigationScreenState.HomeState(SheetMode.HOME), NavigationScreenState.Search("", RouteEvent.NewRoute)), true)
            viewModel.shortcut()
            store.topState!!.javaClass.simpleName
        }
        assertEquals(listOf("GasStationList", "ChargingPoiList", "CampingPoiList", "PlacesTab", "SearchEdit"), opened)
    }
}
