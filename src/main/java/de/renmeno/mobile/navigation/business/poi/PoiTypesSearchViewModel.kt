/*
 * Connects a POI search screen to the stored POI type, two current-POI use cases and the POI map
 * lifecycle manager, and exposes their results as LiveData. Navigation state of type
 * GasStationList reaches the view model through applyState and is kept in stateData. The stream
 * subscriptions open lazily on setAutoSearch or setPoiType and live in one CompositeDisposable.
 * After resetSubscriptions clears that composite, they can be opened again. Selections look up the
 * last emitted POI list and dispatch a RouteAction built from it.
 */
package de.renmeno.mobile.navigation.business.poi

import analytics.tracking.HomeScreen
import analytics.tracking.RouteGasStationScreen
import analytics.tracking.SearchScreenListener
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.common.isEmptyOrComplete
import app.ext.addTo
import app.filter.MapSearchAreaPublisher
import app.filter.SearchArea
import app.home.poi.CurrentHomePoiTypeUseCase
import app.home.poi.CurrentHomePoiUseCase
import app.livedata.once.SingleEventLiveData
import app.location.LocationItem
import app.poi2.PoiManagerType
import app.poi2.PoiMapLifecycleManager
import app.poi2.PoiSettingsRepository
import app.route.state2.NavigationScreenState
import app.route.state2.NavigationScreenState.ListOrigin
import app.route.state2.RouteAction
import app.route.state2.StateStackStore
import app.state.AppStateViewModelBase
import async.state.Loadable
import de.renmeno.mobile.maputils.MapStateHolder
import de.renmeno.mobile.maputils.MarkerItem
import distance.DistanceBaseLocation
import poi.PoiType
import io.reactivex.rxjava3.disposables.CompositeDisposable

