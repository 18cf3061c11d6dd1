/*
 * Covers the result sheet's view model against a local backend. Lazily built PoiGraph, poi type
 * store, state stack and search history are shared within a test. viewModel() wires
 * SearchResultViewModel with geocoding, a history recorder, a home favorites view model and a
 * routing repository, all on one service locator. Each flow sets home under a search-result state,
 * applies that state, and waits until the top state's location is a resolved place. A last test
 * checks that an earlier pick's distance load cannot overwrite a later pick.
 */
package de.renmeno.mobile.navigation.business.search

import de.renmeno.mobile.navigation.idleUntil
import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import address.SearchResultLocationData
import app.charging2.ChargingPoiRepository
import app.gasstation.GasStationRepository
import app.gasstation.filter.GasStationFilterLocalDataSource
import app.gasstation.filter.GasStationFilterRepository
import app.geo.LatLon
import app.home.HomeFavoriteViewModel
import app.location.UnresolvedLocationData
import app.poi2.PoiTypeStore
import app.route.state2.ActionHandlers
import app.route.state2.NavigationScreenState
import app.route.state2.RouteEvent
import app.route.state2.SheetMode
import app.route.state2.StateStackStore
import app.routetime.RouteWaypointType
import app.search.SearchResultState
import app.settings2.FilterOptionsLoader
import async.state.Loaded
import backend.BackendServer
import backend.serviceLocator
import campsitedata.CampsiteRepository
import couchbase.favorites.FavoriteType
import de.renmeno.mobile.geocodingcomponent.business.GeocodingRepositoryImpl
import de.renmeno.mobile.navigation_shared.logic.couchbase.datasources.CouchbaseFavorite
import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import navigation.tunnel.RoutingRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import poi.PoiGraph
import search.SearchHistoryReader
import search.SearchHistoryRecorder
import search.configureCore
import search.searchHistoryStore
import settings.traffic.TrafficPreferences
import storage.KeyValueStore

/** A picked point on the result sheet: resolved to the nearest place of its kind, kept in the history, and "route here" starts the route. */
@RunWith(RobolectricTestRunner::class)
class SearchResultViewModelTest {
    private val server = BackendServer.start()
    private val app: Application = ApplicationProvider.getApplicationContext()

    /**
     * Runs before each test body, so configureCore has already run when any lazy field below is
     * first touched.
     */
    @Before
    fun configure() = configureCore()

    @After
    fun stop() = server.stop()

    /**
     * Each lazy field is built on first access and then reused, so the store, the view model and
     * the assertions share one graph and one history per test.
     */
    private val graph by lazy { PoiGraph(server, app) }
    private val poiTypes by lazy { PoiTypeStore(KeyValueStore(app)) }
    /**
     * The store uses the graph's location manager, the same one passed to the view model.
     */
    private val store by lazy { StateStackStore(ActionHandlers.create(poiTypes, graph.locations)).apply { subscribeToActions() } }
    private val history by lazy { searchHistoryStore(app) }

    private fun viewModel(): SearchResultViewModel {
        val moshi = graph.moshi
        val prefs = app.getSharedPreferences("user-data", Context.MODE_PRIVATE)
        val locations = graph.locations
        val favorites = graph.favorites
        val services = server.serviceLocator(app, moshi)
        // The gas, charging and campsite repositories get empty maps and share the service locator
        // built just above.
        val homeFavorites = HomeFavoriteViewModel(app, locations, favorites,
            GasStationFilterRepository(FilterOptionsLoader(moshi, app), GasStationFilterLocalDataSource(prefs, moshi)),
            GasStationRepository(emptyMap(), services), ChargingPoiRepository(emptyMap(), services, moshi, app), CampsiteRepository(emptyMap(), services))
        // The same store is passed last, so state changes the view model makes are visible through
        // store.topState.
        return SearchResultViewModel(GeocodingRepositoryImpl(services, "key"), SearchHistoryRecorder(history), app, favorites,
            poiTypes, TrafficPreferences(prefs), homeFavorites, RoutingRepository(emptyMap(), locations, services), locations, store)
    }

