/*
 * Turns route-planning actions into a new screen stack. reduce reads the current list of
 * NavigationScreenState, treats its last element as the top screen, and returns an UpdatedState
 * holding the resulting list and a flag. Depending on the action, a branch pushes a new screen,
 * replaces the top with a modified copy, or pops it. Actions that do not fit the top screen return
 * the list unchanged with false. buildRouteItem picks the detail screen to push for a waypoint
 * based on the type of its search item.
 */
package app.pager

import app.charging2.ChargingPoiItem
import app.gasstation.GasStationItem
import app.location.UnresolvedLocationData
import app.route.state2.ActionHandler
import app.route.state2.NavigationScreenState
import app.route.state2.RouteAction
import app.route.state2.RouteEvent
import app.route.state2.StackStateFactory
import app.route.state2.UpdatedState
import app.routetime.RouteSearchButtonData
import app.routetime.RouteWaypointType
import app.search.SearchMode
import app.search.SearchResultState
import async.state.Loaded
import async.state.Loading
import camping.pitch.TorsaVelItem
import camping2.CampsiteItem
import de.renmeno.mobile.navigation_shared.logic.adacPoi.AdacPoiItem
import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper

/**
 * Holds no mutable state, so one instance can serve any number of reduce calls; each call builds
 * new lists rather than editing fullState.
 */
class RouteReducer : ActionHandler {
    /**
     * Passed as is into every detail and traffic screen this reducer creates, so all of them get
     * the static POI manager type.
     */
    private val poiManager: NavigationScreenState.PoiManagerType =
        NavigationScreenState.PoiManagerType.STATIC_POI_MANAGER

