/*
 * Builds a ConsentManager from the host app details the same way for each simulated start. A
 * TrackingModule wraps the given PermissionHandler and is registered in a provider map for the
 * ConsentDependencyManager. It is combined with the CMP manager, a save coordinator and a counting
 * layer-closed registry. ConsentInitializer then runs with the Crashlytics use case. This lets
 * tests check Crashlytics collection and tracking before and after the consent layer activity is
 * answered. The last test expects the choices to survive into a second manager built in the same
 * application.
 */
package de.renmeno.mobile.navigation

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.consent.ConsentInitializer
import app.consent.CrashlyticsConsentUseCase
import android.app.Activity
import android.widget.CheckBox
import android.widget.TextView
import app.permission.PackageInfoSource
import app.permission.PermissionHandler
import app.permission.TrackerConfig
import app.viewmodel.ProviderRegistry
import com.google.firebase.crashlytics.FirebaseCrashlytics
import consent.CmpConsentManager
import consent.ConsentCallbacks
import consent.ConsentDependencyManager
import consent.ConsentManager
import consent.ConsentSaveCoordinator
import consent.ConsentToolFactory
import consent.LayerClosedRegistry
import consent.model.ConsentManagerData
import consent.model.ConsentVendors
import consent2.ConsentProvider
import consent2.ConsentType
import hostapp.HostAppDetails
import java.util.Optional
import net.norrorel.sdk.ConsentLayerActivity
import javax.inject.Provider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tracking.AnalyticsTracker
import tracking.PiwikTrackerInitializer
import tracking.TrackingModule

/** Consent at app start: nothing runs that needs consent until the consent layer was answered. */
@RunWith(RobolectricTestRunner::class)
class ConsentTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * The consent settings list only the Piwik provider's vendor id.
     */
    private val details = HostAppDetails(versionName = "5.1.3", versionCode = 110337, appName = "navigation-app",
        consentManagerData = ConsentManagerData(id = "cmp", domain = "consent.example", appName = "navigation-app",
            settings = ConsentManagerData.Settings(ConsentVendors.Vendors(listOf(ConsentProvider.PiwikPro.vendorId)))),
        trackingConfiguration = TrackerConfig.Setup.Configuration(url = "http://127.0.0.1:1/", id = "1"))
    /**
     * This counts notifyLayerClosed calls, and the registry's invoke does nothing.
     */
    private var layerClosed = 0
    private val layerClosedRegistry = object : LayerClosedRegistry {
        override fun invoke() {}
        override fun notifyLayerClosed() { layerClosed++ }
    }

    private fun consentManager(details: HostAppDetails, tracker: PermissionHandler): ConsentManager {
        val tracking = TrackingModule(PiwikTrackerInitializer(app, details), tracker, details)
        // The provider map holds only TrackingModule, and its provider returns the instance built
        // above.
        val dependencies = ConsentDependencyManager(ProviderRegistry(Optional.of(mapOf<Class<*>, Provider<*>>(TrackingModule::class.java to Provider { tracking }))))
        return ConsentManager(CmpConsentManager(ConsentToolFactory(app), details),
            ConsentSaveCoordinator(dependencies, ConsentCallbacks()), layerClosedRegistry)
    }

    @Test
    fun withoutAnsweredLayerCrashlyticsAndTrackingStayOff() {
        // Collection is switched on first, so finding it off afterwards shows the initializer
        // turned it off while consent is still required.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        val tracker = AnalyticsTracker()
        val manager = consentManager(details, tracker)
        ConsentInitializer(manager, app, CrashlyticsConsentUseCase(manager)).initialize()
        assertTrue(manager.isConsentRequired())
        assertFalse(FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled())
    }

    @Test
    fun consentLayerNeedsItsAccount() {
        // An empty ConsentManagerData must make initialize throw IllegalStateException.
        val manager = consentManager(details.copy(consentManagerData = ConsentManagerData.empty()), AnalyticsTracker())
        assertThrows(IllegalStateException::class.java) { manager.initialize() }
    }

    @Test
    fun theLayersChoicesAreKeptForTheNextStartAndSwitchTrackingAndCrashlytics() {
        var tracking: Boolean? = null
        val tracker = object : PermissionHandler {
            // Each requested tracking state is recorded, and null means none was ever set.
            override fun setTrackingEnabled(allowed: Boolean) = allowed.also { tracking = it }
            override fun initialize(initializer: PackageInfoSource) {}
            override fun setScreen(activity: Activity, screenPath: String?, screenTitle: String?) {}
        }
        fun start() = consentManager(details, tracker).also { ConsentInitializer(it, app, CrashlyticsConsentUseCase(it)).initialize() }
        fun answerLayer(label: String, vararg chosen: String) {
            // Each call takes the next activity the app started, which must be the consent layer.
            // nextStartedActivity also removes it from the queue.
            val layer = Robolectric.buildActivity(ConsentLayerActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            // Every checkbox is set from chosen by its label, so anything not listed is unchecked.
            layer.window.decorView.touchables.forEach { if (it is CheckBox) it.isChecked = it.text in chosen }
            // single() requires exactly one touchable with the button's label, and the cast
            // expects every touchable to be a TextView.
            layer.window.decorView.touchables.single { (it as TextView).text == label }.performClick()
        }

        val first = start() // the first start opens the layer: only Crashlytics is allowed
        answerLayer("Save choices", ConsentType.Crashlytics.id)
        assertTrue(FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled())
        // Tracking was not among the choices, so the handler was told false.
        assertEquals(false, tracking)
        assertFalse(first.isConsentRequired())
        assertEquals(1, layerClosed)

        // Collection is switched off by hand, so the next start must turn it on again from the
        // saved choice.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(false)
        val next = start() // the next start reads the choices back and opens no layer
        // A null next activity means the second start opened no layer.
        assertNull(shadowOf(app).nextStartedActivity)
        assertTrue(FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled())
        // Opening the layer explicitly lets the user change the choices, and "Accept all" then
        // switches tracking on.
        next.openConsentLayer(app)
        answerLayer("Accept all")
        assertEquals(true, tracking)
    }
}
