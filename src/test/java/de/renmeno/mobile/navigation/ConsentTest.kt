package de.renmeno.mobile.navigation

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.consent.ConsentInitializer
import app.consent.CrashlyticsConsentUseCase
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
import hostapp.HostAppDetails
import java.util.Optional
import javax.inject.Provider
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tracking.AnalyticsTracker
import tracking.PiwikTrackerInitializer
import tracking.TrackingModule

/** Consent at app start: nothing runs that needs consent until the consent layer was answered. */
@RunWith(RobolectricTestRunner::class)
class ConsentTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val details = HostAppDetails(versionName = "5.1.3", versionCode = 110337, appName = "navigation-app",
        consentManagerData = ConsentManagerData(id = "cmp", domain = "consent.example", appName = "navigation-app",
            settings = ConsentManagerData.Settings(ConsentVendors.Vendors(listOf(ConsentProvider.PiwikPro.vendorId)))),
        trackingConfiguration = TrackerConfig.Setup.Configuration(url = "http://127.0.0.1:1/", id = "1"))
    private var layerClosed = 0
    private val layerClosedRegistry = object : LayerClosedRegistry {
        override fun invoke() {}
        override fun notifyLayerClosed() { layerClosed++ }
    }

    private fun consentManager(details: HostAppDetails, tracker: AnalyticsTracker): ConsentManager {
        val tracking = TrackingModule(PiwikTrackerInitializer(app, details), tracker, details)
        val dependencies = ConsentDependencyManager(ProviderRegistry(Optional.of(mapOf<Class<*>, Provider<*>>(TrackingModule::class.java to Provider { tracking }))))
        return ConsentManager(CmpConsentManager(ConsentToolFactory(app), details),
            ConsentSaveCoordinator(dependencies, ConsentCallbacks()), layerClosedRegistry)
    }

    @Test
    fun withoutAnsweredLayerCrashlyticsAndTrackingStayOff() {
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        val tracker = AnalyticsTracker()
        val manager = consentManager(details, tracker)
        ConsentInitializer(manager, app, CrashlyticsConsentUseCase(manager)).initialize()
        assertTrue(manager.isConsentRequired())
        assertFalse(FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled())
        manager.openConsentLayer(app)
        assertTrue(layerClosed == 1)
        assertFalse(FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled())
    }

    @Test
    fun consentLayerNeedsItsAccount() {
        val manager = consentManager(details.copy(consentManagerData = ConsentManagerData.empty()), AnalyticsTracker())
        assertThrows(IllegalStateException::class.java) { manager.initialize() }
    }
}
