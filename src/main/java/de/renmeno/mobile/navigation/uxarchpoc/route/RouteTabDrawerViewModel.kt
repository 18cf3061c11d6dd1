/*
 * Feeds a route drawer with the expanded flag, the effective vehicle type and a negated options
 * flag, and pushes favorite route options into the repository. Each state given to applyState
 * updates the override processor and the state LiveData, then may apply the favorite's options
 * once per route ID. The vehicle type and options streams start only once loadVehicleTypes is
 * called. setVehicleType writes the repository and clears the stored override, so the repository's
 * type takes effect again.
 */
package de.renmeno.mobile.navigation.uxarchpoc.route

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import app.route.state2.NavigationScreenState
import app.route.state2.StateStackStore
import de.renmeno.mobile.navigationcomponent.NavigationRouter
import app.ext.checkMessage
import navigation.tunnel.RouteOptionsRepository
import org.reactivestreams.Publisher
import io.reactivex.rxjava3.processors.BehaviorProcessor
import vehicle.VehicleType
import app.state.AppStateViewModelBase
import java.util.Optional
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Exposes the expanded flag, the vehicle type and the negated route options flag while in the
 * [NavigationScreenState.SelectingRoute] state and applies the route options of a favorite route
 * once per route.
 */
class RouteTabDrawerViewModel(
    private val routeOptionsRepository: RouteOptionsRepository,
    appStateManager: StateStackStore

) : AppStateViewModelBase<NavigationScreenState.SelectingRoute>(
    appStateManager,
    NavigationScreenState.SelectingRoute::class) {

    /**
     * Holds the latest state from applyState and drives the expanded flag exposed below.
     * distinctUntilChanged drops repeated values, so true followed by true reaches observers once.
     */
    private val vehicleTypeInput = MutableLiveData<NavigationScreenState.SelectingRoute>()

    /**
     * Determines if the route is expanded [NavigationScreenState.SelectingRoute.expanded] after a
     * state mapping performed by [StateFlagExtractor].
     */
    val vehicleTypeLiveData = vehicleTypeInput
        .map(StateFlagExtractor)
        .distinctUntilChanged()

    private val routeOptionsInput = MutableLiveData<VehicleType?>()

    /**
     * Vehicle type of the repository, replaced by the overridden vehicle type of the state if set.
     */
    val routeOptionsLiveData: LiveData<VehicleType?>
        get() = routeOptionsInput

    private val optionsInput = MutableLiveData<Boolean>()

    /**
     * Negation of the repository's flag.
     */
    val optionsLiveData: LiveData<Boolean>
        get() = optionsInput

    /**
     * Works with optionsApplied to decide whether a favorite's options are applied. If route A is
     * already applied, a new state for A is skipped, while a state for B applies its options and
     * records B.
     */
    private var lastRouteId: String? = null
    private val optionsApplied = AtomicBoolean(false)

    // --- encapsulate vehicle type overriding ---

    private val vehicleTypeOverrideSubject: BehaviorProcessor<Optional<VehicleType>> = BehaviorProcessor.createDefault(Optional.empty())

    /* ------------------------------------------------------------------------------------------*/

    private fun applyRouteWithVehicle(options: NavigationRouter.RouteOptions, vehicleType: VehicleType) {
        // hasChanged avoids rewriting identical options. optionsApplied is set either way, so the
        // same route ID is not checked again.
        if (routeOptionsRepository.hasChanged(options, vehicleType)) {
            routeOptionsRepository.applyRouteOptions(options, vehicleType)
        }
        optionsApplied.set(true)
    }

    /* ------------------------------------------------------------------------------------------*/

    fun setVehicleType(vehicleType: VehicleType) {
        routeOptionsRepository.setVehicleType(vehicleType)
        // ResetStateMapper drops the state's overriddenVehicleType, so the repository value just
        // set is used.
        updateLastState(stateModifier = ResetStateMapper)
    }

    /* ------------------------------------------------------------------------------------------*/

    override fun applyState(state: NavigationScreenState.SelectingRoute) {
        vehicleTypeOverrideSubject.onNext(Optional.ofNullable(state.overriddenVehicleType))
        // postValue may be called off the main thread. If several states are posted before the
        // main thread runs, observers receive only the last one.
        vehicleTypeInput.postValue(state)
        val routeId = state.favoriteRouteId
        val routeOptions = state.routeOptions
        val vehicleType = state.favoriteRouteVehicleType
        // All three favorite fields must be non-null. Otherwise nothing is applied and lastRouteId
        // keeps its old value.
        if (routeId != null && routeOptions != null && vehicleType != null) {
            val canApply = !optionsApplied.get() || lastRouteId != routeId
            if (!canApply) return
            lastRouteId = routeId
            applyRouteWithVehicle(routeOptions, vehicleType)
        }
    }

    fun loadVehicleTypes() {
        clearDisposables()
        val overrideMapper: (Optional<VehicleType>) -> Publisher<VehicleType> = { vehicleTypeOverride ->
            routeOptionsRepository.observeVehicleType().map {
                if (vehicleTypeOverride.isPresent) vehicleTypeOverride.get() else it
            }
        }
        // switchMap cancels the repository subscription made for the previous override. While an
        // override is present, every repository emission is replaced by it; with Optional.empty,
        // the repository type passes through unchanged.
        val overrideTypes = vehicleTypeOverrideSubject.switchMap(overrideMapper)
        bindFlowableWithDefaults(overrideTypes, {
            var vehicleType = it
            // The current state's override is checked again when a value is delivered, and it
            // takes precedence over the mapped value.
            val state = getCurrentState()
            if (state != null) {
                val overriddenVehicleType = state.overriddenVehicleType
                if (overriddenVehicleType != null) {
                    vehicleType = overriddenVehicleType
                }
            }

            routeOptionsInput.value = vehicleType
        }, IgnoreErrorHandler)

        bindFlowableWithDefaults(routeOptionsRepository.observeOptions(), {
            optionsInput.value = !it
        }, DefaultsLoadErrorHandlerTab)
    }

    override fun onCleared() {
        super.onCleared()
        // Resets the applied flag after the base class cleanup.
        optionsApplied.set(false)
    }

    private object StateFlagExtractor : (NavigationScreenState.SelectingRoute?) -> Boolean? {
        override fun invoke(it: NavigationScreenState.SelectingRoute?): Boolean? = it?.expanded
    }

    private object DefaultsLoadErrorHandlerTab : (Throwable) -> Unit {
        override fun invoke(error: Throwable) = error.checkMessage("error: could not load defaults")
    }

    /**
     * Errors on the vehicle type stream are dropped without handling.
     */
    private object IgnoreErrorHandler : (Throwable) -> Unit {
        override fun invoke(error: Throwable) {}
    }

    private object ResetStateMapper : (NavigationScreenState.SelectingRoute) -> NavigationScreenState.SelectingRoute {
        /**
         * copy keeps every other field of the state and clears only the override.
         */
        override fun invoke(it: NavigationScreenState.SelectingRoute) = it.copy(overriddenVehicleType = null)
    }
}
