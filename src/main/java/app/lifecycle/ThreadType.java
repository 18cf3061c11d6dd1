package app.lifecycle;

import enums.EnumEntries;
import enums.EnumEntries2;

public enum ThreadType {
    FOREGROUND, BACKGROUND;

    /**
     * Built once from values() when the enum class initializes.
     */
    private static final EnumEntries ENTRIES = EnumEntries2.of(values());
}