    @Test
    fun pickedPointResolvesJoinsHistoryAndRoutesThere() {
        val viewModel = viewModel()
        // Unlike the street test, which passes null here, this point carries "poi" and is expected
        // to resolve to a poi id rather than an address.
        val point = UnresolvedLocationData(LocationWrapper.fromLatLon(LatLon(52.5163, 13.3778)), null, "poi")
        val picked = NavigationScreenState.SearchResult(SearchResultState(point, null), NavigationScreenState.TrackingContext.NEW_ROUTE)
        store.setStack(mutableListOf(NavigationScreenState.HomeState(SheetMode.HOME), picked), true)
        viewModel.applyState(picked)
        fun shown() = (store.topState as NavigationScreenState.SearchResult).internalState
        // Waits until both the resolved top state and the place headline are there, so neither
        // assertion below can run ahead of its data.
        idleUntil { shown().locationData is SearchResultLocationData && viewModel.placeLiveData.value?.data?.headline != null }
        val place = shown().locationData as SearchResultLocationData
        assertEquals(listOf("poi.brandenburger-tor", "Brandenburger Tor"), listOf(place.id, shown().query))
        assertEquals(point.location, place.location) // the picked point stays where it was
        idleUntil { SearchHistoryReader(history).recent().isNotEmpty() } // the history is written off the main thread
        assertEquals(listOf("poi.brandenburger-tor"), SearchHistoryReader(history).recent().map { it.id })

        viewModel.onRouteAction(true)
        val route = (store.topState as NavigationScreenState.SelectingRoute).waypoints
        assertEquals(RouteWaypointType.END to place.id, route.last().destinationType to (route.last().searchItem as SearchResultLocationData).id)
    }

    @Test
    fun aStreetWithoutHouseNumberIsTitledByItsNameAlone() {
        val viewModel = viewModel()
        // Without the poi hint this point resolves to a street; the query put into the state is
        // the bare street name.
        val point = UnresolvedLocationData(LocationWrapper.fromLatLon(LatLon(52.5125, 13.3889)), null, null)
        val picked = NavigationScreenState.SearchResult(SearchResultState(point, null), NavigationScreenState.TrackingContext.NEW_ROUTE)
        store.setStack(mutableListOf(NavigationScreenState.HomeState(SheetMode.HOME), picked), true)
        viewModel.applyState(picked)
        fun shown() = (store.topState as NavigationScreenState.SearchResult).internalState
        idleUntil { shown().locationData is SearchResultLocationData }
        assertEquals("Friedrichstrasse", shown().query)
    }

    @Test
    fun aSecondPickedPlaceIsNotOverwrittenByTheFirstOnesRouteDistance() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() } // each distance load answers at once, delivered on the main looper
        try {
            val viewModel = viewModel()
            val shown = mutableListOf<LatLon>()
            // Records every value the view model emits for the shown location.
            viewModel.locationLiveData.observeForever { shown += it }
            // Both places are applied back to back without idling in between. After the idle, only
            // the second location, 48.137, 11.575, may have been emitted, so nothing for the first
            // reaches the observer.
            listOf(LatLon(52.52, 13.40), LatLon(48.137, 11.575)).forEach {
                // Each place is a SEARCH_RESULT favorite whose id is built from its latitude, e.g.
                // fav-52.52.
                val place = CouchbaseFavorite("fav-${it.latitude}", "Place", null, FavoriteType.SEARCH_RESULT, null, null, null, LocationWrapper.fromLatLon(it), null)
                viewModel.applyState(NavigationScreenState.SearchResult(SearchResultState(place, null), NavigationScreenState.TrackingContext.NEW_ROUTE))
            }
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(listOf(LatLon(48.137, 11.575)), shown)
        } finally {
            // Reset in finally, so the trampoline does not carry into another test even when an
            // assertion fails.
            RxJavaPlugins.reset()
        }
    }
}