internal class PoiTypesSearchViewModel(
    private val poiSettingsRepository: PoiSettingsRepository,
    private val mapSearchAreaPublisher: MapSearchAreaPublisher,
    private val poiMapLifecycleManager: PoiMapLifecycleManager,
    private val getCurrentHomePoiTypeMapPoisUseCase: CurrentHomePoiTypeUseCase,
    private val getCurrentHomePoiTypeDrawerPoisUseCase: CurrentHomePoiUseCase,
    appStateManager: StateStackStore
) : AppStateViewModelBase<NavigationScreenState.GasStationList>(
    appStatePropagator = appStateManager,
    stateClass = NavigationScreenState.GasStationList::class
) {

    /**
     * Holds the latest state from applyState; getCurrentMode returns null until a state has been
     * applied.
     */
    private val stateData = MutableLiveData<NavigationScreenState.GasStationList>()
    val stateLiveData: LiveData<NavigationScreenState.GasStationList> = stateData

    /**
     * Holds the last list from the map POI use case, which both selection methods search.
     */
    private val poiListData = SingleEventLiveData<List<LocationItem>>()
    val poiListLiveData: LiveData<List<LocationItem>> = poiListData

    private val poiTypeData = MutableLiveData<Loadable<*>>()
    val poiTypeLiveData: LiveData<Loadable<*>> = poiTypeData

    private var autoSearch = false

    override val disposables = CompositeDisposable()

    override fun applyState(state: NavigationScreenState.GasStationList) {
        stateData.value = state
    }

    fun publishSearchArea(
        searchArea: SearchArea,
        mapState: MapStateHolder
    ) {
        mapSearchAreaPublisher.publishSearchArea(searchArea, mapState)
    }

    fun setAutoSearch(enabled: Boolean = false) {
        subscribeToStreams()
        autoSearch = enabled
    }

    fun showPoiList() {
        dispatchAction(RouteAction.ExpandCommand)
    }

    fun startLifecycle() {
        poiMapLifecycleManager.onStart()
    }

    fun stopPoiMapLifecycle() {
        poiMapLifecycleManager.onStop()
    }

    private fun subscribeToStreams() {
        // Returns early unless disposables isEmptyOrComplete, so repeated calls don't stack
        // duplicate subscriptions. Once resetSubscriptions clears the composite, the next call
        // subscribes again.
        if (!disposables.isEmptyOrComplete()) return
        // Each stored-type emission reselects the matching map type, so a later change in the
        // repository overrides a type chosen through setPoiType.
        poiSettingsRepository.observeType()
            .subscribe { member ->
                poiMapLifecycleManager.selectType(member.value.toHomeItem())
        }.addTo(
                composite = disposables
            )

        getCurrentHomePoiTypeMapPoisUseCase.observeCurrentPoiType()
            .subscribe { markers ->
                poiListData.postValue(markers)
        }.addTo(
                composite = disposables
            )

        getCurrentHomePoiTypeDrawerPoisUseCase.observeCurrentPoi()
            .subscribe { poiTypeLoadable ->
                // drawer content is only forwarded while a POI type is set
                if (loadPoiType() != null) {
                    poiTypeData.postValue(poiTypeLoadable)
                }
        }.addTo(
                composite = disposables
            )
    }

    private fun loadPoiType() = poiSettingsRepository.getType()

    fun setPoiType(poiType: PoiType?) {
        // A null argument falls back to the stored type. A null stored type ends up as
        // HomeFavorites through toHomeItem.
        val item = (poiType ?: loadPoiType()).toHomeItem()
        // Subscribed first: the stored type, which the stream hands on at once, must not replace this one.
        subscribeToStreams()
        poiMapLifecycleManager.selectType(item)
    }

    fun publishMapState(
        mapState: MapStateHolder,
        base: DistanceBaseLocation? = null
    ) {
        mapSearchAreaPublisher.publishMapIdle(
            mapState = mapState,
            distanceBase = base
        )
    }

    fun publishMapStateSilently(
        mapState: MapStateHolder,
        base: DistanceBaseLocation? = null
    ) {
        mapSearchAreaPublisher.publishMapIdle(
            mapState = mapState,
            distanceBase = base
        )
    }

    fun getCurrentMode(): SearchScreenListener? {
        val state = stateLiveData.value ?: return null
        // HOME gives HomeScreen and ROUTE gives RouteGasStationScreen; any other origin gives
        // null.
        return when (state.trackingContext) {
            ListOrigin.HOME -> HomeScreen
            ListOrigin.ROUTE -> RouteGasStationScreen
            else -> null
        }
    }

    fun selectPoiByMarker(marker: de.renmeno.mobile.maputils.MarkerItem) {
        // Picks the first item whose location, converted to a geo point, equals the marker's
        // location. Returns without action if no list has been emitted or nothing matches.
        val location = poiListLiveData.value?.firstOrNull { it.location?.toGeoPoint() == marker.location } ?: return
        selectPoi(location, true)
    }

    fun selectPoi(
        poi: LocationItem,
        expand: Boolean = false
    ) {
        val list = poiListLiveData.value ?: return
        // If fromPoi returns null, nothing is dispatched; otherwise the action is sent as a
        // non-primary action.
        RouteAction.fromPoi(poi, list, expand, true, true)?.let {
            dispatchAction(it, primaryAction = false)
        }
    }

    fun resetSubscriptions() {
        // clear disposes every subscription but leaves the composite reusable for the next
        // subscribeToStreams call.
        poiMapLifecycleManager.onDestroy()
        disposables.clear()
    }

    override fun onCleared() {
        super.onCleared()
        resetSubscriptions()
        disposables.clear()
        clearDisposables()
    }

    /**
     * Each listed PoiType maps to its own manager type; null or any other type maps to
     * HomeFavorites.
     */
    private fun PoiType?.toHomeItem() = when (this) {
        PoiType.GAS_STATION -> PoiManagerType.GasStation
        PoiType.TRAFFIC -> PoiManagerType.TrafficPoi
        PoiType.ADAC -> PoiManagerType.AdacPoi
        PoiType.CHARGING -> PoiManagerType.ChargingPoi
        PoiType.CAMPING -> PoiManagerType.CampingPoi
        else -> PoiManagerType.HomeFavorites
    }

}
