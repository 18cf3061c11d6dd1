package app.di3;

import enums.EnumEntries;
import enums.EnumEntriesFactory;

public enum CameraMode {
    TILTED_AND_ROTATED,
    TILTED,
    ROTATED,
    CENTERED_ON_USER,
    CENTERED_ON_AREA,
    OFF_CENTER;

    /**
     * Built once from values(), so its entries follow declaration order.
     */
    private static final EnumEntries ENTRIES = EnumEntriesFactory.create(values());
}
