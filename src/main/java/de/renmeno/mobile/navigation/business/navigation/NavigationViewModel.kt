/*
 * Starts navigation on the currently selected route and lets that session be handed to Android
 * Auto afterwards. startNavigation reads the current route and builds a navigation fragment,
 * passing the simulation setting both as options and as a flag. In the view model scope it then
 * stores the route and a shared-route payload, resets the route-selection state, and calls back
 * with the fragment. sendSessionToAndroidAuto uses that stored state, so it does nothing until
 * startNavigation has set both values.
 */
package de.renmeno.mobile.navigation.business.navigation

import sendroute.SendRouteToAndroidAutoUseCase as NavigationSender
import androidx.lifecycle.viewModelScope
import app.favorites2.FavoriteRepository
import app.location.CurrentLocationData
import app.route.state2.NavigationScreenState
import app.route.state2.StateStackStore
import settings.traffic.TrafficPreferences
import async.state.ListDefaults
import de.renmeno.mobile.navigationcomponent.NavigationHostFragment
import de.renmeno.mobile.navigationcomponent.NavigationRouter
import de.renmeno.mobile.navigationcomponent.RouteInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import navigation.simulation.CurrentRouteProvider
import navigation.simulation.RouteStarter
import navigation.simulation.SimulationFlagReader
import navigation.tunnel.SharedRoutePayload
import ui.BaseViewModel

class NavigationViewModel(
    private val getSelectedRouteUseCase: CurrentRouteProvider,
    private val createNavigationFragmentUseCase: RouteStarter,
    private val trafficSettingsRepository: TrafficPreferences,
    private val sendNavigationToAndroidAuto: NavigationSender,
    private val appStateManager: StateStackStore,
    private val favoriteRepository: FavoriteRepository,
    private val getSimulateNavigationSettingUseCase: SimulationFlagReader
) : BaseViewModel() {

    /**
     * Null until startNavigation's coroutine assigns it; read by sendSessionToAndroidAuto.
     */
    private var selectedRoute: RouteInfo? = null

    /**
     * Stays null when no route state is found at start, which blocks sending to Android Auto.
     */
    private var session: SharedRoutePayload.SharedRoute? = null

    private fun stripUnsupportedSegments() {
        // resets current-location waypoints and clears the computed routes
        val currentState = appStateManager.topState
        // Any other top state is left unchanged and nothing is pushed.
        if (currentState is NavigationScreenState.SelectingRoute) {
            appStateManager.pushState(
                new = currentState.copy(
                    waypoints = currentState.waypoints.map { item ->
                        when (item.searchItem) {
                            is CurrentLocationData ->
                                item.copy(searchItem = CurrentLocationData(null))

                            else -> item
                        }
                    },
                    routes = ListDefaults,
                    pois = ListDefaults,
                    selected = null,
                    trafficIncidentsAlongSelected = ListDefaults
                ),
                triggerUpdates = false
            )
        }

    }

    /**
     * Gives options with simulation on only when the setting is enabled, otherwise null.
     */
    private fun createSimulationOptions() = if (
        getSimulateNavigationSettingUseCase.isSimulationEnabled()
    ) {
        NavigationRouter.NavigationOptions(shouldSimulateRoute = true)
    } else {
        null
    }

    fun sendSessionToAndroidAuto() {
        // Local copies let the null check smart-cast and fix the values the coroutine captures.
        val selectedRoute = selectedRoute
        val session = session
        if (selectedRoute != null && session != null) {
            // The send runs off the main thread; navigationOptions is null here, so the simulation
            // setting is not passed on.
            viewModelScope.launch(Dispatchers.IO) {
                sendNavigationToAndroidAuto.send(
                    SharedRoutePayload.SharedNavigation(
                        route = selectedRoute,
                        navigationOptions = null,
                        routeParams = session
                    )
                )
            }
        }

    }

    fun startNavigation(onStarted: (NavigationHostFragment) -> Unit, onFailed: () -> Unit) {
        val selectedRoute = getSelectedRouteUseCase.getCurrentRoute()
        if (selectedRoute != null) {
            val fragment = createNavigationFragmentUseCase.startRoute(
                route = selectedRoute,
                options = createSimulationOptions(),
                simulate = getSimulateNavigationSettingUseCase.isSimulationEnabled()
            )

            // The fragment is created synchronously; storing state and calling onStarted happen
            // later, inside the launched coroutine.
            viewModelScope.launch {
                this@NavigationViewModel.selectedRoute = selectedRoute
                session = appStateManager.findRouteState()?.toSharedRoute(favoriteRepository)
                // Runs after the payload is captured, so the payload keeps the waypoints and
                // routes from before the reset.
                stripUnsupportedSegments()
                onStarted(fragment)
            }

        } else {
            // No route means no fragment, and the stored route and session keep their previous
            // values.
            onFailed()
        }
    }
}
