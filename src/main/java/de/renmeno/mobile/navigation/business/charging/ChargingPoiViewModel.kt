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
     * Keeps the Loadable's loading or error state and narrows only the loaded items; entries that
     * are not ChargingPoiItem are dropped.
     */
    override val observeRoute: LiveData<Loadable<List<ChargingPoiItem>>> =
        LiveDataReactiveStreams.fromPublisher(chargingPoiManager.getDebouncedResults().map { Loadable.map(it) { it.filterIsInstance<ChargingPoiItem>() } })
    /**
     * Undebounced poi list. LiveDataReactiveStreams subscribes only while observed, so value stays
     * null until something observes it.
     */
    override val observeState: LiveData<List<ChargingPoiItem>> =
        LiveDataReactiveStreams.fromPublisher(chargingPoiManager.getPoisStream().map { it.filterIsInstance<ChargingPoiItem>() })
    val filterSettings: LiveData<ChargingFilterSettings> = LiveDataReactiveStreams.fromPublisher(chargingFilterRepository.observeSettings())
    /**
     * Unlike filterSettings, repeated equal settings are not re-emitted here.
     */
    private val distinctUntilChangedFilterSettings: LiveData<ChargingFilterSettings> =
        LiveDataReactiveStreams.fromPublisher(chargingFilterRepository.observeSettings().distinctUntilChanged())
    private val stateLiveData = MutableLiveData<ChargingPoiList>()
    private val state_: LiveData<ChargingPoiList> = stateLiveData

    // Finds the charging poi at the marker's location and selects it.
    override fun createRequest(marker: MarkerItem): ChargingPoiItem? {
        // Null when no list is loaded yet or no poi's coordinates exactly equal the marker's.
        return observeState.value
                ?.firstOrNull { it.location.latLng == marker.location }
                ?.also {
                    selectPoi(it, true)
                }
    }

    fun selectPoi(poi: ChargingPoiItem, fromMarker: Boolean = false) {
        // Takes only the current poi list, so the route is built from the list as it stands at
        // selection time; an empty completed stream errors.
        bindSingleWithDefaults(chargingPoiManager.getPoisStream().firstOrError(), {
            val route = RouteAction.routeActionForPoiSelection(poi, it, fromMarker, false, true)
            // No route action is dispatched when none applies to this poi.
            if (route != null) {
                dispatchRouteAction(route, true)
            }
        })
    }

    fun updateFilterSettings(settings: ChargingFilterSettings) =
            chargingFilterRepository.saveFilterSettings(settings)

    fun searchInArea(searchArea: SearchArea, mapState: MapState) = mapSearchAreaPublisher.publishSearchArea(searchArea, mapState)

    /**
     * Attaching the listener is reported to the publisher as the map being idle.
     */
    override fun addListener(mapState: MapState) {
        mapSearchAreaPublisher.publishMapIdle(mapState)
    }

    /**
     * Detaching is reported as the map moving.
     */
    override fun removeListener(mapState: MapState) {
        mapSearchAreaPublisher.publishMapMoving(mapState)
    }

    /**
     * A freshly ready map counts as idle.
     */
    override fun onMapReady(mapState: MapState) {
        addListener(mapState)
    }

    override fun updateState(state: ChargingPoiList) {
        stateLiveData.value = state
    }

}
