/*
 * Backs the gas-station list sheet on the navigation map. The state store pushes GasStationList
 * states in through applyState, and filter settings, sort types and search results from the
 * repositories and the search view model are exposed as LiveData. Map movement and search areas go
 * out to MapSearchAreaPublisher, and filter and sort choices go to GasStationFilterRepository.
 * Tapping a marker looks the station up in the current list and dispatches a RouteAction for it. A
 * result callback registered at construction sends results to tracking only for lists opened from
 * home, and only until the tracking repository is dismissed.
 */
package de.renmeno.mobile.navigation.business.gasstation

import analytics.tracking.TrackingManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.MutableLiveData
import app.callback.ActionListener
import app.filter.MapSearchAreaPublisher
import app.filter.SearchArea
import app.gasstation.GasStationItem
import app.gasstation.filter.GasStationFilterRepository
import app.gasstation.filter.ResolvedGasStationFilterSettings
import gasstation.GasStationSortType
import app.location.LocationItem
import app.navigation.ui.MapViewModel
import app.poi2.PoiManagerType
import app.poi2.PoiMapLifecycleManager
import app.route.state2.NavigationScreenState
import app.route.state2.RouteAction
import app.route.state2.StateStackStore
import app.state.AppStateViewModelBase
import async.state.Loadable
import io.reactivex.rxjava3.core.BackpressureStrategy
import de.renmeno.mobile.maputils.MapStateHolder
import de.renmeno.mobile.maputils.MarkerItem
import gasstation.search.GasStationSearchViewModel

