package de.renmeno.mobile.navigation.ui.onboarding

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidauto.ConnectionStatusFlow
import autoconnection.AndroidAutoState as ConnectionState
import app.common.ErrorUtils
import kotlinx.coroutines.rx3.asFlowable as toStream
import app.update.ApkDownloader
import de.renmeno.mobile.navigation.R
import de.renmeno.mobile.navigation.base.binding.ActivityViewBindingProperty
import de.renmeno.mobile.navigation.base.binding.getContentView
import de.renmeno.mobile.navigation.business.onboarding.StartViewModel
import de.renmeno.mobile.navigation.databinding.ActivityStartBinding
import javax.inject.Inject

/**
 * The Splash Screen and entry point of the app. The update check
 * for the app is done here.
 *
 */
class StartActivity : StartBaseActivity(R.layout.activity_start) {

    @Inject
    lateinit var updateManager: ApkDownloader

    @Inject
    lateinit var androidAutoManager: ConnectionStatusFlow

    private val viewBinding by ActivityViewBindingProperty { activity ->
        ActivityStartBinding.bind(getContentView(activity))
    }
    private val viewModel: StartViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A launcher start on top of an existing task only brings that task to the front
        if (!isTaskRoot && intent?.hasCategory(Intent.CATEGORY_LAUNCHER) == true
            && intent?.action != null && intent?.action.equals(Intent.ACTION_MAIN)
        ) {
            // Returning here keeps this duplicate instance from starting the update check or the
            // subscription.
            finish()
            return
        }
        // Everything below runs only in the callback of the update check.
        updateManager.checkForUpdate(this, 110337) {
            // startWith emits DISCONNECTED first, so once the start items complete,
            // finishIfNotConnected is called at least once even if no connection state arrives;
            // the same state arriving again starts no second onboarding screen.
            val connectionState =
                androidAutoManager.connectionStatus().toStream().startWithItem(ConnectionState.DISCONNECTED).distinctUntilChanged()
            val startItems = viewModel.buildStartItems()
                .andThen(connectionState)

            subscribeWithLifecycle(
                startItems,
                onNext = {
                    if (it != ConnectionState.CONNECTED) {
                        // Runs on every change to a state other than CONNECTED, not only on the first.
                        finishIfNotConnected()
                    }
                },
                onError = ErrorUtils::report,
            )
        }
    }

}
