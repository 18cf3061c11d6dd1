/*
 * Drives the corridor search screen by bridging reactive corridor sources into LiveData and
 * writing results back into the navigation state stack. After loadData subscribes, route updates
 * are dispatched as actions. Combined POI results and filters update both the current state and
 * the results LiveData, and sort changes from the repository feed the sort LiveData. Screen state
 * arriving through applyState is held as the route LiveData, whose presence gates refreshes.
 * Clearing resets the LiveData, the POI manager and the subscriptions.
 */
package de.renmeno.mobile.navigation.business.corridorSearch

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.LiveDataReactiveStreams
import async.state.ListDefaults
import async.state.Loadable
import async.state.Loaded
import async.state.Loading
import async.state.Failed
import app.state.AppStateViewModelBase
import app.route.state2.NavigationScreenState
import app.route.state2.RouteAction
import app.route.state2.StateStackStore
import app.corridor2.CorridorSearchViewModel2
import app.common.isEmptyOrComplete
import app.ext.addTo
import app.ext.computationToMainFlowable
import app.gasstation.GasStationItem
import app.location.LocationItem
import de.renmeno.mobile.navigation.filter.corridor.CorridorFilterStore
import io.reactivex.rxjava3.kotlin.combineLatest

class CorridorSearchViewModel(
    private val corridorPoiManager: CorridorSearchViewModel2,
    private val corridorSearchRepository: CorridorSearchRepository,
    private val corridorFilterRepository: CorridorFilterStore,
    private val appStateManager: StateStackStore
) : AppStateViewModelBase<NavigationScreenState.CorridorSearch>(
    appStateManager,
    NavigationScreenState.CorridorSearch::class
), LifecycleObserver {

    val filterLiveData = LiveDataReactiveStreams.fromPublisher(corridorFilterRepository.resolvedFilterObservable)
    private var sortTypeData = MutableLiveData(CorridorSearchSort.default)
    var sortTypeLiveData: LiveData<CorridorSearchSort> = sortTypeData
        private set
    private val resultsData = MutableLiveData<Loadable<List<GasStationItem>>>()
    val resultsLiveData: LiveData<Loadable<List<GasStationItem>>> = resultsData
    private val routeData = MutableLiveData<NavigationScreenState.CorridorSearch>()
    val routeLiveData: LiveData<NavigationScreenState.CorridorSearch> = routeData
    /**
     * Derived view showing at most five priced gas stations, cheapest first, with straight-line
     * distance breaking ties; entries lacking price data are dropped. For example, prices 1.79,
     * 1.69 and 1.69 at 3 km and 2 km order as 1.69 at 2 km, 1.69 at 3 km, then 1.79.
     */
    val mappedResults: LiveData<Loadable<List<GasStationItem>>> = resultsLiveData.map { loadable ->
        when (loadable) {
            is Loading -> Loading()
            is Loaded -> Loaded(
                loadable.data.asSequence()
                    .filterIsInstance<GasStationItem>()
                    .filter { it.gasStationPriceData != null }
                    .sortedWith(compareBy({ it.gasStationPriceData?.value }, { it.distanceInfo?.linearDistance }))
                    .take(5)
                    .toList()
            )
            is ListDefaults -> ListDefaults
            is Failed -> Failed(loadable.exception)
        }
    }

    override fun applyState(state: NavigationScreenState.CorridorSearch) {
        routeData.value = state
    }

    private fun subscribe() {
        // Guards against subscribing again while the existing disposables are still in use, so
        // repeated loadData calls do not stack duplicate subscriptions.
        if (!disposables.isEmptyOrComplete()) {
            return
        }

        corridorPoiManager.getRouteUpdates()
                .computationToMainFlowable()
                .subscribe { routes -> appStateManager.dispatch(RouteAction.UpdateRoutes(routes)) }
                .addTo(disposables)

        // Emits whenever either the results or the filters change, pairing the latest of both;
        // distinctUntilChanged drops repeats of an equal pair.
        corridorPoiManager.debouncedResults.combineLatest(corridorFilterRepository.resolvedFilterObservable)
                .computationToMainFlowable()
                .distinctUntilChanged()
                .subscribe { pair ->
                    val result = pair.first as Loadable<List<GasStationItem>>
                    // The state stack copy and the results LiveData both receive the same
                    // Loadable, keeping the stored state and the shown list in step.
                    updateLastState(false) { state ->
                        state.copy(
                            filters = pair.second,
                            pois = result
                        )
                    }
                    resultsData.postValue(result)
                }
                .addTo(disposables)

        corridorSearchRepository.sortTypeStream()
                .computationToMainFlowable()
                .subscribe { sortType -> sortTypeData.postValue(sortType) }
                .addTo(disposables)
    }

    /**
     * Empties the route and results, resets the POI manager and drops every subscription, so a
     * later loadData can subscribe afresh.
     */
    override fun onCleared() {
        routeData.value = null
        resultsData.value = ListDefaults
        corridorPoiManager.resetAll()
        disposables.clear()
        super.onCleared()
    }

    fun selectPoi(poi: LocationItem, markAsBest: Boolean = false) {
        // Does nothing unless results are currently Loaded; the whole loaded list is handed to the
        // route action as waypoints, and a null action is ignored.
        val waypoints = (resultsData.value as? Loaded<List<GasStationItem>>)?.data ?: return
        RouteAction.create(poi, waypoints, markAsBest, false, false)?.let { action ->
            dispatchAction(action, false)
        }
    }

    override fun reload() {
        corridorPoiManager.stopAutoReload()
    }

    fun applyFilterState(state: NavigationScreenState.CorridorSearch) {
        corridorPoiManager.setRouteAndWaypoints(state.route, state.waypoints.mapNotNull { it.searchItem })
    }

    fun refreshIfRouteSet() {
        // Only refreshes once applyState has delivered a route; stop is called before refresh so
        // the running search ends first.
        if (routeData.value != null) {
            corridorPoiManager.stop()
            corridorPoiManager.refresh()
        }
    }

    fun clearRouteHighlights() {
        corridorPoiManager.refresh()
    }

    fun setFuelSortType(fuelSortType: CorridorSearchSort) {
        corridorSearchRepository.updateSortType(fuelSortType)
    }

    /** Closes the list: the corridor search state leaves the stack. */
    fun closeCorridorSearch() {
        dispatchAction(RouteAction.Back, false)
    }

    fun loadData() {
        subscribe()
    }

    companion object

}
