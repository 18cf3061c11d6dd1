/*
 * Builds the application component and its dependency graph. BuilderImpl collects five supplied
 * objects, null-checking each on set and again in build(), then constructs ComponentImpl with
 * fresh module instances. The constructor stores two of those objects, then initialize() creates
 * every provider in dependency order; each factory reads fields assigned by earlier statements, so
 * a field must be assigned before it is passed on. Nothing is produced until a provider's get()
 * runs. inject(CoreApiProvider) pulls values from the graph and pushes them into the target
 * through CoreApiInjector setters. Providers wrapped in DoubleCheck or SingleCheck hand out one
 * instance per component.
 */
package component;

import android.content.SharedPreferences;

import app.activity.ActivityTracker;

import app.auth2.AuthHeaderProviderSetter;
import app.auth2.AuthSessionProvider;
import app.auth2.CredentialsProvider;
import app.auth2.SessionListener;
import app.auth2.SingletonProvider;
import app.auth2.TokenProvider;

import com.google.common.base.Optional;

import config.ConfigAccessorFactory;
import config.ConfigReaderFactory;
import config.EndpointsConfigFactory;
import core.EndpointsConfigManager;

import conflict.ConflictResolver;

import de.renmeno.mobile.core.CoreApiProvider;

import emergency.EmergencyNumbersFactory;
import app.emergency.EmergencyNumbersStore;

import hostapp.HostAppDetails;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.squareup.moshi.Moshi;

import app.lifecycle.CallbackDispatcher;
import app.lifecycle.ForegroundTracker;

import app.service.ServiceLocator;
import locator.ServiceLocatorFactory;

