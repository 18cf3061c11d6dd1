// Stand-in for the Couchbase Lite class DocumentReplication, written from this app's calls: the ids of the
// documents a replicator moved. The stand-in replicator moves none, so it makes none.
package com.couchbase.lite;

import java.util.List;

public final class DocumentReplication {
    private final List<String> documents;

    DocumentReplication(List<String> documents) {
        this.documents = documents;
    }

    public List<String> getDocuments() {
        return documents;
    }
}
