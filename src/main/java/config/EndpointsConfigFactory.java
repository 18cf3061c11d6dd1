/*
 * A Dagger-style factory that pairs an endpoints config store, such as one that
 * ConfigAccessorFactory builds, with the config database to make core.EndpointsConfigManager.
 */
package config;

/**
 * Each get() builds a new EndpointsConfigManager from the current values of storeProvider, databaseProvider.
 */
public final class EndpointsConfigFactory implements dagger.internal.Factory {
    private final javax.inject.Provider storeProvider;
    private final javax.inject.Provider databaseProvider;

    public EndpointsConfigFactory(javax.inject.Provider storeProvider, javax.inject.Provider databaseProvider) {
        this.storeProvider = storeProvider;
        this.databaseProvider = databaseProvider;
    }

    public static EndpointsConfigFactory create(javax.inject.Provider storeProvider, javax.inject.Provider databaseProvider) {
        return new EndpointsConfigFactory(storeProvider, databaseProvider);
    }

    @Override
    public core.EndpointsConfigManager get() {
        // Both providers are queried in argument order, store first, and then cast. A value of the
        // wrong type throws ClassCastException.
        return new core.EndpointsConfigManager((core.EndpointsConfigStore) storeProvider.get(), (core.ConfigDatabase) databaseProvider.get());
    }
}
