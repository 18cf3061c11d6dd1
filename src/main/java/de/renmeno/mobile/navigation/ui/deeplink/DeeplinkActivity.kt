/*
 * Receives incoming links on a transparent layout, passes the intent's action and data to
 * deeplinkManager, and closes itself straight away. If the tracker reported no current activity
 * before the link was handled, it also opens the default screen, so the link does not leave the
 * app without a screen.
 */
package de.renmeno.mobile.navigation.ui.deeplink

import android.os.Bundle
import de.renmeno.mobile.navigation.base.binding.ActivityViewBindingProperty
import de.renmeno.mobile.navigation.base.binding.getContentView
import de.renmeno.mobile.navigation.databinding.ActivityTransparentBinding
import javax.inject.Inject
import app.di3.LayoutIds
import app.support.ActivityTracker

class DeeplinkActivity : DeeplinkActivityHiltBase(LayoutIds.activity_transparent) {

    private val viewBinding: ActivityTransparentBinding by ActivityViewBindingProperty { activity ->
        ActivityTransparentBinding.bind(getContentView(activity))
    }

    @Inject
    lateinit var lastStartedActivityTracker: ActivityTracker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Read before handleUri runs, so the check below reflects the state before the link was
        // handled.
        val activity = lastStartedActivityTracker.currentActivity

        deeplinkManager.handleUri(this, intent?.action, intent?.data)

        // no activity was started before, so the default screen is opened
        if (activity == null) {
            openDefaultScreen()
        }
        // Finishes in every case, including after the default screen is opened.
        finish()
    }

    /**
     * Overridden with an empty body, so nothing runs here on resume dispatch.
     */
    override fun onResumeDispatcher() {}
}
