/*
 * Dagger factory whose get() builds a new LiveQueryRegistry on each call, while the factory itself
 * is a single shared instance.
 */
package app.couchbase;

public final class AccountFactory implements dagger.internal.Factory {
    public static AccountFactory getInstance() {
        return InstanceHolder.getInstance();
    }

    public static LiveQueryRegistry createAccount() {
        return new LiveQueryRegistry();
    }

    @Override
    public LiveQueryRegistry get() {
        return createAccount();
    }

    /**
     * JVM class initialization creates INSTANCE once, on the first getInstance() call, not when
     * AccountFactory loads.
     */
    private static abstract class InstanceHolder {
        private static final AccountFactory INSTANCE = new AccountFactory();

        static AccountFactory getInstance() {
            return INSTANCE;
        }
    }
}
