/*
 * A Dagger factory for AssetTimestampProvider that stores one context provider and reads it anew
 * on each get().
 */
package migration;

/**
 * Each get() builds a new AssetTimestampProvider from the current values of contextProvider.
 */
public final class MigrationStoreFactory implements dagger.internal.Factory {
    private final javax.inject.Provider contextProvider;

    public MigrationStoreFactory(javax.inject.Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static MigrationStoreFactory create(javax.inject.Provider contextProvider) {
        return new MigrationStoreFactory(contextProvider);
    }

    @Override
    public app.migration.AssetTimestampProvider get() {
        // The cast throws ClassCastException if the provider yields something other than a
        // Context.
        return new app.migration.AssetTimestampProvider((android.content.Context) contextProvider.get());
    }
}
