// Stand-in for the Couchbase Lite class AbstractReplicatorConfiguration, written from this app's calls: the
// settings of a replicator (database, endpoint, type, continuous, authenticator, conflict resolver,
// channels). The stand-in replicator accepts them and moves no documents.
package com.couchbase.lite;

import java.util.List;

public abstract class AbstractReplicatorConfiguration {
    public enum ReplicatorType { PUSH_AND_PULL, PULL }

    private final Database database;
    private final URLEndpoint target;
    private ReplicatorType replicatorType = ReplicatorType.PUSH_AND_PULL;
    private boolean continuous;
    private Authenticator authenticator;
    private ConflictResolver conflictResolver;
    private List<String> channels;

    AbstractReplicatorConfiguration(Database database, URLEndpoint target) {
        this.database = database;
        this.target = target;
    }

    public void setReplicatorType(ReplicatorType replicatorType) {
        this.replicatorType = replicatorType;
    }

    public boolean isContinuous() {
        return continuous;
    }

    public void setContinuous(boolean continuous) {
        this.continuous = continuous;
    }

    public Authenticator getAuthenticator() {
        return authenticator;
    }

    public void setAuthenticator(Authenticator authenticator) {
        this.authenticator = authenticator;
    }

    public void setConflictResolver(ConflictResolver conflictResolver) {
        this.conflictResolver = conflictResolver;
    }

    public void setChannels(List<String> channels) {
        this.channels = channels;
    }
}
