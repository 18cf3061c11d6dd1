// Stand-in for the Couchbase Lite class ReplicatorStatus, written from this app's calls: a replicator's
// activity level and its error, if any.
package com.couchbase.lite;

public final class ReplicatorStatus {
    private final ReplicatorActivityLevel activityLevel;
    private final CouchbaseLiteException error;

    ReplicatorStatus(ReplicatorActivityLevel activityLevel, CouchbaseLiteException error) {
        this.activityLevel = activityLevel;
        this.error = error;
    }

    public ReplicatorActivityLevel getActivityLevel() {
        return activityLevel;
    }

    /** Null when there is no error. */
    public CouchbaseLiteException getError() {
        return error;
    }

    @Override
    public String toString() {
        return "ReplicatorStatus(" + activityLevel + (error == null ? "" : ", " + error) + ")";
    }
}