    /**
     * fullState.last() throws NoSuchElementException on an empty list, so callers must pass at
     * least one screen. Any action type without its own branch falls through to the unchanged
     * stack with false.
     */
    override fun reduce(
        action: RouteAction,
        fullState: List<NavigationScreenState>
    ): UpdatedState {
        // The top of the screen stack is the last element
        val currentState = fullState.last()
        return when (action) {
            is RouteAction.RemoveFirst -> {
                // Removes the top screen, which is the last element. A stack of one screen becomes
                // empty, and the next reduce call on that list would throw in last().
                val updatedState = fullState.dropLast(1)
                UpdatedState(updatedState, true)
            }

            is RouteAction.AddWaypoint -> {
                // buildRouteItem returns null only when the waypoint has no search item; in that
                // case nothing is pushed and the flag is false.
                val item = buildRouteItem(action)
                if (item != null) {
                    val updatedState = fullState + item
                    UpdatedState(updatedState, true)
                } else {
                    UpdatedState(fullState, false)
                }
            }

            is RouteAction.AddFromLocation -> {
                // The raw geo point is wrapped as UnresolvedLocationData inside a
                // SearchResultState in ADD_AS_WAYPOINT mode and pushed with WAYPOINT tracking
                // context; the second SearchResultState argument is left null.
                val result = NavigationScreenState.SearchResult(
                    SearchResultState(
                        UnresolvedLocationData(LocationWrapper.fromGeoPoint(action.location)),
                        null,
                        SearchMode.ADD_AS_WAYPOINT,
                    ),
                    NavigationScreenState.TrackingContext.WAYPOINT,
                    true
                )

                val updatedState = fullState + result
                UpdatedState(updatedState, true)
            }

            is RouteAction.Recalculate -> {
                // A corridor search starts only from a SelectingRoute top screen that has a
                // selected route. It takes that screen's waypoints and the selected route, with
                // POIs starting as Loading. Any other top screen gives null, so the action is
                // ignored.
                val item =
                    if (currentState is NavigationScreenState.SelectingRoute && currentState.selected != null) {
                        NavigationScreenState.CorridorSearch(
                            currentState.waypoints,
                            currentState.selected.route,
                            null,
                            pois = Loading<Nothing>(),
                        )
                    } else {
                        null
                    }

                if (item != null) {
                    val updatedState = fullState + item
                    UpdatedState(updatedState, true)
                } else {
                    UpdatedState(fullState, false)
                }
            }

            is RouteAction.SetSearchResult -> {
                // Only handled while SelectingRoute is on top; the new Search screen is pushed
                // above it, so popping later returns to route selection.
                when (currentState) {
                    is NavigationScreenState.SelectingRoute -> {
                        // Loaded routes on the top SelectingRoute are swapped for Loading before
                        // a Search is pushed above it. Routes that are still loading are left
                        // as they are.
                        val prevState =
                            if (currentState.routes is Loaded<*>) fullState.dropLast(1) + currentState.copy(
                                routes = Loading<Nothing>()
                            ) else fullState
                        // The Search screen carries the typed text and a WaypointEdit event built
                        // from action.query.
                        val updatedState =
                            prevState + NavigationScreenState.Search(
                                action.text,
                                RouteEvent.WaypointEdit(action.query)
                            )
                        UpdatedState(updatedState, true)
                    }

                    else -> UpdatedState(fullState, false)
                }
            }

            is RouteAction.SetRouteOptions -> {
                when (currentState) {
                    is NavigationScreenState.SelectingRoute -> {
                        // Replaces the top screen in place, so the stack size is unchanged. The
                        // new screen has the new options, routes and traffic incidents reset to
                        // Loading, and no selected route. That means a later Recalculate is
                        // ignored until a route is selected again.
                        val updatedState = fullState.dropLast(1) + currentState.copy(
                            routes = Loading<Nothing>(),
                            selected = null,
                            trafficIncidentsAlongSelected = Loading<Nothing>(),
                            routeOptions = action.options
                        )
                        UpdatedState(updatedState, true)
                    }

                    else -> UpdatedState(fullState, false)
                }
            }

            is RouteAction.SetRouteSelection -> {
                when (currentState) {
                    is NavigationScreenState.SelectingRoute -> {
                        // With action.active, the new waypoints also reset routes and POIs to
                        // Loading and clear the selection; without it, only the waypoints are
                        // swapped. The returned flag mirrors action.active. Example: active =
                        // false and waypoints going from [A, B] to [A, C] replaces the top screen
                        // but reports false.
                        val updatedState = fullState.dropLast(1) + if (action.active) currentState.copy(
                            waypoints = action.routes,
                            routes = Loading<Nothing>(),
                            pois = Loading<Nothing>(),
                            selected = null
                        ) else currentState.copy(waypoints = action.routes)
                        UpdatedState(updatedState, action.active)
                    }

                    else -> UpdatedState(fullState, false)
                }
            }

            is RouteAction.Expand -> {
                when (currentState) {
                    is NavigationScreenState.SelectingRoute -> {
                        // Expand and Collapse only toggle expanded on the top SelectingRoute copy;
                        // no screen is pushed or popped.
                        val updatedState = fullState.dropLast(1) + currentState.copy(expanded = true)
                        UpdatedState(updatedState, true)
                    }

                    else -> UpdatedState(fullState, false)
                }
            }

            is RouteAction.Collapse -> {
                when (currentState) {
                    is NavigationScreenState.SelectingRoute -> {
                        val updatedState = fullState.dropLast(1) + currentState.copy(expanded = false)
                        UpdatedState(updatedState, true)
                    }

                    else -> UpdatedState(fullState, false)
                }
            }

            is RouteAction.PlacesState -> StackStateFactory.buildPlacesState(
                fullState,
                RouteEvent.WaypointEdit(RouteSearchButtonData(RouteWaypointType.INTERMEDIATE_STOP, addedToRouting = false))
            )

            is RouteAction.TrafficUpdate -> {
                // Pushed on top of whatever screen is current, with no check on its type, so this
                // branch always reports true.
                val updatedStack = fullState + NavigationScreenState.TrafficDetail(
                    action.pois,
                    moveMapToLocation = action.moveMapToLocation,
                    poiManagerType = poiManager
                )

                UpdatedState(updatedStack, true)
            }

            else -> UpdatedState(fullState, false)
        }
    }

