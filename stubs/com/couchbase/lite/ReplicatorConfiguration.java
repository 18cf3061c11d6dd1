// Stand-in for the Couchbase Lite class ReplicatorConfiguration, written from this app's calls: the
// settings of a replicator of one database with one endpoint.
package com.couchbase.lite;

public final class ReplicatorConfiguration extends AbstractReplicatorConfiguration {
    public ReplicatorConfiguration(Database database, URLEndpoint target) {
        super(database, target);
    }
}
