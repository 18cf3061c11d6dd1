package app.couchbase;

import android.content.Context;
import app.replication.ReplicationStateTracker;

/**
 * Each get() builds a new DatabaseOpener and asks all four providers again; no instance is kept.
 */
public final class ReplicatorFactory implements dagger.internal.Factory {
    private final javax.inject.Provider contextProvider;
    private final javax.inject.Provider storeProvider;
    private final javax.inject.Provider settingsProvider;
    private final javax.inject.Provider clientProvider;

    public ReplicatorFactory(javax.inject.Provider contextProvider, javax.inject.Provider storeProvider, javax.inject.Provider settingsProvider, javax.inject.Provider clientProvider) {
        this.contextProvider = contextProvider;
        this.storeProvider = storeProvider;
        this.settingsProvider = settingsProvider;
        this.clientProvider = clientProvider;
    }

    public static ReplicatorFactory create(javax.inject.Provider contextProvider, javax.inject.Provider storeProvider, javax.inject.Provider settingsProvider, javax.inject.Provider clientProvider) {
        return new ReplicatorFactory(contextProvider, storeProvider, settingsProvider, clientProvider);
    }

    /**
     * Argument order must match the DatabaseOpener constructor: context, store, settings, client.
     */
    public static DatabaseOpener createSyncer(Context context, SyncDbMigrationRepository store, DatabaseUnpacker settings, ReplicationStateTracker client) {
        return new DatabaseOpener(context, store, settings, client);
    }

    @Override
    public DatabaseOpener get() {
        // The casts are unchecked at compile time; a provider yielding the wrong type fails here
        // with ClassCastException.
        return createSyncer((Context) this.contextProvider.get(), (SyncDbMigrationRepository) this.storeProvider.get(), (DatabaseUnpacker) this.settingsProvider.get(), (ReplicationStateTracker) this.clientProvider.get());
    }
}
