// Stand-in for the Couchbase Lite interface QueryChangeListener, written from this app's calls.
package com.couchbase.lite;

public interface QueryChangeListener {
    void changed(QueryChange change);
}
