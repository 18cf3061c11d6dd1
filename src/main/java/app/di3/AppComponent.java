/*
 * Builds and hands out the app's objects by hand: each app-wide object sits behind a lazy provider
 * that creates it on first use and returns that instance afterwards, while helpers such as the
 * version tracker or report helper are made new on each call. The application receives its fields
 * through inject; Hilt's managers then ask for a retained component, which builds one screen
 * component per activity, which in turn builds fragment components that read both their activity
 * and the app-wide providers. View models come from a name-to-provider map that is built again on
 * each request, and the car service reaches the same shared stores through AutoDependencies.
 */
package app.di3;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import androidx.fragment.app.Fragment;
import app.documents.StaticContentActivityFieldInjector;
import app.documents.StaticContentActivityInjector;
import app.hilt.fragment.FragmentInjectable;
import de.renmeno.mobile.navigation.documents.StaticContentActivity;
import app.hilt.fragment.OnboardingIntroFragment;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import javax.inject.Provider;

import announcements.DeprecationRepository;
import app.androidauto.CarConnectionMonitor;
import app.api.ApiClientFactory;
import app.changelog.ChangelogInjector;
import app.changelog2.ChangelogManager;
import app.couchbase.CouchbaseRepository;
import androidauto.AndroidAutoEventFlow;
import androidauto.AndroidAutoEventHandler;
import app.appuser.AppUserCouchbaseDataSource;
import app.appuser.AppUserRepository;
import app.countrycode.LocaleCountryCodeResolver;
import app.di2.BindingModule;
import app.drawers.ScreenModelProvider;
import app.drawers.ScreenTrackerAdapter;
import app.favorites2.CouchbaseFavoriteRepository;
import app.favorites2.FavoriteRepository;
import app.maps.model.DeeplinkManager;
import app.poi2.PoiTypeStore;
import app.route.state2.ActionHandlers;
import app.route.state2.StateStackStore;
import app.schema.SchemaValidator;
import app.session.AuthSessionManager;
import app.session.NavigationSessionController;
import app.settings2.FilterOptionsLoader;
import com.squareup.moshi.Moshi;
import couchbase.favorites.CouchbaseFavoriteRouteRepository;
import de.renmeno.mobile.navigation.business.onboarding.StartViewModel;
import de.renmeno.mobile.navigation.business.spritpreise.MigrationViewModel;
import de.renmeno.mobile.navigation_shared.logic.favorites.legacy.OldAppMigrationRepository;
import de.renmeno.mobile.navigation_shared.ui.filters.charging.ChargingFilterRepository;
import location.LocationManager2;
import location.LocationManagerProvider;
import lorralia.MigrationViewModelName;
import navigation.NavigationEventStore;
import navigation.tunnel.RouteOptionsRepository;
import navigation.tunnel.RouteOptionsRepository2;
import session.SessionManager;
import tracking2.ScreenTracker2;
import app.di2.CoreServices;
import app.di2.PreferencesModule;
import app.di2.StorageModule;
import app.di4.ClientSecretModule;
import app.di4.ClientSecretProvider;
import app.di4.NavigationComponentModule;
import app.di4.NavigationComponentProvider;
import de.renmeno.mobile.navigation.MainActivity;
import app.legal.LegalDocumentsLoader;
import app.legal3.DocumentCompatibilityComparator;
import app.legal3.GetAcceptedLegalDocumentsUseCaseImpl;
import app.legal3.GetAttachmentNameUseCaseImpl;
import app.legal3.GetLatestDocumentUseCase;
import app.legal3.IsLatestDocumentAcceptedUseCaseImpl;
import app.legal3.IsLatestLegacyLegalDocumentAcceptedUseCase;
import app.legal3.IsLatestVersionedLegalDocumentAcceptedUseCase;
import app.legal3.LegalDocumentAcceptor;
import app.legal3.LegalDocumentMajorVersionsComparator;
import app.legal3.SaveLegacyLegalDocumentUseCase;
import app.legal3.SaveLegalDocumentInteractor;
import app.legal4.LegalDocumentsRepository;
import app.onboarding.OnboardingRouter;
import app.onboarding2.FcdPermissionActivityBinder;
import app.onboarding2.FcdPermissionActivityInjector;
import app.onboarding2.OnboardingLoginBinder;
import app.onboarding2.OnboardingLoginInjector;
import app.onboarding2.StartActivityBinder;
import app.onboarding2.StartActivityInjector;
import app.onboarding2.TosActivityBinder;
import app.onboarding2.TosActivityInjector;
import app.onboarding2.TosChangeActivityBinder;
import app.onboarding2.TosChangeActivityInjector;
import app.permission2.LocationPermissionHelper;
import app.permission2.PermissionManager;
import app.permission2.PermissionRequester;
import app.hilt.fragment.OnboardingIntroActivityInjector;
import app.hilt.fragment.OnboardingIntroInjectable;
import app.review.ReviewPrompter;
import app.sharedstate.ClearCurrentSharedAndroidAutoStateUseCase;
import app.sharedstate.SharedAndroidAutoStateStore;
import app.update.ApkDownloader;
import app.version.VersionTracker;
import app.version2.AppVersionUseCase;
import app.viewmodel.ProviderRegistry;
import appversion.AppVersionSync;
import consent.CmpConsentManager;
import consent.ConsentCallbacks;
import consent.ConsentDependencyManager;
import consent.ConsentManager;
import consent.ConsentSaveCoordinator;
import consent.ConsentToolFactory;
import consent.LayerClosedState;
import androidauto.ConnectionStatusFlow;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import darkmode.DarkModeController;
import darkmode.DarkModeSettingRepository;
import darkmode.IntMapping;
import de.renmeno.mobile.core.AppServices;
import de.renmeno.mobile.core.CoreApiProvider;
import de.renmeno.mobile.navigation.NavigationApplication;
import de.renmeno.mobile.navigation.business.deprecation.DeprecationViewModel;
import de.renmeno.mobile.navigation.business.onboarding.OnboardingViewModel;
import de.renmeno.mobile.navigation.ui.changes.changeLog.ChangelogActivity;
import de.renmeno.mobile.navigation.ui.deeplink.DeeplinkActivity;
import de.renmeno.mobile.navigation.ui.deprecation.DeprecationActivity;
import de.renmeno.mobile.navigation.ui.onboarding.FCDPermissionActivity;
import de.renmeno.mobile.navigation.ui.onboarding.OnboardingLoginActivity;
import de.renmeno.mobile.navigation.ui.loading.FullscreenLoadingActivity;
import de.renmeno.mobile.navigation.ui.navigation.NavigationActivity;
import de.renmeno.mobile.navigation.ui.onboarding.StartActivity;
import de.renmeno.mobile.navigation.ui.onboarding.TosActivity;
import de.renmeno.mobile.navigation.ui.onboarding.TosChangeActivity;
import de.renmeno.mobile.navigation.ui.onboarding.intro.OnboardingIntroActivity;
import de.renmeno.mobile.navigation.ui.permissions.MissingPermissionActivity;
import de.renmeno.mobile.navigation.ui.permissions.RequestPermissionActivity;
import deeplinkinjection.DeeplinkActivityInjector;
import deprecationinjection.DeprecationActivityInjector;
import hostapp.HostAppDetails;
import legal.acceptance.LegalDocumentRepository;
import notification.NotificationHelper;
import onboarding.OnboardingStore;
import permissions.MissingPermissionActivityInjector;
import permissions.RequestPermissionActivityInjector;
import settings.traffic.TrafficPreferences;
import storage.KeyValueStore;
import survey.SurveyManager;
import tracking.PiwikTrackerInitializer;
import tracking.TrackingModule;
import de.renmeno.mobile.navigation.business.camping.filter.CampsiteFeatureSelectionViewModel;
import de.renmeno.mobile.navigation.business.camping.filter.TorsaVelFeatureSelectionViewModel;
import de.renmeno.mobile.navigation.business.charging.ChargingOperatorsSelectionViewModel;
import de.renmeno.mobile.navigation.business.charging.ChargingPaymentTypesSelectionViewModel;
import de.renmeno.mobile.navigation_shared.logic.camping.filter.CampingSettingsRepository;
import ui.BasePermissionActivity;
import usecase.GetDeprecationCheckResultUseCase;
import app.callback.FirstLoadStore;
import app.consent.ConsentInitializer;
import app.consent.CrashlyticsConsentUseCase;
import app.viewmodel2.ResolvedViewModelNames;
import de.renmeno.mobile.navigation.MapControlsViewModel;
import de.renmeno.mobile.navigation.business.adacPoi.AdacPoiDetailViewModel;
import de.renmeno.mobile.navigation.business.camping.CampingViewModel;
import de.renmeno.mobile.navigation.business.camping.campsite.CampsiteDetailViewModel;
import de.renmeno.mobile.navigation.business.camping.torsaVel.TorsaVelDetailViewModel;
import de.renmeno.mobile.navigation.business.charging.ChargingPoiDetailViewModel;
import de.renmeno.mobile.navigation.business.charging.ChargingPoiViewModel;
import de.renmeno.mobile.navigation.business.corridorSearch.CorridorSearchViewModel;
import de.renmeno.mobile.navigation.business.favorite.FavoritePlacesTabsDrawerViewModel;
import de.renmeno.mobile.navigation.business.favorite.IxraRiaDrawerViewModel;
import de.renmeno.mobile.navigation.business.favorite.RalviVioDrawerViewModel;
import de.renmeno.mobile.navigation.business.gasstation.GasStationDetailViewModel;
import de.renmeno.mobile.navigation.business.gasstation.GasStationPoiViewModel;
import de.renmeno.mobile.navigation.business.home.HomeSearchContainerViewModel;
import de.renmeno.mobile.navigation.business.home.HomeTabViewModel;
import de.renmeno.mobile.navigation.business.poi.PoiDetailViewModel;
import de.renmeno.mobile.navigation.business.poi.PoiTypesSearchViewModel;
import de.renmeno.mobile.navigation.business.search.SearchEditViewModel;
import de.renmeno.mobile.navigation.business.search.SearchResultViewModel;
import de.renmeno.mobile.navigation.business.search.SearchViewModel;
import de.renmeno.mobile.navigation.business.traffic.TrafficDetailViewModel;
import de.renmeno.mobile.navigation.uxarchpoc.route.RouteDrawerViewModel;
import de.renmeno.mobile.navigation.uxarchpoc.route.RouteTabDrawerViewModel;
import search.SearchHistoryReader;
import search.SearchHistoryRecorder;
import search.SearchHistoryRemover;
import de.renmeno.mobile.navigation.business.navigation.NavigationViewModel;
import de.renmeno.mobile.navigation.business.route.MelleVanSelectionViewModel;
import de.renmeno.mobile.navigation.business.route.RouteHintsViewModel;
import de.renmeno.mobile.navigation.business.route.TunnelAvoidanceSelectionViewModel;
import de.renmeno.mobile.navigation.business.route.VignetteCountrySelectionViewModel;
import de.renmeno.mobile.navigation.uxarchpoc.route.RouteSettingViewModel;
import navigation.simulation.CurrentRouteProvider;
import navigation.simulation.RouteStarter;
import navigation.simulation.SimulationFlagReader;
import sendroute.SendRouteToAndroidAutoUseCase;