class GasStationPoiViewModel(
    appStateManager: StateStackStore,
    private val poiMapLifecycleManager: PoiMapLifecycleManager,
    private val gasStationPoiManager: GasStationSearchViewModel,
    private val mapSearchAreaPublisher: MapSearchAreaPublisher,
    private val gasStationFilterRepository: GasStationFilterRepository,
    private val trackingDataRepository: ActionListener
) : AppStateViewModelBase<NavigationScreenState.GasStationList>(appStateManager, NavigationScreenState.GasStationList::class), MapViewModel {

    init {
        // Track the first search result once when the list was opened from the home screen
        gasStationPoiManager.setResultCallback {
            // The lambda reads state.value when a result arrives, not when it is registered. If no
            // state has been posted yet, the value is null, which is not HOME, so tracking is
            // skipped.
            if (state.value?.trackingContext == NavigationScreenState.ListOrigin.HOME && !trackingDataRepository.isDismissed()) {
                TrackingManager.trackGasStationResults(it)
                // Dismissing right after tracking makes isDismissed true, so later results are not
                // tracked while it stays dismissed.
                trackingDataRepository.dismiss()
            }
        }
    }

    /**
     * distinctUntilChanged drops repeated equal settings, and BackpressureStrategy.LATEST keeps
     * only the newest value when the consumer lags. The LiveData subscribes only while it has
     * active observers.
     */
    val filterSettings = LiveDataReactiveStreams.fromPublisher(
        gasStationFilterRepository.getResolvedFilterObservable().distinctUntilChanged().toFlowable(BackpressureStrategy.LATEST)
    )
    val sortTypes = LiveDataReactiveStreams.fromPublisher(gasStationFilterRepository.getFuelSortObservable().distinctUntilChanged().toFlowable(BackpressureStrategy.LATEST))
    /**
     * Holds the debounced results wrapped in Loadable and is served by observeRoute. poiList below
     * holds the plain POI stream for observeState and createRequest.
     */
    private val pois = LiveDataReactiveStreams.fromPublisher(
        gasStationPoiManager.debouncedResults.map(ResultPoiFilter::filterResult)
    )

    private val poiList = LiveDataReactiveStreams.fromPublisher(
        gasStationPoiManager.poisStream.map(PoiListFilter::filterPoiItems)
    )

    private val mutableState = MutableLiveData<NavigationScreenState.GasStationList>()

    val state: LiveData<NavigationScreenState.GasStationList> = mutableState

    override fun applyState(state: NavigationScreenState.GasStationList) {
        // postValue lets the store call this from any thread. If several states are posted before
        // the main thread runs, observers see only the last one.
        mutableState.postValue(state)
    }

    /**
     * Reports the map as idle (the list sheet calls it when the map settles and, through searchMapArea, for its
     * first request), while onMapMoving reports it moving.
     */
    override fun onMapIdle(mapState: MapStateHolder) {
        mapSearchAreaPublisher.publishMapIdle(mapState)
    }

    override fun searchMapArea(mapState: MapStateHolder) = onMapIdle(mapState)

    fun closeSheet() {
        dispatchAction(RouteAction.ExpandCommand)
    }

    fun clearPoiMap() {
        poiMapLifecycleManager.onDestroy()
    }

    fun showGasStationMap() {
        poiMapLifecycleManager.selectType(PoiManagerType.GasStation)
    }

    fun applyFilterSettings(gasStationFilterSettings: ResolvedGasStationFilterSettings) {
        // The resolved form is turned back into stored settings with toSettings before the
        // repository update.
        gasStationFilterRepository.updateFilter(gasStationFilterSettings.toSettings())
    }

    fun updateSearchArea(searchArea: SearchArea, mapState: MapStateHolder) {
        mapSearchAreaPublisher.publishSearchArea(searchArea, mapState)
    }

    fun setSortType(fuelSortType: GasStationSortType) {
        gasStationFilterRepository.updateFuelSort(fuelSortType)
    }

    override fun observeRoute(): LiveData<Loadable<List<GasStationItem>>> = pois

    override fun observeState(): LiveData<List<GasStationItem>> {
        return poiList
    }

    override fun createRequest(marker: MarkerItem): GasStationItem? {
        // Matches the marker by comparing each item's location, as a geo point, with the marker
        // location. Returns null when poiList has no value yet (it fills only while observed) or
        // when nothing matches. A match is also selected, without requesting a route.
        return observeState().value?.firstOrNull { it.location.toGeoPoint() == (marker.location) }
            ?.also { selectPoi(it) }
    }

    fun selectPoi(poi: LocationItem, requestRoute: Boolean = false) {
        // Only the first emission of poisStream is taken, and that unfiltered list, not poiList's
        // GasStationItem-only copy, goes to RouteAction.create. firstOrError fails if the stream
        // completes without emitting, and a null action dispatches nothing.
        gasStationPoiManager.poisStream
            .firstOrError()
            .bindSingle { poiList ->
                RouteAction.create(poi, poiList, requestRoute, isDestination = false, isPoi = true)?.also {
                    dispatchAction(it, true)
                }

            }
    }

    override fun onMapMoving(mapState: MapStateHolder) {
        mapSearchAreaPublisher.publishMapMoving(mapState)
    }


    private object ResultPoiFilter {
        fun filterResult(result: Loadable<List<Any?>>): Loadable<List<GasStationItem>> {
            // Loadable.mapLoaded is given PoiOnlyFilter to transform the list carried by a loaded
            // result.
            return Loadable.mapLoaded(result, PoiOnlyFilter::filterPois)
        }

        private object PoiOnlyFilter {
            fun filterPois(pois: List<Any?>): List<GasStationItem> {
                // Keeps only GasStationItem entries in their original order and drops nulls and
                // other types. For example, [stationA, null, other, stationB] gives [stationA,
                // stationB], and an empty input gives an empty list.
                return mutableListOf<GasStationItem>().also { result ->
                    pois.forEach {
                        (it as? GasStationItem)?.also(result::add)
                    }
                }
            }
        }
    }

    private object PoiListFilter {
        fun filterPoiItems(items: List<Any?>): List<GasStationItem> {
            // Same filtering as PoiOnlyFilter, applied to the plain list from poisStream rather
            // than to a Loadable.
            return mutableListOf<GasStationItem>().also { result ->
                items.forEach {
                    (it as? GasStationItem)?.also(result::add)
                }
            }
        }
    }

}
