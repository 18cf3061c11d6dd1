/*
 * Gives the car app's component the dependencies it needs, built from a login layer and a service
 * locator that point at a BackendServer. Objects that carry state are kept in fields, so every
 * component built over one CarGraph gets the same instances: the location manager, router, shared
 * state store, event store, onboarding steps, legal documents, consent, gas filter source, route
 * options and favourites. The other dependencies are made anew on each call. Lazy fields put off
 * work that needs the server or the Android context until first use. openSession plays the host:
 * it creates the service's session, resumes the car context and provides a surface.
 */
package auto

import android.app.Application
import android.content.Context
import announcements.DeprecationRepository
import app.changelog2.ChangelogManager
import app.consent.ConsentInitializer
import app.consent.CrashlyticsConsentUseCase
import app.charging2.ChargingPoiRepository
import app.di2.CoreServices
import app.di3.AutoServiceComponentImpl
import app.favorites2.FavoriteRepository
import app.favorites2.CouchbaseFavoriteRepository
import app.countrycode.CountryToIso2UseCase
import app.schema.SchemaValidator
import app.session.AuthSessionManager
import couchbase.GetOwnerIdUseCase
import couchbase.favorites.CouchbaseFavoriteRouteRepository
import couchbase.favorites.CouchbaseFavoriteRepository as FavoriteListRepository
import de.renmeno.mobile.navigation_shared.logic.favorites.legacy.OldAppMigrationRepository
import de.renmeno.mobile.navigation_shared.ui.filters.charging.ChargingFilterRepository
import login.loginLayer
import app.gasstation.GasStationRepository
import app.gasstation.filter.GasStationFilterLocalDataSource
import app.gasstation.filter.GasStationFilterRepository
import app.legal3.*
import app.legal4.LegalDocumentsRepository
import app.onboarding.OnboardingRouter
import app.settings2.FilterOptionsLoader
import app.sharedstate.SharedAndroidAutoStateStore
import app.version.VersionTracker
import app.version2.AppVersionUseCase
import app.viewmodel.ProviderRegistry
import address.SearchHistoryStore
import app.car.dataStoreAuto
import app.di2.AppModule
import app.mapping.IdentityMoshiConfigurer
import backend.BackendServer
import backend.serviceLocator
import com.squareup.moshi.Moshi
import consent.CmpConsentManager
import consent.ConsentCallbacks
import consent.ConsentDependencyManager
import consent.ConsentManager
import consent.ConsentSaveCoordinator
import consent.ConsentToolFactory
import consent.LayerClosedState
import core.CoreSettings
import de.renmeno.mobile.geocodingcomponent.business.GeocodingRepositoryImpl
import de.renmeno.mobile.navigation.net.ZonedDateTimeAdapter
import de.renmeno.mobile.navigation_shared.net.adapters.LatLonJsonAdapter
import de.renmeno.mobile.navigationcomponent.NavigationRouter
import io.DataStoreBooleanStore
import legal.acceptance.LegalDocumentRepository
import location.LocationManager2
import location.LocationManagerProvider
import navigation.NavigationEventStore
import navigation.tunnel.RouteOptionsRepository2
import onboarding.OnboardingStore
import storage.KeyValueStore
import usecase.CalculateRouteUseCase
import usecase.GetDeprecationCheckResultUseCase
import usecase.SetSelectedVehicleTypeUseCase
import java.util.Optional
import android.content.Intent
import androidx.car.app.AppManager
import androidx.car.app.SurfaceContainer
import androidx.car.app.testing.SessionController
import androidx.car.app.testing.TestAppManager
import androidx.car.app.testing.TestCarContext
import androidx.lifecycle.Lifecycle
import de.renmeno.mobile.navigation_auto.service.AutoService

/**
 * What the app's object graph hands on to the car app, built as app.di3.AppComponent builds it from the core graph,
 * with the endpoints on the backend replacement.
 */
class CarGraph(private val app: Application, private val server: BackendServer) : AutoServiceComponentImpl.AppDependencies {
    /**
     * Kotlin runs this block before the property initializers below it, so CoreSettings.configured
     * is false again before the login layer is built for this graph.
     */
    init {
        CoreSettings.configured.set(false)
    }

