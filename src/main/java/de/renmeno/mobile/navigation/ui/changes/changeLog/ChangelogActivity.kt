/*
 * Shows a changelog passed in through intent extras and decides what closing does. When launched
 * on startup it moves on to the next step; otherwise it runs modally and just finishes. The
 * companion start method writes the changelog and the startup flag under the same keys that the
 * delegated properties read back.
 */
package de.renmeno.mobile.navigation.ui.changes.changeLog

import android.app.Activity
import android.content.Intent
import app.changelog2.ChangelogManager
import app.ext.activityExtra
import app.ext.putTypedExtras
import de.renmeno.mobile.navigation_shared.logic.changeLog.Changelog
import ui.text.TextHolder

class ChangelogActivity : ChangelogBaseActivity() {

    private val changelog: Changelog by activityExtra("CHANGELOG_EXTRA")
    private val shownOnStartup: Boolean by activityExtra("SHOWN_ON_STARTUP_EXTRA")
    private val notShownOnStartup by lazy { !shownOnStartup }
    private val header by lazy { changelog.header }
    private val changelogEntries by lazy { changelog.changelog }

    lateinit var changelogManager: ChangelogManager

    override fun getChanges() = changelogEntries

    override fun getChangelogTitle(): TextHolder = header
    /**
     * Modal only when opened outside startup, so a shownOnStartup of false gives true here.
     */
    override fun isModalMode(): Boolean = notShownOnStartup
    override fun onCloseRequested() {
        // changelogManager is lateinit, so it must be assigned before any close request or this
        // access throws.
        this.changelogManager.showChangelogIfNew()
        if (shownOnStartup) {
            proceedToNextStep()
        } else {
            finish()
        }
    }

    companion object {
        fun start(activity: Activity?, changelog: Changelog, shownOnStartup: Boolean) {
            if (activity == null) {
                return
            }
            val extras = arrayOf("CHANGELOG_EXTRA" to changelog, "SHOWN_ON_STARTUP_EXTRA" to shownOnStartup)
            val intent = Intent(activity, ChangelogActivity::class.java)
            intent.putTypedExtras(*extras)
            activity.startActivity(intent)
        }
    }
}
