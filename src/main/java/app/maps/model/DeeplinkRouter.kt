package app.maps.model

import app.common.markStopTypes
import app.location.UnresolvedLocationData
import app.permission2.LocationPermissionHelper
import app.route.state2.NavigationScreenState
import app.route.state2.RouteAction
import app.route.state2.SheetMode
import app.route.state2.StateStackStore
import app.routetime.RouteSearchButtonData
import app.routetime.RouteWaypointType
import app.routetime.createRouteState
import app.search.SearchMode
import app.search.SearchResultState
import de.renmeno.mobile.navigation.business.home.NewsCategory
import de.renmeno.mobile.navigation.uxarchpoc.AppStatePropagator
import de.renmeno.mobile.navigationcomponent.NavigationRouter.RouteOptions
import navigation.tunnel.RouteOptionsRepository
import navigation.tunnel.toRouteTimeState
import vehicle.VehicleType

/**
 * Maps deeplink locations onto the navigation state machine.
 */
class DeeplinkRouter(
    private val appStateManager: StateStackStore,
    private val appStatePropagator: AppStatePropagator,
    private val locationPermissionManager: LocationPermissionHelper,
    private val deeplinkManager: DeeplinkManager,
    private val routeOptionsRepository: RouteOptionsRepository,
) {

    /**
     * Routes the given [deeplinkData] on the navigation state machine.
     *
     * The current coordinator gets the first chance to handle it.
     */
    fun routeDeeplink(deeplinkData: MapTarget): Boolean {
        // The coordinator may be null, or may decline by returning false; both fall through to
        // routing by type.
        val coordinator = appStatePropagator.getCurrentCoordinator()
        if (coordinator?.canHandle(deeplinkData) == true) {
            return true
        }
        return routeByType(deeplinkData)
    }

    private fun routeByType(deeplinkData: MapTarget): Boolean {
        // Used as an expression without else, so every MapTarget subtype needs a branch here.
        return when (deeplinkData) {
            is MapTarget.LocationTarget -> routeWaypoint(deeplinkData)
            is MapTarget.RoutingTarget -> routeNewRouteWithOptions(deeplinkData)
            is MapTarget.PoiTarget -> routeHome(deeplinkData)
            is MapTarget.PlaceTarget -> routeNewRoute(deeplinkData)
            is MapTarget.GasStation2 -> routeLocalPoi(deeplinkData)
            is MapTarget.ChargingStation -> routeStaticPoi(deeplinkData)
        }
    }

    /**
     * Routes a navigation screen for the given [MapTarget.ChargingStation].
     *
     * Affects the screen state by resetting the whole stack to a single detail screen.
     */
    private fun routeStaticPoi(deeplinkData: MapTarget.ChargingStation): Boolean {
        // The detail screen is built from staticPoi alone, with no list and no selection, and it
        // replaces the entire back stack.
        appStateManager.resetToStates(
            listOf(
                NavigationScreenState.ChargingPoiDetail2(
                    poiItems = emptyList(),
                    moveMapToLocation = true,
                    poiManagerType = NavigationScreenState.PoiManagerType.STATIC_POI_MANAGER,
                    permaLink = deeplinkData.staticPoi
                )
            )
        )

        return true
    }

    /**
     * Routes a navigation screen for the given [MapTarget.GasStation2].
     *
     * Affects the screen state by resetting the whole stack to a single detail screen.
     */
    private fun routeLocalPoi(deeplinkData: MapTarget.GasStation2): Boolean {
        // Uses the same STATIC_POI_MANAGER source as charging stations, and also replaces the
        // entire back stack.
        appStateManager.resetToStates(
            listOf(
                NavigationScreenState.GasStationDetail(
                    poiItems = emptyList(),
                    trackingContext = null,
                    moveMapToLocation = true,
                    poiManagerType = NavigationScreenState.PoiManagerType.STATIC_POI_MANAGER,
                    permaLink = deeplinkData.staticPoi
                )
            )
        )

        return true
    }

    /**
     * Routes a waypoint screen for the given [MapTarget.LocationTarget].
     *
     * A search for the given location and name will be triggered.
     *
     * If a route state is already on the stack, the stack is popped back to the route selection
     * and the location is searched as a waypoint; otherwise the stack is reset to a new route search.
     */
    private fun routeWaypoint(deeplinkData: MapTarget.LocationTarget): Boolean {
        // check if a route state is already on the stack
        if (appStateManager.hasRouteState()) {
            // An existing route is kept: the stack pops back to SelectingRoute, then pushes a
            // search in ADD_AS_WAYPOINT mode, so the location becomes a waypoint instead of a new
            // destination.
            appStateManager.popUntilThenPush(
                popUntilState = NavigationScreenState.SelectingRoute::class,
                comparedState = NavigationScreenState.SearchResult(
                    internalState = SearchResultState(
                        locationData = UnresolvedLocationData(deeplinkData.location, name = deeplinkData.name),
                        query = null,
                        mode = SearchMode.ADD_AS_WAYPOINT,
                        changingWaypoint = null,
                        expanded = false
                    ),
                    trackingContext = NavigationScreenState.TrackingContext.WAYPOINT
                )
            )
        } else {
            // Without a route on the stack, the location starts a fresh route search in the
            // NEW_ROUTE context.
            appStateManager.resetToStates(
                listOf(
                    NavigationScreenState.SearchResult(
                        internalState = SearchResultState(
                            locationData = UnresolvedLocationData(deeplinkData.location, name = deeplinkData.name),
                            query = null
                        ),
                        trackingContext = NavigationScreenState.TrackingContext.NEW_ROUTE
                    )
                )
            )
        }

        return true
    }

    /**
     * Routes a new route with preloaded search information.
     *
     * The given [MapTarget.PlaceTarget] contains a location and geocoding type and will trigger a search for that destination.
     *
     * Affects the screen state by resetting the whole stack to a single new route screen.
     */
    private fun routeNewRoute(deeplinkData: MapTarget.PlaceTarget): Boolean {
        // Only location and geocodingType are searched; the place carries no name into this
        // search.
        appStateManager.resetToStates(
            listOf(
                NavigationScreenState.SearchResult(
                    internalState = SearchResultState(
                        locationData = UnresolvedLocationData(
                            location = deeplinkData.location,
                            geocodingType = deeplinkData.geocodingType
                        ),
                        query = null
                    ),
                    trackingContext = NavigationScreenState.TrackingContext.NEW_ROUTE
                )
            )
        )

        return true
    }

    /**
     * Routes to the home screen with a given news category.
     *
     * The given [MapTarget.PoiTarget] contains a key for the desired category.
     *
     * Affects the screen state by resetting the whole stack to a single home screen.
     */
    private fun routeHome(deeplinkData: MapTarget.PoiTarget): Boolean {
        // The POI category is mapped to its news category, and the bounds are passed through unchanged.
        appStateManager.resetToStates(
            listOf(
                NavigationScreenState.HomeState(
                    mode = SheetMode.HOME,
                    pendingDeeplinkData = NavigationScreenState.HomeState.HomeDeeplinkData(
                        poiDeeplinkCategory = NewsCategory.fromServiceCategory(deeplinkData.category),
                        poiDeeplinkInitialBbox = deeplinkData.bounds
                    )
                )
            )
        )

        return true
    }

    /**
     * Routes a new route with the given [RouteOptions].
     *
     * Writes the [RouteOptions] and the vehicle type into the [RouteOptionsRepository].
     * If a route state is already on the stack, the deeplink is kept pending and the stack is popped back to the route selection.
     *
     * Otherwise affects the screen state by resetting the whole stack to a single select route screen.
     */
    private fun routeNewRouteWithOptions(deeplinkData: MapTarget.RoutingTarget): Boolean {
        // check if a route state is already on the stack
        if (appStateManager.hasRouteState()) {
            // The target is stored before popping, and false is returned, so the caller sees it as
            // not handled yet.
            deeplinkManager.setPendingDeeplink(PendingDeeplink(deeplinkData))
            appStateManager.popUntil(popUntilState = NavigationScreenState.SelectingRoute::class)

            // the deeplink stays pending and is not handled here
            return false
        }

        // Permission is read once here and passed into the stop-selection event.
        val locationGranted = locationPermissionManager.isAccuracyGranted()

        // overwrite repository values
        routeOptionsRepository.setRouteOptions(deeplinkData.routeOptions)
        // The route time state is only replaced when options are present; with null options the
        // previous time state stays.
        deeplinkData.routeOptions?.apply {
            routeOptionsRepository.setRouteTimeState(this.toRouteTimeState())
        }
        // Falls back to CAR when the deeplink gives no vehicle type.
        routeOptionsRepository.setVehicleType(
            deeplinkData.vehicleType ?: VehicleType.CAR,
        )

        val routeState = createRouteState(
            event = when (deeplinkData) {
                is MapTarget.RoutingTarget.DestinationRouting ->
                    RouteAction.SelectStopEvent.create(locationGranted, deeplinkData.destination.resolve(), deeplinkData.vehicleType)
                is MapTarget.RoutingTarget.WaypointsRouting -> RouteAction.SelectStopEvent.fromRouting(false, deeplinkData)
            },
        )
        appStateManager.resetToStates(
            listOf(
                routeState
            )
        )

        return true
    }
}
