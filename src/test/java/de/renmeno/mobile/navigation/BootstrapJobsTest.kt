/*
 * Runs each start-up job on its own, under the plain Robolectric runner and test application. Each
 * test checks the job's observable effect in shared preferences, AppCompat's global night mode,
 * the notification manager, the tracker's return values or RxJava's global error hook. Several of
 * these are process-wide, so tests reset what they touch. The core's configured flag is cleared
 * before configuring. The default night mode, the thread's exception handler and RxJavaPlugins are
 * restored afterwards.
 */
package de.renmeno.mobile.navigation

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.test.core.app.ApplicationProvider
import app.errors.GlobalErrorHandler
import app.review.ReviewPrompter
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import java.io.IOException
import core.CoreConfiguration
import core.CoreSettings
import darkmode.DarkModeController
import darkmode.DarkModeSettingRepository
import darkmode.IntMapping
import notification.NotificationHelper
import app.permission.TrackerConfig
import hostapp.HostAppDetails
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tracking.AnalyticsTracker
import tracking.PiwikTrackerInitializer

/** The jobs NavigationApplication.onCreate runs, each through the app's own class. */
@RunWith(RobolectricTestRunner::class)
class BootstrapJobsTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private fun prefs(name: String) = app.getSharedPreferences(name, Context.MODE_PRIVATE)

    @Test
    fun coreConfigurationIsSetOnceAndRefusesASecond() {
        // The configured flag is global, so it is cleared first. Otherwise a flag left set in the
        // same process would make the first configureCore throw.
        CoreSettings.configured.set(false)
        val config = CoreConfiguration("wss://sync.example/", "navigation", "navigation.zip", "app_user", "https://api.example/")
        config.configureCore()
        // checkConfigured must pass after one configureCore, and a second configureCore must throw
        // IllegalStateException.
        CoreSettings.checkConfigured()
        assertEquals("navigation", CoreSettings.SYNCED_DB_NAME)
        assertEquals("https://api.example/", CoreSettings.cbUserSessionUrl)
        assertThrows(IllegalStateException::class.java) { config.configureCore() }
    }

    @Test
    fun themeFollowsTheSavedSetting() {
        val controller = DarkModeController(DarkModeSettingRepository(prefs("theme")), IntMapping())
        // With nothing saved yet, applying the saved mode gives follow-system.
        controller.applySavedMode()
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode())
        controller.setDarkModeEnabled(false)
        // The global mode is changed first, so the next assert shows the value comes from
        // applySavedMode.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        controller.applySavedMode()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM) // global: other tests
    }

    @Test
    fun reviewPrompterKeepsTheFirstLaunchTime() {
        val prefs = prefs("review")
        val prompter = ReviewPrompter(app, prefs)
        prompter.saveFirstLaunchTime()
        val first = prefs.getString("APP_REVIEW_FIRST_APP_LAUNCH_TIME", null)
        assertNotNull(first)
        // The pause lets the clock move on, so an overwrite would likely store a different time
        // string.
        Thread.sleep(5)
        prompter.saveFirstLaunchTime()
        assertEquals(first, prefs.getString("APP_REVIEW_FIRST_APP_LAUNCH_TIME", null))
    }

    @Test
    fun logNotificationsAreSetUpAndPostedOnlyWhenSwitchedOn() {
        val helper = NotificationHelper(app)
        helper.setup()
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        // setup creates exactly one notification channel.
        assertEquals(1, manager.notificationChannels.size)
        helper.log("TRACKING_LOG", "Home", "")
        // Logging is dropped while notifications are switched off, which is their starting state
        // here.
        assertEquals(0, manager.allNotifications.size)
        helper.setNotificationsEnabled(true)
        helper.log("TRACKING_LOG", "Home", "")
        assertEquals(1, manager.allNotifications.size)
    }

    @Test
    fun analyticsStaysOffUntilATrackerIsBuiltFromTheAppConfig() {
        val tracker = AnalyticsTracker()
        // Before initialize, enabling tracking returns false.
        assertFalse(tracker.setTrackingEnabled(true))
        val details = HostAppDetails(versionName = "5.1.3", versionCode = 110337, appName = "navigation-app",
            trackingConfiguration = TrackerConfig.Setup.Configuration(url = "http://127.0.0.1:1/", id = "1"))
        // Once initialized with a tracker built from the host details, the return value follows
        // the requested state.
        tracker.initialize(PiwikTrackerInitializer(app, details))
        assertTrue(tracker.setTrackingEnabled(true))
        assertFalse(tracker.setTrackingEnabled(false))
    }

    @Test
    fun undeliverableRxErrorsAreOnlyReportedWhileBugsReachTheThreadsHandler() {
        GlobalErrorHandler.installHandler()
        val thread = Thread.currentThread()
        val before = thread.uncaughtExceptionHandler
        val caught = mutableListOf<Throwable>()
        // A recording handler replaces the thread's own handler, which is restored in finally.
        // Errors that reach it are captured instead of ending the test.
        thread.uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, e -> caught += e }
        try {
            RxJavaPlugins.onError(IOException("answer after dispose")) // delivered as UndeliverableException
            // The wrapped IOException is only reported and never reaches the thread handler.
            assertTrue(caught.isEmpty())
            val bug = IllegalStateException("bug")
            RxJavaPlugins.onError(bug)
            // A non-IO error reaches the thread's handler as the same instance.
            assertSame(bug, caught.single())
        } finally {
            thread.uncaughtExceptionHandler = before
            // reset removes the global error handler installed above, so later tests get RxJava's
            // default behaviour.
            RxJavaPlugins.reset()
        }
    }
}
