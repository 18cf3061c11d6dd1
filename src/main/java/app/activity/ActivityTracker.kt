/*
 * Tracks the most recently resumed activity so any thread can read the current foreground one
 * through the volatile field.
 */
package app.activity

import android.app.Activity
import app.lifecycle.ActivityCallbacksAdapter

class ActivityTracker : ActivityCallbacksAdapter() {
    @Volatile
    var activity: Activity? = null
        private set

    override fun onActivityResumed(activity: Activity) {
        super.onActivityResumed(activity)

        this.activity = activity
    }

    override fun onActivityPaused(activity: Activity) {
        super.onActivityPaused(activity)

        // Clears the field only if the pausing activity is the one stored, so a pause arriving
        // after a newer resume doesn't wipe it.
        if (this.activity === activity) {
            this.activity = null
        }
    }
}