    private val login = server.loginLayer(app) // the core graph and the user's session
    /**
     * The core services come from the login layer, so its Moshi and app config are the ones the
     * repositories below share.
     */
    private val services = login.services
    private val moshi = services.moshi
    /**
     * A new CoreServices is made only for its localeProvider, and that value is passed wherever a
     * repository takes the couchbase argument.
     */
    private val couchbase = CoreServices().localeProvider
    // the backends' JSON as the app's network Moshi (app.network2.NetworkModule.createMoshi) reads it
    private val networkMoshi = Moshi.Builder().add(LatLonJsonAdapter()).add(ZonedDateTimeAdapter()).build()
    /**
     * Built on first use from the server and the network Moshi; the geocoding, gas station and
     * charging repositories all share this one locator.
     */
    private val locator by lazy { server.serviceLocator(app, networkMoshi) }
    private val location = LocationManager2(LocationManagerProvider(app))
    /**
     * getValue throws NoSuchElementException if the server's URL map has no navigation_url entry;
     * being lazy, it is first read when a route is needed.
     */
    private val router by lazy { NavigationRouter(app, server.urls().getValue("navigation_url")) }
    /**
     * One store per graph, so every car component built from it sees the same shared state.
     */
    private val shared = SharedAndroidAutoStateStore()
    private val events = NavigationEventStore()
    /**
     * Public so tests can mark onboarding steps on the same store that onboardingRouter receives.
     */
    val steps = OnboardingStore(app, moshi)
    /**
     * Public so tests can preload documents into the same repository the onboarding router checks.
     */
    val legal: LegalDocumentRepository by lazy {
        val details = services.appConfig
        val documents = LegalDocumentsRepository(moshi, couchbase)
        val latest = GetLatestDocumentUseCase(documents)
        val accepted = GetAcceptedLegalDocumentsUseCaseImpl(documents)
        val comparator = DocumentCompatibilityComparator(LegalDocumentMajorVersionsComparator())
        // The latest and accepted use cases and the comparator are each built once and shared by
        // the saving and checking use cases, so both judge against the same documents.
        LegalDocumentRepository(accepted,
            SaveLegalDocumentInteractor(latest, accepted, SaveLegacyLegalDocumentUseCase(documents, comparator), LegalDocumentAcceptor(documents, comparator), details),
            IsLatestDocumentAcceptedUseCaseImpl(latest, accepted, IsLatestLegacyLegalDocumentAcceptedUseCase(comparator), IsLatestVersionedLegalDocumentAcceptedUseCase(comparator, details)),
            GetAttachmentNameUseCaseImpl(latest, details), couchbase, moshi)
    }
    /**
     * Lazy, so consent is initialized once, on first access, and not while the graph is built.
     */
    private val consent by lazy {
        ConsentManager(CmpConsentManager(ConsentToolFactory(app), services.appConfig),
            ConsentSaveCoordinator(ConsentDependencyManager(ProviderRegistry(Optional.empty())), ConsentCallbacks()), LayerClosedState())
            .also { ConsentInitializer(it, app, CrashlyticsConsentUseCase(it)).initialize() } // as the app's start does
    }
    /**
     * One data source is both returned by gasStationFilterLocalDataSource and wrapped in every
     * gasStationFilterRepository, so the repository reads the filter the data source stores.
     */
    private val gasFilterSource by lazy { GasStationFilterLocalDataSource(app.getSharedPreferences("gas", Context.MODE_PRIVATE), moshi) }
    /**
     * Shared by routeOptionsRepository and setSelectedVehicleTypeUseCase; this is how the vehicle
     * type the car sets can be read back by the test.
     */
    private val routeOptions by lazy { RouteOptionsRepository2(app.getSharedPreferences("route_options", Context.MODE_PRIVATE), moshi, app) }

