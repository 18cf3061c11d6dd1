// Stand-in for the Couchbase Lite class CouchbaseLiteException, written from this app's calls.
package com.couchbase.lite;

import java.util.Map;

public class CouchbaseLiteException extends Exception {
    public CouchbaseLiteException(String message) {
        super(message);
    }

    public CouchbaseLiteException(String message, Exception cause) {
        super(message, cause);
    }

    public String getDomain() {
        return "CouchbaseLite";
    }

    public int getCode() {
        return 0;
    }

    /** The stand-in attaches no extra info to its errors. */
    public Map<String, Object> getInfo() {
        return null;
    }
}
