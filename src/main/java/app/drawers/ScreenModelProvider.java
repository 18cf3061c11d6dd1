package app.drawers;

import tracking2.ScreenTracker;

public abstract class ScreenModelProvider implements dagger.internal.Factory {
    /**
     * Returns the adapter's ScreenTracker for screenTracker2, cast to ScreenTracker.
     */
    public static ScreenTracker create(ScreenTrackerAdapter screenTrackerAdapter, ScreenTracker screenTracker2) {
        return (ScreenTracker) dagger.internal.Preconditions.checkNotNullFromProvides(screenTrackerAdapter.asScreenTracker(screenTracker2));
    }
}
