/*
 * A Dagger factory that makes UpdateChecker instances from two injected providers: the constructor
 * and create only store the providers, and get() asks both again each time, so no checker is
 * cached or shared between calls.
 */
package migration;

/**
 * Each get() builds a new UpdateChecker from the current values of timestampProvider, preferencesProvider.
 */
public final class MigrationHelperFactory implements dagger.internal.Factory {
    private final javax.inject.Provider timestampProvider;
    private final javax.inject.Provider preferencesProvider;

    public MigrationHelperFactory(javax.inject.Provider timestampProvider, javax.inject.Provider preferencesProvider) {
        this.timestampProvider = timestampProvider;
        this.preferencesProvider = preferencesProvider;
    }

    public static MigrationHelperFactory create(javax.inject.Provider timestampProvider, javax.inject.Provider preferencesProvider) {
        return new MigrationHelperFactory(timestampProvider, preferencesProvider);
    }

    @Override
    public app.migration.UpdateChecker get() {
        // The providers are untyped, so each value is cast here; a provider yielding another type
        // fails with ClassCastException on this call.
        return new app.migration.UpdateChecker((app.migration.AssetTimestampProvider) timestampProvider.get(), (android.content.SharedPreferences) preferencesProvider.get());
    }
}
