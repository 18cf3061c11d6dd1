package app.drawers;

import tracking2.ScreenTracker;
import tracking2.ScreenTracker2;

public abstract class ScreenModelProvider implements me.e_2 {
    /**
     * Returns the adapter's ScreenTracker for screenTracker2, cast to ScreenTracker.
     */
    public static ScreenTracker create(ScreenTrackerAdapter screenTrackerAdapter, ScreenTracker2 screenTracker2) {
        return (ScreenTracker) me.h_2.e(screenTrackerAdapter.asScreenTracker(screenTracker2));
    }
}
