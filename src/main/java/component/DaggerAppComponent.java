package component;

import android.content.SharedPreferences;

import activity.ActivityHolder;

import app.auth2.AuthHeaderProviderSetter;
import app.auth2.AuthSessionProvider;
import app.auth2.CredentialsProvider;
import app.auth2.SessionListener;
import app.auth2.SingletonProvider;
import app.auth2.TokenProvider;

import common.DistanceResult;

import config.ConfigAccessorFactory;
import config.ConfigReaderFactory;
import config.EndpointsConfigFactory;
import core.EndpointsConfigManager;

import conflict.ConflictResolver;

import de.renmeno.mobile.core.CoreApiProvider;

import emergency.EmergencyNumbersFactory;
import app.emergency.EmergencyNumbersStore;

import hostapp.HostAppDetails;

import injection.Checks;
import inject.Provider;
import inject.Provider3;

import com.squareup.moshi.Moshi;

import app.lifecycle.CallbackDispatcher;
import lifecycle.CallbackDispatcherFactory;
import app.lifecycle.ForegroundTracker;

import app.service.ServiceLocator;
import locator.ServiceLocatorFactory;

import logging.HttpLoggerFactory;
import network.http.LoggingInterceptor;

import migration.MigrationConfigFactory;
import migration.MigrationHelperFactory;
import migration.MigrationPolicyFactory;
import migration.MigrationStoreFactory;

import app.di2.AlternateResponseHandlerFactory;
import app.di2.ApiClientFactory;
import app.di2.AppModule;
import app.di2.AssetManagerFactory;
import app.di2.AuthTokenProviderFactory;
import app.di2.ConfigProviderFactory;
import app.di2.ContextProviderFactory;
import app.di2.FilesDirFactory;
import app.di2.LocaleProviderFactory;
import app.di2.LocationProviderFactory;
import app.di2.NetworkModule;
import app.di2.PreferencesProvider;
import app.di2.RepositoryProviderFactory;
import app.di2.ResponseHandlerFactory;
import app.di2.RouteSessionFactory;
import app.di2.ScheduleProviderFactory;
import app.di2.SecurePreferencesFactory;
import app.di2.SettingsProviderFactory;
import app.di2.SharedPreferencesFactory;
import app.di2.TaskProviderFactory;
import app.di2.TrackingProviderFactory;
import app.di2.UserDataPreferences;

import network.NetworkProvider;
import network.NetworkServiceFactory;

import app.replication.ReplicationStateTracker;
import replication.ReplicationStateTrackerFactory;

import services.ServiceProvidersFactory;

import app.couchbase.AccountFactory;
import app.couchbase.AssetStoreFactory;
import app.couchbase.DatabaseManager;
import app.couchbase.EnvironmentsLoader;
import app.couchbase.PreferencesFactory;
import app.couchbase.ProviderFactory;
import app.couchbase.ReplicatorConfigFactory;
import app.couchbase.ReplicatorFactory;
import sync.ServiceFactory;
import app.couchbase.SessionFactory;
import app.couchbase.SettingsFactory;
import app.couchbase.StoreFactory;
import app.couchbase.SyncReplicatorManager;
import app.couchbase.UserDataFactory;

import app.mapping.Transformer;

/**
 * Creates the {@link AppComponent} and wires its providers.
 */
public abstract class DaggerAppComponent {

    /**
     * Created once when the class loads and shared by every component built from this class.
     */
    private static final Provider3 EMPTY_PROVIDER = inject.InstanceFactory.of(DistanceResult.empty());

    static Provider3 provider() {
        return sharedProvider();
    }

    private static Provider3 sharedProvider() {
        return EMPTY_PROVIDER;
    }

    /**
     * Static method that returns builder of the application component
     *
     * @return builder
     */
    public static AppComponent.Builder builder() {
        // Each call gives a new builder; builders share no state.
        return new BuilderImpl();
    }

    private static final class BuilderImpl implements AppComponent.Builder {

        private CoreApiProvider coreApiProvider;
        private ConflictResolver sgModule;
        private CredentialsProvider egModule;
        private HostAppDetails jhModule;
        private Transformer ygModule;

        /**
         * Null is rejected at the call, not at build(). Calling a with method again replaces the
         * earlier value.
         */
        @Override
        public BuilderImpl withCoreApi(CoreApiProvider coreApiProvider) {
            this.coreApiProvider = Checks.checkNotNull(coreApiProvider);
            return this;
        }

