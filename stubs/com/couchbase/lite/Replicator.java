// Stand-in for the Couchbase Lite class Replicator, written from this app's calls. There is no sync server
// here: it accepts its configuration, moves no documents, and reports its status to its change listeners:
// start goes CONNECTING then IDLE (nothing to move), stop goes STOPPED.
package com.couchbase.lite;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Replicator {
    private final List<ReplicatorChangeListener> listeners = new CopyOnWriteArrayList<>();
    private ReplicatorActivityLevel activityLevel = ReplicatorActivityLevel.STOPPED;

    public Replicator(ReplicatorConfiguration config) {
    }

    public void addChangeListener(ReplicatorChangeListener listener) {
        listeners.add(listener);
    }

    /** No document moves, so the listener is never called. */
    public void addDocumentReplicationListener(DocumentReplicationListener listener) {
    }

    public synchronized void start() {
        if (activityLevel != ReplicatorActivityLevel.STOPPED) return;
        report(ReplicatorActivityLevel.CONNECTING);
        report(ReplicatorActivityLevel.IDLE);
    }

    public synchronized void stop() {
        if (activityLevel == ReplicatorActivityLevel.STOPPED) return;
        report(ReplicatorActivityLevel.STOPPED);
    }

    private void report(ReplicatorActivityLevel level) {
        activityLevel = level;
        ReplicatorChange change = new ReplicatorChange(new ReplicatorStatus(level, null));
        for (ReplicatorChangeListener listener : listeners) listener.changed(change);
    }
}
