package app.ui.style;

import enums.EnumEntries;
import enums.EnumEntries2;

public enum ButtonVariant {
    PRIMARY, SECONDARY;

    /**
     * Built once from values() when the enum class initializes.
     */
    private static final EnumEntries ENTRIES = EnumEntries2.of(values());
}
