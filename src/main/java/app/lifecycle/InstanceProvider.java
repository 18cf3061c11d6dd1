/*
 * Dagger factory for CallbackDispatcher: one shared provider instance is created when the nested
 * holder class is first used, and each get or create call returns a new dispatcher.
 */
package app.lifecycle;

public final class InstanceProvider implements dagger.internal.Factory<CallbackDispatcher> {
    public static InstanceProvider getInstance() {
        return SingletonHolder.getInstance();
    }

    public static CallbackDispatcher create() {
        return new CallbackDispatcher();
    }

    @Override
    public CallbackDispatcher get() {
        return create();
    }

    private abstract static class SingletonHolder {
        private static final InstanceProvider instance = new InstanceProvider();

        static InstanceProvider getInstance() {
            return instance;
        }
    }
}