        @Override
        public BuilderImpl withSgModule(ConflictResolver sgModule) {
            this.sgModule = Checks.checkNotNull(sgModule);
            return this;
        }

        @Override
        public BuilderImpl withEgModule(CredentialsProvider egModule) {
            this.egModule = Checks.checkNotNull(egModule);
            return this;
        }

        @Override
        public BuilderImpl withJhModule(HostAppDetails jhModule) {
            this.jhModule = Checks.checkNotNull(jhModule);
            return this;
        }

        @Override
        public BuilderImpl withYgModule(Transformer ygModule) {
            this.ygModule = Checks.checkNotNull(ygModule);
            return this;
        }

        @Override
        public AppComponent build() {
            // All five are checked before anything is built; the first missing one is the one
            // reported.
            Checks.checkBuilderRequirement(coreApiProvider, CoreApiProvider.class);
            Checks.checkBuilderRequirement(egModule, CredentialsProvider.class);
            Checks.checkBuilderRequirement(sgModule, ConflictResolver.class);
            Checks.checkBuilderRequirement(jhModule, HostAppDetails.class);
            Checks.checkBuilderRequirement(ygModule, Transformer.class);
            // Module objects are fresh for each build, so two components never share memoized
            // instances; only the static providers are common to both.
            return new ComponentImpl(new AppModule(), new NetworkModule(), new PreferencesProvider(),
                    new UserDataPreferences(), coreApiProvider, egModule, sgModule, jhModule, ygModule);
        }

    }

    private static final class ComponentImpl implements AppComponent {

        private final ComponentImpl self = this;
        private Provider3 networkLoggingProvider;
        private Provider3 coreProvider;
        private Provider3 contextProvider;
        private Provider3 coreApiInstance;
        private Provider3 sharedPrefsProvider;
        private Provider3 taskProvider;
        private Provider3 scheduleProvider;
        private Provider3 settingsProvider;
        private Provider3 transformerInstance;
        private Provider3 emptyProviderRef;
        private Provider3 migrationHelperProvider;
        private Provider3 moshiProvider;
        private Provider3 securePreferencesProvider;
        private Provider3 configAccessor;
        private Provider3 credentialsInstance;
        private Provider3 migrationStoreProvider;
        private Provider3 preferencesProvider;
        private Provider3 migrationConfigProvider;
        private Provider3 sessionProvider;
        private Provider3 configReaderProvider;
        private Provider3 trackingProvider;
        private Provider3 configManagerProvider;
        private Provider3 authSessionProvider;
        private Provider3 authHeaderSetterProvider;
        private Provider3 singletonProvider;
        private Provider3 sessionListenerProvider;
        private Provider3 authTokenFactory;
        private Provider3 routeSessionProvider;
        private Provider3 tokenProvider;
        private Provider3 responseHandlerProvider;
        private Provider3 migrationPolicyProvider;
        private Provider3 databaseProvider;
        private Provider3 serviceProvider;
        private Provider3 emergencyNumbersProvider;
        private Provider3 activityCallbacksProvider;
        private Provider3 apiResponseHandlerProvider;
        private Provider3 repositoryProvider;
        private Provider3 apiClientProvider;
        private Provider3 serviceLocatorProvider;
        private Provider3 alternateResponseHandlerProvider;
        private Provider3 networkServiceProvider;
        private Provider3 serviceProvidersProvider;
        private Provider3 hostAppDetailsInstance;
        private Provider3 assetManagerProvider;
        private Provider3 storeProvider;
        /**
         * Kept as plain fields because userComponentProvider and injectCoreApi use them directly,
         * not through a provider.
         */
        private final CredentialsProvider credentialsProvider;
        private Provider3 accountFactoryProvider;
        private Provider3 filesDirProvider;
        private Provider3 userDataFactoryProvider;
        private Provider3 assetStoreProvider;
        private Provider3 replicationTrackerProvider;
        private Provider3 replicatorConfigProvider;
        private final ConflictResolver conflictResolver;

