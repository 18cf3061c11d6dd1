// Stand-in for the Couchbase Lite class Array, written from this app's calls: a read-only view of a list
// in a document.
package com.couchbase.lite;

import java.util.List;

public class Array {
    private final List<?> list;

    Array(List<?> list) {
        this.list = list;
    }

    @SuppressWarnings("unchecked")
    public List<Object> toList() {
        return (List<Object>) Dictionary.copy(list);
    }
}
