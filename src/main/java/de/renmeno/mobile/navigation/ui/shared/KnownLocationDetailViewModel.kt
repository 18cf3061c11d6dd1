/*
 * Drives a POI detail screen for one item type K. It takes detail states from the state stack,
 * marks the selected item in the active POI map manager, adds current and route distance to that
 * item, and keeps its favorite status in step with the favorite repository. States arrive through
 * applyState and handleState. A state with a tab id first loads its POI through fetchPoiById and
 * writes a new state before processing it; any other state goes straight to processState. The
 * active manager is chosen on each call from the poiManagerType of the state in stateLiveData, so
 * that state must be stored before any manager lookup runs.
 */
package de.renmeno.mobile.navigation.ui.shared

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import app.camping.search.CampingSearchPresenter
import charging.viewmodels.ChargingPoiMapViewModel
import app.common.isEmptyOrComplete
import app.common.ErrorUtils.report as reportError
import app.common.toErrorModel
import app.corridor2.CorridorSearchViewModel2
import de.renmeno.mobile.maputils.MapStateHolder
import de.renmeno.mobile.navigation.business.adacPoi.AdacPoiManager
import app.favorites2.FavoriteRepository
import app.filter.MapSearchAreaPublisher
import gasstation.search.GasStationSearchViewModel
import app.home.HomeFavoriteViewModel
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import app.livedata.once.SingleEventLiveData
import app.location.CurrentLocationData
import app.location.LocationItem
import app.location.RouteStop
import favorite.FavoriteLocator
import logging2.debug as logDebug
import app.poi2.PoiManagerType
import app.poi2.PoiMapLifecycleManager
import app.poi.PoiListViewModel
import app.poimap.BasePoiMapManager
import app.route.state2.NavigationScreenState
import app.route.state2.NavigationScreenState.PoiManagerType.CORRIDOR_SEARCH_MANAGER
import app.route.state2.NavigationScreenState.PoiManagerType.HOME_FAVORITE_POI_MANAGER
import app.route.state2.NavigationScreenState.PoiManagerType.POI_TYPE_MANAGER
import app.route.state2.NavigationScreenState.PoiManagerType.STATIC_POI_MANAGER
import app.route.state2.RouteAction
import app.route.state2.RouteEvent
import app.route.state2.StateStackStore
import navigation.tunnel.RoutingRepository
import app.search.SearchMode
import analytics.tracking.WaypointActionListener
import app.traffic.TrafficItemsViewModel
import async.state.Failed
import async.state.ListDefaults as Idle
import async.state.Loaded
import async.state.Loading
import async.state.Loadable as ViewState
import app.state.AppStateViewModelBase
import app.routetime.RouteSearchButtonData
import app.routetime.RouteWaypointType
import kotlin.reflect.KClass

/** The detail state of this view model: one of the POI detail states. */
private typealias T = NavigationScreenState.PoiDetailBase

/**
 * Subclasses supply fetchPoiById and routingUi, and may override toLocationSingle. stateClass is
 * cast unchecked to KClass<T>, and onLocationClicked uses it to recognise this screen's detail
 * state on top of the stack.
 */
