// Stand-in for the Couchbase Lite interface ConflictHandler, written from this app's calls: decides a save
// over a document that changed since it was read (true saves, false keeps the stored one).
package com.couchbase.lite;

public interface ConflictHandler {
    boolean handle(MutableDocument document, Document oldDocument);
}
