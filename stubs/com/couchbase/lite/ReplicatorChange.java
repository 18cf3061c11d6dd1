// Stand-in for the Couchbase Lite class ReplicatorChange, written from this app's calls: the new status a
// replicator reports to its change listeners.
package com.couchbase.lite;

public final class ReplicatorChange {
    private final ReplicatorStatus status;

    ReplicatorChange(ReplicatorStatus status) {
        this.status = status;
    }

    public ReplicatorStatus getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "ReplicatorChange(" + status + ")";
    }
}
