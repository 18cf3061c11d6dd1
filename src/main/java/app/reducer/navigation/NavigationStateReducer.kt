/*
 * Reduces route actions while a search result is on top of the navigation state stack, and returns
 * a new stack together with a flag in UpdatedState. Each handled action builds a new list from
 * fullState, mostly by dropping or replacing the top item and then appending a new screen state.
 * The POI update actions all follow one path: resetTopItemFlag first clears centerLocation on the
 * top SearchResult when the action's append value is false, and then
 * StateStackHelpers.replaceOrAppend places the detail screen. Stop selection and route selection
 * are delegated to appendStop and updateSelectedStop. When the top is not a SearchResult, or the
 * action is not handled, the stack comes back unchanged with the flag false.
 */
package app.reducer.navigation

import app.common.summarizeStops
import app.location.UnresolvedLocationData
import app.poi2.PoiSettingsRepository
import app.routetime.appendStop
import app.routetime.updateSelectedStop
import app.search.SearchResultState
import app.route.state2.ActionHandler
import app.route.state2.NavigationScreenState as AppState
import app.route.state2.RouteAction
import app.route.state2.RouteEvent
import app.route.state2.StackStateFactory
import app.route.state2.StateStackHelpers
import app.route.state2.UpdatedState
import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper
import location.LocationManager2
import logging2.Logs

