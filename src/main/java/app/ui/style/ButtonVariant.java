/*
 * Two button styles, primary and secondary, with a Kotlin entries list.
 */
package app.ui.style;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ButtonVariant {
    PRIMARY, SECONDARY;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
