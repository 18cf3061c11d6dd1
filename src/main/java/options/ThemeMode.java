/*
 * Theme choices serialized by Moshi as the JSON strings "light" and "dark".
 */
package options;

public enum ThemeMode {
    @com.squareup.moshi.Json(name = "light") LIGHT,
    @com.squareup.moshi.Json(name = "dark") DARK;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
