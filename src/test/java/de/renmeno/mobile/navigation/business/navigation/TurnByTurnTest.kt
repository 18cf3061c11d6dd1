/*
 * Drives one guidance run end to end against a local backend. Routes are calculated for two stops
 * and placed in a route-selection state with the second alternative picked, and that state is
 * handed to NavigationViewModel. Starting navigation yields a host fragment, which is attached to
 * a bare activity. The test then checks the guided geometry and the cleared planning state. It
 * sends the session to the car store and polls for the shared payload. Every call on the favorites
 * repository throws.
 */
package de.renmeno.mobile.navigation.business.navigation

import android.app.Application
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.favorites2.FavoriteRepository
import app.location.RouteStop
import app.pager.SelectedRouteData
import app.route.state2.NavigationScreenState
import app.route.state2.StateStackStore
import app.routetime.RouteSearchButtonData
import app.routetime.RouteWaypointType
import app.routing.RouteCalculator
import app.sharedstate.SharedAndroidAutoStateStore
import async.state.ListDefaults
import async.state.Loaded
import backend.BackendServer
import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper
import de.renmeno.mobile.navigationcomponent.NavigationHostFragment
import de.renmeno.mobile.navigationcomponent.NavigationRouter
import de.renmeno.mobile.navigationcomponent.NavigationViewFragment
import kotlinx.coroutines.runBlocking
import navigation.simulation.CurrentRouteProvider
import navigation.simulation.RouteStarter
import navigation.simulation.SimulationFlagReader
import navigation.tunnel.SharedRoutePayload
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sendroute.SendRouteToAndroidAutoUseCase
import settings.traffic.TrafficPreferences
import storage.KeyValueStore
import java.lang.reflect.Proxy

/** Turn-by-turn on the phone: "start" guides along the selected route, and the session can be handed to the car. */
@RunWith(RobolectricTestRunner::class)
class TurnByTurnTest {
    /**
     * Started when the test instance is built; JUnit makes a new instance per test method, so each
     * test gets its own server, which stop() shuts down afterwards.
     */
    private val server = BackendServer.start()
    private val app: Application = ApplicationProvider.getApplicationContext()

    @After
    fun stop() = server.stop()

    /**
     * Builds a waypoint button of the given type holding a stop created from the bare coordinate
     * alone.
     */
    private fun stop(type: RouteWaypointType, lat: Double, lon: Double) =
        RouteSearchButtonData(type, RouteStop.createFromLocation(LocationWrapper(lat, lon).toGeoPoint(), null, null))

    @Test
    fun startGuidesAlongTheSelectedRouteAndHandsTheSessionToTheCar() {
        // The router's base URL is read from the server's URL map; the !! fails at once if the
        // navigation_url key is missing.
        val router = NavigationRouter(app, server.urls()["navigation_url"]!!)
        val waypoints = listOf(stop(RouteWaypointType.START, 48.137, 11.575), stop(RouteWaypointType.END, 48.208, 16.373))
        // runBlocking turns the suspending calculation into a plain call; the stop locations are
        // pulled out of the buttons with !!, so every waypoint must carry a resolved location.
        val routes = runBlocking { RouteCalculator(router).calculateRoute(waypoints.map { it.searchItem!!.location!! }, NavigationRouter.RouteOptions()) }.routes.toList()
        // Seeds the store with a route-selection state whose selected route is routes[1], so the
        // test can show that the picked alternative, not the first one, is guided; this needs at
        // least two alternatives from the server.
        val store = StateStackStore(emptyMap<Class<*>, Any>()).apply {
            subscribeToActions(arrayListOf(NavigationScreenState.SelectingRoute(waypoints, Loaded(routes), ListDefaults,
                SelectedRouteData(routes[1], null), ListDefaults, listOf(null), false, null, null, null)))
        }
        val car = SharedAndroidAutoStateStore()
        // A dynamic proxy implements FavoriteRepository without any store behind it; every method
        // call throws UnsupportedOperationException carrying the method's name.
        val favorites = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(FavoriteRepository::class.java)) { _, m, _ ->
            throw UnsupportedOperationException(m.name)
        } as FavoriteRepository
        val model = NavigationViewModel(CurrentRouteProvider(store), RouteStarter(router),
            TrafficPreferences(app.getSharedPreferences("traffic", 0)), SendRouteToAndroidAutoUseCase(car), store, favorites,
            SimulationFlagReader(KeyValueStore(app)))

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var host: NavigationHostFragment? = null
        // The first callback receives the host fragment; the second fails the test if no route can
        // be started. The main looper is idled afterwards so any posted work runs before host is
        // read.
        model.startNavigation({ host = it }, { error("no route") })
        shadowOf(Looper.getMainLooper()).idle()
        // commitNow attaches the host synchronously, so its child fragments exist for the
        // assertion below.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host!!).commitNow()

        // the chosen alternative is guided; the planning state keeps its stops but no longer its routes
        assertTrue(host!!.childFragmentManager.fragments.single() is NavigationViewFragment)
        // Reads the guidance library's view model scoped to the activity; its route must carry the
        // same geometry as the selected alternative.
        val guidance = androidx.lifecycle.ViewModelProvider(activity)[com.mapbox.services.android.navigation.ui.v5.NavigationViewModel::class.java]
        assertEquals(routes[1].directionsRoute.geometry(), guidance.route.value!!.geometry())
        // The planning state stays on top of the stack. Its route list is back to ListDefaults
        // while its waypoints are unchanged.
        val planning = store.topState as NavigationScreenState.SelectingRoute
        assertEquals(ListDefaults, planning.routes)
        assertEquals(waypoints, planning.waypoints)

        model.sendSessionToAndroidAuto()
        // Polls up to 200 times at 10 ms, about two seconds. The loop never exits early, but it
        // stops sleeping once the car store holds a value.
        repeat(200) { if (car.observe().value == null) Thread.sleep(10) }
        // The cast fails if the payload is still null after the wait or is not a shared
        // navigation.
        val shared = car.observe().value as SharedRoutePayload.SharedNavigation
        assertEquals(routes[1], shared.route)
        assertEquals(waypoints.map { it.searchItem }, shared.routeParams!!.waypoints)
    }
}
