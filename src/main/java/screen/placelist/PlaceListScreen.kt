/*
 * Shows the car's main menu as a place-list navigation template over the map. Its rows and action
 * strip push the search, favorites and settings screens or shut the car session down. When the
 * screen starts it checks the setup status: if setup is not ready it pushes onboarding, otherwise
 * it waits for the first non-null state shared by the phone app. That state either opens a route
 * screen, starts navigation, or raises an alert when the travel mode is unusable, and the shared
 * state is then cleared. Map behaviour plugs into the MapScreen hooks: the template lambdas,
 * recentring on resume, and zeroed horizontal insets.
 */
package screen.placelist

import androidx.car.app.CarContext
import androidx.car.app.model.Action
import androidx.car.app.model.ActionStrip
import androidx.car.app.model.ItemList
import androidx.car.app.model.Row
import androidx.car.app.navigation.model.PlaceListNavigationTemplate
import androidx.lifecycle.lifecycleScope
import app.car.CarIcons
import app.resources.DrawableResources
import app.resources.StringResources
import app.res.DrawableIds as MapDrawables
import app.res.DrawableIds as CoreDrawables
import app.camera.AutoGestureHandler
import app.camera.MapCenter
import app.carmap.MapTemplateBuilder
import app.geo.MapInsets
import app.geo.MapModel
import app.utils.isTravelModeValid
import provider.InstanceProvider
import app.sharedstate.ClearCurrentSharedAndroidAutoStateUseCase
import app.sharedstate.GetSharedAndroidAutoStateUseCase
import vehicle.VehicleType
import androidauto2.AndroidAutoDisclaimerState
import androidauto2.AndroidAutoEventReporter
import androidauto2.AndroidAutoSetupStatusUseCase
import navigation.NavigationEvent
import navigation.tunnel.SharedRoutePayload
import logging2.Logs
import ui.text.TextHolders
import io.AndroidAutoRouteManager
import de.renmeno.mobile.navigation_auto.service.AutoService
import de.renmeno.mobile.navigation_auto.service.AutoSession
import de.renmeno.mobile.navigation_auto.ui.screens.base.MapScreen
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch

/**
 * androidAutoRouteManager and routeManager share a type. The shared-route path uses the first,
 * while the incompatible-vehicle alert path uses the second.
 */
