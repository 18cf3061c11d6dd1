package de.renmeno.mobile.navigation.uxarchpoc.route

import app.geo.LatLon
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.common.toErrorModel
import app.location.CurrentLocationData
import app.location.RouteStop
import app.location.LocationItem
import app.actionsheet.ActionSheetItem
import app.favorites2.FavoriteRepository
import app.favorites2.RouteRequest
import analytics.tracking.LocationSource
import analytics.tracking.RoutePlanningScreen
import de.renmeno.mobile.navigation_shared.logic.couchbase.datasources.CouchbaseFavoriteRoute
import java.util.Optional
import app.pager.SelectedRouteData
import app.route.state2.NavigationScreenState
import app.route.state2.RouteAction
import app.route.state2.StateStackStore
import app.routetime.RouteSearchButtonData
import app.routetime.RouteWaypointType
import app.routetime.RouteItem
import app.routing.RouteCalculator
import app.state.AppStateViewModelBase
import async.state.Failed
import async.state.ListDefaults
import async.state.Loadable
import async.state.Loaded
import async.state.Loading
import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper
import de.renmeno.mobile.navigationcomponent.NavigationRouter
import de.renmeno.mobile.navigationcomponent.RouteInfo
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.rx3.rxSingle
import distance.DistanceBaseLocation
import location.LocationManager2
import navigation.tunnel.RouteOptionsRepository
import search.SearchHistoryReader

/**
 * The route planning drawer: shows the waypoints of the top [NavigationScreenState.SelectingRoute],
 * calculates the routes between them with the chosen route options once every waypoint has a place,
 * and keeps the selected alternative. A change of the route options calculates the routes again.
 */
