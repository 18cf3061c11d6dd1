package tracking

import android.app.Activity
import app.ext.checkDebug
import app.permission.PackageInfoSource
import app.permission.PermissionHandler
import mz.e_2
import oz.d_2

class AnalyticsTracker : PermissionHandler {
    private var enabled: Boolean =false
    private var tracker: e_2? = null
    override fun ensurePermission(allowed: Boolean): Boolean {
        // Without a tracker this stays false, so ensurePermission(true) before initialize leaves
        // tracking off.
        enabled = allowed && tracker != null
        checkDebug(this,"Analytics enabled=${this.enabled}. Tracker initialized=${tracker != null}")
        return enabled
    }

    override fun initialize(initializer: PackageInfoSource) {
        tracker = initializer.packageInfo as? e_2
        // Re-enables whenever a tracker is set, even after an earlier ensurePermission(false).
        enabled = tracker != null
    }

    override fun setScreen(activity: Activity, screenPath: String?, screenTitle: String?) {
        // Screens are dropped while disabled; only a debug message is recorded.
        if (!enabled) {
            checkDebug(this, "Analytics enabled=${this.enabled}. Tracker initialized=${tracker != null}")
            return
        }
        tracker?.let { trkr ->
            d_2.f()
                .e(activity)
                .d(screenPath)
                .c(trkr)
        }
    }
}
