/*
 * Builds the corridor search stack by hand against a started backend and checks the POIs it finds
 * along a calculated route. A route between two waypoints is calculated first. A corridor state
 * holding it is placed in a store, and the corridor settings in preferences select gas stations
 * and traffic incidents. The view model is started in the same order as the drawer starts it. The
 * main looper is then idled until the mapped results are loaded. Gas stations are read from the
 * mapped results, while incidents are read from the POIs in the store's top state.
 */
package de.renmeno.mobile.navigation.business.corridorSearch

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import api.adapters.SingleToListAdapter
import app.charging2.ChargingPoiRepository
import app.corridor2.CorridorSearchViewModel2
import app.favorites2.FavoriteRepository
import app.gasstation.GasStationItem
import app.gasstation.GasStationRepository
import app.gasstation.filter.GasStationFilterLocalDataSource
import app.gasstation.filter.GasStationFilterRepository
import app.location.RouteStop
import app.route.state2.NavigationScreenState
import app.route.state2.StateStackStore
import app.routetime.RouteSearchButtonData
import app.routetime.RouteWaypointType
import app.routing.RouteCalculator
import app.settings2.FilterOptionsLoader
import app.traffic.TrafficItem
import async.state.Loaded
import async.state.Loading
import backend.BackendServer
import backend.serviceLocator
import camping.TorsaVelRepository
import campsitedata.CampsiteRepository
import com.squareup.moshi.Moshi
import de.renmeno.mobile.navigation.filter.corridor.CorridorFilterStore
import de.renmeno.mobile.navigation_shared.logic.camping.filter.CampingSettingsRepository
import de.renmeno.mobile.navigation_shared.logic.couchbase.datasources.CouchbaseFavorite
import de.renmeno.mobile.navigation_shared.ui.filters.charging.ChargingFilterRepository
import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper
import de.renmeno.mobile.navigation.net.ZonedDateTimeAdapter
import de.renmeno.mobile.navigation_shared.net.adapters.LatLonJsonAdapter
import de.renmeno.mobile.navigationcomponent.NavigationRouter
import io.reactivex.rxjava3.core.Flowable
import kotlinx.coroutines.runBlocking
import location.LocationManager2
import location.LocationManagerProvider
import navigation.tunnel.RouteOptionsRepository2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

/** POIs along the route: the corridor search lists the gas stations near the planned route, cheapest first. */
@RunWith(RobolectricTestRunner::class)
class CorridorSearchTest {
    private val server = BackendServer.start()
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * The JSON adapters added here are used both by the backend services and by the repositories
     * that read the preferences.
     */
    private val moshi = Moshi.Builder().add(SingleToListAdapter.FACTORY).add(LatLonJsonAdapter()).add(ZonedDateTimeAdapter()).build()
    /**
     * Every repository below shares this one preferences file, so the corridor settings written
     * later are visible to the filters built from it.
     */
    private val prefs = app.getSharedPreferences("corridor", Context.MODE_PRIVATE)

    @After
    fun stop() = server.stop()

    /** The user's favorites, as the couchbase repository gives them: none. */
    private val favorites = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(FavoriteRepository::class.java)) { _, method, _ ->
        if (method.name == "observeFavorites") Flowable.just(emptyList<CouchbaseFavorite>()) else throw UnsupportedOperationException(method.name)
    } as FavoriteRepository

    /**
     * Builds a waypoint from a coordinate and leaves the other two fields of the stop null.
     */
    private fun stop(type: RouteWaypointType, lat: Double, lon: Double) =
        RouteSearchButtonData(type, RouteStop.createFromLocation(LocationWrapper(lat, lon).toGeoPoint(), null, null))

    @Test
    fun gasStationsAndIncidentsNearTheRouteAreListed() {
        val services = server.serviceLocator(app, moshi)
        val router = NavigationRouter(app, server.urls()["navigation_url"]!!)
        val calculator = RouteCalculator(router)
        val waypoints = listOf(stop(RouteWaypointType.START, 48.137, 11.575), stop(RouteWaypointType.END, 48.208, 16.373))
        // calculateRoute suspends, so runBlocking waits for it; only the first returned route is
        // used.
        val route = runBlocking { calculator.calculateRoute(waypoints.map { it.searchItem!!.location!! }, NavigationRouter.RouteOptions()) }.routes[0]
        val state = NavigationScreenState.CorridorSearch(waypoints, route, null, Loading<Nothing>())
        // The store starts its stack with the corridor state, so store.topState can be read after
        // loading.
        val store = StateStackStore(emptyMap<Class<*>, Any>()).apply { subscribeToActions(arrayListOf(state)) }

        val corridor = CorridorSearchRepository(prefs, emptyMap(), services, moshi)
        // the user's categories along the route: gas stations and incidents
        prefs.edit().putString("corridor_settings", """{"corridorPoiTypes":["GAS_STATIONS","TRAFFIC_INCIDENTS"]}""").apply()
        val filters = CorridorFilterStore(
            GasStationFilterRepository(FilterOptionsLoader(moshi, app), GasStationFilterLocalDataSource(prefs, moshi)),
            ChargingFilterRepository(FilterOptionsLoader(moshi, app), moshi, prefs), CampingSettingsRepository(moshi, prefs), prefs, moshi)
        val manager = CorridorSearchViewModel2(app, LocationManager2(LocationManagerProvider(app)), corridor,
            GasStationRepository(emptyMap(), services), ChargingPoiRepository(emptyMap(), services, moshi, app),
            CampsiteRepository(emptyMap(), services), TorsaVelRepository(emptyMap(), services), filters, calculator, favorites,
            RouteOptionsRepository2(prefs, moshi, app))
        val model = CorridorSearchViewModel(manager, corridor, filters, store)
        model.mappedResults.observeForever { }

        // as the drawer starts it: the state, its route and waypoints, then loading
        model.applyState(state)
        model.applyFilterState(state)
        model.loadData()
        model.refreshIfRouteSet()
        // Each round idles the main looper so posted updates reach the LiveData. A round that
        // finds no loaded result sleeps 25 ms, so sleeping adds up to at most 400 × 25 ms = 10 s.
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (model.mappedResults.value is Loaded<*>) return@repeat
            Thread.sleep(25)
        }

        // the default fuel (E10): Linz at 1.69 before the Inn at 1.71; the station off the route is not listed
        val stations = (model.mappedResults.value as Loaded<List<GasStationItem>>).data
        // E10 is cheaper for gs-2 (1.69) than for gs-1 (1.71), so gs-2 comes first.
        assertEquals(listOf("BPD_gs-2", "BPD_gs-1"), stations.map { it.id })
        // Incidents are not part of mappedResults; they are read from the POIs stored in the
        // corridor state on top of the store.
        val pois = ((store.topState as NavigationScreenState.CorridorSearch).pois as Loaded<*>).data as List<*>
        assertEquals(listOf("tr-1"), pois.filterIsInstance<TrafficItem>().map { it.id })
    }
}
