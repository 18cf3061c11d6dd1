/*
 * Two-value enum for foreground and background; ENTRIES holds the Kotlin entries list.
 */
package app.lifecycle;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ThreadType {
    FOREGROUND, BACKGROUND;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
