/*
 * Supplies a ScreenTracker for injection by having a ScreenTrackerAdapter wrap a ScreenTracker2.
 */
package app.drawers;

import tracking2.ScreenTracker;
import tracking2.ScreenTracker2;

public abstract class ScreenModelProvider implements dagger.internal.Factory {
    /**
     * Returns the adapter's ScreenTracker for screenTracker2.
     */
    public static ScreenTracker create(ScreenTrackerAdapter screenTrackerAdapter, ScreenTracker2 screenTracker2) {
        // checkNotNullFromProvides throws if asScreenTracker returns null.
        return dagger.internal.Preconditions.checkNotNullFromProvides(screenTrackerAdapter.asScreenTracker(screenTracker2));
    }
}
