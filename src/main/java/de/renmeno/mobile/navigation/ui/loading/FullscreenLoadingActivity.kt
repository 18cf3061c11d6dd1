/*
 * Shows a full-screen loading overlay with a semi-transparent black status bar and back navigation
 * switched off. Callers use launch or launchAndClose, which both build a single intent in
 * launchIntent; launchAndClose also adds a boolean extra. When that intent reaches an instance
 * that is already running, onNewIntent sees the extra and finishes the screen without animation.
 * The same entry point therefore both shows and hides the overlay.
 */
package de.renmeno.mobile.navigation.ui.loading

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.ui.binding.LoadingBinding
import de.renmeno.mobile.navigation.base.binding.ActivityViewBindingProperty
import de.renmeno.mobile.navigation.base.binding.getContentView
import app.ext.finishWithoutAnimation
import app.ext.setStatusBarColor
import app.ext.setupStatusBar
import app.di3.ColorResources
import app.di3.LayoutIds

class FullscreenLoadingActivity :
    FullscreenLoadingActivityHiltBase(LayoutIds.activity_fullscreen_loading) {
    private val viewBinding by ActivityViewBindingProperty { activity: AppCompatActivity ->
        LoadingBinding.bind(getContentView(activity))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindCompletableWithDefaults(setupStatusBar())

        setStatusBarColor(ContextCompat.getColor(this, ColorResources.black_30))
    }

    override fun onBackPressed() {
        // Back navigation is disabled while this screen is shown
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // Only an explicit true closes the screen; a null intent, missing extras or a missing key
        // all count as false through the safe calls.
        if (intent?.extras?.getBoolean(INTENT_EXTRA_CLOSE_ON_FINISH) == true) {
            finishWithoutAnimation()
        }
    }

    companion object {

        private const val INTENT_EXTRA_CLOSE_ON_FINISH = "close"

        /**
         * FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity context such as the
         * application context.
         */
        private fun launchIntent(context: Context, finish: Boolean) {
            val i = Intent(context, FullscreenLoadingActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)

            if (finish) {
                i.putExtra(INTENT_EXTRA_CLOSE_ON_FINISH, true)
            }

            ContextCompat.startActivity(context, i, null)
        }

        fun launchAndClose(context: Context) = launchIntent(context, true)
        fun launch(context: Context) = launchIntent(context, false)

    }
}
