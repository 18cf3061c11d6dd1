/*
 * Builds DatabaseOpener objects for dependency injection from a Context, a
 * SyncDbMigrationRepository, a DatabaseUnpacker and a ReplicationStateTracker. Each dependency
 * comes through its own untyped provider, stored at construction. get() pulls the four values,
 * casts them and passes them to newInstance. Nothing is cached, so every get() builds a new
 * opener, and newInstance can be called directly when the dependencies are already at hand.
 */
package app.couchbase;

import android.content.Context;
import app.replication.ReplicationStateTracker;

public final class ReplicatorFactory implements dagger.internal.Factory {
    /**
     * Raw Provider fields carry no element type, so the casts in get() are the only type check.
     */
    private final javax.inject.Provider contextProvider;
    private final javax.inject.Provider syncDbMigrationRepositoryProvider;
    private final javax.inject.Provider databaseUnpackerProvider;
    private final javax.inject.Provider replicationStateTrackerProvider;

    public ReplicatorFactory(javax.inject.Provider contextProvider, javax.inject.Provider syncDbMigrationRepositoryProvider, javax.inject.Provider databaseUnpackerProvider, javax.inject.Provider replicationStateTrackerProvider) {
        this.contextProvider = contextProvider;
        this.syncDbMigrationRepositoryProvider = syncDbMigrationRepositoryProvider;
        this.databaseUnpackerProvider = databaseUnpackerProvider;
        this.replicationStateTrackerProvider = replicationStateTrackerProvider;
    }

    public static ReplicatorFactory create(javax.inject.Provider contextProvider, javax.inject.Provider syncDbMigrationRepositoryProvider, javax.inject.Provider databaseUnpackerProvider, javax.inject.Provider replicationStateTrackerProvider) {
        return new ReplicatorFactory(contextProvider, syncDbMigrationRepositoryProvider, databaseUnpackerProvider, replicationStateTrackerProvider);
    }

    /**
     * Argument order must match the DatabaseOpener constructor: context, syncDbMigrationRepository,
     * databaseUnpacker, replicationStateTracker.
     */
    public static DatabaseOpener newInstance(Context context, SyncDbMigrationRepository syncDbMigrationRepository, DatabaseUnpacker databaseUnpacker, ReplicationStateTracker replicationStateTracker) {
        return new DatabaseOpener(context, syncDbMigrationRepository, databaseUnpacker, replicationStateTracker);
    }

    @Override
    public DatabaseOpener get() {
        // The four providers are read in argument order. If one throws or yields the wrong type,
        // no opener is created, and values already fetched go unused.
        return newInstance((Context) this.contextProvider.get(), (SyncDbMigrationRepository) this.syncDbMigrationRepositoryProvider.get(), (DatabaseUnpacker) this.databaseUnpackerProvider.get(), (ReplicationStateTracker) this.replicationStateTrackerProvider.get());
    }
}
