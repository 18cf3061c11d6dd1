/*
 * Runs LicensesActivity under a small Application whose androidInjector dispatches to the licenses
 * module's activity injectors, so dagger-android injection works without the app's graph. The test
 * reads the list rows' main texts and opens the third license. It then checks the toolbar title
 * and the HTML given to the WebView, presses back and expects the WebView to be gone.
 */
package de.renmeno.coreui.licenses

import android.app.Application
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import com.google.android.material.appbar.MaterialToolbar
import com.squareup.moshi.Moshi
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import dagger.android.HasAndroidInjector
import de.renmeno.coreui.GenericBodyOneLayout
import de.renmeno.coreui.licenses.ui.LicensesActivity
import de.renmeno.coreui.licenses.ui.LicensesInjection
import de.renmeno.mobile.navigation.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The licenses screen lists the bundled license headers; picking one shows its text. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LicensesActivityTest.App::class)
class LicensesActivityTest {
    /** An application that hands out the licenses screen's injectors, as the app's dispatching injector does. */
    class App : Application(), HasAndroidInjector {
        /**
         * Builds a new dispatching injector on every call from a plain Moshi; the second map, for
         * string-keyed injectors, is empty.
         */
        override fun androidInjector(): AndroidInjector<Any> =
            DispatchingAndroidInjector_Factory.newInstance(LicensesInjection.activityInjectors(Moshi.Builder().build()), emptyMap())
    }

    @Test
    fun listsTheLicensesAndShowsTheChosenText() {
        ActivityScenario.launch(LicensesActivity::class.java).onActivity { activity ->
            ShadowLooper.idleMainLooper()
            val list = activity.findViewById<RecyclerView>(R.id.uiRecycler)
            // A height spec of 0 is UNSPECIFIED. Laying out at 1080×1920 makes the RecyclerView
            // attach its rows; without it childCount would be 0.
            list.measure(0, 0); list.layout(0, 0, 1080, 1920)
            val rows = (0 until list.childCount).map { (list.getChildAt(it) as GenericBodyOneLayout).mainText.toString() }
            assertEquals(listOf("Moshi", "OkHttp", "RxJava", "Mapbox Maps SDK for Android"), rows)

            // Index 2 is the RxJava row, matching the order asserted above.
            list.getChildAt(2).performClick()
            ShadowLooper.idleMainLooper()
            assertEquals("RxJava", activity.findViewById<MaterialToolbar>(R.id.uiToolbar).title)
            // The license page goes to the WebView through loadDataWithBaseURL, and the shadow
            // keeps the last data passed in.
            val text = shadowOf(activity.findViewById<WebView>(R.id.uiWebView)).lastLoadDataWithBaseURL.data
            // The text doubles as the failure message. The missing "Square" shows that only the
            // chosen license's text was loaded, not another one's.
            assertTrue(text, text.contains("Copyright RxJava Contributors.") && !text.contains("Square"))

            activity.onBackPressedDispatcher.onBackPressed() // the device's back button
            ShadowLooper.idleMainLooper()
            // After back, the detail view is gone from the hierarchy, so the lookup returns null.
            assertEquals(null, activity.findViewById<WebView>(R.id.uiWebView)) // back on the list
        }
    }
}
