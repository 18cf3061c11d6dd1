/*
 * Shows a changelog passed in the launching intent as a header plus a list of changes, and lets
 * the user leave through a scrollable button, a close icon, a bottom button or back. The
 * shownOnStartup flag chooses between a full-screen onboarding look and a normal screen with a
 * toolbar. Every exit path goes through proceedFromChangelog, which records the changelog as shown
 * and then either continues onboarding or finishes. The companion start method writes the two
 * extras that the delegated properties read back.
 */
package de.renmeno.mobile.navigation.ui.changeLog

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.MaterialToolbar

import common.android.ui.extensions.applyStatusBarColor
import common.android.ui.extensions.contentView
import common.android.ui.extensions.decorView
import common.android.ui.extensions.intentExtra
import common.android.ui.extensions.putExtraPairs
import common.android.ui.extensions.updateMargins

import de.renmeno.mobile.navigation.R
import de.renmeno.mobile.navigation.base.BaseActivity
import de.renmeno.mobile.navigation.business.changeLog.Change
import de.renmeno.mobile.navigation.business.changeLog.Changelog
import de.renmeno.mobile.navigation.business.onboarding.OnboardingStateManager
import de.renmeno.mobile.navigation.ui.onboarding.proceedWithOnboarding
import de.renmeno.mobile.navigation.util.permission.LocationPermissionManager
import de.renmeno.mobile.navigation.util.extensions.onScrollChanged
import de.renmeno.mobile.navigation.util.extensions.canScroll
import app.common.hide as setGone
import app.ext.setVisible

import de.renmeno.utils.adapter.TypedViewHolder
import de.renmeno.utils.adapter.TypedViewHolderAdapter
import de.renmeno.utils.adapter.TypedViewHolderFactory

/**
 * Activity zur Darstellung eines Changelogs.
 * Im Onboarding hat dieser nicht die normale Activity Darstellung.
 */
class ChangelogActivity : BaseActivity(R.layout.activity_changelog) {

    /**
     * Read from the launching intent under the same keys that start writes; renaming a key on one
     * side only breaks the lookup.
     */
    val changelog: Changelog by intentExtra("CHANGELOG_EXTRA")
    val shownOnStartup: Boolean by intentExtra("SHOWN_ON_STARTUP_EXTRA")

    /**
     * Must be assigned before any exit path runs, because proceedFromChangelog calls it first.
     */
    lateinit var changelogManager: ChangelogManager

    /**
     * Used, together with locationPermissionManager, only when the changelog was shown on startup.
     */
    lateinit var onboardingStateManager: OnboardingStateManager

    lateinit var locationPermissionManager: LocationPermissionManager

    /**
     * Registers a factory for Change items only, and onCreate fills it from changelog.changelog.
     */
    private val changelogAdapter = TypedViewHolderAdapter.Builder<Any>()
        .addFactory(ChangeHolderFactory(Change::class.java))
        .build()

    class ChangeHolderFactory(clazz: Class<Change>) :
        TypedViewHolderFactory<Change>(clazz) {
        override fun build(parent: ViewGroup): TypedViewHolder<Change> {
            return ChangeViewHolder(parent)
        }
    }

    /**
     * Marks the changelog shown before leaving, so this is recorded whichever exit was taken; on
     * startup it hands over to the onboarding flow instead of finishing, otherwise it simply
     * closes.
     */
    private fun proceedFromChangelog() {
        changelogManager.markChangelogShown()
        if (shownOnStartup) {
            proceedWithOnboarding(this, onboardingStateManager, locationPermissionManager, getNavigator())
        } else {
            finish()
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onScrollableButtonClicked(view: View) {
        proceedFromChangelog()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onCloseButtonClicked(view: View) {
        proceedFromChangelog()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onChangelogButtonClicked(view: View) {
        proceedFromChangelog()
    }

    /**
     * Runs the default back handling first and then the same exit path as the buttons, so a back
     * press also marks the changelog shown.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        proceedFromChangelog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Startup mode applies window insets, hides the toolbar and pushes the close icon down by
        // the top inset; normal mode uses the toolbar as action bar and hides the close icon
        // instead.
        if (shownOnStartup) {
            applyWindowInsets(contentView())
            doOnWindowInsets(decorView(), { inset: Int ->
                findViewById<AppCompatImageView>(
                    R.id.uiCloseButton
                ).updateMargins(top = inset)
            })
            findViewById<MaterialToolbar>(R.id.uiToolbar).setGone()
        } else {
            applyStatusBarColor(ContextCompat.getColor(this, R.color.adac_statusbar_color))
            setSupportActionBar(findViewById<MaterialToolbar>(R.id.uiToolbar))
            findViewById<AppCompatImageView>(R.id.uiCloseButton).setGone()
            supportActionBar?.t(true)
        }

        findViewById<RecyclerView>(R.id.uiChangelogRecyclerView).adapter = changelogAdapter
        findViewById<AppCompatTextView>(R.id.uiChangelogTitle).text = changelog.header
        changelogAdapter.setItems(changelog.changelog)

        findViewById<AppCompatButton>(R.id.uiScrollableChangelogButton).setOnClickListener {
            onScrollableButtonClicked(it)
        }
        findViewById<AppCompatImageView>(R.id.uiCloseButton).setOnClickListener {
            onCloseButtonClicked(it)
        }
        findViewById<AppCompatButton>(R.id.uiChangelogButton).setOnClickListener {
            onChangelogButtonClicked(it)
        }

        // Once the scroll view reports it can no longer scroll, the scrollable button is swapped
        // for the bottom button; this check runs only on scroll changes.
        findViewById<NestedScrollView>(R.id.uiChangelogScrollView).onScrollChanged {
            if (!findViewById<NestedScrollView>(R.id.uiChangelogScrollView).canScroll()) {
                findViewById<AppCompatButton>(R.id.uiScrollableChangelogButton).setGone()
                findViewById<AppCompatButton>(R.id.uiChangelogButton).setVisible()
            }
        }
    }

    companion object {
        fun start(activity: Activity?, changelog: Changelog, shownOnStartup: Boolean) {
            // A null activity makes this a no-op rather than failing.
            if (activity == null) {
                return
            }
            val intent = Intent(activity, ChangelogActivity::class.java)
            intent.putExtraPairs(
                "CHANGELOG_EXTRA" to changelog,
                "SHOWN_ON_STARTUP_EXTRA" to shownOnStartup
            )
            activity.startActivity(intent)
        }
    }
}
