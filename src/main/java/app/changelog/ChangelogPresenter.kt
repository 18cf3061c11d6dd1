package app.changelog

import android.app.Activity
import app.changelog2.ChangelogManager
import de.renmeno.mobile.navigation.ui.changes.changeLog.ChangelogActivity
import de.renmeno.mobile.navigation_shared.logic.changeLog.Changelog

class ChangelogPresenter(
    private val changelogManager: ChangelogManager
) {
    /**
     * Zeigt den Changelog an.
     * @param activity Activity, aus der der Changelog gestartet wird
     * @param force Wenn true, zeige Changelog unabhängig vom Version-Tracking
     */
    fun showChangelog(
        activity: Activity,
        force: Boolean = false
    ) {
        // A forced display does not record any version as shown.
        val changelog = if (force) {
            changelogManager.getCurrentLanguageChangelog()
        } else {
            val unseenChangelog = changelogManager.getUnseenChangelog()
            if (unseenChangelog != null) {
                // The version is saved before the activity starts, so it counts as seen even if
                // the screen is never opened.
                changelogManager.saveLastShownVersion(unseenChangelog.version)
            }
            unseenChangelog
        }

        // Null means nothing to show and no activity starts. Update checks run only for the
        // unforced path.
        if (changelog != null) {
            // Zeige Activity direkt
            startChangelogActivity(activity, changelog, !force)
        }
    }

    private fun startChangelogActivity(
        activity: Activity,
        changelog: Changelog,
        shouldCheckForUpdates: Boolean
    ) {
        ChangelogActivity.start(activity, changelog, shouldCheckForUpdates)
    }

}
