package app.auto.settings

import androidx.car.app.CarContext
import androidx.car.app.model.Action
import androidx.car.app.model.ItemList
import androidx.car.app.model.ListTemplate
import androidx.car.app.model.Row
import androidx.car.app.model.Template
import androidx.car.app.model.Toggle
import androidx.lifecycle.lifecycleScope
import app.car.CarIcons
import app.car.toErrorState
import app.car.showToast
import app.camera.AutoGestureHandler
import app.common.BuildConfig
import app.res.DrawableIds as CommonDrawableIds
import app.res2.DrawableIds
import app.resources.StringResources
import androidauto2.AndroidAutoSettingsUpdater
import androidauto2.AndroidAutoToggleUseCase
import androidauto2.GetAndroidAutoSettingsUseCase
import async.state.Failed
import async.state.ListDefaults
import async.state.Loadable
import async.state.Loaded
import de.renmeno.mobile.navigation_auto.service.AutoService
import de.renmeno.mobile.navigation_auto.service.AutoSession
import de.renmeno.mobile.navigation_auto.ui.screens.base.BaseScreen
import io.AndroidAutoSettings
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import provider.InstanceProvider
import ui.text.TextHolders

/**
 * Android Auto settings screen.
 *
 * Displays the app version, a route simulation toggle when debug mode is
 * enabled, and a quit action to exit the Android Auto session.
 */
class AutoSettingsScreen(
    carContext: CarContext,
    screenComponentProvider: InstanceProvider,
    session: AutoSession,
    mapInteractionHandler: AutoGestureHandler,
    getAndroidAutoSettingsUseCase: GetAndroidAutoSettingsUseCase,
    private val enableRouteSimulationUseCase: AndroidAutoToggleUseCase,
    private val enableDebugModeUseCase: AndroidAutoSettingsUpdater,
) : BaseScreen(carContext, screenComponentProvider, session, mapInteractionHandler) {

    /**
     * Errors from getSettings become Failed instead of ending the flow with an exception. Lazily
     * waits for the first collector. Until then the value is ListDefaults, which is
     * not Loaded.
     */
    private val settingsState: StateFlow<Loadable<AndroidAutoSettings>> = getAndroidAutoSettingsUseCase.getSettings()
        .map { settings -> Loaded(settings) }
        .catch { error -> Failed(error.toErrorState()) }
        .stateIn(lifecycleScope, SharingStarted.Lazily, ListDefaults)


    /**
     * Counter for hidden debug mode activation taps.
     * Requires 7 taps to activate debug mode.
     */
    private var debugTapCount: Int = 7

    override fun onGetTemplate(): Template {
        val builder = ListTemplate.Builder()
        builder.setTitle(carContext.getString(StringResources.androidAuto_mainMenu_settings))
        builder.setHeaderAction(Action.BACK)

        val state = settingsState.value
        // Any state other than Loaded, including Failed, takes the else branch.
        if (state is Loaded) {
            builder.setLoading(false)
            builder.setSingleList(buildSettingsList(state.data))
        } else {
            builder.setLoading(true)
        }

        return builder.build()
    }

    override fun onScreenCreated() {
        lifecycleScope.launch {
            settingsState.collect {
                // Each new settings emission asks the car host for a fresh template, so
                // onGetTemplate runs again with the latest value.
                invalidate()
            }
        }
    }

    /**
     * Builds the settings list based on current settings state.
     *
     * @param settings current Android Auto settings
     * @return ItemList containing all settings rows
     */
    private fun buildSettingsList(settings: AndroidAutoSettings): ItemList {
        val builder = ItemList.Builder()
        // The simulation row appears only while debug mode is on, and always above the version and
        // quit rows.
        if (settings.debugModeEnabled) {
            builder.addItem(buildSimulateRoutesRow(settings.simulateRoutes))
        }
        builder.addItem(buildAppVersionRow(settings))
        builder.addItem(buildQuitRow())
        return builder.build()
    }

    /**
     * Builds the route simulation toggle row.
     *
     * @return Row with toggle for route simulation feature
     */
    private fun buildSimulateRoutesRow(simulateRoutes: Boolean): Row {
        val builder = Row.Builder()
        builder.setTitle(carContext.getString(StringResources.androidAuto_menu_simulateRoutes_title))
        builder.setImage(CarIcons.createTintedCarIcon(DrawableIds.ic_car_black_primary, carContext))

        val toggle = Toggle.Builder { isSelected ->
            lifecycleScope.launch {
                // Runs asynchronously. The toggle's shown state updates only when settingsState
                // emits again.
                enableRouteSimulationUseCase.applyPreference(isSelected)
            }
        }
        toggle.setChecked(simulateRoutes)
        builder.setToggle(toggle.build())
        return builder.build()
    }

    /**
     * Builds the app version row and handles click tracking for debug mode activation.
     *
     * @param settings current Android Auto settings
     * @return Row displaying app version information
     */
    private fun buildAppVersionRow(settings: AndroidAutoSettings): Row {
        val builder = Row.Builder()
        builder.setTitle(carContext.getString(StringResources.androidAuto_menu_version_title, "5.1.3", BuildConfig.VERSION_DETAIL))
        builder.setImage(CarIcons.createTintedCarIcon(CommonDrawableIds.ic_info_outline_black_primary, carContext))
        // The click uses debugModeEnabled as it was when this row was built.
        builder.setOnClickListener {
            handleDebugMode(settings.debugModeEnabled)
        }
        return builder.build()
    }

    /**
     * Builds the quit row to exit the Android Auto session.
     *
     * @return Row with quit action
     */
    private fun buildQuitRow(): Row {
        val builder = Row.Builder()
        builder.setTitle(carContext.getString(StringResources.androidAuto_menu_quit_title))
        builder.setImage(CarIcons.createTintedCarIcon(DrawableIds.ic_close_black_primary, carContext))
        builder.setOnClickListener {
            onQuitClick()
        }
        return builder.build()
    }

    /**
     * Handles quit button click - shuts down the session and service.
     */
    private fun onQuitClick() {
        session.shutdown()
        AutoService.sendStop(carContext)
    }

    /**
     * Handles debug mode activation through repeated tapping on app version.
     *
     * Requires 7 taps to activate debug mode (hidden feature).
     * Provides visual feedback via toasts during activation process.
     *
     * @param debugModeEnabled current state of debug mode
     */
    private fun handleDebugMode(debugModeEnabled: Boolean) {
        // Once settings report debug mode, every tap just shows the active message and the counter
        // stays as it is.
        if (debugModeEnabled) {
            carContext.showToast(TextHolders.resText(StringResources.androidAuto_menu_debugMode_active_message))
            return
        }

        // Handle hidden debug mode activation through repeated clicks
        val toastHolder = when (--debugTapCount) {
            // Pre-decrement from 7: taps one and two reach 6 and 5 and stay silent. Taps three to
            // six show 4, 3, 2, 1, and tap seven reaches 0.
            0 -> {
                carContext.showToast(TextHolders.resText(StringResources.androidAuto_menu_debugMode_successful_message))
                lifecycleScope.launch {
                    enableDebugModeUseCase.resetSettings()
                }
                // Returns so the shared toast below does not show a second message.
                return
            }

            in 1..4 -> {
                TextHolders.resText(StringResources.androidAuto_menu_debugMode_steps_message, debugTapCount)
            }

            else -> return
        }

        // Reached only for counts 1 to 4. After the seventh tap the count goes negative, and
        // further taps return silently unless settings report debug mode.
        carContext.showToast(toastHolder)
    }
}
