/*
 * These tests drive a running MainActivity under Robolectric and check where a geo link, a long
 * press on the map and the zoom-in button leave the screen. Each test builds MainActivity, acts
 * through the same entry points a user would (a DeeplinkActivity started with a geo: intent,
 * MapboxMap.performLongClick, the zoom-in view), then drains the main looper or polls with waitFor
 * or idleUntil. Only then does it read the dispatcher's topState, the drawer's texts or the
 * camera. The long-press test also needs a local BackendServer on port 8470, which it stops in a
 * finally block.
 */
package de.renmeno.mobile.navigation

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import app.route.state2.NavigationScreenState
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.MapView
import de.renmeno.mobile.navigation.ui.deeplink.DeeplinkActivity
import app.di3.ViewIds
import app.home2.HomeTabBottomSheetFragment
import app.search.SearchBottomSheetFragment
import backend.BackendServer
import de.renmeno.mobile.navigation.ui.search.SearchResultDrawerFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The running map screen: a link handed to it, a long press on its map, its zoom-in button after a pinch. */
@RunWith(AppStartRunner::class)
@Config(application = NavigationApplication::class)
class MapLinkTest {
    @Test
    fun locationLinkOpensTheLocationOnTheRunningMap() {
        // MainActivity is built first so that the link reaches a running map; with no screen
        // running, the link goes to the launcher instead.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        // The link enters through its own activity, with the same VIEW intent and
        // geo:latitude,longitude URI that a link outside the app would carry.
        Robolectric.buildActivity(DeeplinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("geo:52.52,13.40"))).setup()
        // Draining the main looper runs the work the link posted, so topState is current before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle()

        // If the link pushed anything other than a SearchResult state, this cast throws and fails
        // the test.
        val top = main.actionDispatcher.topState as NavigationScreenState.SearchResult
        val location = top.internalState.locationData.location!!
        assertEquals(52.52, location.latitude, 1e-6)
        assertEquals(13.40, location.longitude, 1e-6)
    }

    @Test
    fun locationLinkWhileTheSearchDrawerIsOpenShowsThePlace() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The search for the home sheet covers top-level fragments and their child fragments.
        // waitFor hands back the first non-null view, which is then clicked to open the search
        // drawer.
        waitFor { main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments + it }.filterIsInstance<HomeTabBottomSheetFragment>().firstOrNull()?.view }
            .findViewById<View>(ViewIds.searchBox).performClick()
        waitFor { main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments + it }.filterIsInstance<SearchBottomSheetFragment>().firstOrNull()?.view }

        // Exceptions thrown while the link is handled with the search drawer open are collected.
        // Comparing them with an empty list shows each one in the failure message.
        assertEquals(emptyList<Throwable>(), uncaughtDuring {
            Robolectric.buildActivity(DeeplinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("geo:52.52,13.40"))).setup()
            waitFor { main.supportFragmentManager.fragments.filterIsInstance<SearchResultDrawerFragment>().firstOrNull()?.view }
        })
        val location = (main.actionDispatcher.topState as NavigationScreenState.SearchResult).internalState.locationData.location!!
        // Unlike the first test, the coordinates must match exactly as a pair, with no tolerance.
        assertEquals(52.52 to 13.40, location.latitude to location.longitude)
    }

    /**
     * Depth-first search of the view tree that returns the first MapView found, or null if the
     * tree holds none.
     */
    private fun View.mapView(): MapView? = this as? MapView
        ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).mapView() } }

    @Test
    fun longPressOnTheMapOpensThePressedPointNamedOnlyNearARecord() {
        // The server start is tried up to 60 times, sleeping 500 ms after each failure, which is
        // about 30 seconds while the port is still taken. The last start, outside runCatching,
        // lets its exception fail the test.
        val server = (1..60).firstNotNullOfOrNull {
            runCatching { BackendServer.start(8470) }.onFailure { Thread.sleep(500) }.getOrNull()
        } ?: BackendServer.start(8470)
        try {
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            // Reads the drawer's texts again on each call. The result is null while the
            // bottom-sheet container holds some other fragment or no view yet.
            fun shown() = (main.supportFragmentManager.findFragmentById(ViewIds.bottomSheetContent) as? SearchResultDrawerFragment)?.view?.texts()
            val map = main.window.decorView.mapView()!!

            // The long press runs inside the map callback; the idle that follows delivers it and
            // the state change it dispatches.
            map.getMapAsync { it.performLongClick(LatLng(48.21, 15.62)) }
            shadowOf(Looper.getMainLooper()).idle()

            val pressed = (main.actionDispatcher.topState as NavigationScreenState.SearchResult).internalState.locationData.location!!
            assertEquals(48.21, pressed.latitude, 1e-6)
            assertEquals(15.62, pressed.longitude, 1e-6)
            // far from every record of the backend's data file: the place has no name
            val far = waitFor { shown()?.takeIf { main.getString(R.string.error_network_unknown_address) in it } }
            // Every feature name in the server's geocoding records must be absent from those
            // texts, so the far point is not named after any record.
            val names = (server.records("geocoding")["features"] as List<*>).map { (it as Map<*, *>)["text"] as String }
            assertEquals(emptyList<String>(), names.filter { name -> far.any { name in it } })

            // A point close to a record: the drawer must come to show that record's street name.
            map.getMapAsync { it.performLongClick(LatLng(52.5126, 13.3889)) }
            waitFor { shown()?.takeIf { texts -> texts.any { "Friedrichstrasse" in it } } }
        } finally {
            // Stopping the server in finally frees port 8470 even when an assertion fails, so
            // later tests can bind to it again.
            server.stop()
        }
    }

    @Test
    fun afterAPinchTheZoomInButtonZoomsOneLevelInFromThere() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Held in a var because getMapAsync delivers the map through a callback; the idle below
        // runs that callback.
        var map: MapboxMap? = null
        main.window.decorView.mapView()!!.getMapAsync { map = it }
        shadowOf(Looper.getMainLooper()).idle()

        // A gesture camera move stands in for a pinch, zooming in by 1.5 levels.
        map!!.moveCameraByGesture(CameraUpdateFactory.zoomBy(1.5))
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) // the map reports idle after its deferred camera update
        // Read after the settle, so that pinched is the zoom the pinch left behind.
        val pinched = map!!.cameraPosition.zoom
        main.findViewById<View>(R.id.ui_zoom_in_button).performClick()
        // The button is expected to add exactly one level to the pinched zoom, for example 13.5 to
        // 14.5, not to count from the zoom before the pinch.
        idleUntil { map!!.cameraPosition.zoom != pinched }
        assertEquals(pinched + 1, map!!.cameraPosition.zoom, 1e-9)
    }
}
