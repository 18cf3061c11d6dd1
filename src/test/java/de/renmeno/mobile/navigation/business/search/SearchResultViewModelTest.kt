package de.renmeno.mobile.navigation.business.search

import de.renmeno.mobile.navigation.idleUntil
import android.app.Application
import android.content.Context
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
import de.renmeno.mobile.geocodingcomponent.business.GeocodingRepositoryImpl
import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper
import navigation.tunnel.RoutingRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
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

    @Before
    fun configure() = configureCore()

    @After
    fun stop() = server.stop()

    @Test
    fun pickedPointResolvesJoinsHistoryAndRoutesThere() {
        val graph = PoiGraph(server, app)
        val moshi = graph.moshi
        val prefs = app.getSharedPreferences("user-data", Context.MODE_PRIVATE)
        val locations = graph.locations
        val favorites = graph.favorites
        val services = server.serviceLocator(app, moshi)
        val homeFavorites = HomeFavoriteViewModel(app, locations, favorites,
            GasStationFilterRepository(FilterOptionsLoader(moshi, app), GasStationFilterLocalDataSource(prefs, moshi)),
            GasStationRepository(emptyMap(), services), ChargingPoiRepository(emptyMap(), services, moshi, app), CampsiteRepository(emptyMap(), services))
        val poiTypes = PoiTypeStore(KeyValueStore(app))
        val store = StateStackStore(ActionHandlers.create(poiTypes, locations)).apply { subscribeToActions() }
        val history = searchHistoryStore(app)
        val viewModel = SearchResultViewModel(GeocodingRepositoryImpl(services, "key"), SearchHistoryRecorder(history), app, favorites,
            poiTypes, TrafficPreferences(prefs), homeFavorites, RoutingRepository(emptyMap(), locations, services), locations, store)

        val point = UnresolvedLocationData(LocationWrapper.fromLatLon(LatLon(52.5163, 13.3778)), null, "poi")
        val picked = NavigationScreenState.SearchResult(SearchResultState(point, null), NavigationScreenState.TrackingContext.NEW_ROUTE)
        store.setStack(mutableListOf(NavigationScreenState.HomeState(SheetMode.HOME), picked), true)
        viewModel.applyState(picked)
        fun shown() = (store.topState as NavigationScreenState.SearchResult).internalState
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
}
