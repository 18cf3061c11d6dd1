package app.couchbase;

import dt.b_2;

public enum SessionState {
    UNKNOWN,
    ERROR,
    LOGOUT;

    /**
     * Built once from values() when the enum initializes, so it follows declaration order.
     */
    private static final dt.a_2 entries = b_2.a(values());
}
