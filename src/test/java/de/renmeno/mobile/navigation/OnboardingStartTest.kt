/*
 * These tests walk the app's start and onboarding screens one activity at a time under
 * AppStartRunner with NavigationApplication. open builds and sets up the activity class named in
 * an intent's component, next returns the following activity the app asked to start, and tap
 * clicks a view looked up by its id name. Each step opens a screen, acts on it, checks the
 * component of next(), and then opens that intent in turn. Some tests seed state before the walk,
 * such as onboarding flags, database documents for privacy versions or deprecations, or a location
 * setting that is switched off.
 */
package de.renmeno.mobile.navigation

import android.Manifest
import android.app.Activity
import android.app.job.JobScheduler
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.location.LocationManager
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.CheckBox
import androidx.appcompat.app.AlertDialog
import app.couchbase.UserSelector
import app.di3.ViewIds
import com.couchbase.lite.MutableDocument
import de.renmeno.coreui.coachmarks.CoachmarkActivity
import app.coachmark.CircleCoachmark
import app.coachmark.MapLayerOption
import de.renmeno.mobile.navigation.ui.deprecation.DeprecationActivity
import forcedupdate.ForcedUpdateDialog
import forcedupdate.OptionalUpdateDialog
import androidx.test.core.app.ApplicationProvider
import de.renmeno.mobile.navigation.ui.deeplink.DeeplinkActivity
import de.renmeno.mobile.navigation.ui.onboarding.FCDPermissionActivity
import de.renmeno.mobile.navigation.ui.onboarding.OnboardingLoginActivity
import de.renmeno.mobile.navigation.ui.onboarding.StartActivity
import de.renmeno.mobile.navigation.ui.onboarding.TosActivity
import de.renmeno.mobile.navigation.ui.onboarding.intro.OnboardingIntroActivity
import de.renmeno.mobile.navigation.ui.permissions.RequestPermissionActivity
import de.renmeno.mobile.core.CoreApiProvider
import de.renmeno.mobile.navigation.ui.onboarding.TosChangeActivity
import onboarding.OnboardingStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import settings.traffic.TrafficPreferences
import app.di2.CoreServices
import app.di2.PreferencesModule
import update.ui.UpdateActivity
import update.ui.UpdateState

/** The start as Android runs it: manifest provider, NavigationApplication, the launcher, each onboarding step. */
@RunWith(AppStartRunner::class)
@Config(application = NavigationApplication::class)
class OnboardingStartTest {
    /**
     * The application instance that the Config annotation installs, typed so the tests can pass it
     * where a NavigationApplication is needed.
     */
    private val app = ApplicationProvider.getApplicationContext<NavigationApplication>()

    /**
     * The activity class is loaded by the name in the intent's component, so intents the app
     * itself started can be opened unchanged. An intent without a component fails at the !!.
     */
    private fun open(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
    }

    /**
     * Returns null when the app has started nothing since the last read, as the check after the
     * first confirm tap relies on.
     */
    private fun next() = nextStartedScreen(app)

    /**
     * The view id is resolved from its resource name at run time, in the tapped activity's own
     * package.
     */
    private fun Activity.tap(id: String) = findViewById<android.view.View>(resources.getIdentifier(id, "id", packageName)).performClick()

    @Test
    fun launcherRunsTheBootstrapAndOpensTheTermsOnFirstStart() {
        // The same MAIN/LAUNCHER intent a home screen sends, aimed at StartActivity.
        val splash = open(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, StartActivity::class.java))

