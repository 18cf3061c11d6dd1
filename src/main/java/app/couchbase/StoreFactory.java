/*
 * Supplies a new UserDatabaseManager on each get(), built around the UserKeyManager the stored
 * provider returns at that moment. createStore does the same construction without a provider.
 */
package app.couchbase;

public final class StoreFactory implements dagger.internal.Factory {
    private final javax.inject.Provider userKeyManagerProvider;

    public StoreFactory(javax.inject.Provider userKeyManagerProvider) {
        this.userKeyManagerProvider = userKeyManagerProvider;
    }

    public static StoreFactory create(javax.inject.Provider userKeyManagerProvider) {
        return new StoreFactory(userKeyManagerProvider);
    }

    /**
     * Passes its argument straight to the constructor without checking it.
     */
    public static UserDatabaseManager createStore(UserKeyManager userKeyManager) {
        return new UserDatabaseManager(userKeyManager);
    }

    @Override
    public UserDatabaseManager get() {
        // userKeyManagerProvider must yield a UserKeyManager or this cast throws.
        return createStore((UserKeyManager) this.userKeyManagerProvider.get());
    }
}
