package de.renmeno.mobile.navigation.uxarchpoc.route

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.common.toErrorModel
import app.location.RouteStop
import app.pager.SelectedRouteData
import app.route.state2.NavigationScreenState
import app.route.state2.RouteAction
import app.route.state2.StateStackStore
import app.routetime.RouteSearchButtonData
import app.routetime.RouteWaypointType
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
import navigation.tunnel.RouteOptionsRepository

/**
 * The route planning drawer: shows the waypoints of the top [NavigationScreenState.SelectingRoute],
 * calculates the routes between them with the chosen route options once every waypoint has a place,
 * and keeps the selected alternative. A change of the route options calculates the routes again.
 */
class RouteDrawerViewModel(
    appStateManager: StateStackStore,
    private val routeCalculator: RouteCalculator,
    private val routeOptionsRepository: RouteOptionsRepository,
) : AppStateViewModelBase<NavigationScreenState.SelectingRoute>(
    appStateManager,
    NavigationScreenState.SelectingRoute::class
) {

    private val destinationsData = MutableLiveData<List<RouteSearchButtonData>>(emptyList())
    val destinations: LiveData<List<RouteSearchButtonData>> = destinationsData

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

    /** The stops and options of the calculation in flight, so that a repeated state starts none. */
    private var calculating: Pair<List<LocationWrapper>, NavigationRouter.RouteOptions?>? = null
    private var calculation: Disposable? = null
    private var lastOptions: NavigationRouter.RouteOptions? = null

    init {
        // Options changed in the settings tab are a new request: routes already shown are
        // calculated again with them.
        bindFlowableWithDefaults(routeOptionsRepository.observeRouteOptions(), { options ->
            val changed = lastOptions != null && lastOptions != options
            lastOptions = options
            if (changed) getCurrentState()?.let { calculateRoutes(it) }
        })
    }

    override fun applyState(state: NavigationScreenState.SelectingRoute) {
        destinationsData.value = state.waypoints
        routeReadyData.value = stopsOf(state) != null
        @Suppress("UNCHECKED_CAST")
        val routes = state.routes as Loadable<List<RouteInfo>>
        routesData.value = routes
        selectedRoutePositionData.value = state.selected
            ?.let { selected -> routes.data?.indexOf(selected.route) }
            ?.takeIf { it >= 0 }
        routeDetailsData.value = state.selected
        if (routes is ListDefaults) calculateRoutes(state)
    }

    /** Every waypoint's location, or null while a waypoint has none or fewer than two are set. */
    private fun stopsOf(state: NavigationScreenState.SelectingRoute): List<LocationWrapper>? {
        val stops = state.waypoints.map { it.searchItem?.location ?: return null }
        return stops.takeIf { it.size >= 2 }
    }

    private fun calculateRoutes(state: NavigationScreenState.SelectingRoute) {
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
            .flatMap { rxSingle { routeCalculator.calculateRoute(stops, it) } }
            .map<Loadable<List<RouteInfo>>> { Loaded(it.routes.toList()) }
            .onErrorReturn { Failed(it.toErrorModel()) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { result -> onRoutesCalculated(stops, result) }
            .also { disposables.add(it) }
    }

    /** Results for stops that are no longer the top state's are dropped. */
    private fun onRoutesCalculated(stops: List<LocationWrapper>, result: Loadable<List<RouteInfo>>) {
        calculating = null
        val state = getCurrentState() ?: return
        if (stopsOf(state) != stops) return
        updateLastState {
            it.copy(
                routes = result,
                selected = result.data?.firstOrNull()?.let { route -> SelectedRouteData(route, null) }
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
    fun isAtRouteStart(location: Location): Boolean {
        val start = getCurrentState()?.waypoints?.firstOrNull()?.searchItem?.location ?: return false
        return start.distanceTo(LocationWrapper(location.latitude, location.longitude)) <= START_RADIUS_METERS
    }

    /** Closes route planning: back to the screen below it. */
    fun requestLocationAndRoute() {
        dispatchAction(RouteAction.Back)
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