    override fun context(): Context = app
    /**
     * Always the same LocationManager2, so every screen's location requests go through the one
     * system LocationManager that tests feed fixes into.
     */
    override fun locationManager() = location
    override fun navigationRouter() = router
    /**
     * A new repository on each call over the shared locator, with a fixed key argument.
     */
    override fun geocodingRepository() = GeocodingRepositoryImpl(locator, "key")
    /**
     * A new store on each call over app.dataStoreAuto.
     */
    override fun androidAutoSettingsStore() = DataStoreBooleanStore(app.dataStoreAuto)
    override fun sharedAndroidAutoStateStore() = shared
    /**
     * One event store per graph, shared like the state store.
     */
    override fun navigationEventStore() = events
    /**
     * A new router on each call, built over steps and legal, the same objects finishPhoneSetup
     * writes, so the car's setup gate sees those answers.
     */
    override fun onboardingRouter() = OnboardingRouter(app, steps, AppVersionUseCase(VersionTracker(KeyValueStore(app))), ChangelogManager(app, moshi),
        GetDeprecationCheckResultUseCase(DeprecationRepository(moshi, couchbase), services.appConfig.appName, services.appConfig.versionCode.toLong()), legal)
    override fun consentManager() = consent
    /**
     * Uses a Moshi from AppModule with an IdentityMoshiConfigurer, not the login layer's Moshi.
     */
    override fun searchHistoryStore() = SearchHistoryStore(couchbase, AppModule().provideMoshi(IdentityMoshiConfigurer()))
    /**
     * Built lazily and public, so a test can add a favourite to the same repository that
     * favoriteRepository returns.
     */
    val favorites by lazy {
        val prefs = app.getSharedPreferences("user-data", Context.MODE_PRIVATE)
        // Favourites are tied to an owner id taken from the login layer's sessions and identity.
        val sessions = AuthSessionManager(GetOwnerIdUseCase(login.sessions, login.identity), login.auth, prefs, couchbase)
        CouchbaseFavoriteRepository(prefs, location, OldAppMigrationRepository(moshi, prefs),
            FavoriteListRepository(couchbase, moshi, SchemaValidator(app), sessions),
            CouchbaseFavoriteRouteRepository(couchbase, moshi, SchemaValidator(app), sessions),
            ChargingFilterRepository(FilterOptionsLoader(moshi, app), moshi, prefs), CountryToIso2UseCase(), moshi, app)
    }
    override fun favoriteRepository(): FavoriteRepository = favorites
    /**
     * A new repository on each call over the shared locator.
     */
    override fun gasStationRepository() = GasStationRepository(emptyMap(), locator)
    override fun gasStationFilterRepository() = GasStationFilterRepository(FilterOptionsLoader(moshi, app), gasFilterSource)
    override fun gasStationFilterLocalDataSource() = gasFilterSource
    /**
     * Reads charger data with networkMoshi, the same adapters the locator uses.
     */
    override fun chargingPoiRepository() = ChargingPoiRepository(emptyMap(), locator, networkMoshi, app)
    override fun routeOptionsRepository() = routeOptions
    /**
     * Route calculation goes through the single lazily built router.
     */
    override fun calculateRouteUseCase() = CalculateRouteUseCase(router)
    /**
     * Writes through the same routeOptions that routeOptionsRepository returns.
     */
    override fun setSelectedVehicleTypeUseCase() = SetSelectedVehicleTypeUseCase(routeOptions)
}

/** The host binds the service, opens a session with the given intent and hands it the map surface. */
fun TestCarContext.openSession(service: AutoService, intent: Intent = Intent()): SessionController {
    // The controller creates the session from the service and moves it to CREATED; it is returned
    // so tests can drive the session further.
    val controller = SessionController(service.onCreateSession(), this, intent).moveToState(Lifecycle.State.CREATED)
    // the controller moves the session's public lifecycle only; the screens follow the car context's
    lifecycleOwner.registry.currentState = Lifecycle.State.RESUMED
    (getCarService(AppManager::class.java) as TestAppManager).surfaceCallback!!.onSurfaceAvailable(SurfaceContainer(null, 800, 480, 160))
    // The surface has already been handed over, so screens can draw from the first template.
    return controller
}
