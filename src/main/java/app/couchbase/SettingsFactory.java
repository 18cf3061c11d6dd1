/*
 * Dagger factory that builds a SyncDbMigrationRepository from SharedPreferences, a ServiceProvider
 * and a ConfigStore. Each of the three providers is stored untyped and read once per get(), in
 * that order, then passed to createStore. Every get() therefore returns a new repository.
 */
package app.couchbase;

import android.content.SharedPreferences;
import app.migration.ConfigStore;
import app.migration.ServiceProvider;

public final class SettingsFactory implements dagger.internal.Factory {
    /**
     * All three providers are raw types, so their values are checked only by the casts in get().
     */
    private final javax.inject.Provider prefsProvider;
    private final javax.inject.Provider serviceProviderProvider;
    private final javax.inject.Provider configStoreProvider;

    public SettingsFactory(javax.inject.Provider prefsProvider, javax.inject.Provider serviceProviderProvider, javax.inject.Provider configStoreProvider) {
        this.prefsProvider = prefsProvider;
        this.serviceProviderProvider = serviceProviderProvider;
        this.configStoreProvider = configStoreProvider;
    }

    public static SettingsFactory create(javax.inject.Provider prefsProvider, javax.inject.Provider serviceProviderProvider, javax.inject.Provider configStoreProvider) {
        return new SettingsFactory(prefsProvider, serviceProviderProvider, configStoreProvider);
    }

    /**
     * serviceProviderProvider must supply a ServiceProvider and configStoreProvider a
     * ConfigStore.
     */
    public static SyncDbMigrationRepository createStore(SharedPreferences prefs, ServiceProvider serviceProvider, ConfigStore configStore) {
        return new SyncDbMigrationRepository(prefs, serviceProvider, configStore);
    }

    @Override
    public SyncDbMigrationRepository get() {
        // A provider yielding the wrong type throws ClassCastException here, and no repository is
        // built.
        return createStore((SharedPreferences) this.prefsProvider.get(), (ServiceProvider) this.serviceProviderProvider.get(), (ConfigStore) this.configStoreProvider.get());
    }
}
