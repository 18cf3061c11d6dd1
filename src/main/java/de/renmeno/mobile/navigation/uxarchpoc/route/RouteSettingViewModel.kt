package de.renmeno.mobile.navigation.uxarchpoc.route

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.route.state2.NavigationScreenState
import app.route.state2.StateStackStore
import de.renmeno.mobile.navigationcomponent.NavigationRouter
import disposables.CompositeDisposable
import app.ext.checkMessage
import navigation.tunnel.RouteOptionsRepository
import navigation.tunnel.RouteTime
import app.state.AppStateViewModelBase

/**
 * Option setters write to settingRepository, while reset and the flag go through
 * routeOptionsRepository. Both have the same type but can be separate instances.
 */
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

    override val disposables = CompositeDisposable()

    init {
        observeSettings()
    }

    private fun observeSettings() {
        // The state is read once, at construction. A later change of overriddenVehicleType does
        // not resubscribe, and a null state observes with a null vehicle type.
        val state = currentState
        bindFlowable(settingRepository.observeRouteOptions(state?.overriddenVehicleType ?: null), {
            routeOptionsLiveData.value = it
        })
        bindFlowable(routeOptionsRepository.observeFlag(), {
            // Publishes the negation, so a repository flag of true shows as false.
            flagLiveData.value = !it
        }, DefaultsLoadErrorHandler)
    }

    /* ------------------------------------------------------------------------------------------*/

    fun resetRouteOptions() {
        routeOptionsRepository.reset()
    }

    fun setTollsAllowed(tollsAllowed: Boolean) {
        settingRepository.setTollsAllowed(tollsAllowed)
    }

    fun setFerriesAllowed(ferriesAllowed: Boolean) {
        settingRepository.setFerriesAllowed(ferriesAllowed)
    }

    fun setHighwaysAllowed(highwaysAllowed: Boolean) {
        settingRepository.setHighwaysAllowed(highwaysAllowed)
    }

    fun setRouteValue(time: RouteTime) {
        settingRepository.setRouteTime(time)
    }

    /* ------------------------------------------------------------------------------------------*/

    override fun applyState(state: NavigationScreenState.SelectingRoute) {}

    /**
     * Handles errors of the flag stream only. The options stream is bound without an error
     * handler.
     */
    private object DefaultsLoadErrorHandler : (Throwable) -> Unit {
        override fun invoke(error: Throwable) = checkMessage(error, "error: could not load defaults")
    }
}