class RouteDrawerViewModel(
    appStateManager: StateStackStore,
    private val routeCalculator: RouteCalculator,
    private val routeOptionsRepository: RouteOptionsRepository,
    private val favorites: FavoriteRepository,
    private val locationManager: LocationManager2,
    private val searchHistoryReader: SearchHistoryReader,
) : AppStateViewModelBase<NavigationScreenState.SelectingRoute>(
    appStateManager,
    NavigationScreenState.SelectingRoute::class
) {

    private val destinationsData = MutableLiveData<List<RouteItem>>(emptyList())
    val destinations: LiveData<List<RouteItem>> = destinationsData

    val destinationCount: Int
        get() = destinationsData.value?.size ?: 0

    private val routesData = MutableLiveData<Loadable<List<RouteInfo>>>(ListDefaults)
    val routes: LiveData<Loadable<List<RouteInfo>>> = routesData

    private val selectedRoutePositionData = MutableLiveData<Int?>()
    val selectedRoutePosition: LiveData<Int?> = selectedRoutePositionData

    private val routeDetailsData = MutableLiveData<SelectedRouteData?>()
    val routeDetails: LiveData<SelectedRouteData?> = routeDetailsData

    private val routeReadyData = MutableLiveData(false)
    val isRouteReady: LiveData<Boolean> = routeReadyData

    private val searchHistoryData = MutableLiveData<List<LocationItem>>(emptyList())
    /** The recent searches, offered while a waypoint has no place. */
    val searchHistory: LiveData<List<LocationItem>> = searchHistoryData

    /** The stops and options of the calculation in flight, so that a repeated state starts none. */
    private var calculating: Pair<List<LocationWrapper>, NavigationRouter.RouteOptions?>? = null
    private var calculation: Disposable? = null
    private var lastOptions: NavigationRouter.RouteOptions? = null
    private var locating: Disposable? = null

    private val favoriteRouteData = MutableLiveData<Optional<CouchbaseFavoriteRoute>>(Optional.empty())
    /** The saved route this planning was opened from, if any. */
    val favoriteRoute: LiveData<Optional<CouchbaseFavoriteRoute>> = favoriteRouteData
    private var favoriteRouteId: String? = null

    init {
        // Options changed in the settings tab are a new request: routes already shown are
        // calculated again with them.
        bindFlowableWithDefaults(routeOptionsRepository.observeRouteOptions(), { options ->
            val changed = lastOptions != null && lastOptions != options
            lastOptions = options
            if (changed) getCurrentState()?.let { calculateRoutes(it.copy(routeOptions = null)) }
        })
    }

    override fun applyState(state: NavigationScreenState.SelectingRoute) {
        destinationsData.value = state.waypoints
        routeReadyData.value = stopsOf(state) != null
        if (routeReadyData.value == false) searchHistoryData.value = searchHistoryReader.recent(DistanceBaseLocation.fromLocationManager(locationManager))
        @Suppress("UNCHECKED_CAST")
        val routes = state.routes as Loadable<List<RouteInfo>>
        routesData.value = routes
        selectedRoutePositionData.value = state.selected
            ?.let { selected -> routes.data?.indexOf(selected.route) }
            ?.takeIf { it >= 0 }
        routeDetailsData.value = state.selected
        // Loading with no calculation of this model's own: the routes are still to come, as when
        // the waypoint search (which swapped them for Loading) is left.
        if (routes is ListDefaults || routes is Loading<*> && calculating == null) calculateRoutes(state)
        if (state.favoriteRouteId != favoriteRouteId) {
            favoriteRouteId = state.favoriteRouteId
            if (favoriteRouteId == null) favoriteRouteData.value = Optional.empty()
            else bindFlowableWithDefaults(favorites.getRoute(favoriteRouteId!!), { favoriteRouteData.value = it })
        }
    }

    /** Every waypoint's location, or null while a waypoint has none or fewer than two are set. */
    private fun stopsOf(state: NavigationScreenState.SelectingRoute): List<LocationWrapper>? {
        val stops = state.waypoints.map { it.searchItem?.location ?: return null }
        return stops.takeIf { it.size >= 2 }
    }

    private fun calculateRoutes(state: NavigationScreenState.SelectingRoute) {
        if (locateCurrentPosition()) return
        val stops = stopsOf(state) ?: return
        val request = stops to state.routeOptions
        if (calculating == request && calculation?.isDisposed == false) return
        calculation?.dispose()
        calculating = request
        updateLastState { it.copy(routes = Loading<Nothing>(), selected = null) }
        reload()
        val options: Single<NavigationRouter.RouteOptions> = state.routeOptions?.let { Single.just(it) }
            ?: routeOptionsRepository.observeRouteOptions(state.overriddenVehicleType).firstOrError()
        calculation = options
            .flatMap { used ->
                rxSingle { routeCalculator.calculateRoute(stops, used) }
                    .map<Loadable<List<RouteInfo>>> { Loaded(it.routes.toList()) }
                    .onErrorReturn { Failed(it.toErrorModel()) }
                    .map { it to used }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { (result, used) -> onRoutesCalculated(stops, result, used) }
            .also { disposables.add(it) }
    }

    /**
     * The top state's current-location stop gets the device's position, after which the routes are
     * calculated; true while that position is awaited.
     */
    private fun locateCurrentPosition(): Boolean {
        val unlocated = { stop: RouteSearchButtonData -> stop.searchItem.let { it is CurrentLocationData && it.location == null } }
        if (getCurrentState()?.waypoints?.any(unlocated) != true) return false
        if (locating?.isDisposed == false) return true
        locating = locationManager.currentLocation()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ position ->
                val here = CurrentLocationData(LocationWrapper.fromLatLon(position))
                updateLastState { state -> state.copy(waypoints = state.waypoints.map { if (unlocated(it)) it.copy(searchItem = here) else it }) }
                reload()
            }, { error ->
                updateLastState { it.copy(routes = Failed(error.toErrorModel())) }
                reload()
            })
            .also { disposables.add(it) }
        return true
    }

    /**
     * Results for stops that are no longer the top state's are dropped; the routes keep the options
     * they were planned with, which a hand-over to the car shares.
     */
    private fun onRoutesCalculated(stops: List<LocationWrapper>, result: Loadable<List<RouteInfo>>, used: NavigationRouter.RouteOptions) {
        calculating = null
        val state = getCurrentState() ?: return
        if (stopsOf(state) != stops) return
        updateLastState {
            it.copy(
                routes = result,
                selected = result.data?.firstOrNull()?.let { route -> SelectedRouteData(route, null) },
                routeOptions = used
            )
        }
        reload()
    }

    fun selectRoute(route: RouteInfo) {
        updateLastState { it.copy(selected = SelectedRouteData(route, null), trafficIncidentsAlongSelected = ListDefaults) }
        reload()
    }

    fun onRoutePageSelected(position: Int) {
        routesData.value?.data?.getOrNull(position)?.let { selectRoute(it) }
    }

    fun retryRouting() {
        getCurrentState()?.let {
            calculation?.dispose()
            calculateRoutes(it)
        }
    }

    fun removeWaypoint(waypoint: RouteSearchButtonData) {
        updateLastState { state ->
            state.copy(
                waypoints = state.waypoints.filter { it.internalId != waypoint.internalId }.markTypes(),
                routes = ListDefaults,
                selected = null
            )
        }
        reload()
    }

    /** Adds an empty stop before the destination, to be searched for. */
    fun addStop() {
        updateLastState { state ->
            val waypoints = state.waypoints.toMutableList()
            waypoints.add((waypoints.size - 1).coerceAtLeast(0), RouteSearchButtonData(RouteWaypointType.INTERMEDIATE_STOP, null))
            state.copy(waypoints = waypoints.markTypes(), routes = ListDefaults, selected = null)
        }
        reload()
    }

    /** Empties the origin, to be searched for again. */
    fun replaceOrigin() {
        updateLastState { state ->
            state.copy(
                waypoints = state.waypoints.mapIndexed { index, item -> if (index == 0) item.copy(searchItem = null) else item },
                routes = ListDefaults,
                selected = null
            )
        }
        reload()
    }

    /** True when the location lies within [START_RADIUS_METERS] of the first waypoint. */
    fun isAtRouteStart(location: LatLon): Boolean {
        val start = getCurrentState()?.waypoints?.firstOrNull()?.searchItem?.location ?: return false
        return start.distanceTo(location) <= START_RADIUS_METERS
    }

    private val saveDialogData = MutableLiveData(false)
    /** True once closing a favorite route asks whether to keep it. */
    val showSaveDialog: LiveData<Boolean> = saveDialogData

    /** Closes route planning: back to the screen below it; a favorite route asks first. */
    fun requestLocationAndRoute() {
        if (getCurrentState()?.favoriteRouteId != null) saveDialogData.value = true
        else dispatchAction(RouteAction.Back)
    }

    /** Leaves the favorite route unsaved. */
    fun openRouteSearch() {
        saveDialogData.value = false
        dispatchAction(RouteAction.Back)
    }

    /** Keeps the route: on to the saved routes. */
    fun startRouteFromFavorite() {
        saveDialogData.value = false
        dispatchAction(RouteAction.OpenFavorites)
    }

    fun clearLastState() {
        calculation?.dispose()
        calculating = null
        destinationsData.value = emptyList()
        routesData.value = ListDefaults
        selectedRoutePositionData.value = null
        routeDetailsData.value = null
        routeReadyData.value = false
    }

    /** The actions of a waypoint's menu: details of a placed stop, removal while more than two stops remain. */
    fun getWaypointActions(waypoint: RouteSearchButtonData): List<ActionSheetItem> = listOfNotNull(
        ActionSheetItem.WAYPOINT_DETAILS.takeIf { waypoint.searchItem is LocationItem },
        ActionSheetItem.WAYPOINT_REMOVE.takeIf { destinationCount > 2 },
    )

    fun showWaypointDetails(waypoint: RouteSearchButtonData) {
        (waypoint.searchItem as? LocationItem)?.let { RouteAction.openLocationDetails(it, listOf(it), false, true) }?.let { dispatchAction(it) }
    }

    /** Edits a waypoint in the waypoint search. */
    fun onWaypointSearch(waypoint: RouteSearchButtonData) {
        dispatchAction(RouteAction.SetSearchResult("", waypoint))
    }

    /** A picked location fills the first waypoint that has none. */
    fun onSearchHistoryClick(item: LocationItem) {
        updateLastState { state ->
            val index = state.waypoints.indexOfFirst { it.searchItem == null }.takeIf { it >= 0 } ?: return@updateLastState state
            state.copy(
                waypoints = state.waypoints.mapIndexed { i, w -> if (i == index) w.copy(searchItem = item) else w },
                routes = ListDefaults,
                selected = null
            )
        }
        reload()
    }

    /** Moves the dragged waypoint ([draggedId]) to the place of the one it was dropped on ([targetId]). */
    fun replaceDestination(targetId: String, draggedId: String) {
        updateLastState { state ->
            val waypoints = state.waypoints.toMutableList()
            val from = waypoints.indexOfFirst { it.internalId == draggedId }
            val to = waypoints.indexOfFirst { it.internalId == targetId }
            if (from < 0 || to < 0 || from == to) return@updateLastState state
            waypoints.add(to, waypoints.removeAt(from))
            state.copy(waypoints = waypoints.markTypes(), routes = ListDefaults, selected = null)
        }
        reload()
    }

    fun onMarkerClicked(tag: Any?, marker: Any?) {
        (tag as? RouteInfo)?.let { selectRoute(it) }
    }

    fun trackRouteStart(locationServicesEnabled: Boolean, source: LocationSource) {
        val routes = routesData.value?.data ?: return
        val selected = routeDetailsData.value?.route ?: return
        RoutePlanningScreen.trackRoutingServiceStart(destinationCount, routes.indexOf(selected) + 1, routes.size,
            selected.distance, locationServicesEnabled, source)
    }

    /** Saves the planned route as a favorite under [name]. */
    fun saveFavorite(name: String) = saveRoute(name, null)

    /** Saves the planned route over the favorite it was opened from. */
    fun saveRouteChanges() {
        val route = favoriteRouteData.value?.orElse(null) ?: return
        saveRoute(route.name, route)
    }

    /** Starts the route under [name]: saved first, as a favorite. */
    fun startNamedRoute(name: String) = saveFavorite(name)

    private fun saveRoute(name: String, saved: CouchbaseFavoriteRoute?) {
        val state = getCurrentState() ?: return
        val stops = state.waypoints.mapNotNull { it.searchItem }
        val options = lastOptions ?: return
        val request = RouteRequest(state.overriddenVehicleType ?: vehicle.VehicleType.CAR, stops, state.routeOptions ?: options)
        val save = if (saved != null) favorites.saveRoute(request, name, saved.docId, saved.refId) else favorites.saveRoute(request, name)
        bindSingleWithDefaults(save, { stored ->
            updateLastState { it.copy(favoriteRouteId = stored.refId) }
            reload()
        })
    }

    private fun List<RouteSearchButtonData>.markTypes() = mapIndexed { index, item ->
        item.copy(
            destinationType = when (index) {
                0 -> RouteWaypointType.START
                lastIndex -> RouteWaypointType.END
                else -> RouteWaypointType.INTERMEDIATE_STOP
            }
        )
    }

    companion object {
        const val START_RADIUS_METERS = 200L
    }
}
