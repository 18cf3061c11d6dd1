// Stand-in for the Couchbase Lite class Result, written from this app's calls: one query row, its columns
// by name.
package com.couchbase.lite;

import java.util.Map;

public final class Result {
    private final Map<String, Object> row;

    Result(Map<String, Object> row) {
        this.row = row;
    }

    public String getString(String key) {
        Object value = row.get(key);
        return value instanceof String ? (String) value : null;
    }

    public long getLong(String key) {
        Object value = row.get(key);
        return value instanceof Number ? ((Number) value).longValue() : 0;
    }

    public Dictionary getDictionary(String key) {
        return Dictionary.of(row.get(key));
    }

    public Map<String, Object> toMap() {
        return Dictionary.copyMap(row);
    }
}
