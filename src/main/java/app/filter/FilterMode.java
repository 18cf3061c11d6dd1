/*
 * Two filter modes, with their Kotlin EnumEntries list.
 */
package app.filter;

public enum FilterMode {
    OnlyFilterVisible,
    NewHttpRequestRequired;

    /**
     * Built from values(), so it keeps declaration order.
     */
    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
