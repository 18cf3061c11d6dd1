/*
 * Starts MainActivity against a backend replacement, puts navigation into route selection with
 * given waypoints, installs a RouteMapController and presses the my-position button. With a
 * waypoint still unset the camera mode stays as it was. With both ends set and no location, the
 * camera tilts and turns along the bearing from start to destination.
 */
package routemap

import android.os.Looper
import app.di3.CameraMode
import app.location.RouteStop
import app.route.state2.NavigationScreenState
import app.routetime.RouteSearchButtonData
import app.routetime.RouteWaypointType
import async.state.ListDefaults
import backend.BackendServer
import de.renmeno.mobile.navigation.AppStartRunner
import de.renmeno.mobile.navigation.MainActivity
import de.renmeno.mobile.navigation.NavigationApplication
import de.renmeno.mobile.navigation.R
import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The my-position button while a route is planned: the route drawer's map controller (its screenInjector) on the opened map. */
@RunWith(AppStartRunner::class)
@Config(application = NavigationApplication::class)
class RouteMapControllerTest {
    /**
     * The server starts with each test instance, which JUnit creates once per test method, and
     * stop() shuts it down after the test.
     */
    private val server = BackendServer.start(8470)

    @After
    fun stop() = server.stop()

    /**
     * A null location gives a button without a RouteStop, the state of a waypoint the user still
     * has to search for.
     */
    private fun stop(type: RouteWaypointType, at: LocationWrapper?) =
        RouteSearchButtonData(type, at?.let { RouteStop.createFromLocation(it.toGeoPoint(), null, null) })

    private fun MainActivity.planning(vararg waypoints: RouteSearchButtonData) {
        // Replaces the whole state stack with one SelectingRoute state, so each call starts from
        // the same screen whatever came before; the other arguments are defaults or null.
        actionDispatcher.resetToStates(listOf(NavigationScreenState.SelectingRoute(
            waypoints.toList(), ListDefaults, ListDefaults, null, ListDefaults, listOf(null), false, null, null, null)))
        // The controller is injected after the state change, and idling the main looper then runs
        // the posted work before any click.
        eventsHandler.applyScreenInjector(RouteMapController(mapCoordinator, locationPermissionManager))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun withoutLocationTheFramedRouteTurnsFromTheStartTowardTheDestination() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val munich = LocationWrapper(48.137, 11.575)
        val vienna = LocationWrapper(48.208, 16.373)
        val myPosition = main.findViewById<android.view.View>(R.id.ui_my_position_fab)

        // a waypoint still to be searched for: the framed area stays
        main.planning(stop(RouteWaypointType.START, munich), stop(RouteWaypointType.END, null))
        // The mode is set by hand first, so the assertion after the click shows the click left it
        // alone.
        main.mapControlsViewModel.mapMode.value = CameraMode.CENTERED_ON_AREA
        myPosition.performClick()
        assertEquals(CameraMode.CENTERED_ON_AREA, main.mapCoordinator.cameraMode)

        main.planning(stop(RouteWaypointType.START, munich), stop(RouteWaypointType.END, vienna))
        myPosition.performClick()
        assertEquals(CameraMode.TILTED_AND_ROTATED, main.mapCoordinator.cameraMode)
        // The expected rotation is the bearing from Munich to Vienna within 1e-9, with a fixed
        // 60-degree tilt.
        assertEquals(munich.bearingTo(vienna), main.mapCoordinator.getRotation(), 1e-9)
        assertEquals(60.0, main.mapCoordinator.getTilt(), 1e-9)
    }
}
