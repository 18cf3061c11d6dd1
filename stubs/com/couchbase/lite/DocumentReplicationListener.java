// Stand-in for the Couchbase Lite interface DocumentReplicationListener, written from this app's calls.
package com.couchbase.lite;

public interface DocumentReplicationListener {
    void replication(DocumentReplication replication);
}