abstract class KnownLocationDetailViewModel<K : LocationItem>(
    private val appStateManager: StateStackStore,
    stateClass: KClass<out T>,
    private val dataClass: KClass<K>,
    private val favoriteRepository: FavoriteRepository,
    private val basePoiMapManager: BasePoiMapManager,
    private val corridorPoiManager: CorridorSearchViewModel2,
    private val homeFavoritePoiManager: HomeFavoriteViewModel,
    private val staticPoiManager: PoiListViewModel,
    private val routingRepository: RoutingRepository,
    private val poiMapLifecycleManager: PoiMapLifecycleManager,
    private val searchAreaPublisher: MapSearchAreaPublisher,
    private val poiManagerType: PoiManagerType,
) : AppStateViewModelBase<T>(appStateManager, stateClass as KClass<T>) {

    /**
     * Custom name of the selected favorite. processState takes it from the selected list item, and
     * observeFavorites overwrites it when the repository holds a match. toggleFavorite passes it
     * to saveLocationFavorite when adding a favorite.
     */
    var customName: String? = null
    /**
     * Last detail state that processState accepted; it stays null until a state with a selected
     * item arrives. Its poiManagerType selects the active manager, and its routeMode and searchFor
     * drive onRouteClicked.
     */
    val stateLiveData = MutableLiveData<T>()
    /**
     * Filled from the active manager's poisStream, or with only the freshly fetched POI after
     * fetchPoiDetails. onLocationClicked reads it back to rebuild the selection flags.
     */
    private val mapPoisSubject = SingleEventLiveData<List<LocationItem>>()
    val mapPoisLiveData: LiveData<List<LocationItem>> = mapPoisSubject
    /**
     * Loading, Loaded and Failed status of detail loading; onCleared resets it to Idle.
     */
    val uiEvents = MutableLiveData<ViewState<Any?>>()
    protected val selectedLocationSubject = MutableLiveData<K>()
    /**
     * distinctUntilChanged passes a value on only when it differs by equals from the last one.
     * This matters because one selection can be written several times: raw, distance-enriched and
     * favorite-updated.
     */
    val selectedLocationLiveData: LiveData<K> = selectedLocationSubject.distinctUntilChanged()

    /**
     * Default Channel() is a rendezvous channel, so each send suspends in viewModelScope until a
     * collector takes the action.
     */
    val navigationChannel = Channel<MapMovementAction>()

    /**
     * Disposed before each new distance load, so a late result for an earlier selection cannot
     * overwrite a newer one.
     */
    private var poiDetailsDisposable: Disposable = Disposable.disposed()
    private var favoritesDisposable: Disposable = Disposable.disposed()
    private var locationDisposable: Disposable = Disposable.disposed()

    /**
     * Selected item's favorite flag; toggleFavorite reads it to choose between removing and
     * adding.
     */
    val favoritedLiveData = MutableLiveData<Boolean>()

    /**
     * For POI_TYPE_MANAGER the concrete class of basePoiMapManager decides the result, e.g. a
     * GasStationSearchViewModel yields GasStation. Any other class, or a missing state, yields
     * null.
     */
    private fun getPoiManagerType(): PoiManagerType? = when (stateLiveData.value?.poiManagerType) {
        POI_TYPE_MANAGER -> when (basePoiMapManager) {
            is GasStationSearchViewModel -> PoiManagerType.GasStation
            is ChargingPoiMapViewModel -> PoiManagerType.ChargingPoi
            is TrafficItemsViewModel -> PoiManagerType.TrafficPoi
            is CampingSearchPresenter -> PoiManagerType.CampingPoi
            is AdacPoiManager -> PoiManagerType.AdacPoi
            else -> null
        }
        CORRIDOR_SEARCH_MANAGER -> PoiManagerType.Corridor
        HOME_FAVORITE_POI_MANAGER -> PoiManagerType.HomeFavorites
        STATIC_POI_MANAGER -> PoiManagerType.StaticPois
        else -> null
    }

    /**
     * Returns null before any state is stored, so every manager call in this class is then
     * skipped.
     */
    private fun getActivePoiManager(): BasePoiMapManager? = when (stateLiveData.value?.poiManagerType) {
        POI_TYPE_MANAGER -> basePoiMapManager
        CORRIDOR_SEARCH_MANAGER -> corridorPoiManager
        HOME_FAVORITE_POI_MANAGER -> homeFavoritePoiManager
        STATIC_POI_MANAGER -> staticPoiManager
        else -> null
    }

    /**
     * Loads a POI by tab id and makes it the state's only item, marked selected and without a
     * permalink, then processes that state. Once the distance-enriched item is ready, it is posted
     * as Loaded and shown as the only map POI, and the map is moved to it if it has a location. On
     * error only Failed is posted and the state stays unchanged.
     */
    private fun fetchPoiDetails(id: String) {
        bindSingleWithDefaults(
            fetchPoiById(id)
                .doOnSubscribe { uiEvents.postValue(Loading<Any>()) },
            onSuccess = { poi ->
                updateLastState(false) { state ->
                    state.withItems(listOf(poi.asSelected(true))).withoutPermaLink().also { newState ->
                        newState.processState { item ->
                            uiEvents.postValue(Loaded(item))
                            mapPoisSubject.postValue(listOf(item.asSelected(true)))
                            item.location?.let { viewModelScope.launch { navigationChannel.send(MapMovementAction(it)) } }
                        }
                    }
                }
            },
            onError = { error ->
                uiEvents.postValue(Failed(error.toErrorModel()))
            }
        )
    }

    /**
     * Accepts a state only if one of its tabIndex items is selected; e.g. for tabIndex [A,
     * B(selected)], B becomes the selection. The state is stored first because the manager lookups
     * below read it. Without a selection it logs and calls dispatchPrimaryAction instead.
     */
    private fun T.processState(onReady: ((K) -> Unit)? = null) {
        val currentSelection = tabIndex.find { it.selected }

        if (currentSelection != null) {
            stateLiveData.value = this

            poiMapLifecycleManager.selectType(getPoiManagerType())

            // A static POI list gets the state's items as its POIs before the selection is marked
            // in it.
            getActivePoiManager()?.let { if (it is PoiListViewModel) it.setPois(tabIndex) }
            getActivePoiManager()?.selectPoi(currentSelection)
            observeMapPois()

            // These values come from the list item for now; observeFavorites corrects them from
            // the repository.
            favoritedLiveData.value = currentSelection.isFavorited
            customName = currentSelection.customName
            // The raw selection is published at once, so the UI has data before distances arrive.
            selectedLocationSubject.value = currentSelection as K

            poiDetailsDisposable.dispose()
            // Converts the selection to K, then adds current distance and route distance. On
            // success onReady runs before the enriched item is published. On failure the error is
            // reported, and favorites are still observed, using the unenriched selection.
            poiDetailsDisposable = bindSingleWithDefaults(
                toLocationSingle(currentSelection)
                    .map { item -> routingRepository.withCurrentDistance(item) }
                    .flatMap { routeItem -> routingRepository.fillTargetWithRouteDistance(routeItem) },
                onSuccess = { item ->
                    item as K
                    onReady?.invoke(item)
                    selectedLocationSubject.postValue(item)
                    observeFavorites(item, tabIndex)
                },
                onError = { error ->
                    reportError(error)
                    uiEvents.postValue(Failed(error.toErrorModel()))
                    observeFavorites(currentSelection, tabIndex)
                }
            )
        } else {
            logDebug("error: there was no selected poi in location list when opening poi details!")
            dispatchPrimaryAction()
        }
    }

    open fun toLocationSingle(location: LocationItem): Single<K> {
        return Single.just(location as K)
    }

    private fun PoiListViewModel.setPois(poiList: List<LocationItem>) {
        setPois2(poiList)
    }

    /**
     * Runs on every processState; a new stream subscription is bound only when
     * disposables.isEmptyOrComplete() holds. A manager without a stream adds none.
     */
    private fun observeMapPois() {
        if (!disposables.isEmptyOrComplete()) return

        getActivePoiManager()
            ?.poisStream
            ?.let { stream -> bindFlowableWithDefaults(stream, onNext = { mapPois -> mapPoisSubject.postValue(mapPois) }) }
    }

    /**
     * On each repository emission, every list item is marked favorited if FavoriteLocator finds a
     * match by id and location. The entry with the selected item's id is replaced by selectedItem,
     * keeping that entry's selected flag. The result is written into the last state. The previous
     * subscription is disposed first, so only the latest selection is tracked.
     */
    private fun observeFavorites(selectedItem: LocationItem, items: List<LocationItem>) {
        favoritesDisposable.dispose()

        favoritesDisposable = bindFlowableWithDefaults(favoriteRepository.observeFavorites(),
            onNext = { favorites ->
                val updatedItems = items.map { item ->
                    val match = FavoriteLocator.findMatch(item.id, item.location, favorites)
                    // Swapping in selectedItem carries whatever it was enriched with in
                    // processState, such as distances, into the list.
                    val listItem = if (item.id == selectedItem.id) selectedItem.asSelected(item.selected) else item
                    listItem.asFavorited(match != null, match?.customName)
                }
                updateLastState(false) { lastState ->
                    lastState.withItems(updatedItems)
                }
                val favorite = FavoriteLocator.findMatch(selectedItem.id, selectedItem.location, favorites)
                if (favorite != null) {
                    // A name from the repository wins. Without a match, customName keeps its
                    // earlier value and is still used for the selection below.
                    customName = favorite.customName
                }
                selectedLocationSubject.value =
                    selectedItem.asFavorited(favorite != null, favorite?.customName ?: customName) as K
                favoritedLiveData.value = favorite != null
            }
        )
    }

    // A state with a POI id still needs its POI to be loaded.
    private fun hasError(state: T): Boolean {
        return state.tab != null
    }

    fun isLoggedIn(): Boolean {
        return appStateManager.hasManagerState()
    }

    /**
     * zipWith fails if either source fails. When the distance result is empty, the item is emitted
     * unchanged.
     */
    protected fun Single<K>.withRoutingDistance(routableItem: LocationItem): Single<K> {
        return zipWith(routingRepository.getRouteDistance(routableItem)) { item, routeDistanceData ->
            routeDistanceData.orNull()
                ?.let { item.withUpdatedRouteDistance(it) as K }
                ?: item
        }
    }

    fun isStaticOrHomeSelected(): Boolean {
        // Returns true whenever isLoggedIn is true, whatever the manager kind; otherwise only for
        // the home-favorite or static manager.
        return isLoggedIn() || stateLiveData.value?.poiManagerType in setOf(HOME_FAVORITE_POI_MANAGER, STATIC_POI_MANAGER)
    }

    /**
     * With no processed state the manager lookups return null, so only the disposables and
     * uiEvents are reset.
     */
    override fun onCleared() {
        super.onCleared()
        clearDisposables()
        uiEvents.postValue(Idle)
        getActivePoiManager()?.clearSelectedPoi()
        getActivePoiManager()?.stopAutoReload()
        (getActivePoiManager() as? PoiListViewModel)?.setPois2(emptyList())
    }

    fun updateMapState(mapState: MapStateHolder) {
        searchAreaPublisher.publishMapIdle(mapState)
    }

    open fun refresh() {
        dispatchSecondaryAction()
    }

    /**
     * Selects a map POI only if it matches both the clicked item's class and its id, so items of
     * different types that share an id stay unselected. If the top stack state is this screen's
     * kind and matches the clicked data, it is updated in place and handled directly. Otherwise a
     * location-details action is dispatched.
     */
    fun onLocationClicked(clickedLocation: LocationItem) {
        val topState = appStateManager.topState
        val currentList = mapPoisLiveData.value
        val updatedList = currentList?.map {
            it.asSelected(clickedLocation.javaClass.isInstance(it) && it.id == clickedLocation.id)
        }

        if (stateClass.isInstance(topState)) {
            val state = topState as T
            if (state.matchesData(clickedLocation)) {
                // With no map POIs known, the state's own items are kept, and their selection
                // flags stay as they were.
                val updatedState = state.withItems(updatedList ?: state.tabIndex)
                updateLastState {
                    updatedState
                }
                handleState(updatedState)
                return
            }
        }
        // openLocationDetails may return null, and then nothing is dispatched.
        RouteAction.openLocationDetails(clickedLocation, updatedList ?: listOf(clickedLocation), swappable = true, guidable = true)
            ?.let { dispatchAction(it, true) }
    }

    /**
     * NEW_ROUTE builds a start at the current GPS location, or an empty start, and ends at the
     * selected location. The waypoint modes fill the edited waypoint with the selected list item.
     * Other modes do nothing beyond resetting the manager.
     */
    fun onRouteClicked(startLocationFromGps: Boolean) {
        getActivePoiManager()?.resetAll()
        stateLiveData.value?.let { state ->
            when (state.routeMode) {
                SearchMode.NEW_ROUTE -> {
                    val startStop = if (startLocationFromGps) {
                        RouteSearchButtonData(RouteWaypointType.START, CurrentLocationData(null))
                    } else {
                        RouteSearchButtonData(RouteWaypointType.START, null)
                    }
                    val endStop = RouteSearchButtonData(RouteWaypointType.END, selectedLocationSubject.value as RouteStop?)
                    val updatedStops = listOf(startStop, endStop)
                    dispatchAction(RouteAction.SelectStopEvent(updatedStops), true)
                }
                SearchMode.ADD_AS_WAYPOINT,
                SearchMode.CHANGE_WAYPOINT -> {
                    (state.searchFor as? RouteEvent.WaypointEdit)?.let { edit ->
                        if (edit.waypoint.searchItem == null) {
                            // Reported as an added waypoint only when the edited waypoint had no
                            // search item yet.
                            routingUi?.onAddWaypoint()
                        }
                        // first needs a selected item, which holds for any state stored by
                        // processState; the item must also be a RouteStop.
                        val waypointSelectionData = edit.waypoint.copy(searchItem = state.tabIndex.first { it.selected } as RouteStop)
                        dispatchAction(RouteAction.RouteSelectionEvent(waypointSelectionData), true)
                    }
                }
                else -> {}
            }
        }
    }

    fun clearRouteOverlay() {
        getActivePoiManager()?.stopAutoReload()
    }

    /**
     * fetchPoiDetails marks the emitted POI selected and makes it the state's only item.
     */
    abstract fun fetchPoiById(id: String): Single<K>

    fun resumeMap() {
        getActivePoiManager()?.refresh()
    }

    /**
     * A blank name, such as spaces only, is saved as null.
     */
    fun updateCustomName(name: String) {
        selectedLocationSubject.value?.let {
            bindCompletableWithDefaults(favoriteRepository.saveLocationFavorite(it, if (name.isBlank()) null else name))
        }
    }

    /**
     * A state with a tab id is replaced by the one fetchPoiDetails builds from the loaded POI; any
     * other state is processed as given.
     */
    open fun handleState(state: T) {
        if (hasError(state)) {
            state.tab?.let { fetchPoiDetails(it) }
        } else {
            state.processState()
        }
    }

    /**
     * Only a true favoritedLiveData removes the favorite; false or unset adds one with the current
     * customName. The callback gets the new status after the repository call completes. With no
     * selected location nothing happens.
     */
    fun toggleFavorite(callback: ((Boolean) -> Unit)? = null) {
        selectedLocationSubject.value?.let {
            if (favoritedLiveData.value == true) {
                routingUi?.onRemoveFavorite()
                bindCompletableWithDefaults(favoriteRepository.removeFavoriteLocation(it), onComplete = {
                    callback?.invoke(false)
                })
            } else {
                routingUi?.onAddFavorite()
                bindCompletableWithDefaults(favoriteRepository.saveLocationFavorite(it, customName), onComplete = {
                    callback?.invoke(true)
                })
            }
        }
    }
    /**
     * Routing applyState through handleState lets subclasses change state handling by overriding
     * handleState alone.
     */
    override fun applyState(state: T) = handleState(state)

    /**
     * When this is null, the waypoint and favorite notifications are skipped.
     */
    abstract val routingUi: WaypointActionListener?
}
