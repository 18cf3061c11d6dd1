package options;

public enum ThemeMode {
    /**
     * The JsonName values, not the constant names, are the serialized strings.
     */
    @serialization.JsonName(name = "light") LIGHT,
    @serialization.JsonName(name = "dark") DARK;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
