/*
 * Tests route planning on a StateStackStore built by the test: RouteDrawerViewModel routes the top
 * SelectingRoute state's waypoints through a NavigationRouter pointed at a local BackendServer,
 * and writes loading, loaded or failed routes back into that state. Routing options come from a
 * RouteOptionsRepository2 on shared preferences, so changing an option there makes the model plan
 * again. awaitRoutes runs the main looper until the top state's routes change and finish loading;
 * each test seeds the store with subscribeToActions before it builds a model.
 */
package de.renmeno.mobile.navigation.uxarchpoc.route

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.location.RouteStop
import app.route.state2.NavigationScreenState
import app.route.state2.StateStackStore
import app.routetime.RouteSearchButtonData
import app.routetime.RouteWaypointType
import app.routing.RouteCalculator
import async.state.Failed
import async.state.ListDefaults
import async.state.Loaded
import async.state.Loading
import backend.BackendServer
import com.squareup.moshi.Moshi
import core.ConfigDatabase
import core.EndpointsConfigManager
import core.EndpointsConfigStore
import de.renmeno.mobile.core.config.EndpointsConfig
import de.renmeno.mobile.core.config.Environments
import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper
import de.renmeno.mobile.navigationcomponent.NavigationRouter
import de.renmeno.mobile.navigationcomponent.RouteError
import de.renmeno.mobile.navigationcomponent.RouteException
import de.renmeno.mobile.navigationcomponent.RouteInfo
import de.renmeno.mobile.navigation.business.route.RouteHintsViewModel
import navigation.simulation.CurrentRouteProvider
import location.LocationManager2
import location.LocationManagerProvider
import navigation.tunnel.RouteOptionsRepository2
import search.SearchHistoryReader
import search.searchHistoryStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import vehicle.VehicleType

/** Route planning in the route drawer: the waypoints of the top state are routed with the chosen options. */
@RunWith(RobolectricTestRunner::class)
class RoutePlanningTest {
    private val server = BackendServer.start()
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val moshi = Moshi.Builder().build()
    /**
     * The options live in their own preferences file, so the tests read and write them without the
     * app's settings.
     */
    private val options = RouteOptionsRepository2(app.getSharedPreferences("route_planning", 0), moshi, app)
    private val store = StateStackStore(emptyMap<Class<*>, Any>())
    /**
     * Lazy, so the favorites graph is only built in tests that create a drawer model.
     */
    private val favorites by lazy { poi.PoiGraph(server, app).favorites }

    @After
    fun stop() = server.stop()

    private fun router(): NavigationRouter {
        val manager = EndpointsConfigManager(EndpointsConfigStore(app, moshi), object : ConfigDatabase {})
        // The local environment holds the test server's URLs, so the router talks to that server.
        manager.selectEnvironment(Environments(mapOf("local" to EndpointsConfig("local", server.urls())), null), "local")
        // Throws if the server's URLs have no navigation_url entry.
        return NavigationRouter(app, manager.getConfig().urls["navigation_url"]!!)
    }

    private fun stop(type: RouteWaypointType, lat: Double, lon: Double) =
        RouteSearchButtonData(type, RouteStop.createFromLocation(LocationWrapper(lat, lon).toGeoPoint(), null, null))

    private fun planning(vararg waypoints: RouteSearchButtonData) = NavigationScreenState.SelectingRoute(
        waypoints.toList(), ListDefaults, ListDefaults, null, ListDefaults, listOf(null), false, null, null, null)

    private fun top() = store.topState as NavigationScreenState.SelectingRoute

    /**
     * Every collaborator is real except the server behind them, so the model is tested as the app
     * wires it.
     */
    private fun drawer() = RouteDrawerViewModel(store, RouteCalculator(router()), options, favorites,
        LocationManager2(LocationManagerProvider(app)), SearchHistoryReader(searchHistoryStore(app)))

