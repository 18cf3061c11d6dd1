/*
 * Gates screen tracking on a flag that can be true only while a Piwik tracker is held. initialize
 * takes the tracker from a PackageInfoSource, setTrackingEnabled toggles the flag, and setScreen
 * sends a screen event only when both allow it.
 */
package tracking

import android.app.Activity
import app.ext.checkDebug
import app.permission.PackageInfoSource
import app.permission.PermissionHandler
import pro.piwik.sdk.Tracker
import pro.piwik.sdk.extra.TrackHelper

class AnalyticsTracker : PermissionHandler {
    private var enabled: Boolean =false
    private var tracker: Tracker? = null
    override fun setTrackingEnabled(allowed: Boolean): Boolean {
        // Without a tracker this stays false, so setTrackingEnabled(true) before initialize leaves
        // tracking off.
        enabled = allowed && tracker != null
        checkDebug("Analytics enabled=${this.enabled}. Tracker initialized=${tracker != null}")
        return enabled
    }

    override fun initialize(initializer: PackageInfoSource) {
        // A source whose tracker is not a Tracker yields null here, which leaves tracking
        // disabled.
        tracker = initializer.tracker as? Tracker
        // Re-enables whenever a tracker is set, even after an earlier setTrackingEnabled(false).
        enabled = tracker != null
    }

    override fun setScreen(activity: Activity, screenPath: String?, screenTitle: String?) {
        if (!enabled) {
            checkDebug("Analytics enabled=${this.enabled}. Tracker initialized=${tracker != null}")
            return
        }
        // Uses screenPath as the screen when given, otherwise derives the screen from the
        // activity.
        tracker?.let { trkr ->
            TrackHelper.track()
                .let { helper -> screenPath?.let { helper.screen(it) } ?: helper.screen(activity) }
                .title(screenPath)
                .with(trkr)
        }
    }
}
