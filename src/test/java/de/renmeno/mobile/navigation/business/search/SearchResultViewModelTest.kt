package de.renmeno.mobile.navigation.business.search

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import address.SearchResultLocationData
import app.charging2.ChargingPoiRepository
import app.couchbase.CouchbaseRepository
import app.countrycode.CountryCodeResolver
import app.favorites2.CouchbaseFavoriteRepository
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
import app.schema.SchemaValidator
import app.search.SearchResultState
import app.session.AuthSessionManager
import app.settings2.FilterOptionsLoader
import async.state.Loaded
import backend.BackendServer
import backend.serviceLocator
import campsitedata.CampsiteRepository
import couchbase.GetOwnerIdUseCase
import couchbase.favorites.CouchbaseFavoriteRouteRepository
import de.renmeno.mobile.geocodingcomponent.business.GeocodingRepositoryImpl
import de.renmeno.mobile.navigation_shared.logic.favorites.legacy.OldAppMigrationRepository
import de.renmeno.mobile.navigation_shared.ui.filters.charging.ChargingFilterRepository
import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper
import location.LocationManager2
import location.LocationManagerProvider
import login.loginLayer
import navigation.tunnel.RoutingRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import search.SearchHistoryReader
import search.SearchHistoryRecorder
import search.configureCore
import search.searchHistoryStore
import settings.traffic.TrafficPreferences
import storage.KeyValueStore
import couchbase.favorites.CouchbaseFavoriteRepository as FavoriteListRepository

/** A picked point on the result sheet: resolved to the nearest place of its kind, kept in the history, and "route here" starts the route. */
@RunWith(RobolectricTestRunner::class)
class SearchResultViewModelTest {
    private val server = BackendServer.start()
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun configure() = configureCore()

    @After
    fun stop() = server.stop()

    private fun waitFor(done: () -> Boolean) {
        for (i in 0..300) if (!done()) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
    }

    @Test
    fun pickedPointResolvesJoinsHistoryAndRoutesThere() {
        val login = server.loginLayer(app)
        val couchbase = login.services.couchbaseWrapper.get() as CouchbaseRepository
        val moshi = login.services.moshi
        val prefs = app.getSharedPreferences("user-data", Context.MODE_PRIVATE)
        val sessions = AuthSessionManager(GetOwnerIdUseCase(login.sessions, login.identity), login.auth, prefs, couchbase)
        val locations = LocationManager2(LocationManagerProvider(app))
        val favorites = CouchbaseFavoriteRepository(prefs, locations, OldAppMigrationRepository(moshi, prefs),
            FavoriteListRepository(couchbase, moshi, SchemaValidator(app), sessions),
            CouchbaseFavoriteRouteRepository(couchbase, moshi, SchemaValidator(app), sessions),
            ChargingFilterRepository(FilterOptionsLoader(moshi, app), moshi, prefs),
            object : CountryCodeResolver { override fun normalizeCountryCode(country: String) = country }, moshi, app)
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
        waitFor { shown().locationData is SearchResultLocationData && viewModel.placeLiveData.value?.data?.headline != null }
        val place = shown().locationData as SearchResultLocationData
        assertEquals(listOf("poi.brandenburger-tor", "Brandenburger Tor"), listOf(place.id, shown().query))
        assertEquals(point.location, place.location) // the picked point stays where it was
        assertEquals(listOf("poi.brandenburger-tor"), SearchHistoryReader(history).recent().map { it.id })

        viewModel.onRouteAction(true)
        val route = (store.topState as NavigationScreenState.SelectingRoute).waypoints
        assertEquals(RouteWaypointType.END to place.id, route.last().destinationType to (route.last().searchItem as SearchResultLocationData).id)
    }
}
