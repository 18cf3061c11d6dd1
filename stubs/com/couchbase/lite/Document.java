// Stand-in for the Couchbase Lite class Document, written from this app's calls: a saved document (id,
// sequence, revision and its properties), read-only.
package com.couchbase.lite;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Document {
    final String id;
    Map<String, Object> data;
    String revisionID;
    long sequence;

    Document(String id, Map<String, Object> data, String revisionID, long sequence) {
        this.id = id;
        this.data = data;
        this.revisionID = revisionID;
        this.sequence = sequence;
    }

    public String getId() {
        return id;
    }

    public long getSequence() {
        return sequence;
    }

    /** Null until the document is saved. */
    public String getRevisionID() {
        return revisionID;
    }

    public List<String> getKeys() {
        return new ArrayList<>(data.keySet());
    }

    public Dictionary getDictionary(String key) {
        return Dictionary.of(data.get(key));
    }

    public Blob getBlob(String key) {
        Object value = data.get(key);
        return value instanceof Blob ? (Blob) value : null;
    }

    public Array getArray(String key) {
        Object value = data.get(key);
        return value instanceof List ? new Array((List<?>) value) : null;
    }

    public Map<String, Object> toMap() {
        return Dictionary.copyMap(data);
    }

    public MutableDocument toMutable() {
        return new MutableDocument(id, Dictionary.copyMap(data), revisionID, sequence);
    }
}
