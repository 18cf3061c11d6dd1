/*
 * Reduces route actions for a navigation stack whose top entry is a POI detail state. Each handled
 * action builds its next state from fields of that top entry, such as searchFor, trackingContext
 * and poiManagerType, combined with data carried by the action. POI update actions and search
 * events create a new screen state, pass it to replaceOrAppend with the action's flag and return
 * true, while stop selection and route selection delegate to appendStop and updateSelectedStop.
 * Unhandled actions, or a top entry of another type, return the stack unchanged with false.
 */
package reducer

import app.route.state2.ActionHandler
import app.route.state2.NavigationScreenState
import app.route.state2.RouteAction
import app.route.state2.RouteEvent
import app.route.state2.StackStateFactory
import app.route.state2.UpdatedState
import app.route.state2.replaceOrAppend
import app.routetime.appendStop
import app.routetime.updateSelectedStop
import app.search.SearchMode
import app.search.SearchResultState

abstract class RouteStateReducer: ActionHandler {
    override fun reduce(
        action: RouteAction,
        fullState: List<NavigationScreenState>
    ): UpdatedState {

        // The stack must hold at least one entry, as last() throws on an empty list; only the top
        // entry is inspected.
        val current =
            fullState.last() as? NavigationScreenState.PoiDetailBase ?: return UpdatedState(
                fullState,
                false
            )

        return when (action) {
            is RouteAction.SelectStopEvent -> {
                // Needs at least one tab flagged selected, since first throws
                // NoSuchElementException otherwise; with several selected, the earliest one's name
                // is passed to appendStop.
                val selected = current.tabIndex.first { it.selected }
                appendStop(action, fullState, selected.name)
            }

            is RouteAction.RouteSelectionEvent -> updateSelectedStop(action, fullState)

            is RouteAction.ShowPlacesEvent -> StackStateFactory.buildPlacesState(
                fullState,
                current.searchFor
            )

            is RouteAction.TrafficUpdate -> {
                // Unlike the charging, campsite and TorsaVel cases, traffic and gas station
                // details also carry over the current trackingContext.
                val nextState = NavigationScreenState.TrafficDetail(
                    action.pois,
                    current.trackingContext,
                    current.searchFor,
                    action.moveMapToLocation,
                    current.poiManagerType
                )
                UpdatedState(replaceOrAppend(fullState, action.append, nextState), true)
            }

            is RouteAction.GasStationUpdate -> {
                val nextState = NavigationScreenState.GasStationDetail(
                    action.pois,
                    current.trackingContext,
                    searchFor = current.searchFor,
                    moveMapToLocation = action.moveMapToLocation,
                    poiManagerType = current.poiManagerType
                )
                UpdatedState(replaceOrAppend(fullState, action.append, nextState), true)
            }

            is RouteAction.ChargingPoiUpdate -> {
                val nextState = NavigationScreenState.ChargingPoiDetail2(
                    action.pois,
                    searchFor = current.searchFor,
                    moveMapToLocation = action.moveMapToLocation,
                    poiManagerType = current.poiManagerType
                )
                UpdatedState(replaceOrAppend(fullState, action.append, nextState), true)
            }

            is RouteAction.CampsiteUpdate -> {
                val nextState = NavigationScreenState.CampsiteDetail2(
                    action.pois,
                    searchFor = current.searchFor,
                    moveMapToLocation = action.moveMapToLocation,
                    poiManagerType = current.poiManagerType
                )
                UpdatedState(replaceOrAppend(fullState, action.append, nextState), true)
            }

            is RouteAction.TorsaVelUpdate -> {
                val nextState = NavigationScreenState.TorsaVelDetail2(
                    action.pois,
                    searchFor = current.searchFor,
                    moveMapToLocation = action.moveMapToLocation,
                    poiManagerType = current.poiManagerType
                )
                UpdatedState(replaceOrAppend(fullState, action.append, nextState), true)
            }

            is RouteAction.ClubPoiUpdate -> {
                // The club detail state is built without searchFor, so only the POIs, the map move
                // flag and poiManagerType carry over.
                val nextState = NavigationScreenState.AdacPoiDetail2(
                    action.pois,
                    moveMapToLocation = action.moveMapToLocation,
                    poiManagerType = current.poiManagerType
                )
                UpdatedState(replaceOrAppend(fullState, action.append, nextState), true)
            }

            is RouteAction.SearchEvent -> {
                // A null routeMode on the top entry falls back to NEW_ROUTE.
                val mode = current.routeMode ?: SearchMode.NEW_ROUTE
                // Only a WaypointEdit searchFor supplies a waypoint; any other value, or null,
                // leaves changingWaypoint null.
                val changingWaypoint = (current.searchFor as? RouteEvent.WaypointEdit)?.waypoint
                // A null trackingContext defaults to TrackingContext.NEW_ROUTE, and centerLocation
                // follows the action's isChargingMode.
                val nextState = NavigationScreenState.SearchResult(
                    SearchResultState(action.stop, action.name, mode, changingWaypoint),
                    current.trackingContext ?: NavigationScreenState.TrackingContext.NEW_ROUTE,
                    centerLocation = action.isChargingMode
                )
                // Search events pass action.replace to replaceOrAppend, where the POI updates
                // above pass action.append.
                UpdatedState(replaceOrAppend(fullState, action.replace, nextState), true)
            }

            else -> UpdatedState(fullState, false)
        }
    }
}
