/*
 * Dagger factory that returns a new ReplicationStateMapper on each get(). One factory instance is
 * shared through the holder class and created on the first getInstance().
 */
package app.couchbase;

public final class ReplicatorConfigFactory implements dagger.internal.Factory {
    public static ReplicatorConfigFactory getInstance() {
        return InstanceHolder.getInstance();
    }

    public static ReplicationStateMapper createConfig() {
        return new ReplicationStateMapper();
    }

    @Override
    public ReplicationStateMapper get() {
        return createConfig();
    }

    private static abstract class InstanceHolder {
        private static final ReplicatorConfigFactory INSTANCE = new ReplicatorConfigFactory();

        static ReplicatorConfigFactory getInstance() {
            return INSTANCE;
        }
    }
}
