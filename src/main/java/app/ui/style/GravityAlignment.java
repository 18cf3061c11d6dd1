package app.ui.style;

import android.view.Gravity;

import enums.EnumEntries;
import enums.EnumEntries2;

public enum GravityAlignment {
    /**
     * Each constant carries the android.view.Gravity value that getGravity returns.
     */
    Start(Gravity.START), Center(Gravity.CENTER);

    private static final EnumEntries ENTRIES = EnumEntries2.of(values());
    private final int gravity;

    GravityAlignment(int i) {
        this.gravity = i;
    }

    public final int getGravity() {
        return this.gravity;
    }
}
