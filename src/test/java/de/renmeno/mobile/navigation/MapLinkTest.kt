package de.renmeno.mobile.navigation

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import app.route.state2.NavigationScreenState
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapView
import de.renmeno.mobile.navigation.ui.deeplink.DeeplinkActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The running map screen: a link handed to it, a long press on its map. */
@RunWith(AppStartRunner::class)
@Config(application = NavigationApplication::class)
class MapLinkTest {
    @Test
    fun locationLinkOpensTheLocationOnTheRunningMap() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        Robolectric.buildActivity(DeeplinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("geo:52.52,13.40"))).setup()
        shadowOf(Looper.getMainLooper()).idle()

        val top = main.actionDispatcher.topState as NavigationScreenState.SearchResult
        val location = top.internalState.locationData.location!!
        assertEquals(52.52, location.latitude, 1e-6)
        assertEquals(13.40, location.longitude, 1e-6)
    }

    private fun View.mapView(): MapView? = this as? MapView
        ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).mapView() } }

    @Test
    fun longPressOnTheMapOpensThePressedPoint() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        main.window.decorView.mapView()!!.getMapAsync { it.performLongClick(LatLng(48.14, 11.58)) }
        shadowOf(Looper.getMainLooper()).idle()

        val pressed = (main.actionDispatcher.topState as NavigationScreenState.SearchResult).internalState.locationData.location!!
        assertEquals(48.14, pressed.latitude, 1e-6)
        assertEquals(11.58, pressed.longitude, 1e-6)
    }
}
