/*
 * Dagger factory without dependencies that returns a new KeyStoreProvider on every get(). The
 * factory itself is one instance, created by the nested holder on the first getInstance().
 */
package app.couchbase;

public final class UserDataFactory implements dagger.internal.Factory {
    public static UserDataFactory getInstance() {
        return InstanceHolder.getInstance();
    }

    public static KeyStoreProvider createUserData() {
        return new KeyStoreProvider();
    }

    @Override
    public KeyStoreProvider get() {
        return createUserData();
    }

    private static abstract class InstanceHolder {
        private static final UserDataFactory INSTANCE = new UserDataFactory();

        static UserDataFactory getInstance() {
            return INSTANCE;
        }
    }
}