        assertEquals(TosActivity::class.java.name, next()!!.component!!.className)
        // The splash screen finishes itself once it has routed on.
        assertTrue(splash.isFinishing)
        val jobs = (app.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).allPendingJobs
        // The bootstrap must have scheduled a pending job with this id.
        assertTrue(jobs.any { it.id == 3328 })
    }

    @Test
    fun firstTimeUserWalksTheOnboardingToTheMap() {
        val tos = open(Intent(app, TosActivity::class.java))
        tos.tap("uiConfirm")
        assertEquals(null, next()) // nothing without the checkbox
        // The acceptance checkbox is ticked directly, without a click, before confirming again.
        tos.findViewById<CheckBox>(tos.resources.getIdentifier("uiOnboardingTosAcceptCheckbox", "id", tos.packageName)).isChecked = true
        tos.tap("uiConfirm")
        val intro = next()!!
        assertEquals(OnboardingIntroActivity::class.java.name, intro.component!!.className)

        // Each step opens the intent the previous step started, so the walk follows the app's own
        // routing order.
        open(intro).tap("uiSkipButton")
        val fcd = next()!!
        assertEquals(FCDPermissionActivity::class.java.name, fcd.component!!.className)
        open(fcd).tap("uiConfirmButton")
        val permission = next()!!
        assertEquals(RequestPermissionActivity::class.java.name, permission.component!!.className)
        // Confirming the traffic-data screen must turn sharing on. The setting is read through a
        // new TrafficPreferences over the injected preferences.
        assertTrue(TrafficPreferences(PreferencesModule.providePreferences(CoreServices())).isShareTrafficDataEnabled())

        // Skipping the location request still moves on, here to the login step.
        open(permission).tap("uiSkipButton")
        val login = next()!!
        assertEquals(OnboardingLoginActivity::class.java.name, login.component!!.className)
        open(login).tap("uiSkipButton")
        // Whatever follows the skipped login is opened and must be the map.
        val main = open(next()!!)
        assertTrue(main is MainActivity)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.ui_my_position_fab).visibility)
        // the map's first start shows its coachmarks over it
        val coachmarks = open(generateSequence { next() }.first { it.component!!.className == CoachmarkActivity::class.java.name })
        // The sequence above stops at the first null from next(), and intents before the coachmark
        // screen are skipped. If no coachmark screen was queued, first throws
        // NoSuchElementException.
        assertEquals(1, (coachmarks as CoachmarkActivity).coachmarks.size)
    }

    @Test
    fun locationLeftOffInTheSettingsStillMovesTheOnboardingOn() {
        // The permission is already granted, but the location provider is switched off, so the
        // grant button leads to the dialog and not to a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(false)
        val permission = open(Intent(app, RequestPermissionActivity::class.java))
        // The grant button shows a dialog whose positive button sends the user to the system
        // location settings.
        permission.tap("uiGivePermissionButton")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val settings = next()!!
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.action)
        // The settings screen returns as cancelled, as if the user came back without switching
        // location on.
        shadowOf(permission).receiveResult(settings, Activity.RESULT_CANCELED, null)
        // the onboarding goes on at its first open step, here the terms
        assertEquals(TosActivity::class.java.name, next()?.component?.className)
    }

    @Test
    fun backShowsTheQueuedCoachmarksBeforeClosing() {
        // Builds an ArrayList of n identical circle coachmarks to pass as the screen's extra.
        fun marks(n: Int) = ArrayList<MapLayerOption>(List(n) { CircleCoachmark(Pair(100f, 100f), Pair(48, 48), null,
            R.string.tutorial_home_locate_message, R.string.core_couchmark_button_text_confirm, 4) })
        val screen = Robolectric.buildActivity(CoachmarkActivity::class.java, Intent(app, CoachmarkActivity::class.java).putExtra("COACHMARKS_EXTRA", marks(1))).setup()
        // A second start while the screen is showing arrives through onNewIntent and carries two
        // more marks.
        screen.newIntent(Intent(app, CoachmarkActivity::class.java).putExtra("COACHMARKS_EXTRA", marks(2)))
        // The first back press does not close the screen: it moves on to the queued marks, which
        // leaves a list of two.
        screen.get().onBackPressed()
        assertFalse(screen.get().isFinishing)
        assertEquals(2, screen.get().coachmarks.size)
        // With no more marks queued, back finishes the screen.
        screen.get().onBackPressed()
        assertTrue(screen.get().isFinishing)
    }

    @Test
    fun changedPrivacyPolicyIsAcceptedAgainBeforeTheMap() {
        val tos = open(Intent(app, TosActivity::class.java))
        tos.findViewById<CheckBox>(tos.resources.getIdentifier("uiOnboardingTosAcceptCheckbox", "id", tos.packageName)).isChecked = true
        tos.tap("uiConfirm")
        // Discards the intro intent that the terms confirmation started.
        next()
        // Every later onboarding step is marked as seen, so the changed privacy policy is the only
        // reason left to stop before the map.
        OnboardingStore(app, CoreApiProvider.getInstance().moshi).apply { setIntroShown(true); setTrafficDataShown(true); setPermissionScreenShown(true); setLoginShown(true) }
        // A privacy document listing version 2.0 for this app is saved in the database of no user,
        // where the launcher finds it.
        CoreServices().localeProvider.getDatabase(UserSelector.NoUser).save(MutableDocument("privacy").setData(mapOf("versions" to listOf(
            mapOf("version_number" to "2.0", "app" to "navigation-app", "android_file" to "privacy_en.html")))))

        // Starts the launcher again with the policy document in place.
        open(Intent(Intent.ACTION_MAIN).setClass(app, StartActivity::class.java))
        val change = open(next()!!)
        assertTrue(change is TosChangeActivity)
        change.findViewById<CheckBox>(change.resources.getIdentifier("uiOnboardingTosAcceptCheckbox", "id", change.packageName)).isChecked = true
        change.tap("uiConfirm")
        // the launcher routes again on each car connection state that is not "connected": a second start of this screen may be queued
        val after = generateSequence { next() }.first { it.component!!.className != TosChangeActivity::class.java.name }
        assertEquals(MainActivity::class.java.name, after.component!!.className)
    }

    @Test
    fun softDeprecationCanBePostponedAndAHardOneOnlyLeadsToTheStore() {
        // Saves an announcements document under a fixed id, with a start time in the past and the
        // given type. The second call replaces the first document's data.
        fun deprecate(type: String) = CoreServices().localeProvider.getDatabase(UserSelector.NoUser).save(MutableDocument("announcements")
            .setData(mapOf("deprecations" to listOf(mapOf("from" to "2020-01-01T00:00:00Z", "app" to "navigation-app",
                "min_supported_ver_android" to 999999, "type" to type)))))
        deprecate("soft")
        val soft = open(Intent(app, DeprecationActivity::class.java))
        // Discards the intent that was started while the deprecation screen opened.
        next()
        (soft as DeprecationActivity).supportFragmentManager.fragments.single { it is OptionalUpdateDialog }
            .requireView().findViewById<View>(ViewIds.adac_dialog_button_negative).performClick()
        // Postponing the soft notice lets the start go on, here to the terms.
        assertEquals(TosActivity::class.java.name, next()!!.component!!.className)

        deprecate("hard")
        val hard = open(Intent(app, DeprecationActivity::class.java)) as DeprecationActivity
        next()
        val dialog = hard.supportFragmentManager.fragments.single { it is ForcedUpdateDialog }
        // The hard dialog's positive button is its only way forward.
        dialog.requireView().findViewById<View>(ViewIds.adac_dialog_button_positive).performClick()
        // The store intent names this app's package in a market details URI.
        assertEquals("market://details?id=${app.packageName}", next()!!.data.toString())
        // The forced dialog stays attached after the store opens, so the user cannot get past it.
        assertTrue(hard.supportFragmentManager.fragments.contains(dialog))
    }

    @Test
    fun aStartedUpdateDownloadOpensTheUpdateScreen() {
        UpdateActivity.start(app, UpdateState.DownloadState(7)) // as the update check does once the download is queued

        // The started update screen opens from the intent alone, with no other screen running.
        assertTrue(open(next()!!) is UpdateActivity)
    }

    @Test
    fun linkWithNoScreenRunningOpensTheLauncherAndWaits() {
        // No MainActivity runs in this test, so the link cannot be handed to a map.
        val link = open(Intent(Intent.ACTION_VIEW, Uri.parse("geo:52.52,13.40")).setClass(app, DeeplinkActivity::class.java))

        assertEquals(StartActivity::class.java.name, next()!!.component!!.className)
        // The link screen hands over to the launcher and finishes itself.
        assertTrue(link.isFinishing)
    }
}
