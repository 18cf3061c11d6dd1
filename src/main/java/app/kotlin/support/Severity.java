package app.kotlin.support;

import dt.a_2;
import dt.b_2;

public enum Severity {
    WARNING,
    ERROR,
    HIDDEN;

    /**
     * Computed once from values(), which lists the constants in declaration order.
     */
    private static final a_2 entries = b_2.a(values());
}
