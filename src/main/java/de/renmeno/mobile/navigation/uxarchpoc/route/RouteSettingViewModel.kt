/*
 * Exposes route options and a negated repository flag as LiveData, and passes the user's route
 * setting changes on to the repositories. Both streams are subscribed once, at construction,
 * through the base class bind. They use the vehicle type override of whatever state is current at
 * that moment. The setters write to settingRepository and reset goes to routeOptionsRepository, so
 * the view sees the results through the observed streams.
 */
package de.renmeno.mobile.navigation.uxarchpoc.route

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.route.state2.NavigationScreenState
import app.route.state2.StateStackStore
import de.renmeno.mobile.navigationcomponent.NavigationRouter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.ext.checkMessage
import navigation.tunnel.RouteOptionsRepository
import navigation.tunnel.RouteTime
import app.state.AppStateViewModelBase

class RouteSettingViewModel(
    appStateManager: StateStackStore,
    private val settingRepository: RouteOptionsRepository,
    private val routeOptionsRepository: RouteOptionsRepository
) : AppStateViewModelBase<NavigationScreenState.SelectingRoute>(
    appStateManager,
    NavigationScreenState.SelectingRoute::class) {

    private val routeOptionsLiveData = MutableLiveData<NavigationRouter.RouteOptions>()
    val routeOptionsView: LiveData<NavigationRouter.RouteOptions>
        get() = routeOptionsLiveData

    private val flagLiveData = MutableLiveData<Boolean>()
    val flagView: LiveData<Boolean>
        get() = flagLiveData

    /**
     * Supplies the CompositeDisposable instance that the base class requires.
     */
    override val disposables = CompositeDisposable()

    init {
        observeSettings()
    }

    private fun observeSettings() {
        val state = getCurrentState()
        // getCurrentState is null before any SelectingRoute state exists, and the repository then
        // receives null as the vehicle type. The type is read once here, so a later override
        // change does not resubscribe.
        bind(settingRepository.observeRouteOptions(state?.overriddenVehicleType ?: null), {
            routeOptionsLiveData.value = it
        })
        bind(routeOptionsRepository.observeOptions(), {
            // A repository value of true is published as false and vice versa. Load errors are
            // handed to DefaultsLoadErrorHandler.
            flagLiveData.value = !it
        }, DefaultsLoadErrorHandler)
    }

    /* ------------------------------------------------------------------------------------------*/

    fun resetRouteOptions() {
        routeOptionsRepository.resetOptions()
    }

    fun setTollsAllowed(tollsAllowed: Boolean) {
        settingRepository.setTollAvoidance(tollsAllowed)
    }

    fun setFerriesAllowed(ferriesAllowed: Boolean) {
        settingRepository.setFerryAvoidance(ferriesAllowed)
    }

    fun setHighwaysAllowed(highwaysAllowed: Boolean) {
        settingRepository.setHighwayAvoidance(highwaysAllowed)
    }

    fun setRouteValue(time: RouteTime) {
        settingRepository.setRouteTimeState(time)
    }

    /* ------------------------------------------------------------------------------------------*/

    override fun applyState(state: NavigationScreenState.SelectingRoute) {}

    /**
     * Accepts an error value of any type and passes it to checkMessage with a fixed text.
     */
    private object DefaultsLoadErrorHandler : (Any) -> Unit {
        override fun invoke(error: Any) = error.checkMessage("error: could not load defaults")
    }
}
