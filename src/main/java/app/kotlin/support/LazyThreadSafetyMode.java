/*
 * Modes accepted by LazyKt.lazy; entries holds the values list, built once at class
 * initialization.
 */
package app.kotlin.support;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LazyThreadSafetyMode {
    SYNCHRONIZED,
    PUBLICATION,
    NONE;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
