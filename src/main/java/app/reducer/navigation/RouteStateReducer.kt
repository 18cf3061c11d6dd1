/*
 * Reduces route actions while a Search screen is on top of the navigation stack, turning fullState
 * into a new list wrapped in UpdatedState. Most actions replace the Search screen with another
 * screen built from its route event, such as a POI list, a places tab or a search result. Waypoint
 * selection and the direct route setup first cut the stack back to an earlier point and then
 * append. Stop and route selection are delegated to appendStop and updateSelectedStop. Unhandled
 * actions, or a stack whose top is not a Search, come back unchanged with the flag false.
 */
package app.reducer.navigation

import app.common.summarizeStops
import app.ext.checkMessage
import app.location.CurrentLocationData
import app.location.LocationItem
import app.location.UnresolvedLocationData
import app.routetime.RouteSearchButtonData
import app.routetime.RouteWaypointType
import app.routetime.appendStop
import app.routetime.updateSelectedStop
import app.search.SearchMode
import app.search.SearchResultState
import async.state.ListDefaults
import app.route.state2.ActionHandler
import app.route.state2.NavigationScreenState as AppState
import app.route.state2.RouteAction
import app.route.state2.RouteEvent
import app.route.state2.StackStateFactory
import app.route.state2.UpdatedState
import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper
import favorites.tabs.FavoritePlacesTab

/**
 * Handles the actions while a search screen is on top of the state stack.
 */
