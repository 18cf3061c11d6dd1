/*
 * Shows the navigation UI in a NavigationHostFragment inside uiContainer. It reuses a fragment
 * that the fragment manager already holds, or asks the view model to build a new one and adds
 * that. Both paths pass the night-mode flag to the fragment and attach a callback that closes the
 * activity with its exit transition. If the build fails, a notice is logged and the activity
 * closes.
 */
package de.renmeno.mobile.navigation.ui.navigation

import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.fragment.app.commit
import app.ext.checkNotice
import app.ext.setStatusBarColor2
import de.renmeno.mobile.navigation.R
import de.renmeno.mobile.navigation.base.binding.ActivityViewBindingProperty
import de.renmeno.mobile.navigation.base.binding.getContentView
import de.renmeno.mobile.navigation.business.navigation.NavigationViewModel
import de.renmeno.mobile.navigation.databinding.NaviActivityNavigationBinding
import de.renmeno.mobile.navigationcomponent.Callback
import de.renmeno.mobile.navigationcomponent.NavigationHostFragment

/**
 * Wrapper view which hosts the Navigation UI.
 *
 */
class NavigationActivity : NavigationBaseActivity(R.layout.navi_activity_navigation) {

    private val viewBinding by ActivityViewBindingProperty { activity ->
        NaviActivityNavigationBinding.bind(getContentView(activity))
    }

    private val navigationActiveTag = "Navigation_Active"
    private val viewModel: NavigationViewModel by viewModels()
    /**
     * This is assigned only in onCreate, either on the reuse branch or in onStarted. It stays
     * unset if the fragment build fails.
     */
    private lateinit var navFragment: NavigationHostFragment

    private val navigationCallback = object : Callback {
        override fun invoke() {
            finishAfterTransition()
        }
    }

    fun resetNavigation() {
        viewModel.sendSessionToAndroidAuto()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This masks only the night bit. For example, UI_MODE_NIGHT_YES (0x20) gives 0x20, which
        // counts as dark, and UI_MODE_NIGHT_NO (0x10) gives 0.
        val isDarkMode = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_YES) > 0

        setStatusBarColor2(
            ContextCompat.getColor(
                this,
                if (isDarkMode) R.color.navigation_navigation_view_color_banner_background_dark else R.color.navigation_navigation_view_color_banner_background,
            ),
        )

        // After recreation the manager returns the restored fragment. Reusing it avoids adding a
        // second fragment to uiContainer.
        val fragment = supportFragmentManager.findFragmentById(R.id.uiContainer)

        if (fragment is NavigationHostFragment) {
            fragment.setUseDarkMode(isDarkMode)
            navFragment = fragment
            // The listener is set again so the fragment calls this activity instance's callback.
            fragment.navigationListener = navigationCallback

        } else {
            // The fragment is added through a transaction only on this path. The reuse branch does
            // not add it again.
            viewModel.startNavigation(
                onStarted = {
                    navFragment = it
                    navFragment.setUseDarkMode(isDarkMode)
                    it.navigationListener = navigationCallback

                    supportFragmentManager.commit {
                        add(R.id.uiContainer, it, null)
                    }
                },

                onFailed = {
                    checkNotice("couldn't create navigation fragment!")
                    finishAfterTransition()
                },
            )
        }
    }

    override fun getScreenName(): String = navigationActiveTag

    /**
     * Hands the session to Android Auto, empties the state stack store, then removes the whole task
     * rather than just this activity.
     */
    override fun refresh() {
        resetNavigation()
        stateStackStore.resetToStates(emptyList())
        finishAndRemoveTask()
    }
}
