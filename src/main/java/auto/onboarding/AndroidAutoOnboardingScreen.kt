/*
 * Shows an Android Auto screen that polls the setup status every five seconds and displays either
 * a loading message or a message with one action button. onScreenCreated starts a polling loop in
 * lifecycleScope. The loop stores each new result in onboardingState and calls invalidate, and
 * onGetTemplate reads that field to choose a template. Once the status is a successful READY, the
 * loop cancels the phone notification and pops to the root screen. Building the onboarding
 * template may post a phone notification, and its button either publishes an event to the app or
 * starts onboarding through AutoService.
 */
package auto.onboarding

import androidx.car.app.CarContext
import androidx.car.app.model.Action
import androidx.car.app.model.MessageTemplate
import androidx.car.app.model.Template
import androidx.lifecycle.lifecycleScope
import app.car.CarIcons
import app.car.toErrorState
import async.state.ListDefaults as Deferred
import async.state.Failed
import async.state.Loadable
import async.state.Loaded
import async.state.Loading
import provider.InstanceProvider
import de.renmeno.mobile.navigation_auto.service.AutoService
import de.renmeno.mobile.navigation_auto.service.AutoSession
import de.renmeno.mobile.navigation_auto.ui.screens.base.BaseScreen
import app.res2.DrawableIds
import navigation.NavigationEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.camera.AutoGestureHandler
import app.resources.StringResources
import androidauto2.AndroidAutoDisclaimerState
import androidauto2.AndroidAutoEventReporter
import androidauto2.AndroidAutoNotification
import androidauto2.AndroidAutoNotificationCanceller
import androidauto2.AndroidAutoPermissionNotifier
import androidauto2.AndroidAutoSetupStatusUseCase
import kotlin.time.Duration.Companion.seconds

/**
 * Android Auto onboarding screen that polls the onboarding and permission state every few seconds
 * until it is ready.
 */
class AndroidAutoOnboardingScreen(
    carContext: CarContext,
    screenComponentProvider: InstanceProvider,
    session: AutoSession,
    mapInteractionHandler: AutoGestureHandler,
    private val getAndroidAutoOnboardingAndPermissionStateUseCase: AndroidAutoSetupStatusUseCase,
    private val showPermissionNotificationOnPhoneUseCase: AndroidAutoPermissionNotifier,
    private val sendEventToAppUseCase: AndroidAutoEventReporter,
    private val hidePermissionNotificationOnPhoneUseCase: AndroidAutoNotificationCanceller,
) : BaseScreen(
    carContext,
    screenComponentProvider,
    session,
    mapInteractionHandler,
) {
    /**
     * Starts as Deferred, which onGetTemplate shows as the loading template; only the polling loop
     * reassigns it.
     */
    private var onboardingState: Loadable<AndroidAutoDisclaimerState> = Deferred

    /**
     * A Failed result falls back to ONBOARDING_MISSING, so an error still gives the user a button,
     * which starts onboarding, instead of a spinner.
     */
    override fun onGetTemplate(): Template =
        when (val localState = onboardingState) {
            is Failed -> buildOnboardingTemplate(
                AndroidAutoDisclaimerState.ONBOARDING_MISSING,
            )
            is Loaded -> buildOnboardingTemplate(localState.data)
            is Loading, Deferred -> buildLoadingTemplate()
        }

    private fun buildLoadingTemplate(): MessageTemplate =
        MessageTemplate.Builder(
            carContext.getString(
                StringResources.androidAuto_generic_loading_description,
            ),
        ).setTitle(
            carContext.getString(
                StringResources.androidAuto_generic_loading_title,
            ),
        ).build()

    private fun buildOnboardingTemplate(onboardingState: AndroidAutoDisclaimerState): MessageTemplate {
        // This runs on every template build, so the phone notification is posted again whenever
        // the host requests a template in these two states. Other states post nothing.
        when (onboardingState) {
            AndroidAutoDisclaimerState.PERMISSION_MISSING -> AndroidAutoNotification.MISSING_LOCATION_PERMISSION
            AndroidAutoDisclaimerState.LOCATION_DISABLED -> AndroidAutoNotification.GPS_DISABLED
            else -> null
        }?.let(showPermissionNotificationOnPhoneUseCase::showPermissionNotification)

        return MessageTemplate.Builder(
            onboardingState.message.resolveText(carContext),
        ).setTitle(onboardingState.title.resolveText(carContext))
            .setIcon(CarIcons.createTintedCarIcon(DrawableIds.ic_settings_black_secondary, carContext))
            .addAction(
                Action.Builder()
                    .setTitle(onboardingState.buttonText.resolveText(carContext))
                    .setOnClickListener { onboardingState.handleOnboardingState() }
                    .build(),
            ).build()
    }

    /**
     * PERMISSION_MISSING and LOCATION_DISABLED map to a navigation event for the phone app. Every
     * other state starts onboarding instead.
     */
    private fun AndroidAutoDisclaimerState.handleOnboardingState() {
        val event = when (this) {
            AndroidAutoDisclaimerState.PERMISSION_MISSING -> NavigationEvent.OpenLocationPermission()
            AndroidAutoDisclaimerState.LOCATION_DISABLED -> NavigationEvent.OpenLocationServiceSettings()
            else -> {
                AutoService.startOnboarding(carContext)
                // This non-local return leaves the function, so no event is published for these
                // states.
                return
            }
        }
        sendEventToAppUseCase.publish(event)
    }

    override fun onScreenCreated() {
        lifecycleScope.launch {
            // invalidate is not called here, so the host only sees Loading on its next template
            // request.
            onboardingState = Loading()
            while (true) {
                val newOnboardingState = try {
                    // Any Throwable, cancellation included, is turned into a Failed state rather
                    // than ending the loop.
                    Loaded(getAndroidAutoOnboardingAndPermissionStateUseCase.getSetupStatus())
                } catch (e: Throwable) {
                    Failed(e.toErrorState())
                }
                // Loaded is compared with equals, so this only matches a successful READY. Failed
                // or other states go to the else branch.
                if (newOnboardingState == Loaded(AndroidAutoDisclaimerState.READY)) {
                    hidePermissionNotificationOnPhoneUseCase.cancelNotification()
                    screenManager.popToRoot()
                } else {
                    // The screen is only redrawn when the result changes. For example, three
                    // PERMISSION_MISSING polls in a row cause a single invalidate.
                    if (newOnboardingState != onboardingState) {
                        onboardingState = newOnboardingState
                        invalidate()
                    }
                }

                // This loop ends only when lifecycleScope is cancelled with the screen's
                // lifecycle.
                delay(5.seconds)
            }
        }
    }
}
