// Stand-in for the Couchbase Lite class MutableDocument, written from this app's calls: a new document, or
// a copy of a saved one that Database.save writes back.
package com.couchbase.lite;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class MutableDocument extends Document {
    public MutableDocument() {
        this(UUID.randomUUID().toString());
    }

    public MutableDocument(String id) {
        super(id, new LinkedHashMap<>(), null, 0);
    }

    MutableDocument(String id, Map<String, Object> data, String revisionID, long sequence) {
        super(id, data, revisionID, sequence);
    }

    public MutableDocument setData(Map<String, Object> data) {
        this.data = Dictionary.copyMap(data);
        return this;
    }

    public MutableDocument setBlob(String key, Blob blob) {
        data.put(key, blob);
        return this;
    }

    public MutableDocument remove(String key) {
        data.remove(key);
        return this;
    }
}
