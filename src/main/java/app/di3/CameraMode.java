/*
 * Six camera modes; ENTRIES wraps values() as a Kotlin EnumEntries list once, at class
 * initialization.
 */
package app.di3;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CameraMode {
    TILTED_AND_ROTATED,
    TILTED,
    ROTATED,
    CENTERED_ON_USER,
    CENTERED_ON_AREA,
    OFF_CENTER;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