class PlaceListScreen(
    carContext: CarContext,
    screenComponentProvider: InstanceProvider,
    mapInteractionHandler: AutoGestureHandler,
    session: AutoSession,
    private val getSharedAndroidAutoStateUseCase: GetSharedAndroidAutoStateUseCase,
    private val clearCurrentSharedAndroidAutoStateUseCase: ClearCurrentSharedAndroidAutoStateUseCase,
    private val androidAutoRouteManager: AndroidAutoRouteManager,
    private val getAndroidAutoOnboardingAndPermissionStateUseCase: AndroidAutoSetupStatusUseCase,
    private val routeManager: AndroidAutoRouteManager,
    private val sendEventToAppUseCase: AndroidAutoEventReporter,
) : MapScreen(carContext, screenComponentProvider, session, mapInteractionHandler) {

    /**
     * Returned by getMapActionIconRes as the icon of the map action.
     */
    private val crosshairsIconRes = MapDrawables.ic_cross_hairs_location_off_white

    /**
     * Holds the coroutine collecting shared state. A later start cancels it before launching a new
     * one, so this screen keeps at most one such collector.
     */
    private var sharedStateJob: Job? = null

    /**
     * Both actions are persistent and lead to the same favorites and search screens as the
     * matching list rows.
     */
    private fun buildActionStrip(): ActionStrip =
        ActionStrip.Builder()
            .addAction(
                Action.Builder()
                    .setOnClickListener { onBookmarkActionClicked() }
                    .setIcon(CarIcons.createCarIcon(MapDrawables.ic_bookmark_filled_white, carContext))
                    .setFlags(Action.FLAG_IS_PERSISTENT)
                    .build()
            )
            .addAction(
                Action.Builder()
                    .setOnClickListener { onSearchActionClicked() }
                    .setIcon(CarIcons.createCarIcon(MapDrawables.ic_magnify_white, carContext))
                    .setFlags(Action.FLAG_IS_PERSISTENT)
                    .build()
            )
            .build()

    private fun onBookmarkActionClicked() {
        screenManager.push(screenProvider.createFavoritesScreen())
    }

    private fun onSearchActionClicked() {
        screenManager.push(screenProvider.createSearchScreen())
    }

    /**
     * Builds four browsable rows in a fixed order: search, favorites, settings, quit. Each row's
     * handler only pushes a screen or quits when tapped.
     */
    private fun buildItemList(): ItemList {
        val searchRow = Row.Builder()
            .setTitle(carContext.getString(StringResources.androidAuto_mainMenu_search))
            .setBrowsable(true)
            .setImage(CarIcons.createTintedCarIcon(DrawableResources.ic_magnify_black_primary, carContext))
            .setOnClickListener { onSearchRowClicked() }
            .build()

        val favoritesRow = Row.Builder()
            .setTitle(carContext.getString(StringResources.androidAuto_mainMenu_favorites))
            .setBrowsable(true)
            .setImage(CarIcons.createTintedCarIcon(DrawableResources.ic_bookmark_filled_black_primary, carContext))
            .setOnClickListener { onFavoritesRowClicked() }
            .build()

        val settingsRow = Row.Builder()
            .setTitle(carContext.getString(StringResources.androidAuto_mainMenu_settings))
            .setBrowsable(true)
            .setImage(CarIcons.createTintedCarIcon(CoreDrawables.ic_settings_black_primary, carContext))
            .setOnClickListener { onSettingsRowClicked() }
            .build()

        val quitRow = Row.Builder()
            .setTitle(carContext.getString(StringResources.androidAuto_mainMenu_quit))
            .setBrowsable(true)
            .setImage(CarIcons.createTintedCarIcon(CoreDrawables.ic_close_black_primary, carContext))
            .setOnClickListener { onQuitRowClicked() }
            .build()

        return ItemList.Builder()
            .addItem(searchRow)
            .addItem(favoritesRow)
            .addItem(settingsRow)
            .addItem(quitRow)
            .build()
    }

    private fun onSearchRowClicked() {
        screenManager.push(screenProvider.createSearchScreen())
    }

    private fun onFavoritesRowClicked() {
        screenManager.push(screenProvider.createFavoritesScreen())
    }

    private fun onSettingsRowClicked() {
        screenManager.push(screenProvider.createSettingsScreen())
    }

    private fun onQuitRowClicked() {
        quitAutoApp()
    }

    /**
     * Pops the stack to root first, then shuts the session down, and only after that sends the
     * stop to AutoService.
     */
    private fun quitAutoApp() {
        screenManager.popToRoot()
        session.shutdown()

        AutoService.sendStop(carContext)
    }

    /**
     * On confirm it dismisses the alert. If the payload has routeParams, it loads them into
     * routeManager, forces the car vehicle type and pushes the route screen. With null routeParams
     * only the alert goes away. On close it quits the car app and publishes StartNavigation with
     * the same payload to the phone app.
     */
    private fun showIncompatibleVehicleAlert(sharedRoutePayload: SharedRoutePayload.SharedNavigation) {
        showAlert(
            title = TextHolders.resText(StringResources.car_route_incompatibleVehicle_alert_title),
            message = TextHolders.resText(StringResources.car_route_incompatibleVehicle_alert_blocking_message),
            positiveButtonText = TextHolders.resText(StringResources.car_route_incompatibleVehicle_alert_button_confirm),
            negativeButtonText = TextHolders.resText(StringResources.androidAuto_generic_button_close),
            positiveAction = {
                screenManager.pop()
                lifecycleScope.launch {
                    val routeParams = sharedRoutePayload.routeParams

                    // With null routeParams nothing is pushed, so the user stays on this menu.
                    if (routeParams != null) {
                        routeManager.processRouteResult(routeParams)
                        // The options are switched to CAR after the route result is processed,
                        // since the shared travel mode was the one rejected.
                        routeManager.updateOptions(VehicleType.CAR)

                        screenManager.push(screenProvider.createRouteScreen())
                    }
                }

            },
            negativeAction = {
                quitAutoApp()
                sendEventToAppUseCase.publish(NavigationEvent.StartNavigation(sharedRoutePayload))
            }
        )
    }

    /**
     * The three lambdas cast the generic builder back to PlaceListNavigationTemplate.Builder. This
     * lets MapTemplateBuilder build it, swap the map action strip and attach the pan listener.
     * Handing them any other builder type throws a ClassCastException.
     */
    override fun createTemplateBuilder(): MapTemplateBuilder =
        MapTemplateBuilder(
            PlaceListNavigationTemplate.Builder()
                .setHeaderAction(Action.APP_ICON)
                .setTitle(carContext.getString(StringResources.app_name))
                .setItemList(buildItemList())
                .setActionStrip(buildActionStrip())
                .setMapActionStrip(buildMapActionStrip()),
            { (it as PlaceListNavigationTemplate.Builder).build() },
            { builder, mapStrip -> (builder as PlaceListNavigationTemplate.Builder).setMapActionStrip(mapStrip) },
            { builder, listener -> (builder as PlaceListNavigationTemplate.Builder).setPanModeListener(listener) }
        )

    override fun getMapActionIconRes(): Int {
        return crosshairsIconRes
    }

    /**
     * A pan click recentres the gesture handler on the current location.
     */
    override fun onPanClicked() {
        mapInteractionHandler.setListener(MapCenter.CurrentLocation)
    }

    /**
     * Only left and right are zeroed. For example, insets of left 40, right 40 and top 10 reach
     * the base class as left 0, right 0 and top 10.
     */
    override fun applyMapInsets(
        mapModel: MapModel,
        insetsToApply: MapInsets,
        animate: Boolean
    ): MapModel {
        // Horizontal insets are not applied to the map on this screen
        return super.applyMapInsets(mapModel, insetsToApply.copy(left = 0.0, right = 0.0), animate)
    }

    /**
     * Every resume, including a return from a pushed screen, recentres the map on the current
     * location.
     */
    override fun onScreenResumed() {
        super.onScreenResumed()

        onPanClicked()
    }

    /**
     * The setup check runs in its own coroutine. Only READY starts observing shared state, and any
     * other status pushes the onboarding screen instead.
     */
    override fun onScreenStarted() {
        super.onScreenStarted()

        lifecycleScope.launch {
            val setupStatus = getAndroidAutoOnboardingAndPermissionStateUseCase.getSetupStatus()
            if (setupStatus == AndroidAutoDisclaimerState.READY) {
                // Cancelling first stops a second start from running two collectors that could
                // each handle the same payload.
                sharedStateJob?.cancel()
                sharedStateJob = lifecycleScope.launch {
                    // Handle the first state shared by the phone app, then clear it
                    getSharedAndroidAutoStateUseCase.observe()
                        .filterNotNull()
                        .take(1)
                        .collect {
                            // take(1) ends the collection after the first non-null value, so later
                            // shared states are not seen until the next start.
                            Logs.debug("got shared state from app")
                            when (it) {
                                is SharedRoutePayload.SharedRoute -> {
                                    Logs.debug("got shared route from app")
                                    androidAutoRouteManager.processRouteResult(it)

                                    screenManager.push(screenProvider.createRouteScreen())
                                }

                                is SharedRoutePayload.SharedNavigation -> {
                                    Logs.debug("got shared navigation from app")
                                    // options is null when either routeParams or its options are
                                    // missing. That case, like an invalid travel mode, leads to
                                    // the alert rather than navigation.
                                    val options = it.routeParams?.options
                                    if (options != null && options.isTravelModeValid()) {
                                        // Navigation starts straight from the shared route,
                                        // without pushing a route screen.
                                        session.startRouteNavigation(it.route)
                                    } else {
                                        showIncompatibleVehicleAlert(sharedRoutePayload = it)
                                    }
                                }
                            }
                            // Clearing runs after either branch, so the same payload is not
                            // handled again when the screen starts once more.
                            clearCurrentSharedAndroidAutoStateUseCase.clear()
                        }
                }
            } else {
                // Without a READY status no shared state is read, and any pending payload stays
                // uncleared.
                screenManager.push(screenProvider.createOnboardingScreen())
            }
        }


    }
}
