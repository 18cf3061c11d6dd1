package app.couchbase;

import android.content.Context;
import app.replication.ReplicationStateTracker;

/**
 * Each get() builds a new DatabaseOpener and asks all four providers again; no instance is kept.
 */
public final class ReplicatorFactory implements me.e_2 {
    private final xs.a_2 contextProvider;
    private final xs.a_2 storeProvider;
    private final xs.a_2 settingsProvider;
    private final xs.a_2 clientProvider;

    public ReplicatorFactory(xs.a_2 contextProvider, xs.a_2 storeProvider, xs.a_2 settingsProvider, xs.a_2 clientProvider) {
        this.contextProvider = contextProvider;
        this.storeProvider = storeProvider;
        this.settingsProvider = settingsProvider;
        this.clientProvider = clientProvider;
    }

    public static ReplicatorFactory create(xs.a_2 contextProvider, xs.a_2 storeProvider, xs.a_2 settingsProvider, xs.a_2 clientProvider) {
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
