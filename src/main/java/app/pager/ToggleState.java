/*
 * Two-valued enabled or disabled state; entries wraps values() in declaration order.
 */
package app.pager;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ToggleState {
    ENABLED, DISABLED;
    private static final /* synthetic */ EnumEntries entries = EnumEntriesKt.enumEntries(ToggleState.values());
}