class NavigationStateReducer(private val locationManager: LocationManager2,
                             private val poiSettingsRepository: PoiSettingsRepository) : ActionHandler {

    // Clears the center flag of a search result on top of the stack.
    private fun List<AppState>.resetTopItemFlag(reset: Boolean): List<AppState> {
        var stateCopy = this
        // When reset is false, the receiver list is returned as it is. Otherwise the top item is
        // removed and put back at the end: a SearchResult comes back as a copy with centerLocation
        // false, and any other state comes back unchanged. Calling last() on an empty list throws,
        // so callers must pass a non-empty stack; reduce only calls this after finding a
        // SearchResult on top.
        if (reset) {
            var last: AppState = last()
            stateCopy = stateCopy.dropLast(1)
            last = (last as? AppState.SearchResult)?.copy(
                    centerLocation = false
            ) ?: last
            stateCopy += last
        }
        return stateCopy
    }

    override fun reduce(action: RouteAction, fullState: List<AppState>): UpdatedState {
        // The safe cast yields null both for an empty stack and for any other top state, which
        // sends every action to the unchanged result at the end.
        val state = fullState.lastOrNull() as? AppState.SearchResult
        // This is computed on every call but used only by the POI detail states built below.
        val poiManagerType = StackStateFactory.selectManager(fullState, poiSettingsRepository)

        if (state != null) {
            if (action is RouteAction.Back) {
                // Back pops the search result. If that exposes a Search screen, it is swapped for
                // copy() of itself, which is an equal new instance, so the returned top item is
                // not the same object as before.
                var stateCopy = fullState.dropLast(1)
                if (stateCopy.lastOrNull() is AppState.Search) {
                    val last = stateCopy.lastOrNull() as AppState.Search
                    stateCopy = stateCopy.dropLast(1) + last.copy()
                }
                return UpdatedState(stateCopy, true)
            }

            if (action is RouteAction.SelectStopEvent) {
                return appendStop(action, fullState, state.internalState.query)
            }

            if (action is RouteAction.RouteSelectionEvent) {
                return updateSelectedStop(action, fullState)
            }

            if (action is RouteAction.LocationChosen) {
                // The current stack is condensed by summarizeStops first, and a new SearchResult
                // for the chosen geo point is appended on top of that summary. The query is
                // cleared, the tracking context is carried over from the current result, and
                // centerLocation is passed as false.
                val summarizedState = summarizeStops(fullState)

                val locationWrapperSource = LocationWrapper.fromGeoPoint(action.location)

                val searchResultState = state.internalState.copy(locationData = UnresolvedLocationData(locationWrapperSource), query = null)
                val stopContext = state.trackingContext
                val stateAppend = AppState.SearchResult(searchResultState, stopContext, false)

                val nextState = summarizedState + stateAppend

                return UpdatedState(nextState, true)
            }

            if (action is RouteAction.EditSearch) {
                Logs.verbose("editing")
                // This pushes a Search screen above the result instead of replacing it. Its text
                // comes from the action, else the current query, else an empty string; for
                // example, text null with query "cafe" opens the search with "cafe".
                val searchResultState = AppState.Search(action.text ?: state.internalState.query ?: "", search = RouteEvent.FACTORY.create(state.internalState), state.internalState.locationData)
                return UpdatedState(fullState + searchResultState, true)
            }

            if (action is RouteAction.ReplaceTopItem) {
                // The replacement item is taken as it is, and the flag is false, unlike in the
                // other handled branches of this reducer.
                return UpdatedState(fullState.dropLast(1) + action.item, false)
            }

            if (action is RouteAction.OpenPlaces) {
                return StackStateFactory.buildPlacesState(fullState, RouteEvent.FACTORY.create(state.internalState))
            }

            if (action is RouteAction.GasStationUpdate) {
                val routeMode = RouteEvent.FACTORY.create(state.internalState)
                // Here append is nullable: null gives reset false, true gives false, and only an
                // explicit false clears the center flag of the top search result before the gas
                // station detail is placed.
                val stateCopy = fullState.resetTopItemFlag(action.append?.not() ?: false)

                // The tracking context is derived from the route event, not copied from the
                // current result as in the traffic branch: WaypointEdit maps to WAYPOINT, and
                // every other event maps to NEW_ROUTE.
                val result = StateStackHelpers.replaceOrAppend(
                        stateCopy,
                        action.append,
                        AppState.GasStationDetail(
                                action.pois, searchFor = routeMode,
                                trackingContext =
                                        if (routeMode is RouteEvent.WaypointEdit) AppState.TrackingContext.WAYPOINT else AppState.TrackingContext.NEW_ROUTE,
                                moveMapToLocation = action.moveMapToLocation,
                                poiManagerType = poiManagerType
                        )
                )

                return UpdatedState(result, true)
            }

            if (action is RouteAction.TrafficUpdate) {
                val routeMode = RouteEvent.FACTORY.create(state.internalState)
                // From here on append is a non-null Boolean, so the flag is cleared exactly when
                // append is false. The traffic detail keeps the current result's tracking context.
                val stateCopy = fullState.resetTopItemFlag(action.append.not())

                val result = StateStackHelpers.replaceOrAppend(
                        stateCopy,
                        action.append,
                        AppState.TrafficDetail(
                                action.pois, searchFor = routeMode,
                                trackingContext = state.trackingContext,
                                moveMapToLocation = action.moveMapToLocation,
                                poiManagerType = poiManagerType
                        )
                )

                return UpdatedState(result, true)
            }

            // The club, charging, campsite and TorsaVel branches differ only in the detail type
            // they build, and none of them passes a tracking context.
            if (action is RouteAction.ClubPoiUpdate) {
                val routeMode = RouteEvent.FACTORY.create(state.internalState)
                val stateCopy = fullState.resetTopItemFlag(action.append.not())

                val result = StateStackHelpers.replaceOrAppend(
                        stateCopy,
                        action.append,
                        AppState.AdacPoiDetail2(
                                action.pois, searchFor = routeMode,
                                moveMapToLocation = action.moveMapToLocation,
                                poiManagerType = poiManagerType
                        )
                )

                return UpdatedState(result, true)
            }

            if (action is RouteAction.ChargingPoiUpdate) {
                val routeMode = RouteEvent.FACTORY.create(state.internalState)
                val stateCopy = fullState.resetTopItemFlag(action.append.not())

                val result = StateStackHelpers.replaceOrAppend(
                        stateCopy,
                        action.append,
                        AppState.ChargingPoiDetail2(
                                action.pois, searchFor = routeMode,
                                moveMapToLocation = action.moveMapToLocation,
                                poiManagerType = poiManagerType
                        )
                )

                return UpdatedState(result, true)
            }

            if (action is RouteAction.CampsiteUpdate) {
                val routeMode = RouteEvent.FACTORY.create(state.internalState)
                val stateCopy = fullState.resetTopItemFlag(action.append.not())

                val result = StateStackHelpers.replaceOrAppend(
                        stateCopy,
                        action.append,
                        AppState.CampsiteDetail2(
                                action.pois, searchFor = routeMode,
                                moveMapToLocation = action.moveMapToLocation,
                                poiManagerType = poiManagerType
                        )
                )

                return UpdatedState(result, true)
            }

            if (action is RouteAction.TorsaVelUpdate) {
                val routeMode = RouteEvent.FACTORY.create(state.internalState)
                val stateCopy = fullState.resetTopItemFlag(action.append.not())

                val result = StateStackHelpers.replaceOrAppend(
                        stateCopy,
                        action.append,
                        AppState.TorsaVelDetail2(
                                action.pois, searchFor = routeMode,
                                moveMapToLocation = action.moveMapToLocation,
                                poiManagerType = poiManagerType
                        )
                )

                return UpdatedState(result, true)
            }

            if (action is RouteAction.SearchResultSelected) {
                // The same nullable append rule applies as in the gas station branch. The new
                // result keeps the current mode and changingWaypoint but takes its stop and query
                // from the action.
                val stateCopy = fullState.resetTopItemFlag(action.append?.not() ?: false)

                val searchResultState = SearchResultState(
                        action.stop,
                        action.query,
                        mode = state.internalState.mode,
                        changingWaypoint = state.internalState.changingWaypoint
                )
                // A null tracking context on the current result falls back to NEW_ROUTE.
                val stopContext = state.trackingContext ?: AppState.TrackingContext.NEW_ROUTE

                val result = StateStackHelpers.replaceOrAppend(
                        stateCopy,
                        action.append,
                        AppState.SearchResult(searchResultState, stopContext, action.centerLocation)
                )

                return UpdatedState(result, true)
            }

            if (action is RouteAction.ExpandCommand) {
                val stateCopy = fullState.dropLast(1)
                // Expanding also clears centerLocation on the result, while collapsing in the next
                // branch leaves it as it was.
                return UpdatedState(stateCopy + state.copy(internalState = state.internalState.copy(expanded = true), centerLocation = false),
                        true)
            }

            if (action is RouteAction.CollapseCommand) {
                val stateCopy = fullState.dropLast(1)
                return UpdatedState(stateCopy + state.copy(internalState = state.internalState.copy(expanded = false)), true)
            }


            // Any other action leaves the stack unchanged with the flag false, the same result as
            // when no search result is on top.
            return UpdatedState(fullState, false)
        }
        return UpdatedState(fullState, false)
    }
}