        private ComponentImpl(AppModule appModuleParam, NetworkModule networkModuleParam, PreferencesProvider preferencesProviderParam, UserDataPreferences userDataPreferencesParam, CoreApiProvider coreApiProviderParam, CredentialsProvider egModuleParam, ConflictResolver sgModuleParam, HostAppDetails jhModuleParam, Transformer ygModuleParam) {
            this.credentialsProvider = egModuleParam;
            this.conflictResolver = sgModuleParam;
            initialize(appModuleParam, networkModuleParam, preferencesProviderParam, userDataPreferencesParam, coreApiProviderParam, egModuleParam, sgModuleParam, jhModuleParam, ygModuleParam);
        }

        /**
         * Builds a new SyncReplicatorManager on every call. Its database manager and tracker come
         * from memoized providers and are shared.
         */
        private SyncReplicatorManager userComponentProvider() {
            return new SyncReplicatorManager((DatabaseManager) databaseProvider.get(),
                    credentialsProvider, conflictResolver, (ReplicationStateTracker) replicationTrackerProvider.get());
        }

        @SuppressWarnings("unchecked")
        private void initialize(
                AppModule appModuleParam,
                NetworkModule networkModuleParam,
                PreferencesProvider preferencesProviderParam,
                UserDataPreferences userDataPreferencesParam,
                CoreApiProvider coreApiProviderParam,
                CredentialsProvider credentialProviderParam,
                ConflictResolver conflictResolverParam,
                HostAppDetails hostAppDetailsParam,
                Transformer transformerParam) {
            // Order matters. Each create call captures the field values at that moment, so a field
            // must be assigned before any factory that takes it, or null is passed in.
            this.networkLoggingProvider = inject.DoubleCheck.provider(HttpLoggerFactory.create());
            this.coreProvider = inject.DoubleCheck.provider(LocaleProviderFactory.create(appModuleParam,
                            this.networkLoggingProvider));
            // Builder arguments become fixed-value providers. InstanceFactory.of rejects null,
            // which build() has already ruled out.
            this.coreApiInstance = inject.InstanceFactory.of(coreApiProviderParam);
            this.contextProvider = inject.DoubleCheck.provider(ContextProviderFactory.create(appModuleParam,
                            this.coreApiInstance));
            this.sharedPrefsProvider = inject.DoubleCheck.provider(SharedPreferencesFactory.create(preferencesProviderParam,
                            this.contextProvider));
            this.transformerInstance = inject.InstanceFactory.of(transformerParam);
            this.moshiProvider = inject.DoubleCheck.provider(LocationProviderFactory.create(appModuleParam,
                    this.transformerInstance));
            // Providers not wrapped in DoubleCheck or SingleCheck are not memoized here; whether
            // get() returns a new object each time depends on the factory.
            this.configAccessor = ConfigAccessorFactory.create(this.contextProvider, this.moshiProvider);
            this.migrationStoreProvider = MigrationStoreFactory.create(this.contextProvider);
            this.migrationHelperProvider = MigrationHelperFactory.create(this.migrationStoreProvider,
                    this.sharedPrefsProvider);
            this.scheduleProvider = ScheduleProviderFactory.create(appModuleParam,
                            this.migrationHelperProvider);
            // taskProvider must stay unwrapped: SettingsFactory receives it cast to
            // TaskProviderFactory, and the cast fails if the field holds a wrapper.
            this.taskProvider = TaskProviderFactory.create(appModuleParam,
                            this.migrationHelperProvider);
            // SingleCheck memoizes without a lock, so concurrent first calls may build the
            // settings more than once.
            this.settingsProvider = inject.SingleCheck.wrap(SettingsFactory.create(
                    this.sharedPrefsProvider, this.scheduleProvider,
                    (TaskProviderFactory) this.taskProvider));
            this.assetManagerProvider = AssetManagerFactory.create(appModuleParam, this.contextProvider);
            // Must stay unwrapped, because AssetStoreFactory receives it cast to FilesDirFactory.
            this.filesDirProvider = FilesDirFactory.create(appModuleParam, this.contextProvider);
            this.assetStoreProvider = AssetStoreFactory.create(this.assetManagerProvider,
                    (FilesDirFactory) this.filesDirProvider);
            this.replicatorConfigProvider = inject.SingleCheck.wrap(
                    ReplicatorConfigFactory.getInstance());
            // The tracker is memoized once per component. It reads its config through a
            // SingleCheck provider.
            this.replicationTrackerProvider = inject.DoubleCheck.provider(
                    ReplicationStateTrackerFactory.create(this.replicatorConfigProvider));
            this.responseHandlerProvider = ReplicatorFactory.create(this.contextProvider,
                    this.settingsProvider, this.assetStoreProvider,
                    this.replicationTrackerProvider);
            this.credentialsInstance = inject.InstanceFactory.of(credentialProviderParam);
            // The Provider cast holds because InstanceFactory implements Provider.
            // migrationPolicyProvider must stay unwrapped, because ProviderFactory receives it
            // cast to MigrationPolicyFactory.
            this.migrationPolicyProvider = MigrationPolicyFactory.create(this.contextProvider,
                    (Provider) this.credentialsInstance);
            // Memoized, so userComponentProvider and serviceProvider share one database manager.
            this.databaseProvider = inject.DoubleCheck.provider(ProviderFactory.create(
                    this.contextProvider, this.responseHandlerProvider,
                    this.credentialsInstance,
                    (MigrationPolicyFactory) this.migrationPolicyProvider));
            this.securePreferencesProvider = inject.DoubleCheck.provider(SecurePreferencesFactory.create(userDataPreferencesParam, this.contextProvider));
            this.userDataFactoryProvider = inject.DoubleCheck.provider(UserDataFactory.getInstance());
            this.preferencesProvider = inject.DoubleCheck.provider(PreferencesFactory.create(this.securePreferencesProvider,
                    this.userDataFactoryProvider));
            this.storeProvider = inject.DoubleCheck.provider(StoreFactory.create(this.preferencesProvider));
            this.migrationConfigProvider = inject.DoubleCheck.provider(MigrationConfigFactory.create());
            this.accountFactoryProvider = inject.DoubleCheck.provider(AccountFactory.getInstance());
            // serviceProvider feeds sessionProvider and emergencyNumbersProvider, and
            // injectCoreApi also hands it out unresolved.
            this.serviceProvider = inject.SingleCheck.wrap(ServiceFactory.create(
                    this.databaseProvider, this.storeProvider,
                    this.moshiProvider,
                    this.migrationConfigProvider,
                    this.accountFactoryProvider));
            this.sessionProvider = inject.DoubleCheck.provider(SessionFactory.create(
                    this.serviceProvider,
                    this.moshiProvider));
            this.configReaderProvider = ConfigReaderFactory.create(this.sessionProvider);
            this.trackingProvider = inject.DoubleCheck.provider(TrackingProviderFactory.
                    create(appModuleParam, this.configReaderProvider));
            this.configManagerProvider = inject.DoubleCheck.provider(
                    EndpointsConfigFactory.create(this.configAccessor,
                    this.trackingProvider));
            this.authSessionProvider = inject.DoubleCheck.provider(AuthSessionProvider.create(
                            this.credentialsInstance));
            this.authHeaderSetterProvider = inject.DoubleCheck.provider(
                    ConfigProviderFactory.create(appModuleParam, this.authSessionProvider));
            this.singletonProvider = inject.DoubleCheck.provider(SingletonProvider.getInstance());
            this.sessionListenerProvider = (inject.DoubleCheck.provider(SettingsProviderFactory
                            .create(appModuleParam, this.singletonProvider)));
            // Must stay unwrapped, because RouteSessionFactory receives it cast to
            // AuthTokenProviderFactory. The same unwrapped provider also goes to ApiClientFactory.
            this.authTokenFactory = AuthTokenProviderFactory.create(appModuleParam);
            this.routeSessionProvider = RouteSessionFactory.create(
                    appModuleParam, this.authSessionProvider, (AuthTokenProviderFactory) authTokenFactory,
                    this.networkLoggingProvider);

            this.hostAppDetailsInstance = inject.InstanceFactory.of(hostAppDetailsParam);
            this.tokenProvider = TokenProvider.create(this.hostAppDetailsInstance);
            // The static shared provider, not one per component.
            this.emptyProviderRef = provider();
            this.apiClientProvider = inject.DoubleCheck.provider(ApiClientFactory
                    .create(networkModuleParam, this.routeSessionProvider,
                            this.configManagerProvider,
                            authTokenFactory, this.authSessionProvider, this.tokenProvider,
                            this.singletonProvider,
                            this.contextProvider,
                            this.hostAppDetailsInstance,
                            this.emptyProviderRef));

            this.apiResponseHandlerProvider = inject.DoubleCheck.provider(ResponseHandlerFactory
                    .create(networkModuleParam, this.apiClientProvider,
                            this.configManagerProvider, this.moshiProvider));

            this.serviceProvidersProvider = inject.DoubleCheck.provider(
                    ServiceProvidersFactory.create(inject.EmptyMapFactory.empty()));

            this.networkServiceProvider = inject.DoubleCheck.provider(
                    NetworkServiceFactory.create(this.apiResponseHandlerProvider, this.apiClientProvider,
                            this.serviceProvidersProvider));

            this.alternateResponseHandlerProvider = inject.DoubleCheck.provider(
                    AlternateResponseHandlerFactory.create(networkModuleParam,
                            this.apiClientProvider, this.configManagerProvider, this.moshiProvider));

            this.serviceLocatorProvider = inject.DoubleCheck.provider(
                    ServiceLocatorFactory.create(this.alternateResponseHandlerProvider,
                            this.apiClientProvider, this.serviceProvidersProvider));

            this.emergencyNumbersProvider = inject.DoubleCheck.provider(
                    EmergencyNumbersFactory.create(this.serviceProvider, this.moshiProvider));
            this.activityCallbacksProvider = inject.DoubleCheck.provider(
                    CallbackDispatcherFactory.getInstance());
            // Nothing in initialize reads this; only injectCoreApi hands it out.
            this.repositoryProvider = RepositoryProviderFactory.create(appModuleParam);
        }

