package app.drawers

import tracking2.ScreenTracker
import tracking2.ScreenTracker2

/**
 * Exposes a ScreenTracker2 as a ScreenTracker. ScreenTracker2 is a ScreenTracker,
 * so the same instance is returned without wrapping.
 */
class ScreenTrackerAdapter {

    /**
     * Returns the argument itself, so callers share one tracker instance.
     */
    fun asScreenTracker(screenTracker: ScreenTracker2): ScreenTracker = screenTracker
}
