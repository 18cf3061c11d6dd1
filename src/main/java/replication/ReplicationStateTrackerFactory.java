/*
 * Dagger factory for ReplicationStateTracker. The constructor and create only keep the provider.
 * No mapper is fetched until get() is called.
 */
package replication;

/**
 * Each get() builds a new ReplicationStateTracker from the current values of mapperProvider.
 */
public final class ReplicationStateTrackerFactory implements dagger.internal.Factory {
    private final javax.inject.Provider mapperProvider;

    public ReplicationStateTrackerFactory(javax.inject.Provider mapperProvider) {
        this.mapperProvider = mapperProvider;
    }

    public static ReplicationStateTrackerFactory create(javax.inject.Provider mapperProvider) {
        return new ReplicationStateTrackerFactory(mapperProvider);
    }

    @Override
    public app.replication.ReplicationStateTracker get() {
        // The raw Provider is untyped, so its value is cast to ReplicationStateMapper. A provider
        // of another type fails here with a ClassCastException.
        return new app.replication.ReplicationStateTracker((app.couchbase.ReplicationStateMapper) mapperProvider.get());
    }
}