        @SuppressWarnings("unchecked")
        private CoreApiProvider injectCoreApi(CoreApiProvider coreApiProvider) {
            // Each get() below resolves a provider; memoized ones build their instance on first
            // use, so the first inject builds most of the graph. A cast throws ClassCastException
            // if a factory returns another type.
            coreapi.CoreApiInjector.setLoggingInterceptor(coreApiProvider,
                    (LoggingInterceptor) coreProvider.get());
            coreapi.CoreApiInjector.setCredentialsProvider(coreApiProvider, credentialsProvider);
            coreapi.CoreApiInjector.setSharedPreferences(coreApiProvider,
                    (SharedPreferences) sharedPrefsProvider.get());
            coreapi.CoreApiInjector.setConfigManager(coreApiProvider,
                    (EndpointsConfigManager) configManagerProvider.get());
            coreapi.CoreApiInjector.setAuthHeaderProvider(coreApiProvider,
                    (AuthHeaderProviderSetter) authHeaderSetterProvider.get());
            coreapi.CoreApiInjector.setSessionListener(coreApiProvider,
                    (SessionListener) sessionListenerProvider.get());
            coreapi.CoreApiInjector.setServiceFactory(coreApiProvider,
                    (NetworkProvider) networkServiceProvider.get());
            coreapi.CoreApiInjector.setServiceLocator(coreApiProvider,
                    (ServiceLocator) serviceLocatorProvider.get());
            coreapi.CoreApiInjector.setEnvironmentsLoader(coreApiProvider,
                    (EnvironmentsLoader) this.sessionProvider.get());
            coreapi.CoreApiInjector.setEmergencyNumbersStore(coreApiProvider,
                    (EmergencyNumbersStore) emergencyNumbersProvider.get());
            coreapi.CoreApiInjector.setCallbackDispatcher(coreApiProvider,
                    (CallbackDispatcher) activityCallbacksProvider.get());
            // The SyncReplicatorManager, ForegroundTracker and ActivityHolder are new on every
            // inject call, while memoized values are reused.
            coreapi.CoreApiInjector.setSyncReplicatorManager(coreApiProvider, userComponentProvider());
            coreapi.CoreApiInjector.setForegroundTracker(coreApiProvider, new ForegroundTracker());
            coreapi.CoreApiInjector.setActivityHolder(coreApiProvider, new ActivityHolder());
            coreapi.CoreApiInjector.setMoshi(coreApiProvider, (Moshi) moshiProvider.get());
            // Passed as providers, not resolved, so these instances are built later, on demand.
            coreapi.CoreApiInjector.setServiceProvider(coreApiProvider,
                    serviceProvider);
            coreapi.CoreApiInjector.setRepositoryProvider(coreApiProvider,
                    repositoryProvider);
            return coreApiProvider;
        }

        @Override
        public void setTarget(Object target) {
            /* Empty, no dependency injection is required */
        }

        @Override
        public void inject(CoreApiProvider coreApiProvider) {
            // The return value is discarded; the argument is set up in place.
            injectCoreApi(coreApiProvider);
        }

    }

}
