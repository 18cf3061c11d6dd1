// Stand-in for the Couchbase Lite interface UnitOfWork, written from this app's calls: the work that
// Database.inBatch runs.
package com.couchbase.lite;

public interface UnitOfWork {
    void run() throws CouchbaseLiteException;
}
