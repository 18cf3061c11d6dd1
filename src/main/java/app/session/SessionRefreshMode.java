/*
 * Three constants with no fields; entries lists them in declaration order.
 */
package app.session;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SessionRefreshMode {
    Manual, AutomaticSessionExpired, AutomaticUnknown;
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
