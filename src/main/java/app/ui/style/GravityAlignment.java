/*
 * Two alignments, each carrying its android.view.Gravity constant (START or CENTER), which
 * getGravity returns for use as a view gravity.
 */
package app.ui.style;

import android.view.Gravity;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum GravityAlignment {
    Start(Gravity.START), Center(Gravity.CENTER);

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int gravity;

    GravityAlignment(int gravity) {
        this.gravity = gravity;
    }

    public final int getGravity() {
        return this.gravity;
    }
}
