/*
 * Static helpers that set the direction of a Couchbase Lite replicator configuration, either
 * pull-only or push-and-pull, by changing the configuration passed in.
 */
package app.couchbase;

import com.couchbase.lite.AbstractReplicatorConfiguration;
import com.couchbase.lite.ReplicatorConfiguration;

public abstract class ReplicatorTypes {
    public static void setPullType(ReplicatorConfiguration replicatorConfiguration) {
        replicatorConfiguration.setReplicatorType(AbstractReplicatorConfiguration.ReplicatorType.PULL);
    }

    /**
     * Mutates its argument in place and returns nothing.
     */
    public static void setPushAndPullType(ReplicatorConfiguration replicatorConfiguration) {
        replicatorConfiguration.setReplicatorType(AbstractReplicatorConfiguration.ReplicatorType.PUSH_AND_PULL);
    }
}
