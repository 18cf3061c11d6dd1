package app.couchbase;

import android.content.SharedPreferences;
import app.migration.ConfigStore;
import app.migration.ServiceProvider;

/**
 * Each get() creates a new SyncDbMigrationRepository from fresh provider values.
 */
public final class SettingsFactory implements me.e_2 {
    private final xs.a_2 prefsProvider;
    private final xs.a_2 pathProvider;
    private final xs.a_2 keyProvider;

    public SettingsFactory(xs.a_2 prefsProvider, xs.a_2 pathProvider, xs.a_2 keyProvider) {
        this.prefsProvider = prefsProvider;
        this.pathProvider = pathProvider;
        this.keyProvider = keyProvider;
    }

    public static SettingsFactory create(xs.a_2 prefsProvider, xs.a_2 pathProvider, xs.a_2 keyProvider) {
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
