/*
 * Connects the camping POI list screen to the camping search presenter, the camping settings
 * repository and the map search-area publisher. POI streams from the presenter are narrowed to
 * CampingItem values and exposed as LiveData for the state and route observers. Filter changes and
 * map movement flow outward to the repository and the publisher. Selecting a POI, directly or
 * through a map marker in createRequest, reads the first POI list and turns it into a RouteAction
 * that is passed to dispatchAction.
 */
package de.renmeno.mobile.navigation.business.camping

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.toLiveData
import app.route.state2.NavigationScreenState as Navigation
import app.route.state2.RouteAction
import app.route.state2.StateStackStore
import sylania.ElroRexState as CampingItem
import app.camping.search.CampingSearchPresenter
import de.renmeno.mobile.maputils.MapStateHolder as MapState
import de.renmeno.mobile.maputils.MarkerItem
import de.renmeno.mobile.navigation_shared.logic.camping.filter.ElroRexSettings
import de.renmeno.mobile.navigation_shared.logic.camping.filter.CampingSettingsRepository
import async.state.Loadable
import app.navigation.ui.MapViewModel
import app.filter.MapSearchAreaPublisher
import app.filter.SearchArea
import app.state.AppStateViewModelBase

class CampingViewModel(
        appStateManager: StateStackStore,
        private val campingPoiManager: CampingSearchPresenter,
        private val elroRexRepository: CampingSettingsRepository,
        private val mapSearchAreaPublisher: MapSearchAreaPublisher,
) :
        AppStateViewModelBase<Navigation.CampingPoiList>(appStateManager, Navigation.CampingPoiList::class), MapViewModel {
    /**
     * Observers get every settings emission, including repeats of an equal value; toLiveData
     * subscribes only while the LiveData has active observers.
     */
    val filterLiveData = elroRexRepository.campingSettingsFlowable.toLiveData()

    private val mutableState = MutableLiveData<Navigation.CampingPoiList>()
    private val stateLiveData: LiveData<Navigation.CampingPoiList> = mutableState
    private val distinctFilterLiveData = elroRexRepository.campingSettingsFlowable
            .distinctUntilChanged()
            .toLiveData()

    // Keeps only the camping POIs inside the loaded result
    private val poiLiveData = campingPoiManager.debouncedResults
            .map { result -> Loadable.mapLoaded(result) { pois -> pois.filterIsInstance<CampingItem>() } }
            .toLiveData()

    /**
     * Reads poisStream rather than debouncedResults and holds a plain list, not a Loadable, so no
     * loading or error state reaches its observers.
     */
    private val poiListLiveData = campingPoiManager.poisStream
            .map { items -> items.filterIsInstance<CampingItem>() }
            .toLiveData()

    override fun applyState(state: Navigation.CampingPoiList) {
        // Assigning value must happen on the main thread.
        mutableState.value = state
    }

    override fun observeState() = poiListLiveData

    override fun observeRoute() = poiLiveData

    fun selectPoi(poi: CampingItem, ignoreFilter: Boolean = false) {
        // firstOrError takes one list and completes, so each call dispatches at most once; a
        // stream that completes empty gives an error instead of a list.
        bindSingleWithDefaults(campingPoiManager.poisStream.firstOrError(), { poiList ->
            RouteAction.create(
                    poi,
                    poiList,
                    ignoreFilter,
                    false,
                    true
            )?.let {
                // Runs only when RouteAction.create returns non-null; otherwise the selection does
                // nothing.
                dispatchAction(it, true)
            }
        })
    }

    fun applyFilter(settings: ElroRexSettings) {
        elroRexRepository.updateSettings(settings)
    }

    fun publishSearchArea(searchArea: SearchArea, mapState: MapState) {
        mapSearchAreaPublisher.publishSearchArea(searchArea, mapState)
    }

    /**
     * Reports the map as moving.
     */
    override fun onMapMoving(mapState: MapState) =
            mapSearchAreaPublisher.publishMapMoving(mapState)

    /**
     * Reports the map as idle.
     */
    override fun onMapIdle(mapState: MapState) =
        mapSearchAreaPublisher.publishMapIdle(mapState)

    /**
     * The first POI whose converted location equals the marker location is returned and also
     * selected with ignoreFilter true; with no list yet or no match the result is null.
     */
    override fun createRequest(marker: MarkerItem): CampingItem? {
        return observeState().value?.find {
            it.location?.toGeoPoint() == marker.location
        }?.also {
            selectPoi(it, ignoreFilter = true)
        }
    }

    /**
     * Goes through onMapIdle, so this also reports the map as idle.
     */
    override fun searchMapArea(mapState: MapState) {
        onMapIdle(mapState)
    }
}