class RouteStateReducer : ActionHandler {
    override fun reduce(action: RouteAction, fullState: List<AppState>): UpdatedState {
        val screen = fullState.lastOrNull() as? AppState.Search

        if (screen != null) {
            // The mode is derived once from the route event and is used only when building the
            // plain search result further down.
            val mode: SearchMode = SearchMode.fromRouteEvent(screen.search)

            if (action is RouteAction.Back) {
                // Back never empties the stack: a lone Search screen is replaced by a fresh empty
                // one for a new route, so [Search("cafe")] becomes [Search("", NewRoute)]. With
                // more items, the top Search is simply popped.
                val nextStateItems = if (fullState.size == 1) {
                    if (fullState.last() !is AppState.Search) {
                        throw IllegalStateException("Full state in wrong state. Top state is ${fullState.last()}")
                    }
                    fullState.dropLast(1) + AppState.Search("", search = RouteEvent.NewRoute)
                } else {
                    screen.checkMessage("Dropping last item")
                    fullState.dropLast(1)
                }

                return UpdatedState(nextStateItems, true)
            }

            if (action is RouteAction.ExpandCommand) {
                // Expanding does nothing here; the stack comes back unchanged with the flag false.
                return UpdatedState(fullState, false)
            }

            if (action is RouteAction.LocationChosen) {
                // The stack is summarized before the new result for the chosen geo point is
                // appended. The result has no query, and editing a waypoint yields the WAYPOINT
                // tracking context, while anything else yields NEW_ROUTE.
                val summarizedState = summarizeStops(fullState)

                val locationWrapperSource = LocationWrapper.fromGeoPoint(action.location)
                val locationData = UnresolvedLocationData(locationWrapperSource)

                val searchResultState = SearchResultState(locationData, null)

                val stopContext = if (screen.search is RouteEvent.WaypointEdit) {
                    AppState.TrackingContext.WAYPOINT
                } else {
                    AppState.TrackingContext.NEW_ROUTE
                }

                val stateAppend = AppState.SearchResult(searchResultState, stopContext)

                val nextState = summarizedState + stateAppend

                return UpdatedState(nextState, true)
            }
            // The list and places actions replace the Search screen and pass its route event on as
            // searchFor, so the new screen keeps the same route context. Here the gas station list
            // opens with the ROUTE origin.
            if (action is RouteAction.OpenRoute) {
                return UpdatedState(
                    fullState.dropLast(1) + AppState.GasStationList(
                        null,
                        AppState.ListOrigin.ROUTE,
                        searchFor = screen.search
                    ), true
                )
            }

            if (action is RouteAction.OpenChargingList) {
                return UpdatedState(
                    fullState.dropLast(1) + AppState.ChargingPoiList(null, searchFor = screen.search), true
                )
            }

            if (action is RouteAction.OpenCampingList) {
                return UpdatedState(
                    fullState.dropLast(1) + AppState.CampingPoiList(null, searchFor = screen.search), true
                )
            }

            // The places tab opens on the gas stations tab.
            if (action is RouteAction.OpenPlaces) {
                return UpdatedState(
                    fullState.dropLast(1) + AppState.TabbedSearch.PlacesTab(
                        FavoritePlacesTab.GAS_STATIONS,
                        null,
                        searchFor = screen.search
                    ), true
                )
            }

            if (action is RouteAction.ShowRoute) {
                // Building the route stack is left entirely to StackStateFactory, which receives
                // the route event and the result being edited.
                return StackStateFactory.buildRouteState(fullState, screen.search, screen.editingSearchResult)
            }

            if (action is RouteAction.SelectWaypoint) {
                // This walks backward to the nearest SelectingRoute and keeps the stack up to and
                // including it. After previous() returns an item, nextIndex() is that item's
                // index, so adding 1 includes it: for [A, SelectingRoute, B, Search] the walk
                // stops at index 1 and take(2) keeps [A, SelectingRoute].
                val stateCopy: List<AppState> = run {
                    val iterator = fullState.listIterator(fullState.size)
                    while (iterator.hasPrevious()) {
                        if (iterator.previous() is AppState.SelectingRoute) {
                            return@run fullState.take(iterator.nextIndex() + 1)
                        }
                    }
                    emptyList()
                }
                // A SelectingRoute must be on the stack. With none, the list is empty, lastOrNull
                // is null and the cast throws.
                val selectingRoute: AppState.SelectingRoute =
                    (stateCopy.lastOrNull() as AppState.SelectingRoute)

                // Waypoints are matched by internalId: a match is replaced in place and keeps its
                // position, otherwise the waypoint is added at the end. The routes list is reset
                // to ListDefaults in both cases.
                val alreadyThere =
                    selectingRoute.waypoints.any { it.internalId == action.waypoint.internalId }
                val updatedWaypoints = if (alreadyThere) {
                    selectingRoute.waypoints.map { if (it.internalId == action.waypoint.internalId) action.waypoint else it }
                } else {
                    selectingRoute.waypoints + action.waypoint
                }

                val result = selectingRoute.copy(waypoints = updatedWaypoints, routes = ListDefaults)
                return UpdatedState(stateCopy.dropLast(1) + result, true)
            }

            if (action is RouteAction.PopFirst) {
                // Only the top Search screen is removed.
                return UpdatedState(fullState.dropLast(1), true)
            }

            if (action is RouteAction.SearchResultSelected) {
                // go an extra step and directly select the start point
                if (!screen.search.isActive) {
                    // When the route event is not active and the chosen stop is a LocationItem,
                    // the top three items are dropped (leaving an empty list if there are fewer),
                    // and a SearchResult plus a SelectingRoute are pushed. The route runs from the
                    // current location to the chosen stop, and only the destination gets the query
                    // as its search text. Any other stop falls through to the plain result below.
                    var stateAppend = fullState.dropLast(3)

                    if (action.stop is LocationItem) {
                        val locationWrapper = action.stop
                        val searchResultState = SearchResultState(
                            locationWrapper,
                            action.query
                        )

                        val stopContext = if (screen.search is RouteEvent.WaypointEdit) {
                            AppState.TrackingContext.WAYPOINT
                        } else {
                            AppState.TrackingContext.NEW_ROUTE
                        }

                        val searchResult = AppState.SearchResult(
                            searchResultState,
                            trackingContext = stopContext,
                            centerLocation = action.centerLocation
                        )

                        stateAppend += searchResult

                        val startItem = RouteSearchButtonData(RouteWaypointType.START, CurrentLocationData(null))
                        val destinationItem = RouteSearchButtonData(RouteWaypointType.END, action.stop)

                        stateAppend += AppState.SelectingRoute(
                            listOf(startItem, destinationItem),
                            ListDefaults,
                            ListDefaults,
                            null,
                            ListDefaults,
                            searchTexts = listOf(null, action.query),
                            false,
                            null,
                            null,
                            null
                        )

                        return UpdatedState(stateAppend, true)
                    }
                }

                // When a result is being edited, the stack is cut back to the nearest SearchResult
                // and that result is dropped too, so [A, SearchResult, Search] becomes [A]. With
                // no SearchResult on the stack, the list becomes empty. Otherwise only the Search
                // screen is dropped.
                val stateAppend: List<AppState> = if (screen.editingSearchResult != null) {
                    val stateCopy: List<AppState> = run {
                        val iterator = fullState.listIterator(fullState.size)
                        while (iterator.hasPrevious()) {
                            if (iterator.previous() is AppState.SearchResult) {
                                return@run fullState.take(iterator.nextIndex() + 1)
                            }
                        }
                        emptyList()
                    }
                    stateCopy.dropLast(1)
                } else {
                    fullState.dropLast(1)
                }

                // changingWaypoint is set only when a waypoint is being edited, and the same check
                // picks the WAYPOINT or NEW_ROUTE tracking context just below.
                val searchResultState = SearchResultState(
                    action.stop,
                    action.query,
                    mode = mode,
                    changingWaypoint = if (screen.search is RouteEvent.WaypointEdit) screen.search.waypoint else null
                )

                val stopContext = if (screen.search is RouteEvent.WaypointEdit) {
                    AppState.TrackingContext.WAYPOINT
                } else {
                    AppState.TrackingContext.NEW_ROUTE
                }

                val searchResult = AppState.SearchResult(searchResultState, trackingContext = stopContext)

                return UpdatedState(stateAppend + searchResult, true)
            }

            if (action is RouteAction.EditSearch) {
                // The search restarts with empty text but keeps the route event and the result
                // being edited.
                return UpdatedState(
                    fullState.dropLast(1) + AppState.Search(
                        "",
                        search = screen.search,
                        editingSearchResult = screen.editingSearchResult
                    ),
                    true
                )
            }

            if (action is RouteAction.SearchTextChanged) {
                // Only the typed text changes, and the flag is false.
                return UpdatedState(fullState.dropLast(1) + screen.copy(internalState = action.text), false)
            }

            if (action is RouteAction.RouteSelectionEvent) {
                return updateSelectedStop(action, fullState)
            }

            if (action is RouteAction.SelectStopEvent) {
                // Unlike in the search result reducer, no query is passed when a stop is appended.
                return appendStop(action, fullState, null)
            }
        }
        return UpdatedState(fullState, false)
    }
}
