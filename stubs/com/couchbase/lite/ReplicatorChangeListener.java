// Stand-in for the Couchbase Lite interface ReplicatorChangeListener, written from this app's calls.
package com.couchbase.lite;

public interface ReplicatorChangeListener {
    void changed(ReplicatorChange change);
}
