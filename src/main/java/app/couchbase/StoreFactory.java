package app.couchbase;

/**
 * Each get() creates a new UserDatabaseManager around the provider's UserKeyManager.
 */
public final class StoreFactory implements me.e_2 {
    private final xs.a_2 sourceProvider;

    public StoreFactory(xs.a_2 sourceProvider) {
        this.sourceProvider = sourceProvider;
    }

    public static StoreFactory create(xs.a_2 sourceProvider) {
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