/**
 * The app's object graph, built by the application base ({@link BaseActivity}) from its context
 * module: {@code AppComponent.builder().contextModule(..).build()}. It creates the app's objects
 * through the project's own modules and factories (the core services come from the core provider,
 * which is set up before the application) and injects through the project's own setters and
 * binders. Screens reach it as Hilt's managers ask for it: application, then a retained component
 * per activity, then an activity component with one inject method per injector interface, then a
 * view-model component that hands out the screens' view models by class name.
 */
public final class AppComponent implements NavigationApplicationInjector, GeneratedComponent,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        FragmentGetContextFix.FragmentGetContextFixEntryPoint,
        de.renmeno.mobile.navigation_auto.service.AutoService.ComponentHolder {

    /**
     * The context module's application, used as the context for many of the objects built below.
     */
    private final Application application;
    /**
     * Every field from here on is wrapped by DoubleCheck.provider: its lambda runs at most once,
     * on the first get(), and later get() calls return that same instance, which is what makes
     * these the graph's app-wide objects.
     */
    private final Provider<AppServices> appServices;
    private final Provider<SharedPreferences> preferences;
    private final Provider<app.support.ActivityTracker> activityTracker;
    private final Provider<DarkModeController> darkModeController;
    private final Provider<ConnectionStatusFlow> connectionStatusFlow;
    private final Provider<OnboardingStore> onboardingStore;
    private final Provider<ChangelogManager> changelogManager;
    private final Provider<CouchbaseRepository> couchbase;
    private final Provider<LegalDocumentRepository> legalDocumentRepository;
    private final Provider<ConsentManager> consentManager;
    private final Provider<LoginGraph> login;
    private final Provider<SharedAndroidAutoStateStore> sharedAutoState;
    private final Provider<LocationManager2> locationManager;
    private final Provider<StateStackStore> stateStackStore;
    private final Provider<NavigationEventStore> navigationEvents;
    private final Provider<DeeplinkManager> deeplinkManager;
    private final Provider<FavoriteRepository> favorites;
    private final Provider<RouteOptionsRepository> routeOptions;
    private final Provider<NavigationSessionController> session;
    private final Provider<app.login3.LoginViewModel> loginViewModel;
    private final Provider<PoiTypeStore> poiTypes;
    private final Provider<de.renmeno.mobile.navigationcomponent.NavigationRouter> navigationRouter;
    private final Provider<MapGraph> mapGraph;
    private final Provider<ChargingFilterRepository> chargingFilter;
    private final Provider<CampingSettingsRepository> campingSettings;

    /**
     * Only wires the providers; apart from the application, nothing is created here, because each
     * lambda waits for its first get(). A field named directly inside a lambda must be assigned
     * above that lambda, or Java rejects the access, so keep that order when adding providers; the
     * create methods such as createFavoriteRepository escape this rule because they read fields
     * like chargingFilter only when first called, after construction.
     */
    private AppComponent(ApplicationContextModule contextModule) {
        this.application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(contextModule);
        // The core provider is created before the application, so its instance is there by now.
        this.appServices = DoubleCheck.provider(CoreApiProvider.Companion::getInstance);
        // Preferences are built from a new CoreServices instance rather than from appServices, and
        // this one SharedPreferences object then backs the dark mode, route options, filters,
        // login and many view models.
        this.preferences = DoubleCheck.provider(() -> PreferencesModule.providePreferences(new CoreServices()));
        this.activityTracker = DoubleCheck.provider(app.support.ActivityTracker::new);
        // One dark mode controller is handed both to the application and to the settings screen as
        // its style switcher, so a change made in settings reaches the same controller the
        // application holds.
        this.darkModeController = DoubleCheck.provider(() ->
                new DarkModeController(new DarkModeSettingRepository(preferences.get()), new IntMapping()));
        // One connection flow, shared by the application's car status use case, StartActivity and
        // the public connectionStatusFlow accessor.
        this.connectionStatusFlow = DoubleCheck.provider(() ->
                new ConnectionStatusFlow(new CarConnectionMonitor(application)));
        // One onboarding store for the onboarding, permission and deprecation screens and for each
        // OnboardingRouter, so all of them read and write the same object.
        this.onboardingStore = DoubleCheck.provider(() ->
                new OnboardingStore(application, appServices.get().getMoshi()));
        this.changelogManager = DoubleCheck.provider(() ->
                new ChangelogManager(application, appServices.get().getMoshi()));
        this.couchbase = DoubleCheck.provider(() -> new CoreServices().getLocaleProvider());
        // Built by createLegalDocumentRepository on first use and then shared by the terms
        // screens, the static content screen and each OnboardingRouter.
        this.legalDocumentRepository = DoubleCheck.provider(this::createLegalDocumentRepository);
        // One consent manager: the application, the settings screen, the main view model's
        // initializer and the car service all get this instance.
        this.consentManager = DoubleCheck.provider(this::createConsentManager);
        // The route handed to the car app: one store for the phone app and the car session.
        this.sharedAutoState = DoubleCheck.provider(SharedAndroidAutoStateStore::new);
        // The login part of the graph, built once from the core services, the synced database and
        // preferences; its auth and sessions feed the session manager, the login view model, the
        // favorites and the app user repositories.
        this.login = DoubleCheck.provider(() -> new LoginGraph(application, appServices.get(), couchbase.get(), preferences.get()));
        // One location manager for the screens, the map graph, several view models and the car
        // service.
        this.locationManager = DoubleCheck.provider(() -> new LocationManager2(new LocationManagerProvider(application)));
        // The map's POI type: one store for the state stack, the home tab and the map's POI managers.
        this.poiTypes = DoubleCheck.provider(() -> new PoiTypeStore(new KeyValueStore(application)));
        // The app's state stack: one store for the application, MainActivity and the car session.
        this.stateStackStore = DoubleCheck.provider(() -> new StateStackStore(ActionHandlers.INSTANCE.create(
                poiTypes.get(), locationManager.get())));
        // One navigation event store, shared by the application's car event handler and the car
        // service's dependencies.
        this.navigationEvents = DoubleCheck.provider(NavigationEventStore::new);
        // One lock and one pending link for every screen.
        this.deeplinkManager = DoubleCheck.provider(() -> new DeeplinkManager(activityTracker.get()));
        // Built by createFavoriteRepository on first get(); that call also creates the synced
        // database, login, the location manager and the charging filter if none of them exists
        // yet.
        this.favorites = DoubleCheck.provider(this::createFavoriteRepository);
        // The single route options store, a RouteOptionsRepository2, shared by the route view
        // models, navigation, MainActivity, the map graph and the car service.
        this.routeOptions = DoubleCheck.provider(() -> new RouteOptionsRepository2(preferences.get(), appServices.get().getMoshi(), application));
        // The session manager gets a new key-value store and app user repository but the shared
        // auth, sessions and favorites; it is the application's user data manager and backs the
        // start, menu and other-settings view models and the legacy route migrator.
        this.session = DoubleCheck.provider(() -> new SessionManager(login.get().getAuth(), favorites.get(), new KeyValueStore(application),
                appUserRepository(), login.get().getSessions()));
        // A single login view model created here, not through the view-model factory: each
        // screen's base and the legacy route migrator receive this same instance.
        this.loginViewModel = DoubleCheck.provider(() -> new app.login3.LoginViewModel(login.get().getAuth(), application,
                new login.SessionUserSync(appServices.get().getAppBackgroundDetector(), login.get().getAuth(),
                        new app.login4.UserSessionStore(appServices.get().getMoshi(), couchbase.get(), com.google.common.base.Optional.absent())),
                new app.auth3.CurrentMemberSupplier(login.get().getAuth()), new app.login2.AuthRepositoryHolder(login.get().getAuth())));
        // The navigation router is built from the application cast to NavigationApplication, so
        // the first get() throws ClassCastException if the graph is built with another application
        // class.
        this.navigationRouter = DoubleCheck.provider(() -> NavigationComponentModule.provideNavigationComponent(
                new NavigationComponentProvider(), (NavigationApplication) application, appServices.get().getConfigManager()));
        // The charging and camping filters: one each, shared by the lists, the filter screens and the favorites.
        this.chargingFilter = DoubleCheck.provider(() -> new ChargingFilterRepository(new FilterOptionsLoader(appServices.get().getMoshi(), application),
                appServices.get().getMoshi(), preferences.get()));
        this.campingSettings = DoubleCheck.provider(() -> new CampingSettingsRepository(appServices.get().getMoshi(), preferences.get()));
        // The POI managers and the search area they share: one of each for the app.
        this.mapGraph = DoubleCheck.provider(() -> new MapGraph(application, appServices.get(), couchbase.get(), preferences.get(),
                locationManager.get(), favorites.get(), poiTypes.get(), navigationRouter.get(), routeOptions.get(),
                chargingFilter.get(), campingSettings.get()));
    }

    /** The user's favorite places and routes in the synced database, with the older apps' favorites to import. */
    private FavoriteRepository createFavoriteRepository() {
        // moshi, sessions and the validator are shared by the place repository and the route
        // repository below, which both work on the same synced database.
        Moshi moshi = appServices.get().getMoshi();
        AuthSessionManager sessions = login.get().getSessions();
        SchemaValidator validator = new SchemaValidator(application);
        // The migration repository and the favorite repository read the same SharedPreferences
        // object, and the favorites also take the shared charging filter and location manager.
        return new CouchbaseFavoriteRepository(preferences.get(), locationManager.get(),
                new OldAppMigrationRepository(moshi, preferences.get()),
                new couchbase.favorites.CouchbaseFavoriteRepository(couchbase.get(), moshi, validator, sessions),
                new CouchbaseFavoriteRouteRepository(couchbase.get(), moshi, validator, sessions),
                chargingFilter.get(), new LocaleCountryCodeResolver(), moshi, application);
    }

    /** The consent layer and what follows consent: the analytics tracking of the core's tracker settings. */
    private ConsentManager createConsentManager() {
        HostAppDetails details = appServices.get().getAppConfig();
        TrackingModule tracking = new TrackingModule(new PiwikTrackerInitializer(application, details),
                StorageModule.provideTracker(new BindingModule()), details);
        // The dependency registry holds one entry, TrackingModule, mapped to the tracking built
        // just above, so the consent save coordinator can reach that tracker through the registry.
        Map<Class<?>, Provider<?>> dependencies = new HashMap<>();
        // The provider captures the local variable, so each call returns the same tracking object
        // rather than building another.
        dependencies.put(TrackingModule.class, () -> tracking);
        return new ConsentManager(new CmpConsentManager(new ConsentToolFactory(application), details),
                new ConsentSaveCoordinator(new ConsentDependencyManager(new ProviderRegistry(Optional.of(dependencies))),
                        new ConsentCallbacks()), new LayerClosedState());
    }

    /** The legal documents of the synced database and the user's acceptances of them. */
    private LegalDocumentRepository createLegalDocumentRepository() {
        HostAppDetails details = appServices.get().getAppConfig();
        // One documents repository feeds every use case below, so reads, saves and acceptance
        // checks go through the same source.
        LegalDocumentsRepository documents = new LegalDocumentsRepository(appServices.get().getMoshi(), couchbase.get());
        GetLatestDocumentUseCase latest = new GetLatestDocumentUseCase(documents);
        GetAcceptedLegalDocumentsUseCaseImpl accepted = new GetAcceptedLegalDocumentsUseCaseImpl(documents);
        // The same comparator, built on major versions, is used by the legacy save, the acceptor
        // and both is-accepted checks, so saving and checking judge document versions alike.
        DocumentCompatibilityComparator comparator = new DocumentCompatibilityComparator(new LegalDocumentMajorVersionsComparator());
        return new LegalDocumentRepository(accepted,
                new SaveLegalDocumentInteractor(latest, accepted, new SaveLegacyLegalDocumentUseCase(documents, comparator),
                        new LegalDocumentAcceptor(documents, comparator), details),
                new IsLatestDocumentAcceptedUseCaseImpl(latest, accepted, new IsLatestLegacyLegalDocumentAcceptedUseCase(comparator),
                        new IsLatestVersionedLegalDocumentAcceptedUseCase(comparator, details)),
                new GetAttachmentNameUseCaseImpl(latest, details), couchbase.get(), appServices.get().getMoshi());
    }

    /**
     * Made new on each call from the deprecation records of the synced database and the app's name
     * and version code; the deprecation and onboarding view models and each OnboardingRouter get
     * their own.
     */
    private GetDeprecationCheckResultUseCase deprecationCheck() {
        HostAppDetails details = appServices.get().getAppConfig();
        return new GetDeprecationCheckResultUseCase(new DeprecationRepository(appServices.get().getMoshi(), couchbase.get()),
                details.getAppName(), details.getVersionCode());
    }

    /**
     * A new tracker on each call over a new key-value store; the application's version sync, the
     * onboarding view model and the car service's router each build their own.
     */
    private VersionTracker versionTracker() {
        return new VersionTracker(new KeyValueStore(application));
    }

    /** The login part of the graph, for what Android creates outside the activities (the sync job). */
    public LoginGraph loginGraph() {
        return login.get();
    }

    public ConnectionStatusFlow connectionStatusFlow() {
        return connectionStatusFlow.get();
    }

    public StateStackStore stateStackStore() {
        return stateStackStore.get();
    }

    public FavoriteRepository favoriteRepository() {
        return favorites.get();
    }

    /** Hands a route to the car screen through the store shared with the car session. */
    public sendroute.SendRouteToAndroidAutoUseCase routeTransferService() {
        // A new use case on each call, but over the one shared car state store, so what it hands
        // over sits in the same store the car service reads through AutoDependencies.
        return new sendroute.SendRouteToAndroidAutoUseCase(sharedAutoState.get());
    }

    public app.support.ContactEmailBuilder contactEmailBuilder() {
        // Made per call from the shared auth and a new app user repository; the report helper, the
        // settings fragment's email sender and the charging detail sheet each get a fresh one.
        return new app.support.ContactEmailBuilder(login.get().getAuth(), appUserRepository());
    }

    /** A favorite's "report a problem" mail. */
    private feedback.reportproblem.ReportProblemHelper reportProblemHelper() {
        return new feedback.reportproblem.ReportProblemHelper(favorites.get(), contactEmailBuilder());
    }

    private ReviewPrompter reviewPrompter() {
        // Each caller gets its own prompter over the shared preferences, so in-memory state is not
        // shared between the application, the POI detail, gas station detail and search result
        // sheets.
        return new ReviewPrompter(application, preferences.get());
    }

    /** The app user's document in the synced database. */
    private AppUserRepository appUserRepository() {
        // Each call builds a new repository and data source; a caller that needs one instance for
        // several steps, as routeRepository does, has to keep the first result.
        return new AppUserRepository(new AppUserCouchbaseDataSource(couchbase.get(), appServices.get().getMoshi(),
                new SchemaValidator(application), login.get().getSessions()));
    }

    /** The older app's saved routes, moved once into the user's favorites. */
    public app.favorites.migration.LegacyRoutesMigrator routeRepository() {
        // The legacy route source reads through the core's API builder and the shared auth; the
        // same object is passed to both the migrator and the cleaner below.
        app.favorites.data.LegacyRouteRepository legacy = new app.favorites.data.LegacyRouteRepository(new HashMap<>(),
                appServices.get().getApilRetrofitBuilder(), login.get().getAuth());
        // One app user repository backs the migrated and removed checks and marks, so all four
        // steps share that object.
        AppUserRepository appUser = appUserRepository();
        return new app.favorites.migration.LegacyRoutesMigrator(application, legacy, favorites.get(), new LocaleCountryCodeResolver(),
                new app.favorites.migration.CheckLegacyRoutesMigrated(appUser), new app.favorites.migration.MarkLegacyRoutesMigrated(appUser),
                new app.favorites.migration.LegacyIxraRiaCleaner(legacy, new app.favorites.migration.MarkLegacyRoutesRemoved(appUser)),
                new app.favorites.migration.CheckLegacyRoutesRemoved(appUser));
    }

    public app.login3.LoginViewModel loginViewModel() {
        return loginViewModel.get();
    }

    /** After login: the user's data synced, then the older app's saved routes moved. */
    public login.migration.LegacyRoutesMigrator legacyRoutesMigrator() {
        // Builds a new migrator on each call, with a new routeRepository(), but with the shared
        // login view model, sessions and session manager.
        return new login.migration.LegacyRoutesMigrator(loginViewModel.get(), login.get().getSessions(), session.get(), routeRepository());
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Needs one context module before build; calling contextModule twice keeps the last value.
     */
    public static final class Builder {
        private ApplicationContextModule contextModule;

        private Builder() {
        }

        public Builder contextModule(ApplicationContextModule contextModule) {
            // A null module is rejected here at once rather than at build time.
            this.contextModule = Preconditions.checkNotNull(contextModule);
            return this;
        }

        public AppComponent build() {
            // build throws IllegalStateException if contextModule was never called.
            Preconditions.checkBuilderRequirement(contextModule, ApplicationContextModule.class);
            return new AppComponent(contextModule);
        }
    }

    @Override
    public void inject(NavigationApplication app) {
        AppServices services = appServices.get();
        // The dispatching injector serves only the classes in androidInjectors(); its fragment map
        // is empty, and a class absent from the activity map has no injector there.
        ApplicationFieldSetters.setDispatchingAndroidInjector(app, DispatchingAndroidInjector_Factory.newInstance(
                androidInjectors(), Collections.emptyMap()));
        ApplicationFieldSetters.setCoreApi(app, services);
        ApplicationFieldSetters.setLoggingHooks(app, services.getLoggingInterceptor());
        ApplicationFieldSetters.setAppThemeSwitcher(app, darkModeController.get());
        ApplicationFieldSetters.setGetAndroidAutoStatusUseCase(app, connectionStatusFlow.get());
        ApplicationFieldSetters.setLastStartedActivityTracker(app, activityTracker.get());
        // A new survey manager here; the home tab and HomeViewModel each build another over the
        // same preferences.
        ApplicationFieldSetters.setSurveyReminderManager(app, new SurveyManager(application, preferences.get()));
        ApplicationFieldSetters.setUpdateInstalledAppVersionUseCase(app, new AppVersionSync(versionTracker()));
        ApplicationFieldSetters.setProvider(app, services.getCredentialsProvider());
        ApplicationFieldSetters.setAppReviewManager(app, reviewPrompter());
        ApplicationFieldSetters.setNotificationHelper(app, new NotificationHelper(application));
        ApplicationFieldSetters.setConsentManager(app, consentManager.get());
        ApplicationFieldSetters.setAuthRepository(app, login.get().getAuth());
        ApplicationFieldSetters.setCouchbaseDatabaseManager(app, login.get().getSessions());
        // The clear use case wraps the shared car state store, the same one routeTransferService,
        // navigation and the car service use.
        ApplicationFieldSetters.setClearCurrentSharedAndroidAutoStateUseCase(app, new ClearCurrentSharedAndroidAutoStateUseCase(sharedAutoState.get()));
        ApplicationFieldSetters.setAppStateManager(app, stateStackStore.get());
        ApplicationFieldSetters.setUserDataManager(app, session.get());
        // The car event handler is built on the shared navigation event store and state stack, the
        // same ones the car service and MainActivity receive.
        ApplicationFieldSetters.setSubscribeToAndHandleAndroidAutoEventsUseCase(app, new AndroidAutoEventHandler(new AndroidAutoEventFlow(navigationEvents.get()),
                navigationEvents.get(), application, stateStackStore.get()));
        // The client secret comes from a new provider on each injection and is not cached in this
        // graph.
        ApplicationFieldSetters.setGeocodingAccessToken(app, ClientSecretModule.provideClientSecret(new ClientSecretProvider()));
    }

    /** The dagger-android injectors of the screens on InjectedActivity (licenses, sign-in, country info, coachmarks, static pages). */
    private Map<Class<?>, Provider<dagger.android.AndroidInjector.Factory<?>>> androidInjectors() {
        // Starts from the license screens' injectors in a new mutable map, since puts follow; a
        // key added later replaces an earlier one for the same class.
        Map<Class<?>, Provider<dagger.android.AndroidInjector.Factory<?>>> injectors =
                new HashMap<>(de.renmeno.coreui.licenses.ui.LicensesInjection.INSTANCE.activityInjectors(appServices.get().getMoshi()));
        // Login's screen injectors come from the shared login graph.
        injectors.putAll(login.get().getScreenInjectors());
        injectors.putAll(de.renmeno.mobile.countryinfocomponent.ui.CountryInfoInjection.INSTANCE.activityInjectors(
                appServices.get().getConfigManager(), appServices.get().getMoshi()));
        // The coachmark screen's factory ignores the created instance and returns an injector that
        // only sets empty fragment injectors.
        injectors.put(de.renmeno.coreui.coachmarks.CoachmarkActivity.class, () ->
                (dagger.android.AndroidInjector.Factory<de.renmeno.coreui.coachmarks.CoachmarkActivity>) created -> AppComponent::injectNoFragments);
        // The static content screen first gets empty fragment injectors, then a new legal document
        // repository over the synced database, and the synced database itself.
        injectors.put(de.renmeno.coreui.StaticContentActivity.class, () ->
                (dagger.android.AndroidInjector.Factory<de.renmeno.coreui.StaticContentActivity>) created -> screen -> {
                    injectNoFragments(screen);
                    app.bridge.ContentActivityBinder.setTranslatedFilesRepository(screen,
                            new app.couchbase.LegalDocumentRepository(couchbase.get(), appServices.get().getMoshi()));
                    app.bridge.ContentActivityBinder.setCouchbaseWrapper(screen, couchbase.get());
                });
        return injectors;
    }

    /** A screen on InjectedActivity that holds no injected fragments: its fragment injectors are empty. */
    private static void injectNoFragments(app.injection.InjectedActivity screen) {
        // One empty injector is passed to both setters, so a fragment of such a screen that asks
        // for injection finds no factory in it.
        dagger.android.DispatchingAndroidInjector<Object> none = DispatchingAndroidInjector_Factory.newInstance(
                Collections.emptyMap(), Collections.emptyMap());
        dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(screen, none);
        app.injection.ActivityMembersInjector.injectSupportInjector(screen, none);
    }

    /** Hilt's fragment context fix stays on (no module disables it). */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
        return Collections.emptySet();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // Each build makes a new RetainedComponent; the saved state holder is accepted but not
        // stored, so nothing built here reads it.
        return new ActivityRetainedComponentBuilder() {
            @Override
            public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
                return this;
            }

            @Override
            public ActivityRetainedComponent build() {
                return new RetainedComponent();
            }
        };
    }

    /** Lives as long as the activity's retained state; hands out one activity component per activity. */
    private final class RetainedComponent extends ActivityComponentBase implements ActivityRetainedComponent {
        /**
         * Each retained component has its own retained lifecycle, taken from Hilt's lifecycle
         * module.
         */
        private final ActivityRetainedLifecycle lifecycle =
                ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            return lifecycle;
        }

        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            // Each builder keeps the activity it is given, and build wraps it in a new
            // ScreenComponent; if build runs before activity(), the screen component gets null and
            // sets no base fields.
            return new ActivityComponentBuilder() {
                private Activity activity;

                @Override
                public ActivityComponentBuilder activity(Activity activity) {
                    // A null activity is rejected here.
                    this.activity = Preconditions.checkNotNull(activity);
                    return this;
                }

                @Override
                public ActivityComponent build() {
                    return new ScreenComponent(activity);
                }
            };
        }
    }

    /**
     * The activity component: one inject method per injector interface of the screens. A part
     * adds its screens' injectors here.
     */
    private final class ScreenComponent implements ActivityComponent, GeneratedComponent,
            DefaultViewModelFactories.ActivityEntryPoint, entrypoints.ActivityEntryPoint,
            StartActivityInjector, TosActivityInjector, TosChangeActivityInjector, FcdPermissionActivityInjector,
            OnboardingLoginInjector, OnboardingIntroInjectable, RequestPermissionActivityInjector,
            MissingPermissionActivityInjector, DeprecationActivityInjector, ChangelogInjector, DeeplinkActivityInjector,
            StaticContentActivityInjector, MainActivityInjector, FragmentComponentManager.FragmentComponentBuilderEntryPoint,
            loadinginjection.FullscreenLoadingActivityInjector, navigationinjection.NavigationActivityComponent,
            RouteScreens, gasstation.injection.OperatorsActivityInjector, PoiScreens,
            settings.traffic.TrafficSettingsInjector, debuginjection.DebugActivityInjector, app.faq.FaqScreenCallback,
            app.documents.DeleteAccountActivityInjector, app.menu.MenuActivityComponent, app.documents.DocumentsActivityInjector {
        /**
         * The activity this component serves; many fragment injections below cast it to
         * MainActivity or ui.BaseActivity, so they throw ClassCastException for fragments hosted
         * by another screen.
         */
        private final Activity activity;

        private ScreenComponent(Activity activity) {
            this.activity = activity;
            // Base fields are set as soon as the component is built, before any inject method
            // runs, so a ui.BaseActivity built through here has them even when its own inject
            // method is empty.
            if (activity instanceof ui.BaseActivity) injectBase((ui.BaseActivity) activity);
        }

        /** What every screen's base (ui.BaseActivity) uses: deeplinks, screen tracking, the login screen. */
        private void injectBase(ui.BaseActivity screen) {
            screen.deeplinkManager = deeplinkManager.get();
            // Each screen gets its own tracker model over a new adapter and a new notification
            // helper; fragments reuse their screen's tracker through injectSheet.
            screen.setScreenTracker(ScreenModelProvider.create(new ScreenTrackerAdapter(), new ScreenTracker2(new NotificationHelper(application))));
            // The launcher comes from the shared login graph and the view model is the one login
            // view model, so every screen built here holds the same instances.
            screen.loginLauncher = login.get().getLoginLauncher();
            screen.loginViewModel = loginViewModel.get();
            if (screen instanceof BasePermissionActivity) {
                // One manager per screen: it holds the screen's pending permission requests.
                ((BasePermissionActivity) screen).permissionsManager = new PermissionManager(screen);
            }
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Hilt's default factory is built from the key set of a freshly built viewModels()
            // map, so a view model is known to Hilt only if one of the view-model methods puts it
            // there; ViewModelBuilder builds the map again later to create it.
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
                    viewModels().keySet(), new ViewModelBuilder());
        }

        @Override
        public void inject(StartActivity instance) {
            // The update manager gets a new API client built on each injection.
            StartActivityBinder.injectUpdateManager(instance, new ApiClientFactory().createApi());
            StartActivityBinder.injectAndroidAutoManager(instance, connectionStatusFlow.get());
        }

        @Override
        public void inject(TosActivity instance) {
            // Terms screens get a new loader each time, over the one legal document repository;
            // TosChangeActivity below is wired the same way.
            TosActivityBinder.injectAcceptNewestLegalDocumentsUseCase(instance, new LegalDocumentsLoader(legalDocumentRepository.get()));
        }

        @Override
        public void inject(TosChangeActivity instance) {
            TosChangeActivityBinder.injectAcceptNewestLegalDocumentsUseCase(instance, new LegalDocumentsLoader(legalDocumentRepository.get()));
        }

        @Override
        public void inject(FCDPermissionActivity instance) {
            FcdPermissionActivityBinder.injectOnboardingStateRepository(instance, onboardingStore.get());
            // Traffic settings are a new TrafficPreferences over the shared SharedPreferences
            // object, the same one the settings, home and navigation view models read.
            FcdPermissionActivityBinder.injectTrafficSettingsRepository(instance, new TrafficPreferences(preferences.get()));
        }

        @Override
        public void inject(OnboardingLoginActivity instance) {
            OnboardingLoginBinder.injectOnboardingStateRepository(instance, onboardingStore.get());
        }

        @Override
        public void injectOnboardingIntroActivity(OnboardingIntroActivity activity) {
            OnboardingIntroActivityInjector.setOnboardingStateRepository(activity, onboardingStore.get());
        }

        @Override
        public void injectRequestPermissionActivity(RequestPermissionActivity activity) {
            // Each permission screen gets a helper built around itself; locationPermissionHelper
            // requires the screen to be a PermissionRequester.
            activity.locationPermissionManager = locationPermissionHelper(activity);
            activity.onboardingStateRepository = onboardingStore.get();
        }

        @Override
        public void injectMissingPermissionActivity(MissingPermissionActivity activity) {
            activity.locationPermissionManager = locationPermissionHelper(activity);
        }

        @Override
        public void injectDeprecationActivity(DeprecationActivity activity) {
            activity.onboardingStateRepository = onboardingStore.get();
        }

        /**
         * Left empty: this screen and the navigation screen below get only what the constructor
         * set.
         */
        @Override
        public void injectFullscreenLoadingActivity(FullscreenLoadingActivity activity) {
        }

        @Override
        public void injectNavigationActivity(NavigationActivity activity) {
        }

        @Override
        public void inject(ChangelogActivity activity) {
            activity.changelogManager = changelogManager.get();
        }

        @Override
        public void injectDeeplinkActivity(DeeplinkActivity activity) {
            // The deeplink screen gets the same activity tracker the application and the deeplink
            // manager use.
            activity.lastStartedActivityTracker = activityTracker.get();
        }

        @Override
        public void inject(MainActivity activity) {
            AppServices services = appServices.get();
            // The sheets injected below read MainActivity fields such as mapCoordinator,
            // locationPermissionManager and appUsageTracker, so those fields need their values by
            // the time MainActivity's fragments are injected, or the sheets receive null.
            MainActivityWiring.inject(activity, application, stateStackStore.get(), preferences.get(), services.getMoshi(),
                    navigationRouter.get(), locationManager.get(), deeplinkManager.get(), routeOptions.get(), changelogManager.get(), activityTracker.get());
        }

        @Override
        public void inject(StaticContentActivity activity) {
            // The static documents screen gets the shared legal document repository and a new
            // translated files repository over the synced database.
            StaticContentActivityFieldInjector.setLegalDocumentsManager(activity, legalDocumentRepository.get());
            StaticContentActivityFieldInjector.setTranslatedFilesRepository(activity,
                    new app.couchbase.LegalDocumentRepository(couchbase.get(), appServices.get().getMoshi()));
        }

        // The POI screens: the gallery reads the image host; the filter screens' view models come from viewModels().
        @Override
        public void injectGalleryActivity(de.renmeno.mobile.navigation.ui.gallery.GalleryActivity activity) {
            // Each gallery screen gets a new link config over the synced database.
            activity.couchbaseLinks = new app.navlinks.LinkConfig(couchbase.get());
        }

        @Override
        public void injectGalleryListActivity(de.renmeno.mobile.navigation.ui.gallery.GalleryListActivity activity) {
            activity.couchbaseLinks = new app.navlinks.LinkConfig(couchbase.get());
        }

        @Override
        public void injectChargingOperatorsSelectionActivity(de.renmeno.mobile.navigation.ui.charging.ChargingOperatorsSelectionActivity activity) {
        }

        @Override
        public void injectChargingPaymentTypesSelectionActivity(de.renmeno.mobile.navigation.ui.charging.ChargingPaymentTypesSelectionActivity activity) {
        }

        /**
         * The feature selection screens set nothing; their view models in poiViewModels read the
         * one camping settings store.
         */
        @Override
        public void inject(de.renmeno.mobile.navigation.ui.camping.filter.CampsiteFeatureSelectionActivity activity) {
        }

        @Override
        public void inject(de.renmeno.mobile.navigation.ui.camping.filter.TorsaVelFeatureSelectionActivity activity) {
        }

        @Override
        public void inject(de.renmeno.mobile.navigation.settings.SettingsActivity activity) {
            // The settings screen shares the dark mode controller and consent manager with the
            // application but gets its own mapping, dark mode repository, notification helper,
            // zoom preferences and map state holder.
            activity.appearanceMapper = new IntMapping();
            activity.darkModeSettingRepository = new DarkModeSettingRepository(preferences.get());
            activity.appStyleSwitcher = darkModeController.get();
            activity.notificationHelper = new NotificationHelper(application);
            activity.notificationPermissionManager = new app.permission2.NotificationPermissionHelper(activity, activity);
            activity.zoomLevelSettingManager = new app.usage.ZoomToastPreferences(new KeyValueStore(application));
            activity.mapState = new de.renmeno.mobile.maputils.MapStateHolder(application);
            activity.consentManager = consentManager.get();
        }

        @Override
        public void injectDebugActivity(de.renmeno.mobile.navigation.ui.debug.DebugActivity activity) {
        }

        @Override
        public void showFaq(de.renmeno.mobile.navigation.ui.faq.FaqActivity activity) {
        }

        @Override
        public void injectMenuActivity(de.renmeno.mobile.navigation.ui.menu.MenuActivity activity) {
            // A new report helper per menu screen, over the shared favorites and a new contact
            // mail builder.
            activity.reportProblemHelper = reportProblemHelper();
        }

        @Override
        public void inject(de.renmeno.mobile.navigation.documents.DocumentsActivity activity) {
        }

        /** Delete account: its question fragment is injected through the app's dispatching injector (LoginGraph). */
        @Override
        public void inject(de.renmeno.mobile.navigation.documents.DeleteAccountActivity activity) {
        }

        @Override
        public FragmentComponentBuilder fragmentComponentBuilder() {
            // The fragment is not stored; each build gives a new ScreenFragmentComponent, which
            // reaches its activity through the enclosing ScreenComponent.
            return new FragmentComponentBuilder() {
                @Override
                public FragmentComponentBuilder fragment(Fragment fragment) {
                    return this;
                }

                @Override
                public FragmentComponent build() {
                    return new ScreenFragmentComponent();
                }
            };
        }

        /** The screens' fragments: one inject method per fragment injector interface. A part adds its fragments' injectors here. */
        private final class ScreenFragmentComponent implements FragmentComponent, GeneratedComponent,
                DefaultViewModelFactories.FragmentEntryPoint, FragmentInjectable, app.hilt.FragmentInjector, app.documents.FragmentInjector,
                app.search.SearchFragmentInjector, app.navigation.ui.FragmentInjector,
                app.pager.RouteSettingInjector, galreza.MapActivityInjector, PoiSheets,
                gasstation.injection.ActivityInjector, FavoriteSheets, gasstation.injection.GasStationInjector,
                app.pager.RouteTabDrawerInjector, app.pager.RouteDrawerInjector,
                app.search2.FragmentInjector, app.home2.FragmentInjector,
                app.corridor.CorridorFilterFragmentVisitor, app.corridor.GasStationFilterVisitor,
                fragmentinjection.SearchResultDrawerFragment_GeneratedInjector {
            @Override
            public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
                // Fragments use the same view-model factory as their activity, built from a fresh
                // key set on each call.
                return ScreenComponent.this.getHiltInternalFactoryFactory();
            }

            @Override
            public void injectFragment(OnboardingIntroFragment fragment) {
            }

            @Override
            public void inject(app.documents.OtherSettingsFragment fragment) {
                // The changelog manager serves both as the navigator and behind a new changelog
                // presenter; the email sender casts the activity to AppCompatActivity and throws
                // if it is not one.
                app.documents.FragmentFieldInjector.setNavigator(fragment, changelogManager.get());
                app.documents.FragmentFieldInjector.setCheckAndShowChangelog(fragment, new app.changelog.ChangelogPresenter(changelogManager.get()));
                app.documents.FragmentFieldInjector.setTracker(fragment, new app.navlinks.LinkConfig(couchbase.get()));
                app.documents.FragmentFieldInjector.setEmailBuilder(fragment,
                        new app.documents.ContactEmailSender((androidx.appcompat.app.AppCompatActivity) activity, contactEmailBuilder()));
                app.documents.FragmentFieldInjector.setFavoriteIssueHelper(fragment,
                        reportProblemHelper());
            }

            /** MainActivity's sheets: the activity's map, the app's deep link lock and the screen tracker. */
            private void injectSheet(ui.BaseFragment sheet) {
                // Reuses the tracker injectBase set on the screen; the cast needs a
                // ui.BaseActivity host, which also means injectBase ran in the constructor and the
                // tracker is set.
                sheet.setScreenTracker(((ui.BaseActivity) activity).getScreenTracker());
            }

            @Override
            public void inject(app.hilt.TrafficDetailBottomSheetFragment fragment) {
                injectSheet(fragment);
                // The traffic detail sheet takes MainActivity's map coordinator, so it has to be
                // hosted by MainActivity.
                app.hilt.MapOptionsInjector.setMapCoordinator(fragment, ((MainActivity) activity).mapCoordinator);
                app.navigation.ui.DelegateInjector.setDeeplinkManager(fragment, deeplinkManager.get());
            }

            /** The search sheet asks for location permission through its screen's helper. */
            @Override
            public void injectSearchFragment(app.search.SearchBottomSheetFragment fragment) {
                injectSheet(fragment);
                // The permission helper is MainActivity's own, so the sheet's permission requests
                // go through that screen.
                fragment.locationPermissionManager = ((MainActivity) activity).locationPermissionManager;
                fragment.locationManager = locationManager.get();
                // A new controller is built around the fragment itself on each injection.
                fragment.uiEventsHandler = new app.search.SearchFragmentController(fragment);
            }

            @Override
            public void injectPoiDetailFragment(app.navigation.ui.PoiDetailFragment fragment) {
                injectSheet(fragment);
                // A new review prompter per sheet over the shared preferences, plus the shared
                // deeplink manager.
                app.navigation.ui.NavigationServiceInjector.setAppReviewManager(fragment, reviewPrompter());
                app.navigation.ui.NavigationServiceInjector.setDeeplinkManager(fragment, deeplinkManager.get());
            }
            @Override
            public void inject(app.pager.RouteSettingsFragment fragment) {
            }

            /** The charging station detail: the activity's map and location permission, the contact mail's user data. */
            @Override
            public void inject(app.charging.ChargingPoiDetailBottomSheet sheet) {
                injectSheet(sheet);
                sheet.mapCoordinator = ((MainActivity) activity).mapCoordinator;
                sheet.locationPermissionManager = ((MainActivity) activity).locationPermissionManager;
                // A new contact mail builder per sheet, with a new app user repository inside.
                sheet.emailHelper = contactEmailBuilder();
                sheet.deeplinkManager = deeplinkManager.get();
            }

            /** The corridor search sheet draws on the map of the screen that holds it. */
            @Override
            public void inject(galreza.CorridorSearchBottomSheet fragment) {
                injectSheet(fragment);
                galreza.MapFieldInjector.setMapUtils(fragment, ((MainActivity) activity).mapCoordinator);
            }

            /** The campsite and pitch details: the activity's map and location permission, the photo links. */
            @Override
            public void inject(ui.campsite.detail.CampsiteDetailFragment sheet) {
                // The map coordinator is set before the shared camping steps, which then set the
                // tracker, permission helper, links and deeplink manager.
                sheet.mapCoordinator = ((MainActivity) activity).mapCoordinator;
                // The two field setters are passed as consumers, so injectCampingSheet can fill
                // each detail's own fields while taking only the shared base type.
                injectCampingSheet(sheet, it -> sheet.locationPermissionManager = it, it -> sheet.couchbaseLinks = it);
            }

            @Override
            public void inject(ui.camping.pitchdetail.TorsaVelDetailFragment sheet) {
                sheet.mapCoordinator = ((MainActivity) activity).mapCoordinator;
                injectCampingSheet(sheet, it -> sheet.locationPermissionManager = it, it -> sheet.couchbaseLinks = it);
            }

            /**
             * Runs the steps both camping details share, in this order: tracker, MainActivity's
             * permission helper, a new link config and the shared deeplink manager.
             */
            private void injectCampingSheet(ui.campsite.detail.BottomSheetBaseFragment<?, ?> sheet,
                    java.util.function.Consumer<LocationPermissionHelper> permission,
                    java.util.function.Consumer<app.navlinks.LinkConfig> links) {
                injectSheet(sheet);
                permission.accept(((MainActivity) activity).locationPermissionManager);
                links.accept(new app.navlinks.LinkConfig(couchbase.get()));
                sheet.deeplinkManager = deeplinkManager.get();
            }

            /** The gas station list draws on the activity's map and shows its coachmarks. */
            @Override
            public void injectActivity(gasstation.injection.GasStationListSheet sheet) {
                injectSheet(sheet);
                app.navigation.ui.MapHelperInjector.setMapHelper(sheet, ((MainActivity) activity).mapCoordinator);
                gasstation.injection.ActivityFieldSetters.injectMapController(sheet, ((MainActivity) activity).coachmarkManager);
                gasstation.injection.ActivityFieldSetters.injectDataSource(sheet, new gasstation.injection.LocationInfoViewFactory());
            }

            /** The favorites drawer and its tabs: the screen's location permission, deep link lock and the problem report mail. */
            @Override
            public void injectRalviVioDrawerFragment(ralvivio.RalviVioDrawerFragment fragment) {
                // The drawer gets only the tracker; its tabs are injected through their own
                // methods.
                injectSheet(fragment);
            }

            /**
             * Shared by the gas station and charging favorites tabs: tracker, MainActivity's
             * permission helper, a new report helper and the shared deeplink manager.
             */
            private void injectFavoriteTab(app.favorites.FavoritePlacesBottomSheet tab) {
                injectSheet(tab);
                app.favorites.FragmentFieldInjector.setLocationPermissionManager(tab, ((MainActivity) activity).locationPermissionManager);
                app.favorites.FragmentFieldInjector.setFavoriteIssueHelper(tab, reportProblemHelper());
                app.favorites.FragmentFieldInjector.setDeeplinkManager(tab, deeplinkManager.get());
            }

            @Override
            public void injectActivity2(app.favorites.GasStationFavoritesFragment fragment) {
                injectFavoriteTab(fragment);
            }

            @Override
            public void injectComponent(app.favorites.ChargingStationFavoritesFragment fragment) {
                injectFavoriteTab(fragment);
            }

            /** The routes tab: the store, the report helper, the deep link lock, the screen's location permission. */
            @Override
            public void inject(app.ixraria.ui.IxraRiaFragment fragment) {
                injectSheet(fragment);
                fragment.appStateManager = stateStackStore.get();
                fragment.favoriteIssueHelper = reportProblemHelper();
                fragment.deeplinkManager = deeplinkManager.get();
                fragment.routeStore = ((MainActivity) activity).locationPermissionManager;
            }

            @Override
            public void injectFragment(app.favorites.AddressFavoritesFragment fragment) {
                // The address tab sets the same kinds of fields as injectFavoriteTab, directly on
                // the fragment.
                injectSheet(fragment);
                fragment.locationPermissionManager = ((MainActivity) activity).locationPermissionManager;
                fragment.favoriteIssueHelper = reportProblemHelper();
                fragment.deeplinkManager = deeplinkManager.get();
            }

            /** The charging station list shows its stations on the map of the screen that holds it. */
            @Override
            public void inject(app.charging.ChargingPoiListSheet sheet) {
                injectSheet(sheet);
                app.navigation.ui.MapHelperInjector.setMapHelper(sheet, ((MainActivity) activity).mapCoordinator);
            }

            /** The camping list shows its campsites and pitches on the map of the screen that holds it. */
            @Override
            public void inject(app.camping2.CampingBottomSheetFragment sheet) {
                injectSheet(sheet);
                app.navigation.ui.MapHelperInjector.setMapHelper(sheet, ((MainActivity) activity).mapCoordinator);
            }
            /** The gas station detail: the activity's map and location permission, the review prompt after a new favorite. */
            @Override
            public void inject(de.renmeno.mobile.navigation.ui.gasstation.GasStationDetailBottomSheet sheet) {
                injectSheet(sheet);
                gasstation.injection.GasStationFieldSetters.injectMapLayer(sheet, ((MainActivity) activity).mapCoordinator);
                gasstation.injection.GasStationFieldSetters.injectOperatorsFilter(sheet, ((MainActivity) activity).locationPermissionManager);
                gasstation.injection.GasStationFieldSetters.injectRouteState(sheet, reviewPrompter());
                sheet.deeplinkManager = deeplinkManager.get();
            }

            /** The route drawer and its planning page: the store, the map, location and permission of MainActivity. */
            @Override
            public void inject(app.pager.RouteTabDrawerFragment fragment) {
                injectSheet(fragment);
                // Both route pages get the one state stack store and MainActivity's map
                // coordinator.
                app.pager.RouteTabFieldInjector.setAppStateManager(fragment, stateStackStore.get());
                app.pager.RouteTabFieldInjector.setTracker(fragment, ((MainActivity) activity).appUsageTracker);
                app.pager.RouteTabFieldInjector.setMapCoordinator(fragment, ((MainActivity) activity).mapCoordinator);
            }

            @Override
            public void inject(app.pager.RouteDrawerFragment fragment) {
                injectSheet(fragment);
                app.pager.RouteFieldInjector.setAppStateManager(fragment, stateStackStore.get());
                app.pager.RouteFieldInjector.setDeeplinkManager(fragment, deeplinkManager.get());
                // The route drawer also gets the shared location manager and MainActivity's
                // permission helper.
                app.pager.RouteFieldInjector.setLocationManager(fragment, locationManager.get());
                app.pager.RouteFieldInjector.setLocationPermissionManager(fragment, ((MainActivity) activity).locationPermissionManager);
                app.pager.RouteFieldInjector.setMapCoordinator(fragment, ((MainActivity) activity).mapCoordinator);
            }

            /** The home sheet: its container (home tab or search sheet) and the home tab on the screen's map and state. */
            @Override
            public void injectSearchBottomSheetFragment(app.search2.SearchBottomSheetFragment fragment) {
                injectSheet(fragment);
            }

            @Override
            public void injectHomeTabBottomSheetFragment(app.home2.HomeTabBottomSheetFragment fragment) {
                injectSheet(fragment);
                // Reads several MainActivity fields at once; the cast throws ClassCastException
                // for any other host.
                MainActivity main = (MainActivity) activity;
                fragment.mapCoordinator = main.mapCoordinator;
                fragment.locationPermissionManager = main.locationPermissionManager;
                fragment.mapPersistenceManager = main.mapPersistenceManager;
                // A new survey manager per home tab, over the shared preferences.
                fragment.surveyReminderManager = new SurveyManager(application, preferences.get());
                fragment.appStateManager = stateStackStore.get();
                fragment.coachmarkManager = main.appUsageTracker;
            }

            /** The corridor filter screen's pages: their view model comes from viewModels(). */
            @Override
            public void injectFragment(de.renmeno.mobile.navigation.ui.corridorSearch.filter.CorridorFilterFragment fragment) {
                injectSheet(fragment);
            }

            @Override
            public void injectFragment(de.renmeno.mobile.navigation.ui.corridorSearch.filter.GasStationPoiFilterFragment fragment) {
                injectSheet(fragment);
            }

            /** The search result sheet: the screen's map, map controls, location permission and store, the review prompt after a new favorite. */
            @Override
            public void injectSearchResultDrawerFragment(de.renmeno.mobile.navigation.ui.search.SearchResultDrawerFragment fragment) {
                injectSheet(fragment);
                MainActivity main = (MainActivity) activity;
                fragment.locationPermissionManager = main.locationPermissionManager;
                fragment.trackingManager = main.appUsageTracker;
                fragment.mapCoordinator = main.mapCoordinator;
                fragment.routeHelper = main.eventsHandler;
                // A new key-value store per fragment; the state stack and deeplink manager are the
                // shared ones and the review prompter is new.
                fragment.preferenceStore = new KeyValueStore(application);
                fragment.appStateManager = stateStackStore.get();
                fragment.appReviewManager = reviewPrompter();
                fragment.deeplinkManager = deeplinkManager.get();
            }
        }

        // The route screens inject nothing of their own: their view models come from viewModels().
        @Override
        public void inject(de.renmeno.mobile.navigation.ui.route.RouteSettingsActivity activity) {
        }

        @Override
        public void inject(de.renmeno.mobile.navigation.ui.route.MelleVanSelectionActivity activity) {
        }

        @Override
        public void inject(de.renmeno.mobile.navigation.ui.route.VignetteCountrySelectionActivity activity) {
        }

        @Override
        public void inject(de.renmeno.mobile.navigation.ui.route.TunnelAvoidanceSelectionActivity activity) {
        }

        @Override
        public void inject(de.renmeno.mobile.navigation.ui.route.RouteHintsActivity activity) {
        }

        @Override
        public void inject(de.renmeno.mobile.navigation.ui.route.RouteEcoDetailActivity activity) {
        }

        @Override
        public void injectActivity(de.renmeno.mobile.navigation.ui.corridorSearch.filter.CorridorFilterActivity activity) {
        }

        @Override
        public void injectOperatorsActivity(de.renmeno.mobile.navigation.ui.gasstation.GasStationOperatorsSelectionActivity activity) {
        }

        /** The screen asks for the permission itself: it is the permission requester. */
        private LocationPermissionHelper locationPermissionHelper(Activity screen) {
            // The cast requires every screen passed here to implement PermissionRequester;
            // RequestPermissionActivity and MissingPermissionActivity use it, and injection throws
            // ClassCastException for a screen that does not.
            return new LocationPermissionHelper(screen, (PermissionRequester) screen, new KeyValueStore(application));
        }
    }

    /** The screens' view models by class name, as Hilt's view-model factory asks for them. */
    private Map<String, Provider<ViewModel>> viewModels() {
        // Builds a new map on every call, both when Hilt asks for the key set and when it asks for
        // the view-model map; the values are lambdas, so no view model exists until Hilt calls
        // one, and each call makes a new view model.
        Map<String, Provider<ViewModel>> map = new HashMap<>();
        // Onboarding builds a full OnboardingRouter with a new version tracker and deprecation
        // check, the same way AutoDependencies.onboardingRouter() does.
        map.put(OnboardingViewModel.class.getName(), () -> new OnboardingViewModel(new OnboardingRouter(application,
                onboardingStore.get(), new AppVersionUseCase(versionTracker()), changelogManager.get(), deprecationCheck(),
                legalDocumentRepository.get())));
        map.put(DeprecationViewModel.class.getName(), () -> new DeprecationViewModel(deprecationCheck()));
        map.put(StartViewModel.class.getName(), () -> new StartViewModel(session.get(), favorites.get()));
        // The key comes from MigrationViewModelName instead of getName(); Hilt looks view models
        // up by the requested class's name, so the two must agree.
        map.put(MigrationViewModelName.viewModelName(), () -> new MigrationViewModel(application,
                new OldAppMigrationRepository(appServices.get().getMoshi(), preferences.get()), favorites.get(), routeOptions.get()));
        // A later put replaces an earlier key of the same name, so the order of these helper calls
        // decides which provider wins on a clash.
        gasStationViewModels(map);
        routeViewModels(map);
        mainViewModels(map);
        poiViewModels(map);
        settingsViewModels(map);
        return map;
    }

    /** MainActivity's view models and those of its sheets (its view-models provider), on the map part of the graph. */
    private void mainViewModels(Map<String, Provider<ViewModel>> map) {
        // The state stack and traffic preferences are read once per map build, when this method
        // runs, so even building the key set for Hilt creates the state stack store; map() is
        // called inside each lambda instead, so the map graph waits until one of them runs.
        StateStackStore store = stateStackStore.get();
        TrafficPreferences traffic = new TrafficPreferences(preferences.get());
        // The main view model's key comes from ResolvedViewModelNames; its initializer gets the
        // consent manager twice, directly and inside CrashlyticsConsentUseCase.
        map.put(ResolvedViewModelNames.mainViewModelName(), () -> new de.renmeno.mobile.MainViewModel(
                new ConsentInitializer(consentManager.get(), application, new CrashlyticsConsentUseCase(consentManager.get()))));
        // The map controls model takes no arguments, and its key comes from
        // MapControlsViewModelKey.
        map.put(MapControlsViewModelKey.getKey(), MapControlsViewModel::new);
        // Search gets three wrappers over the map graph's one search history: a reader, a remover
        // and a recorder.
        map.put(SearchViewModel.class.getName(), () -> new SearchViewModel(new SearchHistoryReader(map().getSearchHistory()),
                new SearchHistoryRemover(map().getSearchHistory()), map().getGeocodingSearch(),
                new SearchHistoryRecorder(map().getSearchHistory()), store, locationManager.get(), application));
        map.put(PoiTypesSearchViewModel.class.getName(), () -> new PoiTypesSearchViewModel(poiTypes.get(), map().getPublisher(),
                map().getManagers(), map().getCurrentHomePoiTypes(), map().getCurrentHomePois(), store));
        map.put(SearchResultViewModel.class.getName(), () -> new SearchResultViewModel(map().getGeocoding(),
                new SearchHistoryRecorder(map().getSearchHistory()), application, favorites.get(), poiTypes.get(), traffic,
                map().getHomeFavorites(), map().getRouting(), locationManager.get(), store));
        map.put(SearchEditViewModel.class.getName(), () -> new SearchEditViewModel(store, application, map().getGeocoding()));
        map.put(PoiDetailViewModel.class.getName(), () -> new PoiDetailViewModel(application, store, map().getGeocoding(), favorites.get()));
        // The gas station list also gets a first-load store over the shared preferences.
        map.put(GasStationPoiViewModel.class.getName(), () -> new GasStationPoiViewModel(store, map().getManagers(),
                map().getGasStationManager(), map().getPublisher(), map().getGasFilter(), new FirstLoadStore(preferences.get())));
        map.put(ChargingPoiViewModel.class.getName(), () -> new ChargingPoiViewModel(store, map().getChargingManager(),
                map().getChargingFilter(), map().getPublisher()));
        map.put(CorridorSearchViewModel.class.getName(), () -> new CorridorSearchViewModel(map().getCorridorManager(),
                map().getCorridorSearch(), map().getCorridorFilter(), store));
        // This and the other POI detail view models below each take their own data source plus the
        // map graph's corridor manager, home favorites, static POIs, routing, managers and
        // publisher, and the shared state stack and favorites.
        map.put(GasStationDetailViewModel.class.getName(), () -> new GasStationDetailViewModel(map().getGasStations(), favorites.get(),
                map().getGasFilter(), map().getPoiUpdates(), map().getImxIds(), store, map().getGasStationManager(),
                map().getCorridorManager(), map().getHomeFavorites(), map().getStaticPois(), map().getRouting(), map().getManagers(),
                map().getPublisher()));
        map.put(TrafficDetailViewModel.class.getName(), () -> new TrafficDetailViewModel(traffic, store, favorites.get(),
                map().getTrafficManager(), map().getCorridorManager(), map().getHomeFavorites(), map().getStaticPois(),
                map().getRouting(), map().getManagers(), map().getPublisher()));
        map.put(AdacPoiDetailViewModel.class.getName(), () -> new AdacPoiDetailViewModel(map().getClubPois(), store, favorites.get(),
                map().getClubManager(), map().getCorridorManager(), map().getHomeFavorites(), map().getStaticPois(),
                map().getRouting(), map().getManagers(), map().getPublisher()));
        map.put(ChargingPoiDetailViewModel.class.getName(), () -> new ChargingPoiDetailViewModel(map().getChargers(), map().getImxIds(),
                store, favorites.get(), map().getChargingManager(), map().getCorridorManager(), map().getHomeFavorites(),
                map().getStaticPois(), map().getRouting(), map().getManagers(), map().getPublisher()));
        map.put(CampsiteDetailViewModel.class.getName(), () -> new CampsiteDetailViewModel(map().getCampsites(), application,
                appServices.get().getMoshi(), store, favorites.get(), map().getCampingManager(), map().getCorridorManager(),
                map().getHomeFavorites(), map().getStaticPois(), map().getRouting(), map().getManagers(), map().getPublisher()));
        map.put(TorsaVelDetailViewModel.class.getName(), () -> new TorsaVelDetailViewModel(map().getPitches(), application,
                appServices.get().getMoshi(), store, favorites.get(), map().getCampingManager(), map().getCorridorManager(),
                map().getHomeFavorites(), map().getStaticPois(), map().getRouting(), map().getManagers(), map().getPublisher()));
        map.put(CampingViewModel.class.getName(), () -> new CampingViewModel(store, map().getCampingManager(),
                map().getCampingSettings(), map().getPublisher()));
        // The route drawer reads the search history too, through its own reader, alongside the
        // route calculator and shared route options.
        map.put(RouteDrawerViewModel.class.getName(), () -> new RouteDrawerViewModel(store, map().getRouteCalculator(), routeOptions.get(),
                favorites.get(), locationManager.get(), new SearchHistoryReader(map().getSearchHistory())));
        map.put(RouteTabDrawerViewModel.class.getName(), () -> new RouteTabDrawerViewModel(routeOptions.get(), store));
        map.put(RalviVioDrawerViewModel.class.getName(), () -> new RalviVioDrawerViewModel(store, favorites.get()));
        map.put(IxraRiaDrawerViewModel.class.getName(), () -> new IxraRiaDrawerViewModel(store, application, favorites.get()));
        map.put(FavoritePlacesTabsDrawerViewModel.class.getName(), () -> new FavoritePlacesTabsDrawerViewModel(store, application,
                favorites.get(), map().getGasStations(), map().getGasFilter(), locationManager.get(), map().getChargers(),
                map().getCampsites(), map().getPoiUpdates()));
        map.put(HomeSearchContainerViewModel.class.getName(), () -> new HomeSearchContainerViewModel(store));
        map.put(HomeTabViewModel.class.getName(), () -> new HomeTabViewModel(traffic, poiTypes.get(), store));
        map.put(de.renmeno.mobile.navigation.business.traffic.TrafficPoiViewModel.class.getName(), () ->
                new de.renmeno.mobile.navigation.business.traffic.TrafficPoiViewModel(store, map().getTrafficManager(), map().getTrafficFilter()));
        map.put(de.renmeno.mobile.navigation.business.adacPoi.AdacPoiViewModel.class.getName(), () ->
                new de.renmeno.mobile.navigation.business.adacPoi.AdacPoiViewModel(store, map().getClubManager(), map().getClubFilter()));
        // The home view model's key comes from HomeViewModelName; it gets a new news widget
        // provider over the map graph's Moshi, a new key-value store and the synced database.
        map.put(app.home.HomeViewModelName.name(), () -> new de.renmeno.mobile.navigation.business.home.HomeViewModel(application,
                locationManager.get(), map().getGasStations(), map().getGasFilter(),
                new app.home.NewsWidgetProvider(map().getApiMoshi(), new KeyValueStore(application), couchbase.get()),
                new SurveyManager(application, preferences.get()), map().getManagers(), new app.navlinks.LinkConfig(couchbase.get()),
                map().getRouting()));
        map.put(de.renmeno.mobile.navigation.business.corridorSearch.CorridorFilterViewModel.class.getName(), () ->
                new de.renmeno.mobile.navigation.business.corridorSearch.CorridorFilterViewModel(map().getCorridorFilter(), application));
    }

    private MapGraph map() {
        // Every call goes through the same provider, so the first call creates the map graph with
        // all its inputs and later calls return it.
        return mapGraph.get();
    }


    /** The view models of the route screens and of turn-by-turn. */
    private void routeViewModels(Map<String, Provider<ViewModel>> map) {
        // RouteSettingViewModel receives the route options store for two of its parameters.
        map.put(RouteSettingViewModel.class.getName(), () -> new RouteSettingViewModel(stateStackStore.get(), routeOptions.get(), routeOptions.get()));
        map.put(MelleVanSelectionViewModel.class.getName(), () -> new MelleVanSelectionViewModel(application, routeOptions.get()));
        map.put(VignetteCountrySelectionViewModel.class.getName(), () -> new VignetteCountrySelectionViewModel(application, routeOptions.get()));
        map.put(TunnelAvoidanceSelectionViewModel.class.getName(), () -> new TunnelAvoidanceSelectionViewModel(application, routeOptions.get()));
        // Route hints and navigation each build a new current-route provider over the shared state
        // stack.
        map.put(RouteHintsViewModel.class.getName(), () -> new RouteHintsViewModel(new CurrentRouteProvider(stateStackStore.get())));
        // Navigation hands routes to the car through a new use case over the shared car state
        // store, as routeTransferService does.
        map.put(NavigationViewModel.class.getName(), () -> new NavigationViewModel(new CurrentRouteProvider(stateStackStore.get()),
                new RouteStarter(navigationRouter.get()),
                new TrafficPreferences(preferences.get()), new SendRouteToAndroidAutoUseCase(sharedAutoState.get()),
                stateStackStore.get(), favorites.get(), new SimulationFlagReader(new KeyValueStore(application))));
    }

    /** The injectors of the route screens. */
    private interface RouteScreens extends app.routetime.RouteSettingsInjector, app.routetime.MelleVanSelectionInjector,
            app.routetime.VignetteCountrySelectionInjector, app.routetime.TunnelAvoidanceSelectionInjector,
            app.routetime.RouteHintsInjector, app.routetime.RouteEcoDetailInjector, app.corridor.CorridorFilterActivityVisitor {
    }


    /** The gas station screens' view models: the operator filter. */
    private void gasStationViewModels(Map<String, Provider<ViewModel>> map) {
        // The operator selection model edits the filter returned by gasStationFilterRepository(),
        // which the settings model and the car service also read through map().getGasFilter().
        map.put(de.renmeno.mobile.navigation.business.gasstation.GasStationOperatorsSelectionViewModel.class.getName(), () ->
                new de.renmeno.mobile.navigation.business.gasstation.GasStationOperatorsSelectionViewModel(application, gasStationFilterRepository()));
    }



    /** The view models of the menu, settings, more and FAQ screens. */
    private void settingsViewModels(Map<String, Provider<ViewModel>> map) {
        // Settings reads and writes the simulation flag through a new reader and a new writer,
        // each on its own key-value store.
        map.put(de.renmeno.mobile.navigation.business.settings.SettingsViewModel.class.getName(), () ->
                new de.renmeno.mobile.navigation.business.settings.SettingsViewModel(new TrafficPreferences(preferences.get()),
                        gasStationFilterRepository(), new navigation.simulation.SimulationFlagReader(new KeyValueStore(application)),
                        new navigation.simulation.SimulationFlagWriter(new KeyValueStore(application))));
        // The menu and other-settings view models share the auth and the session manager.
        map.put(de.renmeno.mobile.navigation.business.menu.MenuViewModel.class.getName(), () ->
                new de.renmeno.mobile.navigation.business.menu.MenuViewModel(login.get().getAuth(), session.get(), new app.navlinks.LinkConfig(couchbase.get())));
        map.put(de.renmeno.mobile.navigation.business.menu.OtherSettingViewModel.class.getName(), () ->
                new de.renmeno.mobile.navigation.business.menu.OtherSettingViewModel(application, login.get().getAuth(), session.get()));
        map.put(de.renmeno.mobile.navigation.business.faq.FaqViewModel.class.getName(), () ->
                new de.renmeno.mobile.navigation.business.faq.FaqViewModel(application, new faq.FaqRepository(application, appServices.get().getMoshi())));
    }

    /** The gas station filter (the fuel type among it): one for the settings and the gas station lists. */
    public app.gasstation.filter.GasStationFilterRepository gasStationFilterRepository() {
        // Calls map(), so asking for the filter creates the map graph if it does not exist yet.
        return map().getGasFilter();
    }

    private final class ViewModelBuilder implements ViewModelComponentBuilder {
        @Override
        public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
            // Saved state and lifecycle are accepted and dropped, so view models made through this
            // component receive neither.
            return this;
        }

        @Override
        public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
            return this;
        }

        @Override
        public ViewModelComponent build() {
            // A new ViewModels per build; its map is built fresh again by viewModels().
            return new ViewModels();
        }
    }

    private final class ViewModels implements ViewModelComponent, GeneratedComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {
        @Override
        public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
            return viewModels();
        }

        @Override
        public Map<String, Object> getHiltViewModelAssistedMap() {
            // No view model here uses assisted creation, so the assisted map is empty.
            return Collections.emptyMap();
        }
    }

    /** The injectors of the POI screens: gallery, charging and camping filters. */
    private interface PoiScreens extends galleryinjection.GalleryActivityInjector, galleryinjection.GalleryListActivityInjector,
            charging.ChargingOperatorsSelectionActivityInjector, charging.ChargingPaymentTypesSelectionActivityInjector,
            app.ui.feature.CampsiteFeatureInjector, app.ui.feature.TorsaVelFeatureInjector {
    }

    /** The injectors of the POI sheets. */
    private interface PoiSheets extends app.charging.ChargingPoiDetailInjector, ui.campsite.detail.CampingDetailInjector,
            app.charging.ChargingPoiListSheetInjector, app.camping2.FragmentInjector {
    }

    /** The view models of the charging and camping filter screens, on the app's one filter of each. */
    private void poiViewModels(Map<String, Provider<ViewModel>> map) {
        map.put(ChargingOperatorsSelectionViewModel.class.getName(), () -> new ChargingOperatorsSelectionViewModel(application, chargingFilter.get()));
        map.put(ChargingPaymentTypesSelectionViewModel.class.getName(), () -> new ChargingPaymentTypesSelectionViewModel(application, chargingFilter.get()));
        map.put(CampsiteFeatureSelectionViewModel.class.getName(), () -> new CampsiteFeatureSelectionViewModel(application, campingSettings.get()));
        map.put(TorsaVelFeatureSelectionViewModel.class.getName(), () -> new TorsaVelFeatureSelectionViewModel(application, campingSettings.get()));
    }

    /** The car app's service component, as the car app service asks the application for it. */
    @Override
    public Provider<app.service.AutoServiceComponent.Builder> getComponent() {
        // Each get returns a new builder with new AutoDependencies, but those return the app-wide
        // providers' instances, so every car service component shares this graph's stores.
        return () -> new AutoServiceComponentImpl.Builder(new AutoDependencies());
    }

    /** What the car app takes from this graph: the same stores, repositories and router as the phone's screens. */
    private final class AutoDependencies implements AutoServiceComponentImpl.AppDependencies {
        /**
         * The car settings store is built once per AutoDependencies from the car data store, so
         * each builder made by getComponent gets its own wrapper.
         */
        private final io.SettingsStore settings = new io.DataStoreBooleanStore(app.car.AutoDataStoreKt.getDataStoreAuto(application));

        @Override public android.content.Context context() { return application; }
        @Override public LocationManager2 locationManager() { return locationManager.get(); }
        @Override public de.renmeno.mobile.navigationcomponent.NavigationRouter navigationRouter() { return navigationRouter.get(); }
        @Override public de.renmeno.mobile.geocodingcomponent.business.GeocodingRepository geocodingRepository() {
            // A new geocoding repository per call, using the core's API builder and the secondary
            // map API key.
            return new de.renmeno.mobile.geocodingcomponent.business.GeocodingRepositoryImpl(appServices.get().getApilRetrofitBuilder(),
                    app.geo.MapApiKey.INSTANCE.getSecondaryApiKey());
        }
        @Override public io.SettingsStore androidAutoSettingsStore() { return settings; }
        @Override public SharedAndroidAutoStateStore sharedAndroidAutoStateStore() { return sharedAutoState.get(); }
        @Override public NavigationEventStore navigationEventStore() { return navigationEvents.get(); }
        @Override public OnboardingRouter onboardingRouter() {
            return new OnboardingRouter(application, onboardingStore.get(), new AppVersionUseCase(versionTracker()),
                    changelogManager.get(), deprecationCheck(), legalDocumentRepository.get());
        }
        @Override public ConsentManager consentManager() { return consentManager.get(); }
        @Override public address.SearchHistoryStore searchHistoryStore() {
            // The search history store takes its own Moshi from AppModule with an identity
            // configurer, not the core's Moshi used elsewhere in this graph.
            return new address.SearchHistoryStore(couchbase.get(), new app.di2.AppModule().provideMoshi(new app.mapping.IdentityMoshiConfigurer()));
        }
        @Override public FavoriteRepository favoriteRepository() { return favorites.get(); }
        @Override public app.gasstation.GasStationRepository gasStationRepository() { return map().getGasStations(); }
        @Override public app.gasstation.filter.GasStationFilterRepository gasStationFilterRepository() {
            return map().getGasFilter();
        }
        @Override public app.gasstation.filter.GasStationFilterLocalDataSource gasStationFilterLocalDataSource() {
            // A new local filter source per call over the shared preferences and the core's Moshi.
            return new app.gasstation.filter.GasStationFilterLocalDataSource(preferences.get(), appServices.get().getMoshi());
        }
        @Override public app.charging2.ChargingPoiRepository chargingPoiRepository() {
            // A new charging repository per call, built on an empty map, the core's API builder
            // and Moshi.
            return new app.charging2.ChargingPoiRepository(Collections.emptyMap(), appServices.get().getApilRetrofitBuilder(),
                    appServices.get().getMoshi(), application);
        }
        @Override public RouteOptionsRepository routeOptionsRepository() { return routeOptions.get(); }
        /**
         * The route calculation and vehicle type use cases are new per call but work on the shared
         * router and route options store.
         */
        @Override public usecase.CalculateRouteUseCase calculateRouteUseCase() { return new usecase.CalculateRouteUseCase(navigationRouter.get()); }
        @Override public usecase.SetSelectedVehicleTypeUseCase setSelectedVehicleTypeUseCase() {
            return new usecase.SetSelectedVehicleTypeUseCase(routeOptions.get());
        }
    }

    /** The injectors of the favorites drawer and its tabs. */
    private interface FavoriteSheets extends ralvivio.FavoritesFragmentInjector, app.favorites.ActivityInjectable,
            app.favorites.ComponentInjectable, app.favorites.FragmentComponentInjectable, app.ixraria.ui.IxraRiaFragmentInjector {
    }
}
