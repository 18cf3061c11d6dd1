/*
 * Exposes charging points from a map view model as LiveData and passes map movement and
 * search-area events on to a publisher. The Rx streams from chargingPoiManager become LiveData
 * through LiveDataReactiveStreams, and items that are not ChargingPoiItem are dropped. A tapped
 * marker is matched against the current state list. selectPoi then takes the first emission of
 * poisStream, builds a route action from it and dispatches that action. Filter settings are read
 * and saved through the repository, and applyState keeps the latest ChargingPoiList screen state.
 */
package de.renmeno.mobile.navigation.business.charging

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.MutableLiveData
import app.route.state2.StateStackStore as AppStateManager
import app.route.state2.NavigationScreenState.ChargingPoiList
import app.route.state2.RouteAction
import charging.viewmodels.ChargingPoiMapViewModel
import de.renmeno.mobile.maputils.MapStateHolder as MapState
import de.renmeno.mobile.maputils.MarkerItem
import de.renmeno.mobile.navigation_shared.ui.filters.charging.ChargingFilterRepository
import de.renmeno.mobile.navigation_shared.ui.filters.charging.ChargingFilterSettings
import app.filtersettings.FilterSettings
import async.state.Loadable
import app.filter.MapSearchAreaPublisher
import app.filter.SearchArea
import app.navigation.ui.MapViewModel
import app.charging2.ChargingPoiItem
import app.state.AppStateViewModelBase

class ChargingPoiViewModel(
    appStateManager: AppStateManager,
    private val chargingPoiManager: ChargingPoiMapViewModel,
    private val chargingFilterRepository: ChargingFilterRepository,
    private val mapSearchAreaPublisher: MapSearchAreaPublisher
) : AppStateViewModelBase<ChargingPoiList>(appStateManager, ChargingPoiList::class), MapViewModel {

    /**
     * Each debounced result goes through Loadable.mapLoaded with a filter that keeps only
     * ChargingPoiItem entries; fromPublisher subscribes only while the LiveData has active
     * observers.
     */
    private val routeLiveData: LiveData<Loadable<List<ChargingPoiItem>>> =
        LiveDataReactiveStreams.fromPublisher(chargingPoiManager.debouncedResults.map { Loadable.mapLoaded(it) { it.filterIsInstance<ChargingPoiItem>() } })
    override fun observeRoute() = routeLiveData
    /**
     * The same narrowing is applied to poisStream, so the list can be shorter than the emitted one
     * when it holds other item types.
     */
    private val stateListLiveData: LiveData<List<ChargingPoiItem>> =
        LiveDataReactiveStreams.fromPublisher(chargingPoiManager.poisStream.map { it.filterIsInstance<ChargingPoiItem>() })
    override fun observeState() = stateListLiveData
    /**
     * This emits every settings value, while the field below skips a value equal to the one before
     * it.
     */
    val filterSettings: LiveData<FilterSettings> = LiveDataReactiveStreams.fromPublisher(chargingFilterRepository.observeSettings())
    private val distinctUntilChangedFilterSettings: LiveData<FilterSettings> =
        LiveDataReactiveStreams.fromPublisher(chargingFilterRepository.observeSettings().distinctUntilChanged())
    private val stateLiveData = MutableLiveData<ChargingPoiList>()
    private val state_: LiveData<ChargingPoiList> = stateLiveData

    // Finds the charging poi at the marker's location and selects it.
    override fun createRequest(marker: MarkerItem): ChargingPoiItem? {
        // The result is null when the state LiveData holds no value yet, or when no POI location
        // converts to a point equal to the marker's. A POI with a null location never matches, and
        // if several match, the first in list order wins.
        return observeState().value
                ?.firstOrNull { it.location?.toGeoPoint() == marker.location }
                ?.also {
                    selectPoi(it, true)
                }
    }

    fun selectPoi(poi: ChargingPoiItem, fromMarker: Boolean = false) {
        // firstOrError takes one snapshot of poisStream, fails if the stream completes empty, and
        // passes the list to the route builder together with the chosen POI.
        bindSingleWithDefaults(chargingPoiManager.poisStream.firstOrError(), {
            val route = RouteAction.routeActionForPoiSelection(poi, it, fromMarker, false, true)
            // A null route means nothing is dispatched, so the selection has no visible effect.
            if (route != null) {
                dispatchAction(route, true)
            }
        })
    }

    fun updateFilterSettings(settings: ChargingFilterSettings) =
            chargingFilterRepository.saveSettings(settings)

    fun searchInArea(searchArea: SearchArea, mapState: MapState) = mapSearchAreaPublisher.publishSearchArea(searchArea, mapState)

    /**
     * The user moved the map: reported to the publisher as the map moving.
     */
    override fun onMapMoving(mapState: MapState) {
        mapSearchAreaPublisher.publishMapMoving(mapState)
    }

    /**
     * The map settled: reported as the map being idle.
     */
    override fun onMapIdle(mapState: MapState) {
        mapSearchAreaPublisher.publishMapIdle(mapState)
    }

    /**
     * An explicit area search is reported exactly as if the map had settled.
     */
    override fun searchMapArea(mapState: MapState) {
        onMapIdle(mapState)
    }

    override fun applyState(state: ChargingPoiList) {
        // The LiveData value setter must run on the main thread.
        stateLiveData.value = state
    }

}
