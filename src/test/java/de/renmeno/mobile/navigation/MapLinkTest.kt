package de.renmeno.mobile.navigation

import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.route.state2.NavigationScreenState
import de.renmeno.mobile.navigation.ui.deeplink.DeeplinkActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Links handed to the running map screen. */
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
}
