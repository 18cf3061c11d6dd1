package app.couchbase;

import android.content.SharedPreferences;
import app.migration.ConfigStore;
import app.migration.ServiceProvider;

/**
 * Each get() creates a new SyncDbMigrationRepository from fresh provider values.
 */
public final class SettingsFactory implements dagger.internal.Factory {
    private final javax.inject.Provider prefsProvider;
    private final javax.inject.Provider pathProvider;
    private final javax.inject.Provider keyProvider;

    public SettingsFactory(javax.inject.Provider prefsProvider, javax.inject.Provider pathProvider, javax.inject.Provider keyProvider) {
        this.prefsProvider = prefsProvider;
        this.pathProvider = pathProvider;
        this.keyProvider = keyProvider;
    }

    public static SettingsFactory create(javax.inject.Provider prefsProvider, javax.inject.Provider pathProvider, javax.inject.Provider keyProvider) {
        return new SettingsFactory(prefsProvider, pathProvider, keyProvider);
    }

    /**
     * pathProvider must supply a ServiceProvider and keyProvider a ConfigStore, whatever the field
     * names suggest.
     */
    public static SyncDbMigrationRepository createStore(SharedPreferences prefs, ServiceProvider path, ConfigStore key) {
        return new SyncDbMigrationRepository(prefs, path, key);
    }

    @Override
    public SyncDbMigrationRepository get() {
        // A provider returning another type surfaces only here, as a ClassCastException.
        return createStore((SharedPreferences) this.prefsProvider.get(), (ServiceProvider) this.pathProvider.get(), (ConfigStore) this.keyProvider.get());
    }
}
