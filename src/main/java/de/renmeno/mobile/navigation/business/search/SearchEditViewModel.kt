/*
 * Backs the search edit screen: it mirrors the SearchEdit app state into LiveData, reverse
 * geocodes a picked location into a resolved stop, and dispatches route actions when the user
 * confirms. applyState and a successful reverse geocode both go through updateState. updateState
 * publishes the state, cancels any running geocode and emits the formatted address on events.
 * events carries the Loading, Loaded or Failed status of that address. The location last passed to
 * reverseGeocodeLocation is kept as a fallback stop when the state has no resolved location.
 */
package de.renmeno.mobile.navigation.business.search

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.common.toErrorResultOf as createErrorModel
import app.common.toErrorModel
import app.errors.ErrorType2
import app.location.RouteStop
import app.location.UnresolvedLocationData
import app.route.state2.NavigationScreenState
import app.route.state2.RouteAction
import app.route.state2.StateStackStore
import app.search.SearchMode
import app.state.AppStateViewModelBase
import async.state.Failed
import async.state.Loaded
import async.state.Loadable
import async.state.Loading
import de.renmeno.mobile.geocodingcomponent.business.GeocodingRepository
import de.renmeno.mobile.navigation.ui.shared.LocationInfo
import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper
import logging2.Logs
import io.reactivex.rxjava3.disposables.Disposable

class SearchEditViewModel(
    appStateManager: StateStackStore,
    private val app: Application,
    private val geocodingRepository: GeocodingRepository
) : AppStateViewModelBase<NavigationScreenState.SearchEdit>(
    appStatePropagator = appStateManager,
    stateClass = NavigationScreenState.SearchEdit::class
) {

    /**
     * Starts out disposed so updateState can dispose it before any geocode has run.
     */
    private var reverseGeocodeJob: Disposable = Disposable.disposed()
    private var currentLocation: LocationWrapper? = null

    private val mutableState = MutableLiveData<NavigationScreenState.SearchEdit>()
    val state: LiveData<NavigationScreenState.SearchEdit> = mutableState

    private val mutableEvents = MutableLiveData<Loadable<LocationInfo>>()
    val events: LiveData<Loadable<LocationInfo>> = mutableEvents

    override fun applyState(state: NavigationScreenState.SearchEdit) {
        updateState(state)
    }

    /**
     * Does nothing until a state has been published.
     */
    fun onCurrentLocationRequested(isCurrentLocation: Boolean) {
        val state = state.value ?: return
        when (state.mode) {
            SearchMode.NEW_ROUTE -> {
                // In NEW_ROUTE mode the action is dispatched even when routeStop is null, passing
                // null as the stop.
                val routeStop = state.resolvedLocation ?: currentLocation?.let { UnresolvedLocationData(it) }
                dispatchAction(RouteAction.SelectStopEvent.create(isCurrentLocation, routeStop), true)
            }

            SearchMode.CHANGE_WAYPOINT, SearchMode.ADD_AS_WAYPOINT -> {
                val routeStop = state.resolvedLocation ?: currentLocation?.let { UnresolvedLocationData(it) }
                // In the waypoint modes nothing is dispatched if there is no stop or no
                // changingWaypoint to update.
                routeStop?.let { stop ->
                    state.changingWaypoint?.let {
                        val updatedWaypoint = it.copy(searchItem = stop)
                        dispatchAction(RouteAction.RouteSelectionEvent(updatedWaypoint), true)
                    }
                }
            }

            else -> {}
        }
    }

    fun reverseGeocodeLocation(locationWrapper: LocationWrapper) {
        currentLocation = locationWrapper
        mutableEvents.setValue(Loading())

        // Only the first returned feature is used. If the state is null when the result arrives,
        // the result is dropped and events stays Loading.
        reverseGeocodeJob = bindSingleWithDefaults(
            geocodingRepository.reverseGeocode(locationWrapper.toLatLng(), 1, listOf("address")),
            onSuccess = { geocoderResult ->
                if (geocoderResult.features.isNotEmpty()) {
                    val feature = geocoderResult.features.first()
                    state.value?.let { searchEditScreenState ->
                        val searchResultLocationData =
                            RouteStop.createResolved(feature).copy(location = locationWrapper)
                        // The feature's own location is replaced by the exact location the user
                        // picked, and the search text is prefilled from the resolved stop.
                        val updatedState = searchEditScreenState.copy(
                            resolvedLocation = searchResultLocationData,
                            searchText = searchResultLocationData.getPrefilledSearch(app)
                        )
                        // updateState publishes locally and emits Loaded. ReplaceTop then puts the
                        // updated state in place of the top of the state stack.
                        updateState(updatedState)
                        dispatchAction(RouteAction.ReplaceTop(updatedState))
                    }
                } else {
                    // A successful response with no features is reported as a geocoding failure.
                    mutableEvents.setValue(Failed(ErrorType2.GEOCODING_FAILED.createErrorModel()))
                }
            },
            onError = { error ->
                Logs.debug("reverse geocoding failed", error)
                mutableEvents.setValue(Failed(error.toErrorModel()))
            }
        )
    }

    fun retry() {
        dispatchSecondaryAction()
    }

    /**
     * Disposing here means a state change made while a geocode is running cancels it, so its
     * result never arrives. If the new state has no resolved location or no detailed address,
     * events keeps its previous value, for example Loading.
     */
    fun updateState(state: NavigationScreenState.SearchEdit) {
        mutableState.setValue(state)
        reverseGeocodeJob.dispose()
        state.resolvedLocation
            ?.getDetailedFormattedAddress(app)?.let {
                mutableEvents.setValue(
                    Loaded(
                        LocationInfo(
                            it.title,
                            it.addressLine,
                            null,
                            null,
                            null
                        )
                    )
                )
            }
    }
}
