/*
 * Sets up the membership screen's login layer on a local BackendServer and points a new endpoint
 * manager at that server with an extra membership_url. It installs the membership injectors on
 * MembershipScreenTest.App before launching AdacMembershipActivity. Once the page button appears
 * and is clicked, the started intent is replayed into WebViewActivity. That activity must load the
 * same URL with JavaScript on and keep its progress bar hidden.
 */
package de.renmeno.coreui.webview

import android.os.Looper
import android.view.View
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import app.couchbase.CouchbaseRepository
import backend.BackendServer
import core.ConfigDatabase
import core.EndpointsConfigManager
import core.EndpointsConfigStore
import de.renmeno.mobile.core.config.EndpointsConfig
import de.renmeno.mobile.core.config.Environments
import de.renmeno.mobile.logincomponent.ui.membership.MembershipInjection
import de.renmeno.mobile.navigation.R
import de.renmeno.mobile.navigation.ui.membership.AdacMembershipActivity
import login.MembershipScreenTest
import login.loginLayer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The web page screen as the membership info page opens it: the configured club page, with JavaScript on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MembershipScreenTest.App::class)
class WebViewActivityTest {
    private val server = BackendServer.start()

    @After
    fun stop() = server.stop()

    @Test
    fun theMembershipPageButtonOpensTheClubPage() {
        val app: MembershipScreenTest.App = ApplicationProvider.getApplicationContext()
        val login = server.loginLayer(app)
        val pageUrl = server.baseUrl() + "mitgliedschaft"
        // The app's endpoint setting with the club page on this server (the shared manager is already set).
        val config = EndpointsConfigManager(EndpointsConfigStore(app, login.services.moshi), object : ConfigDatabase {})
        // server.urls() plus a pair adds membership_url to the map, or replaces it if the server
        // already lists one.
        config.selectEnvironment(Environments(mapOf("local" to EndpointsConfig("local", server.urls() + ("membership_url" to pageUrl))), null), "local")
        // The injectors must be set before the activity is built, so that its injection uses this
        // config and login layer.
        app.injectors = MembershipInjection.activityInjectors(login.auth, login.services.couchbaseWrapper.get() as CouchbaseRepository, config, app)
        val info = Robolectric.buildActivity(AdacMembershipActivity::class.java).setup().get()
        // Polls up to 301 rounds of idling plus a 10 ms sleep until the page button has been added
        // by the loaded screen.
        for (i in 0..300) if (info.findViewById<View>(R.id.webPageButton) == null) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        info.findViewById<View>(R.id.webPageButton).performClick()

        // Robolectric records the started intent without launching it; nextStartedActivity takes
        // it so it can be replayed below.
        val intent = shadowOf(info).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, intent.component?.className)
        // The recorded intent is passed on, so the URL and options it carries reach the web
        // screen.
        val screen = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        val webView = screen.findViewById<WebView>(R.id.uiWebView)
        assertEquals(pageUrl, shadowOf(webView).lastLoadedUrl)
        assertTrue(webView.settings.javaScriptEnabled)
        // The caller asks for no progress bar: it stays hidden while the page loads.
        shadowOf(webView).webViewClient.onPageStarted(webView, pageUrl, null)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.uiProgressBar).visibility)
    }
}
