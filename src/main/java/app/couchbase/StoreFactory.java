package app.couchbase;

/**
 * Each get() creates a new UserDatabaseManager around the provider's UserKeyManager.
 */
public final class StoreFactory implements dagger.internal.Factory {
    private final javax.inject.Provider sourceProvider;

    public StoreFactory(javax.inject.Provider sourceProvider) {
        this.sourceProvider = sourceProvider;
    }

    public static StoreFactory create(javax.inject.Provider sourceProvider) {
        return new StoreFactory(sourceProvider);
    }

    public static UserDatabaseManager createStore(UserKeyManager source) {
        return new UserDatabaseManager(source);
    }

    @Override
    public UserDatabaseManager get() {
        // sourceProvider must yield a UserKeyManager or this cast throws.
        return createStore((UserKeyManager) this.sourceProvider.get());
    }
}
