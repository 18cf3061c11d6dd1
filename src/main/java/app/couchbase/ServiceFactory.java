package app.couchbase;

import app.migration.CouchbaseMigrator;

/**
 * Each get() builds a new CouchbaseRepository; all five providers are read on every call.
 */
public final class ServiceFactory implements dagger.internal.Factory {
    private final javax.inject.Provider contextProvider;
    private final javax.inject.Provider storeProvider;
    private final javax.inject.Provider clockProvider;
    private final javax.inject.Provider helperProvider;
    private final javax.inject.Provider listenerProvider;

    public ServiceFactory(javax.inject.Provider contextProvider, javax.inject.Provider storeProvider, javax.inject.Provider clockProvider, javax.inject.Provider helperProvider, javax.inject.Provider listenerProvider) {
        this.contextProvider = contextProvider;
        this.storeProvider = storeProvider;
        this.clockProvider = clockProvider;
        this.helperProvider = helperProvider;
        this.listenerProvider = listenerProvider;
    }

    public static ServiceFactory create(javax.inject.Provider contextProvider, javax.inject.Provider storeProvider, javax.inject.Provider clockProvider, javax.inject.Provider helperProvider, javax.inject.Provider listenerProvider) {
        return new ServiceFactory(contextProvider, storeProvider, clockProvider, helperProvider, listenerProvider);
    }

    /**
     * contextProvider must yield a DatabaseManager and storeProvider a UserDatabaseManager; the
     * order here must match the CouchbaseRepository constructor.
     */
    public static CouchbaseRepository createService(DatabaseManager context, UserDatabaseManager store, com.squareup.moshi.Moshi clock, CouchbaseMigrator helper, LiveQueryRegistry listener) {
        return new CouchbaseRepository(context, store, clock, helper, listener);
    }

    @Override
    public CouchbaseRepository get() {
        // Wrong provider types are caught only at runtime, through these casts.
        return createService((DatabaseManager) this.contextProvider.get(), (UserDatabaseManager) this.storeProvider.get(), (com.squareup.moshi.Moshi) this.clockProvider.get(), (CouchbaseMigrator) this.helperProvider.get(), (LiveQueryRegistry) this.listenerProvider.get());
    }
}
