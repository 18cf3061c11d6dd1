/*
 * Tests how the onboarding router picks its next state under Robolectric. startCore configures the
 * core, registers the content provider and builds the legal repository and the router by hand from
 * the CoreApiProvider services. Each test changes one input, then calls next() and checks the
 * state it returns. The inputs are a step flag in the steps store, an accepted legal document, or
 * a document saved in the no-user database. Within one test the store, router and database persist
 * between calls, so the order of the steps is what the assertions depend on.
 */
package app.onboarding

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import announcements.DeprecationRepository
import app.changelog2.ChangelogManager
import app.couchbase.UserSelector
import app.di2.CoreServices
import app.legal.LegalDocumentsLoader
import app.legal3.*
import app.legal4.LegalDocumentsRepository
import app.version.VersionTracker
import app.version2.AppVersionUseCase
import com.couchbase.lite.MutableDocument
import core.CoreConfiguration
import core.CoreSettings
import de.renmeno.mobile.core.CoreApiProvider
import de.renmeno.mobile.navigation.NavigationAppProvider
import kotlinx.coroutines.runBlocking
import legal.acceptance.LegalDocumentRepository
import onboarding.OnboardingStore
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import storage.KeyValueStore
import usecase.GetDeprecationCheckResultUseCase
import velvifen.LegalChangeType
import velvifen.VelviFenState

/** The onboarding router picks each next screen from the stored steps and the synced legal documents. */
@RunWith(RobolectricTestRunner::class)
class OnboardingRouterTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var legal: LegalDocumentRepository
    private lateinit var router: OnboardingRouter
    private val steps by lazy { OnboardingStore(app, CoreApiProvider.getInstance().moshi) }

    @Before
    fun startCore() {
        // CoreSettings is reached statically and so outlives one test instance; clearing its
        // configured flag lets configureCore below configure again for each test.
        CoreSettings.configured.set(false)
        CoreConfiguration("wss://sync.example/", "navigation", "navigation.zip", "app_user", "https://api.example/").configureCore()
        Robolectric.setupContentProvider(NavigationAppProvider::class.java)
        // the graph as app.di3.AppComponent builds it
        val services = CoreApiProvider.getInstance()
        // This localeProvider is the database source shared by the documents, legal and
        // deprecation repositories; the tests write their documents through
        // CoreServices().localeProvider.getDatabase(UserSelector.NoUser).
        val couchbase = CoreServices().localeProvider
        val details = services.appConfig
        val documents = LegalDocumentsRepository(services.moshi, couchbase)
        val latest = GetLatestDocumentUseCase(documents)
        val accepted = GetAcceptedLegalDocumentsUseCaseImpl(documents)
        // One comparator instance serves the legacy save, the acceptor and both acceptance checks,
        // so saving and checking apply the same compatibility rule.
        val comparator = DocumentCompatibilityComparator(LegalDocumentMajorVersionsComparator())
        // Kept in a field so the tests can hand the same repository to LegalDocumentsLoader, whose
        // preload is what records an acceptance.
        legal = LegalDocumentRepository(accepted,
            SaveLegalDocumentInteractor(latest, accepted, SaveLegacyLegalDocumentUseCase(documents, comparator), LegalDocumentAcceptor(documents, comparator), details),
            IsLatestDocumentAcceptedUseCaseImpl(latest, accepted, IsLatestLegacyLegalDocumentAcceptedUseCase(comparator), IsLatestVersionedLegalDocumentAcceptedUseCase(comparator, details)),
            GetAttachmentNameUseCaseImpl(latest, details), couchbase, services.moshi)
        // The deprecation check is given the app name and versionCode from appConfig; the hard
        // deprecation in the second test is compared against these.
        router = OnboardingRouter(app, steps, AppVersionUseCase(VersionTracker(KeyValueStore(app))), ChangelogManager(app, services.moshi),
            GetDeprecationCheckResultUseCase(DeprecationRepository(services.moshi, couchbase), details.appName, details.versionCode.toLong()), legal)
    }

    /**
     * Saves a document with one versions entry, e.g. publish("agb", "1.1") stores id "agb" with
     * version_number "1.1", app "navigation-app" and android_file "agb_en.html".
     */
    private fun publish(id: String, version: String) = CoreServices().localeProvider.getDatabase(UserSelector.NoUser)
        .save(MutableDocument(id).setData(mapOf("versions" to listOf(
            mapOf("version_number" to version, "app" to "navigation-app", "android_file" to "${id}_en.html")))))

    /**
     * Blocks the test thread until the router answers, so each assertion sees every store write
     * made before it.
     */
    private fun next() = runBlocking { router.determineDestination() }

    @Test
    fun firstStartWalksTermsIntroTrafficPermissionLoginThenMain() {
        // the terms and privacy policy ship in the app's synced database
        assertEquals(VelviFenState.Dismissed, next())
        LegalDocumentsLoader(legal).preloadDocuments() // "accept" on the terms screen
        assertEquals(VelviFenState.Empty, next())
        // From here each setter records one finished step, and the next call moves one state
        // further: Empty, Loading, Failed, Offline, then NoUpdate after the login flag.
        steps.setIntroShown(true)
        assertEquals(VelviFenState.Loading, next())
        steps.setTrafficDataShown(true)
        assertEquals(VelviFenState.Failed, next())
        steps.setPermissionScreenShown(true)
        assertEquals(VelviFenState.Offline, next())
        steps.setLoginShown(true)
        assertEquals(VelviFenState.NoUpdate, next())

        publish("agb", "1.1") // a minor change needs no new acceptance, a major one does
        assertEquals(VelviFenState.NoUpdate, next())
        publish("privacy", "2.0")
        // The major bump on the privacy document yields a change typed PRIVACY_CHANGED instead of
        // the NoUpdate end state.
        assertEquals(VelviFenState.TosChanged(LegalChangeType.PRIVACY_CHANGED), next())
    }

    @Test
    fun termsCannotBeAcceptedWhileMissingAndAHardDeprecationComesFirst() {
        val synced = CoreServices().localeProvider.getDatabase(UserSelector.NoUser)
        // Deleting the synced privacy document leaves the terms incomplete for both preload and
        // routing.
        synced.delete(synced.getDocument("privacy"))
        assertEquals(VelviFenState.Dismissed, next())
        // The preload must throw; if it returns normally, onSuccess raises the AssertionError
        // outside runCatching and the test fails.
        runCatching { LegalDocumentsLoader(legal).preloadDocuments() }.onSuccess { throw AssertionError("accepted nothing") }
        // Nothing was accepted, so the answer stays Dismissed.
        assertEquals(VelviFenState.Dismissed, next())

        // A hard deprecation active since 2020 with minimum supported version 999999, checked
        // against the versionCode passed to GetDeprecationCheckResultUseCase in startCore.
        synced.save(MutableDocument("announcements").setData(mapOf(
            "deprecations" to listOf(mapOf("from" to "2020-01-01T00:00:00Z", "app" to "navigation-app",
                "min_supported_ver_android" to 999999, "type" to "hard")))))
        // Hidden is returned although the terms are still unaccepted, so the deprecation check is
        // decided before the terms.
        assertEquals(VelviFenState.Hidden, next())
    }
}
