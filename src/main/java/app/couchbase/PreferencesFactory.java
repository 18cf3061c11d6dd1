package app.couchbase;

import android.content.SharedPreferences;

/**
 * Each get() makes a new UserKeyManager; userProvider must supply a KeyStoreProvider.
 */
public final class PreferencesFactory implements dagger.internal.Factory {
    private final javax.inject.Provider prefsProvider;
    private final javax.inject.Provider userProvider;

    public PreferencesFactory(javax.inject.Provider prefsProvider, javax.inject.Provider userProvider) {
        this.prefsProvider = prefsProvider;
        this.userProvider = userProvider;
    }

    public static PreferencesFactory create(javax.inject.Provider prefsProvider, javax.inject.Provider userProvider) {
        return new PreferencesFactory(prefsProvider, userProvider);
    }

    public static UserKeyManager createPreferences(SharedPreferences prefs, KeyStoreProvider user) {
        return new UserKeyManager(prefs, user);
    }

    @Override
    public UserKeyManager get() {
        // Argument order matches the UserKeyManager constructor: preferences first, then the key
        // store provider.
        return createPreferences((SharedPreferences) this.prefsProvider.get(), (KeyStoreProvider) this.userProvider.get());
    }
}
