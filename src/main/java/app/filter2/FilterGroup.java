/*
 * Two filter categories, also exposed as Kotlin EnumEntries built from values().
 */
package app.filter2;

public enum FilterGroup {
    OPERATOR,
    PAYMENT_TYPE;

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
