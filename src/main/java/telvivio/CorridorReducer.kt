/*
 * Computes the next navigation state stack from a route action, but only while the top of the
 * stack is a corridor search. Otherwise the stack is returned unchanged. Each search action builds
 * a detail state for its results, with a waypoint-edit event for an intermediate stop not yet
 * added to routing. It passes the action's append flag to StateStackHelpers.replaceOrAppend.
 * Search results set shouldTriggerUpdates to true. Route recalculation rewrites matching states in
 * place with it set to false.
 */
package telvivio

import app.route.state2.ActionHandler
import app.route.state2.NavigationScreenState
import app.route.state2.RouteAction
import app.route.state2.RouteEvent
import app.route.state2.StackStateFactory
import app.route.state2.StateStackHelpers
import app.route.state2.UpdatedState
import app.routetime.RouteSearchButtonData
import app.routetime.RouteWaypointType

/** Reduces [RouteAction]s that target the [NavigationScreenState.CorridorSearch] state. */
class CorridorReducer : ActionHandler {

    /**
     * Every detail state built below carries this manager type.
     */
    private val searchType = NavigationScreenState.PoiManagerType.CORRIDOR_SEARCH_MANAGER

    /**
     * Only the last stack entry is checked. An empty stack gives null from lastOrNull and falls to
     * the unchanged branch at the end.
     */
    override fun reduce(
        action: RouteAction,
        fullState: List<NavigationScreenState>
    ): UpdatedState = if (fullState.lastOrNull() is NavigationScreenState.CorridorSearch) {
        when {
            // The gas station detail gets null as its second positional argument.
            // moveMapToLocation is fixed to false, and showRouteButton comes from the action.
            action is RouteAction.SearchGasStations -> {
                val newState = StateStackHelpers.replaceOrAppend(
                    fullState,
                    action.append,
                    NavigationScreenState.GasStationDetail(
                        action.pois,
                        null,
                        searchFor = RouteEvent.WaypointEdit(
                            RouteSearchButtonData(RouteWaypointType.INTERMEDIATE_STOP, addedToRouting = false)
                        ),
                        showRouteButton = action.showRouteButton,
                        moveMapToLocation = false,
                        poiManagerType = searchType
                    )
                )
                // Every search branch sets shouldTriggerUpdates to true.
                UpdatedState(newState = newState, shouldTriggerUpdates = true)
            }

            // TrafficDetail takes positional arguments: items and moveMapToLocation come from the
            // action, and searchType is last.
            action is RouteAction.SearchTraffic -> {
                // Unlike the other search branches, no showRouteButton is passed here.
                val newState = StateStackHelpers.replaceOrAppend(
                    fullState,
                    action.append,
                    NavigationScreenState.TrafficDetail(
                        action.items,
                        null,
                        RouteEvent.WaypointEdit(
                            RouteSearchButtonData(RouteWaypointType.INTERMEDIATE_STOP, addedToRouting = false)
                        ),
                        action.moveMapToLocation,
                        searchType
                    )
                )
                UpdatedState(newState = newState, shouldTriggerUpdates = true)
            }

            // Same shape as the gas station branch, except that AdacPoiDetail2 takes no second
            // null argument.
            action is RouteAction.SearchPoi -> {
                val newState = StateStackHelpers.replaceOrAppend(
                    fullState,
                    action.append,
                    NavigationScreenState.AdacPoiDetail2(
                        action.pois,
                        searchFor = RouteEvent.WaypointEdit(
                            RouteSearchButtonData(RouteWaypointType.INTERMEDIATE_STOP, addedToRouting = false)
                        ),
                        showRouteButton = action.showRouteButton,
                        moveMapToLocation = false,
                        poiManagerType = searchType
                    )
                )
                UpdatedState(newState = newState, shouldTriggerUpdates = true)
            }

            // The charging, campsite and TorsaVel branches repeat the POI branch, each with its
            // own detail state type.
            action is RouteAction.SearchChargingPoi -> {
                val newState = StateStackHelpers.replaceOrAppend(
                    fullState,
                    action.append,
                    NavigationScreenState.ChargingPoiDetail2(
                        action.pois,
                        searchFor = RouteEvent.WaypointEdit(
                            RouteSearchButtonData(RouteWaypointType.INTERMEDIATE_STOP, addedToRouting = false)
                        ),
                        showRouteButton = action.showRouteButton,
                        moveMapToLocation = false,
                        poiManagerType = searchType
                    )
                )
                UpdatedState(newState = newState, shouldTriggerUpdates = true)
            }

            action is RouteAction.SearchCampsite -> {
                val newState = StateStackHelpers.replaceOrAppend(
                    fullState,
                    action.append,
                    NavigationScreenState.CampsiteDetail2(
                        action.pois,
                        searchFor = RouteEvent.WaypointEdit(
                            RouteSearchButtonData(RouteWaypointType.INTERMEDIATE_STOP, addedToRouting = false)
                        ),
                        showRouteButton = action.showRouteButton,
                        moveMapToLocation = false,
                        poiManagerType = searchType
                    )
                )
                UpdatedState(newState = newState, shouldTriggerUpdates = true)
            }

            action is RouteAction.SearchTorsaVel -> {
                val newState = StateStackHelpers.replaceOrAppend(
                    fullState,
                    action.append,
                    NavigationScreenState.TorsaVelDetail2(
                        action.pois,
                        searchFor = RouteEvent.WaypointEdit(
                            RouteSearchButtonData(RouteWaypointType.INTERMEDIATE_STOP, addedToRouting = false)
                        ),
                        showRouteButton = action.showRouteButton,
                        moveMapToLocation = false,
                        poiManagerType = searchType
                    )
                )
                UpdatedState(newState = newState, shouldTriggerUpdates = true)
            }

            // The whole stack goes to StackStateFactory.buildPlacesState, and its UpdatedState is
            // returned as is.
            action is RouteAction.ShowPlaces -> {
                StackStateFactory.buildPlacesState(fullState)
            }

            action is RouteAction.UpdateRoutes -> {
                // Every SelectingRoute and CorridorSearch in the stack gets the new routes, not
                // just the top one. Other states and the stack order are kept. For example, in
                // [SelectingRoute, X, CorridorSearch] both ends are updated and X is untouched.
                val newState = fullState.map {
                    when (it) {
                        is NavigationScreenState.SelectingRoute ->
                            it.withRecalculatedRoutes(recalculatedRoutes = action.routes)

                        is NavigationScreenState.CorridorSearch ->
                            it.withRecalculatedRoutes(recalculatedRoutes = action.routes)

                        else -> it
                    }
                }
                // Recalculated routes do not trigger updates.
                UpdatedState(newState = newState, shouldTriggerUpdates = false)
            }

            else -> UpdatedState(newState = fullState, shouldTriggerUpdates = false)
        }
    } else {
        // A stack whose top is not a CorridorSearch, or an empty stack, passes through with no
        // updates.
        UpdatedState(newState = fullState, shouldTriggerUpdates = false)
    }
}