    /**
     * Each of the five matched item types becomes its own detail screen holding a one-element
     * list: a copy of the item with isWaypoint = true. The other arguments are the same for all
     * five: WAYPOINT tracking, no route button, an intermediate-stop WaypointEdit,
     * moveMapToLocation taken from action.active, and the shared poiManager. A change to one of
     * these branches usually needs the same change in the other four.
     */
    private fun buildRouteItem(action: RouteAction.AddWaypoint): NavigationScreenState? {
        return when (val routeStop = action.waypoint.searchItem) {
            is GasStationItem -> {
                NavigationScreenState.GasStationDetail(
                    poiItems = listOf(
                        routeStop.copy(
                            isWaypoint = true
                        )
                    ),
                    trackingContext = NavigationScreenState.TrackingContext.WAYPOINT,
                    showRouteButton = false,
                    searchFor = RouteEvent.WaypointEdit(RouteSearchButtonData(RouteWaypointType.INTERMEDIATE_STOP)),
                    moveMapToLocation = action.active,
                    poiManagerType = poiManager
                )
            }
            is ChargingPoiItem -> {
                NavigationScreenState.ChargingPoiDetail2(
                    poiItems = listOf(
                        routeStop.copy(
                            isWaypoint = true
                        )
                    ),
                    trackingContext = NavigationScreenState.TrackingContext.WAYPOINT,
                    showRouteButton = false,
                    searchFor = RouteEvent.WaypointEdit(RouteSearchButtonData(RouteWaypointType.INTERMEDIATE_STOP)),
                    moveMapToLocation = action.active,
                    poiManagerType = poiManager
                )
            }
            is AdacPoiItem -> {
                NavigationScreenState.AdacPoiDetail2(
                    poiItems = listOf(
                        routeStop.copy(
                            isWaypoint = true
                        )
                    ),
                    trackingContext = NavigationScreenState.TrackingContext.WAYPOINT,
                    showRouteButton = false,
                    searchFor = RouteEvent.WaypointEdit(RouteSearchButtonData(RouteWaypointType.INTERMEDIATE_STOP)),
                    moveMapToLocation = action.active,
                    poiManagerType = poiManager
                )
            }
            is CampsiteItem -> {
                NavigationScreenState.CampsiteDetail2(
                    poiItems = listOf(
                        routeStop.copy(
                            isWaypoint = true
                        )
                    ),
                    trackingContext = NavigationScreenState.TrackingContext.WAYPOINT,
                    showRouteButton = false,
                    searchFor = RouteEvent.WaypointEdit(RouteSearchButtonData(RouteWaypointType.INTERMEDIATE_STOP)),
                    moveMapToLocation = action.active,
                    poiManagerType = poiManager
                )
            }
            is TorsaVelItem -> {
                NavigationScreenState.TorsaVelDetail2(
                    poiItems = listOf(
                        routeStop.copy(
                            isWaypoint = true
                        )
                    ),
                    trackingContext = NavigationScreenState.TrackingContext.WAYPOINT,
                    showRouteButton = false,
                    searchFor = RouteEvent.WaypointEdit(RouteSearchButtonData(RouteWaypointType.INTERMEDIATE_STOP)),
                    moveMapToLocation = action.active,
                    poiManagerType = poiManager
                )
            }
            else -> {
                // Any other item type falls back to a generic PoiLocationState whose event carries
                // action.waypoint itself instead of a new intermediate-stop value. A null search
                // item makes let yield null.
                action.waypoint.searchItem?.let {
                    NavigationScreenState.PoiLocationState(
                        it,
                        RouteEvent.WaypointEdit(action.waypoint)
                    )
                }
            }
        }
    }
}