    /** Runs the main looper until the top state has routes other than [previous] that are no longer loading. */
    private fun awaitRoutes(previous: Any? = null): NavigationScreenState.SelectingRoute {
        // Up to 200 rounds with 25 ms sleeps give the router about five seconds; the result must
        // differ from previous by equality.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (top().routes !is Loading<*> && top().routes != previous) return top()
            Thread.sleep(25)
        }
        error("no routes")
    }

    @Test
    fun waypointsArePlannedAndAChangedOptionPlansAgain() {
        // The store is seeded with the planning state before the model is built, so the model
        // finds a top state to route.
        store.subscribeToActions(listOf(planning(stop(RouteWaypointType.START, 48.137, 11.575), stop(RouteWaypointType.END, 48.208, 16.373))))
        val model = drawer()
        model.reload()
        val planned = awaitRoutes()
        @Suppress("UNCHECKED_CAST")
        val routes = (planned.routes as Loaded<List<RouteInfo>>).data
        assertEquals(2, routes.size)
        // After planning, the first route is the selected one.
        assertEquals(routes[0], planned.selected!!.route)
        assertEquals(true, model.isRouteReady.value)

        // Selecting the second page moves the selection in the state and in the model's position
        // LiveData.
        model.onRoutePageSelected(1)
        assertEquals(routes[1], top().selected!!.route)
        assertEquals(1, model.selectedRoutePosition.value)

        // avoiding motorways is a new request, and a slower route
        options.setHighwayAvoidance(true)
        // The old routes are passed in, so the wait ends only on the new result.
        val again = awaitRoutes(top().routes)
        @Suppress("UNCHECKED_CAST")
        val slower = (again.routes as Loaded<List<RouteInfo>>).data[0]
        // Distances are compared with a tolerance of 1.0, while the duration must be longer.
        assertEquals(routes[0].distance, slower.distance, 1.0)
        assertTrue(slower.duration > routes[0].duration)
    }

    @Test
    fun theSelectedRoutesHintsAreListedByCountry() {
        store.subscribeToActions(listOf(planning(stop(RouteWaypointType.START, 48.137, 11.575), stop(RouteWaypointType.END, 48.208, 16.373))))
        drawer().reload()
        awaitRoutes()
        // The hints come from the route selected in the store's top state, read through
        // CurrentRouteProvider.
        val hints = RouteHintsViewModel(CurrentRouteProvider(store)).apply { loadHints() }.hintsLiveData.value!!
        assertEquals(listOf("AT", "DE"), hints.map { it.countryCode })
        // The first hint is for AT and lists the streets in the server's order.
        assertEquals(listOf("A1", "A8"), hints[0].streetNameArray.toList())
    }

    @Test
    fun anUnroutableOrIncompletePlanShowsTheRoutingError() {
        // Start and end are the same point, so the router fails with NO_ROUTE.
        store.subscribeToActions(listOf(planning(stop(RouteWaypointType.START, 48.137, 11.575), stop(RouteWaypointType.END, 48.137, 11.575))))
        val model = drawer()
        model.reload()
        val failed = awaitRoutes().routes as Failed
        // The RouteException is kept as the original of the failed state's exception.
        assertEquals(RouteError.NO_ROUTE, (failed.exception.original as RouteException).kind)

        // a stop still to be searched for is not routed
        model.addStop()
        assertEquals(ListDefaults, top().routes)
        assertEquals(listOf(RouteWaypointType.START, RouteWaypointType.INTERMEDIATE_STOP, RouteWaypointType.END),
            top().waypoints.map { it.destinationType })
        assertEquals(false, model.isRouteReady.value)
    }

    @Test
    fun aFavoriteRoutesOptionsAreAppliedOncePerRoute() {
        // The favorite's route options, vehicle type and id "A" are all set on the state the tab
        // applies.
        val favorite = planning().copy(routeOptions = NavigationRouter.RouteOptions(avoidFerries = true),
            favoriteRouteVehicleType = VehicleType.CARAVAN, favoriteRouteId = "A")
        store.subscribeToActions(listOf(favorite))
        val tab = RouteTabDrawerViewModel(options, store)
        // Applying the favorite writes its options into the repository.
        tab.applyState(favorite)
        assertEquals(true, options.observeRouteOptions().blockingFirst().avoidFerries)
        assertEquals(VehicleType.CARAVAN, options.observeVehicleType().blockingFirst())

        // the user's own change is kept while the same favorite route stays open
        options.setFerryAvoidance(false)
        // Applying the same favorite again, with its id unchanged, leaves the user's ferry choice
        // as it is.
        tab.applyState(favorite)
        assertEquals(false, options.observeRouteOptions().blockingFirst().avoidFerries)
    }
}
