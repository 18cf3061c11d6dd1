/*
 * Keeps the route stops, route options and route name in three state flows and serves them to
 * Android Auto through flows. emitRoutes, emitLocation and processRouteResult replace the stops.
 * The first two reset options and name to null, while processRouteResult sets them from a shared
 * route. While no options are set, optionsFlow reads them from the options repository.
 * observeLocationUpdates turns the stops into coordinates using the latest precise location fix.
 */
package io

import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper
import de.renmeno.mobile.navigationcomponent.NavigationRouter.RouteOptions
import async.state.Failed
import async.state.ListDefaults
import async.state.Loaded
import async.state.Loadable
import async.state.Loading
import app.error2.ErrorException
import app.error2.toErrorResult
import app.location.CurrentLocationData
import app.location.LocationItem
import app.location.RouteStop
import app.location.UnresolvedLocationData
import app.utils.isTravelModeValid
import location.LocationAccuracy
import location.LocationManager2
import navigation.tunnel.RouteOptionsRepository
import navigation.tunnel.SharedRoutePayload
import ui.text.TextHolder as RouteName
import vehicle.VehicleType
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.reactive.asFlow

class NavigationRouteRepository(
    private val locationManager: LocationManager2,
    private val routeOptionsRepository: RouteOptionsRepository,
) : AndroidAutoRouteManager {

    /**
     * While this is null, optionsFlow reads options from routeOptionsRepository; a non-null value
     * replaces them.
     */
    private val optionsState = MutableStateFlow<RouteOptions?>(null)
    private val routesState = MutableStateFlow<List<RouteStop>?>(null)
    private val locationState = MutableStateFlow<RouteName?>(null)

    /**
     * transformLatest cancels the repository subscription as soon as optionsState changes, so only
     * the newest state drives the output.
     */
    override val optionsFlow: Flow<Loadable<RouteOptions>> = optionsState.asStateFlow().transformLatest { state ->
        when (state) {
            null -> emitAll(
                routeOptionsRepository.observeRouteOptions().asFlow().map(::resultForOptions)
            )

            else -> emitAll(flowOf(resultForOptions(state)))
        }
    }

    /**
     * Options with an invalid travel mode become Failed with INCOMPATIBLE_VEHICLE_TYPE_FOR_ROUTE
     * instead of Loaded.
     */
    private fun resultForOptions(it: RouteOptions): Loadable<RouteOptions> =
        if (it.isTravelModeValid()) Loaded(it)
        else Failed(
            ErrorException.INCOMPATIBLE_VEHICLE_TYPE_FOR_ROUTE.toErrorResult()
        )

    // Clears the stored options and route name.
    private suspend fun awaitOptionsAndLocation() {
        // Resetting options to null makes optionsFlow switch back to the repository's options.
        optionsState
            .emit(null)
        locationState
            .emit(null)
    }


    override val locationFlow: Flow<RouteName?> = locationState.asStateFlow()

    @OptIn(ExperimentalCoroutinesApi::class)
    override fun observeLocationUpdates(): Flow<Loadable<List<LocationWrapper>>> =
        locationManager.getLocation(LocationAccuracy.PRECISE)
            .toFlowable()
            .asFlow()
            .flatMapLatest { currentLocation ->

                return@flatMapLatest routesState.map { routes ->
                    when (routes) {
                        null -> ListDefaults
                        else -> {

                            // Stops of any other type are dropped, so a three-stop list with one
                            // unhandled type yields two coordinates.
                            val mapped = routes.mapNotNull { location ->

                                when (location) {
                                    is LocationItem -> location.location
                                    is UnresolvedLocationData -> location.location
                                    is CurrentLocationData -> LocationWrapper.fromGeoPoint(
                                        currentLocation
                                    )
                                    else -> null
                                }
                            }
                            Loaded(mapped)
                        }
                    }
                }
            }
            .onStart { emit(Loading()) }


    override suspend fun emitRoutes(resolved: LocationItem) {
        // Clearing comes first, so collectors see the reset options and name before the new stops.
        awaitOptionsAndLocation()
        routesState.emit(listOf(CurrentLocationData(null), resolved))
    }

    override suspend fun updateOptions(vehicle: VehicleType) {
        // A null state stays null, so a vehicle change only alters options set by
        // processRouteResult and never the repository's options.
        optionsState.update {
            it?.copy(
                profile = vehicle.profile,
                motorhome = vehicle.isMotorhome,
                trailer = vehicle.isTrailer,
            )
        }
    }

    override suspend fun processRouteResult(
        route: SharedRoutePayload.SharedRoute,
    ) {

        // Zero waypoints leave all state unchanged, and a single waypoint is handled as a plain
        // destination through emitLocation.
        if (route.waypoints.size <= 1) {
            val location =
                route.waypoints.firstOrNull()?.location ?: return
            emitLocation(location)
            return
        }
        // Options and name are set before the stops, so a collector reacting to the new stops
        // already sees the matching options.
        optionsState.emit(route.options)
        locationState.emit(route.name)
        routesState.emit(route.waypoints)
    }

    suspend fun emitLocation(location: LocationWrapper) {
        awaitOptionsAndLocation()
        // The stop list pairs the device position with a location that has not been resolved, the
        // same shape emitRoutes uses for a resolved item.
        routesState.emit(
            listOf(
                CurrentLocationData(null),
                UnresolvedLocationData(location)
            )
        )
    }
}
