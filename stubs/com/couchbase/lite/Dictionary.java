// Stand-in for the Couchbase Lite class Dictionary, written from this app's calls: a read-only view of a
// nested object of a document or query row. Also holds the copying of document values (maps, lists,
// strings, numbers, booleans, null and blobs).
package com.couchbase.lite;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Dictionary {
    final Map<String, Object> map;

    Dictionary(Map<String, Object> map) {
        this.map = map;
    }

    public List<String> getKeys() {
        return new ArrayList<>(map.keySet());
    }

    public Blob getBlob(String key) {
        Object value = map.get(key);
        return value instanceof Blob ? (Blob) value : null;
    }

    public Dictionary getDictionary(String key) {
        return of(map.get(key));
    }

    public Map<String, Object> toMap() {
        return copyMap(map);
    }

    @SuppressWarnings("unchecked")
    static Dictionary of(Object value) {
        return value instanceof Map ? new Dictionary((Map<String, Object>) value) : null;
    }

    static Map<String, Object> copyMap(Map<?, ?> map) {
        Map<String, Object> copy = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : map.entrySet()) copy.put(String.valueOf(entry.getKey()), copy(entry.getValue()));
        return copy;
    }

    /** A deep copy of a value, with Dictionary and Array views turned back into maps and lists. */
    static Object copy(Object value) {
        if (value instanceof Dictionary) return copyMap(((Dictionary) value).map);
        if (value instanceof Array) return ((Array) value).toList();
        if (value instanceof Map) return copyMap((Map<?, ?>) value);
        if (value instanceof List) {
            List<Object> copy = new ArrayList<>();
            for (Object item : (List<?>) value) copy.add(copy(item));
            return copy;
        }
        return value;
    }
}
