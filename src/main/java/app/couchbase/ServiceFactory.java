/*
 * Dagger factory that produces CouchbaseRepository objects. It stores five untyped providers: a
 * DatabaseManager, a UserDatabaseManager, a Moshi JSON adapter factory, a CouchbaseMigrator and a
 * LiveQueryRegistry. get() reads each once, casts it and hands all five to newInstance, so each
 * call makes a new repository. Whether repositories share these dependencies depends on the
 * providers given to create() or the constructor.
 */
package app.couchbase;

import app.migration.CouchbaseMigrator;

public final class ServiceFactory implements dagger.internal.Factory {
    private final javax.inject.Provider databaseManagerProvider;
    private final javax.inject.Provider userDatabaseManagerProvider;
    private final javax.inject.Provider moshiProvider;
    private final javax.inject.Provider couchbaseMigratorProvider;
    private final javax.inject.Provider liveQueryRegistryProvider;

    public ServiceFactory(javax.inject.Provider databaseManagerProvider, javax.inject.Provider userDatabaseManagerProvider, javax.inject.Provider moshiProvider, javax.inject.Provider couchbaseMigratorProvider, javax.inject.Provider liveQueryRegistryProvider) {
        this.databaseManagerProvider = databaseManagerProvider;
        this.userDatabaseManagerProvider = userDatabaseManagerProvider;
        this.moshiProvider = moshiProvider;
        this.couchbaseMigratorProvider = couchbaseMigratorProvider;
        this.liveQueryRegistryProvider = liveQueryRegistryProvider;
    }

    public static ServiceFactory create(javax.inject.Provider databaseManagerProvider, javax.inject.Provider userDatabaseManagerProvider, javax.inject.Provider moshiProvider, javax.inject.Provider couchbaseMigratorProvider, javax.inject.Provider liveQueryRegistryProvider) {
        return new ServiceFactory(databaseManagerProvider, userDatabaseManagerProvider, moshiProvider, couchbaseMigratorProvider, liveQueryRegistryProvider);
    }

    /**
     * databaseManagerProvider must yield a DatabaseManager and userDatabaseManagerProvider a
     * UserDatabaseManager; the order here must match the CouchbaseRepository constructor.
     */
    public static CouchbaseRepository newInstance(DatabaseManager databaseManager, UserDatabaseManager userDatabaseManager, com.squareup.moshi.Moshi moshi, CouchbaseMigrator couchbaseMigrator, LiveQueryRegistry liveQueryRegistry) {
        return new CouchbaseRepository(databaseManager, userDatabaseManager, moshi, couchbaseMigrator, liveQueryRegistry);
    }

    @Override
    public CouchbaseRepository get() {
        // Providers are read in argument order. If any get() throws or a cast fails, no repository
        // is created.
        return newInstance((DatabaseManager) this.databaseManagerProvider.get(), (UserDatabaseManager) this.userDatabaseManagerProvider.get(), (com.squareup.moshi.Moshi) this.moshiProvider.get(), (CouchbaseMigrator) this.couchbaseMigratorProvider.get(), (LiveQueryRegistry) this.liveQueryRegistryProvider.get());
    }
}
