package app.couchbase;

import android.content.SharedPreferences;

/**
 * Each get() makes a new UserKeyManager; userProvider must supply a KeyStoreProvider.
 */
public final class PreferencesFactory implements me.e_2 {
    private final xs.a_2 prefsProvider;
    private final xs.a_2 userProvider;

    public PreferencesFactory(xs.a_2 prefsProvider, xs.a_2 userProvider) {
        this.prefsProvider = prefsProvider;
        this.userProvider = userProvider;
    }

    public static PreferencesFactory create(xs.a_2 prefsProvider, xs.a_2 userProvider) {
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
