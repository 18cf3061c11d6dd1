package de.renmeno.coreui.webview

import android.content.Intent
import android.webkit.WebView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import android.view.View
import android.widget.ProgressBar
import de.renmeno.mobile.navigation.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The web page screen: the URL the caller passes is loaded, with JavaScript and a progress bar only on request. */
@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {
    @Test
    fun opensTheGivenUrlAndShowsProgressWhileLoading() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), WebViewActivity::class.java)
            .putExtra("WEBVIEW_URL", "https://club.example/membership")
            .putExtra("show_progress", true)
            .putExtra("enable_javascript", true)
        ActivityScenario.launch<WebViewActivity>(intent).onActivity { activity ->
            val webView = activity.findViewById<WebView>(R.id.uiWebView)
            assertEquals("https://club.example/membership", shadowOf(webView).lastLoadedUrl)
            assertTrue(webView.settings.javaScriptEnabled)
            val progress = activity.findViewById<ProgressBar>(R.id.uiProgressBar)
            shadowOf(webView).webViewClient.onPageStarted(webView, "https://club.example/membership", null)
            assertEquals(View.VISIBLE, progress.visibility)
            shadowOf(webView).webViewClient.onPageFinished(webView, "https://club.example/membership")
            assertEquals(View.GONE, progress.visibility)
        }
    }
}
