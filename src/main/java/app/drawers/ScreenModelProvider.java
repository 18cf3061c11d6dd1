package app.drawers;

import tracking2.ScreenTracker;
import tracking2.ScreenTracker2;

public abstract class ScreenModelProvider implements dagger.internal.Factory {
    /**
     * Returns the adapter's ScreenTracker for screenTracker2, cast to ScreenTracker.
     */
    public static ScreenTracker create(ScreenTrackerAdapter screenTrackerAdapter, ScreenTracker2 screenTracker2) {
        return (ScreenTracker) dagger.internal.Preconditions.checkNotNullFromProvides(screenTrackerAdapter.asScreenTracker(screenTracker2));
    }
}