import logging.HttpLoggerFactory;
import network.http.LoggingInterceptor;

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
import app.couchbase.ServiceFactory;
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
     * One static provider that always yields Guava's Optional.absent(). It is created when the
     * class loads and shared by every component built from this class.
     */
    private static final Provider EMPTY_PROVIDER = dagger.internal.InstanceFactory.create(Optional.absent());

    /**
     * Package-visible accessor used by initialize() to pass the absent Optional to
     * ApiClientFactory as its last dependency. It returns the same static instance on every call.
     */
    static Provider provider() {
        return sharedProvider();
    }

    private static Provider sharedProvider() {
        return EMPTY_PROVIDER;
    }

    /**
     * Static method that returns builder of the application component
     *
     * @return builder
     */
    public static AppComponent.Builder builder() {
        // Each call returns a new builder with all five fields unset, so one builder's values
        // never leak into another's.
        return new BuilderImpl();
    }

    /**
     * Every setter rejects null at once through checkNotNull, so a null argument fails at the call
     * site rather than later in build(). Calling a setter twice keeps the last value.
     */
    private static final class BuilderImpl implements AppComponent.Builder {

        private CoreApiProvider coreApiProvider;
        private ConflictResolver conflictResolver;
        private CredentialsProvider credentialsProvider;
        private HostAppDetails hostAppDetails;
        private Transformer transformer;

        @Override
        public BuilderImpl withCoreApi(CoreApiProvider coreApiProvider) {
            this.coreApiProvider = Preconditions.checkNotNull(coreApiProvider);
            return this;
        }

        @Override
        public BuilderImpl withConflictResolver(ConflictResolver conflictResolver) {
            this.conflictResolver = Preconditions.checkNotNull(conflictResolver);
            return this;
        }

        @Override
        public BuilderImpl withCredentialsProvider(CredentialsProvider credentialsProvider) {
            this.credentialsProvider = Preconditions.checkNotNull(credentialsProvider);
            return this;
        }

        @Override
        public BuilderImpl withHostAppDetails(HostAppDetails hostAppDetails) {
            this.hostAppDetails = Preconditions.checkNotNull(hostAppDetails);
            return this;
        }

        @Override
        public BuilderImpl withTransformer(Transformer transformer) {
            this.transformer = Preconditions.checkNotNull(transformer);
            return this;
        }

        @Override
        public AppComponent build() {
            // checkBuilderRequirement throws IllegalStateException if a setter was never called.
            // For example, calling build() after only withCoreApi passes this first check and then
            // fails on the credentials check below.
            Preconditions.checkBuilderRequirement(coreApiProvider, CoreApiProvider.class);
            Preconditions.checkBuilderRequirement(credentialsProvider, CredentialsProvider.class);
            Preconditions.checkBuilderRequirement(conflictResolver, ConflictResolver.class);
            Preconditions.checkBuilderRequirement(hostAppDetails, HostAppDetails.class);
            Preconditions.checkBuilderRequirement(transformer, Transformer.class);
            // The four modules are created with no arguments on every build, so two components
            // share no module instances. Only the five supplied objects can be common to both.
            return new ComponentImpl(new AppModule(), new NetworkModule(), new PreferencesProvider(),
                    new UserDataPreferences(), coreApiProvider, credentialsProvider, conflictResolver, hostAppDetails, transformer);
        }

    }

    /**
     * Holds the provider graph for one component. Fields are assigned once, in the constructor and
     * initialize(), and are only read afterwards.
     */
    private static final class ComponentImpl implements AppComponent {

        private final ComponentImpl self = this;
        /**
         * Raw Provider fields. Their values are cast to concrete types where they are read, in
         * injectCoreApi and syncReplicatorManager, so a factory returning another type fails there
         * with a ClassCastException.
         */
        private Provider networkLoggingProvider;
        private Provider coreProvider;
        private Provider contextProvider;
        private Provider coreApiInstance;
        private Provider sharedPrefsProvider;
        private Provider taskProvider;
        private Provider scheduleProvider;
        private Provider settingsProvider;
        private Provider transformerInstance;
        private Provider emptyProviderRef;
        private Provider migrationHelperProvider;
        private Provider moshiProvider;
        private Provider securePreferencesProvider;
        private Provider configAccessor;
        private Provider credentialsInstance;
        private Provider migrationStoreProvider;
        private Provider preferencesProvider;
        private Provider migrationConfigProvider;
        private Provider sessionProvider;
        private Provider configReaderProvider;
        private Provider trackingProvider;
        private Provider configManagerProvider;
        private Provider authSessionProvider;
        private Provider authHeaderSetterProvider;
        private Provider singletonProvider;
        private Provider sessionListenerProvider;
        private Provider authTokenFactory;
        private Provider routeSessionProvider;
        private Provider tokenProvider;
        private Provider responseHandlerProvider;
        private Provider migrationPolicyProvider;
        private Provider databaseProvider;
        private Provider serviceProvider;
        private Provider emergencyNumbersProvider;
        private Provider activityCallbacksProvider;
        private Provider apiResponseHandlerProvider;
        private Provider repositoryProvider;
        private Provider apiClientProvider;
        private Provider serviceLocatorProvider;
        private Provider alternateResponseHandlerProvider;
        private Provider networkServiceProvider;
        private Provider serviceProvidersProvider;
        private Provider hostAppDetailsInstance;
        private Provider assetManagerProvider;
        private Provider storeProvider;
        /**
         * Kept as plain fields because syncReplicatorManager and injectCoreApi use them directly,
         * not through a provider.
         */
        private final CredentialsProvider credentialsProvider;
        private Provider accountFactoryProvider;
        private Provider filesDirProvider;
        private Provider userDataFactoryProvider;
        private Provider assetStoreProvider;
        private Provider replicationTrackerProvider;
        private Provider replicatorConfigProvider;
        /**
         * Used only by syncReplicatorManager, which hands it to each SyncReplicatorManager it
         * creates.
         */
        private final ConflictResolver conflictResolver;

        /**
         * The plain fields are set before initialize(), although initialize() itself works only
         * from its parameters.
         */
        private ComponentImpl(AppModule appModuleParam, NetworkModule networkModuleParam, PreferencesProvider preferencesProviderParam, UserDataPreferences userDataPreferencesParam, CoreApiProvider coreApiProviderParam, CredentialsProvider credentialsProviderParam, ConflictResolver conflictResolverParam, HostAppDetails hostAppDetailsParam, Transformer transformerParam) {
            this.credentialsProvider = credentialsProviderParam;
            this.conflictResolver = conflictResolverParam;
            initialize(appModuleParam, networkModuleParam, preferencesProviderParam, userDataPreferencesParam, coreApiProviderParam, credentialsProviderParam, conflictResolverParam, hostAppDetailsParam, transformerParam);
        }

        /**
         * Creates a new SyncReplicatorManager on every call. Its database manager and replication
         * tracker come from memoized providers, so repeated calls share those two instances.
         */
        private SyncReplicatorManager syncReplicatorManager() {
            return new SyncReplicatorManager((DatabaseManager) databaseProvider.get(),
                    credentialsProvider, conflictResolver, (ReplicationStateTracker) replicationTrackerProvider.get());
        }

        /**
         * Statement order is the dependency order. For example, sharedPrefsProvider must be
         * assigned before migrationHelperProvider, which reads it, or that factory would receive
         * null.
         */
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
            // Memoized, so coreProvider and routeSessionProvider receive the same logger.
            this.networkLoggingProvider = dagger.internal.DoubleCheck.provider(HttpLoggerFactory.create());
            // Built by LocaleProviderFactory from the app module and the logger provider.
            // injectCoreApi casts its value to LoggingInterceptor.
            this.coreProvider = dagger.internal.DoubleCheck.provider(LocaleProviderFactory.create(appModuleParam,
                            this.networkLoggingProvider));
            // Builder arguments become fixed-value providers. InstanceFactory.create rejects null,
            // which build() has already ruled out.
            this.coreApiInstance = dagger.internal.InstanceFactory.create(coreApiProviderParam);
            // Memoized context derived from the core API instance. Shared preferences, the config
            // accessor, migration store, asset manager, files dir, replicator, migration policy,
            // database, secure preferences and API client all read this same provider.
            this.contextProvider = dagger.internal.DoubleCheck.provider(ContextProviderFactory.create(appModuleParam,
                            this.coreApiInstance));
            // Read by the migration helper, by settings, and by injectCoreApi, which casts the
            // value to SharedPreferences.
            this.sharedPrefsProvider = dagger.internal.DoubleCheck.provider(SharedPreferencesFactory.create(preferencesProviderParam,
                            this.contextProvider));
            this.transformerInstance = dagger.internal.InstanceFactory.create(transformerParam);
            // Built by LocationProviderFactory from the transformer, and cast to Moshi in
            // injectCoreApi. Many later factories take it: config accessor, service, session, both
            // response handlers and emergency numbers.
            this.moshiProvider = dagger.internal.DoubleCheck.provider(LocationProviderFactory.create(appModuleParam,
                    this.transformerInstance));
            // Left unscoped; its only consumer here is configManagerProvider.
            this.configAccessor = ConfigAccessorFactory.create(this.contextProvider, this.moshiProvider);
            // The migration store, migration helper, schedule and task providers that follow are
            // unscoped factories built from the context and shared preferences.
            this.migrationStoreProvider = MigrationStoreFactory.create(this.contextProvider);
            this.migrationHelperProvider = MigrationHelperFactory.create(this.migrationStoreProvider,
                    this.sharedPrefsProvider);
            this.scheduleProvider = ScheduleProviderFactory.create(appModuleParam,
                            this.migrationHelperProvider);
            this.taskProvider = TaskProviderFactory.create(appModuleParam,
                            this.migrationHelperProvider);
            // SingleCheck memoizes without locking. If two threads call get() first at the same
            // time, the factory may run twice and the last result is kept.
            this.settingsProvider = dagger.internal.SingleCheck.provider(SettingsFactory.create(
                    this.sharedPrefsProvider, this.scheduleProvider,
                    (TaskProviderFactory) this.taskProvider));
            this.assetManagerProvider = AssetManagerFactory.create(appModuleParam, this.contextProvider);
            this.filesDirProvider = FilesDirFactory.create(appModuleParam, this.contextProvider);
            // Asset store built from the asset manager and files dir. Its only consumer is
            // responseHandlerProvider.
            this.assetStoreProvider = AssetStoreFactory.create(this.assetManagerProvider,
                    (FilesDirFactory) this.filesDirProvider);
            // SingleCheck-wrapped replicator configuration. Its only consumer is the replication
            // tracker.
            this.replicatorConfigProvider = dagger.internal.SingleCheck.provider(
                    ReplicatorConfigFactory.getInstance());
            // Memoized, so responseHandlerProvider and every SyncReplicatorManager receive the
            // same tracker.
            this.replicationTrackerProvider = dagger.internal.DoubleCheck.provider(
                    ReplicationStateTrackerFactory.create(this.replicatorConfigProvider));
            // Built by ReplicatorFactory from context, settings, asset store and tracker. It is
            // unscoped and consumed only by databaseProvider.
            this.responseHandlerProvider = ReplicatorFactory.create(this.contextProvider,
                    this.settingsProvider, this.assetStoreProvider,
                    this.replicationTrackerProvider);
            // The same credentials object is stored in the credentialsProvider field. This
            // provider feeds the migration policy, database and auth session.
            this.credentialsInstance = dagger.internal.InstanceFactory.create(credentialProviderParam);
            // migrationPolicyProvider must stay unwrapped, because ProviderFactory receives it
            // cast to MigrationPolicyFactory.
            this.migrationPolicyProvider = MigrationPolicyFactory.create(this.contextProvider,
                    this.credentialsInstance);
            // Memoized, so syncReplicatorManager and serviceProvider share one database manager.
            this.databaseProvider = dagger.internal.DoubleCheck.provider(ProviderFactory.create(
                    this.contextProvider, this.responseHandlerProvider,
                    this.credentialsInstance,
                    (MigrationPolicyFactory) this.migrationPolicyProvider));
            // Secure preferences come from the UserDataPreferences module and the context. They
            // feed preferencesProvider, which in turn feeds storeProvider.
            this.securePreferencesProvider = dagger.internal.DoubleCheck.provider(SecurePreferencesFactory.create(userDataPreferencesParam, this.contextProvider));
            this.userDataFactoryProvider = dagger.internal.DoubleCheck.provider(UserDataFactory.getInstance());
            this.preferencesProvider = dagger.internal.DoubleCheck.provider(PreferencesFactory.create(this.securePreferencesProvider,
                    this.userDataFactoryProvider));
            this.storeProvider = dagger.internal.DoubleCheck.provider(StoreFactory.create(this.preferencesProvider));
            // The repository migrates with the same migrator the database manager uses.
            this.migrationConfigProvider = this.migrationPolicyProvider;
            // Memoized account factory. Its only consumer is serviceProvider.
            this.accountFactoryProvider = dagger.internal.DoubleCheck.provider(AccountFactory.getInstance());
            // SingleCheck-wrapped service built from database, store, Moshi, migration policy and
            // account factory. Session and emergency numbers read it, and injectCoreApi hands over
            // the provider itself rather than a value.
            this.serviceProvider = dagger.internal.SingleCheck.provider(ServiceFactory.create(
                    this.databaseProvider, this.storeProvider,
                    this.moshiProvider,
                    this.migrationConfigProvider,
                    this.accountFactoryProvider));
            // Memoized session built from the service and Moshi. It feeds configReaderProvider,
            // and injectCoreApi casts its value to EnvironmentsLoader.
            this.sessionProvider = dagger.internal.DoubleCheck.provider(SessionFactory.create(
                    this.serviceProvider,
                    this.moshiProvider));
            // Unscoped reader over the session. Its only consumer is trackingProvider.
            this.configReaderProvider = ConfigReaderFactory.create(this.sessionProvider);
            this.trackingProvider = dagger.internal.DoubleCheck.provider(TrackingProviderFactory.
                    create(appModuleParam, this.configReaderProvider));
            // Config manager built from the config accessor and tracking. Its dependency chain
            // runs through tracking, config reader and session down to serviceProvider and the
            // database provider. The API client, both response handlers and injectCoreApi read it.
            this.configManagerProvider = dagger.internal.DoubleCheck.provider(
                    EndpointsConfigFactory.create(this.configAccessor,
                    this.trackingProvider));
            // Memoized auth session built from the supplied credentials. The header setter, route
            // session and API client share it.
            this.authSessionProvider = dagger.internal.DoubleCheck.provider(AuthSessionProvider.create(
                            this.credentialsInstance));
            // Built by ConfigProviderFactory from the auth session. injectCoreApi casts its value
            // to AuthHeaderProviderSetter.
            this.authHeaderSetterProvider = dagger.internal.DoubleCheck.provider(
                    ConfigProviderFactory.create(appModuleParam, this.authSessionProvider));
            // Memoized, so sessionListenerProvider and the API client share one instance.
            this.singletonProvider = dagger.internal.DoubleCheck.provider(SingletonProvider.create());
            // Built by SettingsProviderFactory. injectCoreApi casts its value to SessionListener.
            this.sessionListenerProvider = (dagger.internal.DoubleCheck.provider(SettingsProviderFactory
                            .create(appModuleParam, this.singletonProvider)));
            // Unscoped. RouteSessionFactory receives it cast to AuthTokenProviderFactory, while
            // ApiClientFactory receives it uncast.
            this.authTokenFactory = AuthTokenProviderFactory.create(appModuleParam);
            this.routeSessionProvider = RouteSessionFactory.create(
                    appModuleParam, this.authSessionProvider, (AuthTokenProviderFactory) authTokenFactory,
                    this.networkLoggingProvider);

            // Host app details feed both the token provider and the API client directly.
            this.hostAppDetailsInstance = dagger.internal.InstanceFactory.create(hostAppDetailsParam);
            this.tokenProvider = TokenProvider.create(this.hostAppDetailsInstance);
            this.emptyProviderRef = provider();
            // Memoized, so the network service, both response handlers and the service locator all
            // share one API client.
            this.apiClientProvider = dagger.internal.DoubleCheck.provider(ApiClientFactory
                    .create(networkModuleParam, this.routeSessionProvider,
                            this.configManagerProvider,
                            authTokenFactory, this.authSessionProvider, this.tokenProvider,
                            this.singletonProvider,
                            this.contextProvider,
                            this.hostAppDetailsInstance,
                            this.emptyProviderRef));

            this.apiResponseHandlerProvider = dagger.internal.DoubleCheck.provider(ResponseHandlerFactory
                    .create(networkModuleParam, this.apiClientProvider,
                            this.configManagerProvider, this.moshiProvider));

            // ServiceProvidersFactory receives an empty map provider, so no entries are registered
            // here. The network service and the service locator share the result.
            this.serviceProvidersProvider = dagger.internal.DoubleCheck.provider(
                    ServiceProvidersFactory.create(dagger.internal.MapFactory.emptyMapProvider()));

            // Built from the response handler, the API client and the service providers.
            // injectCoreApi casts its value to app.network.ApiServiceFactory.
            this.networkServiceProvider = dagger.internal.DoubleCheck.provider(
                    NetworkServiceFactory.create(this.apiResponseHandlerProvider, this.apiClientProvider,
                            this.serviceProvidersProvider));

            this.alternateResponseHandlerProvider = dagger.internal.DoubleCheck.provider(
                    AlternateResponseHandlerFactory.create(networkModuleParam,
                            this.apiClientProvider, this.configManagerProvider, this.moshiProvider));

            // Service locator built from the alternate response handler, API client and service
            // providers, and cast to ServiceLocator in injectCoreApi.
            this.serviceLocatorProvider = dagger.internal.DoubleCheck.provider(
                    ServiceLocatorFactory.create(this.alternateResponseHandlerProvider,
                            this.apiClientProvider, this.serviceProvidersProvider));

            // Memoized emergency numbers built from the service and Moshi. injectCoreApi casts the
            // value to EmergencyNumbersStore.
            this.emergencyNumbersProvider = dagger.internal.DoubleCheck.provider(
                    EmergencyNumbersFactory.create(this.serviceProvider, this.moshiProvider));
            // Memoized instance from app.lifecycle.InstanceProvider, cast to CallbackDispatcher in
            // injectCoreApi.
            this.activityCallbacksProvider = dagger.internal.DoubleCheck.provider(
                    app.lifecycle.InstanceProvider.getInstance());
            // Unscoped. It is passed to the target as a provider, so nothing is created here.
            this.repositoryProvider = RepositoryProviderFactory.create(appModuleParam);
        }

        /**
         * Most setters receive a resolved value, so each get() here builds that dependency chain
         * now. The service and repository providers are handed over unresolved. On a repeated
         * inject the memoized values are identical, but the SyncReplicatorManager,
         * ForegroundTracker and ActivityTracker are new each time.
         */
        @SuppressWarnings("unchecked")
        private CoreApiProvider injectCoreApi(CoreApiProvider coreApiProvider) {
            coreapi.CoreApiInjector.setLoggingInterceptor(coreApiProvider,
                    (LoggingInterceptor) coreProvider.get());
            // Passes the exact object given to withCredentialsProvider, not a provider.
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
                    (app.network.ApiServiceFactory) networkServiceProvider.get());
            coreapi.CoreApiInjector.setServiceLocator(coreApiProvider,
                    (ServiceLocator) serviceLocatorProvider.get());
            coreapi.CoreApiInjector.setEnvironmentsLoader(coreApiProvider,
                    (EnvironmentsLoader) this.sessionProvider.get());
            coreapi.CoreApiInjector.setEmergencyNumbersStore(coreApiProvider,
                    (EmergencyNumbersStore) emergencyNumbersProvider.get());
            coreapi.CoreApiInjector.setCallbackDispatcher(coreApiProvider,
                    (CallbackDispatcher) activityCallbacksProvider.get());
            // Creates a fresh manager; see syncReplicatorManager.
            coreapi.CoreApiInjector.setSyncReplicatorManager(coreApiProvider, syncReplicatorManager());
            // Both trackers are constructed directly and not kept by the component.
            coreapi.CoreApiInjector.setForegroundTracker(coreApiProvider, new ForegroundTracker());
            coreapi.CoreApiInjector.setActivityHolder(coreApiProvider, new ActivityTracker());
            coreapi.CoreApiInjector.setMoshi(coreApiProvider, (Moshi) moshiProvider.get());
            // The provider object itself is passed, so the target decides when the service is
            // created.
            coreapi.CoreApiInjector.setServiceProvider(coreApiProvider,
                    serviceProvider);
            coreapi.CoreApiInjector.setRepositoryProvider(coreApiProvider,
                    repositoryProvider);
            return coreApiProvider;
        }

        /**
         * Does nothing; this component only injects through inject(CoreApiProvider).
         */
        @Override
        public void setTarget(Object target) {
            /* Empty, no dependency injection is required */
        }

        /**
         * Delegates to injectCoreApi and discards the returned instance, which is the same
         * argument.
         */
        @Override
        public void inject(CoreApiProvider coreApiProvider) {
            injectCoreApi(coreApiProvider);
        }

    }

}
