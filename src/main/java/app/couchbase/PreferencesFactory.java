/*
 * Builds UserKeyManager objects from SharedPreferences and a KeyStoreProvider. create() wraps the
 * two providers. get() reads both and hands them to newInstance, which callers can also use
 * directly.
 */
package app.couchbase;

import android.content.SharedPreferences;

/**
 * Each get() makes a new UserKeyManager; keyStoreProviderProvider must supply a KeyStoreProvider.
 */
public final class PreferencesFactory implements dagger.internal.Factory {
    private final javax.inject.Provider prefsProvider;
    private final javax.inject.Provider keyStoreProviderProvider;

    public PreferencesFactory(javax.inject.Provider prefsProvider, javax.inject.Provider keyStoreProviderProvider) {
        this.prefsProvider = prefsProvider;
        this.keyStoreProviderProvider = keyStoreProviderProvider;
    }

    public static PreferencesFactory create(javax.inject.Provider prefsProvider, javax.inject.Provider keyStoreProviderProvider) {
        return new PreferencesFactory(prefsProvider, keyStoreProviderProvider);
    }

    public static UserKeyManager newInstance(SharedPreferences prefs, KeyStoreProvider keyStoreProvider) {
        return new UserKeyManager(prefs, keyStoreProvider);
    }

    @Override
    public UserKeyManager get() {
        // Java evaluates arguments left to right, so prefsProvider is queried before
        // keyStoreProviderProvider and any side effects follow that order.
        return newInstance((SharedPreferences) this.prefsProvider.get(), (KeyStoreProvider) this.keyStoreProviderProvider.get());
    }
}
