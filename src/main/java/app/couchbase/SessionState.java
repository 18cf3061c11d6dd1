/*
 * Three session states; entries holds them as a Kotlin EnumEntries list.
 */
package app.couchbase;

import kotlin.enums.EnumEntriesKt;

public enum SessionState {
    UNKNOWN,
    ERROR,
    LOGOUT;

    private static final kotlin.enums.EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
