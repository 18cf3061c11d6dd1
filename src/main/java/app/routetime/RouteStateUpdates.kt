package app.routetime

import async.state.ListDefaults
import app.route.state2.NavigationScreenState
import app.route.state2.RouteAction
import app.route.state2.UpdatedState

/**
 * Creates a new [NavigationScreenState.SelectingRoute] instance based
 * on the provided [RouteAction.SelectStopEvent] and an optional [searchQuery].
 *
 * @param event The [RouteAction.SelectStopEvent] containing the waypoints and the selected stop type.
 * @param searchQuery An optional search query.
 * @return A new [NavigationScreenState.SelectingRoute] instance.
 */
internal fun createRouteState(
    event: RouteAction.SelectStopEvent,
    searchQuery: String? = null
): NavigationScreenState = NavigationScreenState.SelectingRoute(
    waypoints = event.waypoints,
    routes = ListDefaults,
    pois = ListDefaults,
    selected = null,
    trafficIncidentsAlongSelected = ListDefaults,
    searchTexts = listOf(
        null,
        searchQuery
    ),
    expanded = false,
    routeOptions = null,
    favoriteRouteVehicleType = null,
    favoriteRouteId = null,
    overriddenVehicleType = event.vehicleType
)

/**
 * Updates the selected stop based on the provided [RouteAction.RouteSelectionEvent]
 * and the current [fullState] of the navigation.
 *
 * @param event The [RouteAction.RouteSelectionEvent] containing information about the selected route stop.
 * @param fullState The complete list of [NavigationScreenState] objects representing the current navigation flow.
 * @return An [UpdatedState] instance reflecting the updated navigation flow with the newly selected stop.
 */
internal fun updateSelectedStop(
    event: RouteAction.RouteSelectionEvent,
    fullState: List<NavigationScreenState>
): UpdatedState {
    // Everything after the last SelectingRoute state is dropped, so later states are lost on
    // selection.
    val lastRouteIndex = fullState.indexOfLast {
        it is NavigationScreenState.SelectingRoute
    }
    val baseState = if (lastRouteIndex >= 0) {
        fullState.take(n = lastRouteIndex + 1)
    } else {
        emptyList()
    }
    // If fullState holds no SelectingRoute, baseState is empty and last() throws
    // NoSuchElementException.
    val prevItem = baseState.last() as NavigationScreenState.SelectingRoute
    val containsDestination = prevItem.waypoints.any { item ->
        item.internalId == event.selectedItem.internalId
    }

    // An item with a known internalId replaces its entry in place and is marked addedToRouting,
    // keeping the order.
    val waypoints = if (containsDestination) {
        prevItem.waypoints.map { item ->
            if (item.internalId == event.selectedItem.internalId) {
                event.selectedItem.copy(addedToRouting = true)
            } else {
                item
            }
        }
    } else {
        if (event.selectedItem.destinationType == RouteWaypointType.INTERMEDIATE_STOP) {
            prevItem.waypoints.toMutableList().apply {
                // Intermediate stops go before the final waypoint, e.g. [A, B] plus X gives [A, X,
                // B]. An empty list gives index -1 and throws.
                add(index = prevItem.waypoints.size - 1, element = event.selectedItem)
            }
        } else {
            prevItem.waypoints + event.selectedItem
        }
    }

    // Routes are reset to UNINITIALIZED because the waypoints changed. Only the last
    // SelectingRoute state is replaced.
    return UpdatedState(
        newState = baseState.dropLast(n = 1) + prevItem.copy(
            waypoints = waypoints,
            routes = ListDefaults,
            expanded = if (!containsDestination) {
                // Auto-expands only when a stop was added and the list now has four or more
                // waypoints. Replacing a stop keeps the previous state.
                waypoints.size > 3
            } else {
                prevItem.expanded
            }
        ),
        shouldTriggerUpdates = true
    )
}

/**
 * Unlike updateSelectedStop, this keeps all existing states and stacks a fresh SelectingRoute on
 * top.
 */
internal fun appendStop(
    event: RouteAction.SelectStopEvent,
    fullState: List<NavigationScreenState>,
    searchQuery: String?
) = UpdatedState(
    newState = fullState + createRouteState(
        event = event,
        searchQuery = searchQuery
    ),
    shouldTriggerUpdates = true
)
