/*
 * Turns POI result actions into a new navigation state stack when a map search is on top. reduce
 * reads the top entry and picks a POI manager type from the stack and the settings. It then builds
 * a detail state for each POI kind, carrying the pois, the map-move flag and the search's
 * searchFor. Each detail state goes through StateStackHelpers.replaceOrAppend with the action's
 * append flag, while Places is built entirely by StackStateFactory. Callers get back the new stack
 * plus a flag saying whether updates should fire.
 */
package route.reducer

import app.poi2.PoiSettingsRepository
import app.route.state2.ActionHandler
import app.route.state2.NavigationScreenState
import app.route.state2.RouteAction
import app.route.state2.RouteEvent
import app.route.state2.StackStateFactory
import app.route.state2.StateStackHelpers
import app.route.state2.UpdatedState

class RouteReducer(
    private val settingsRepository: PoiSettingsRepository
) : ActionHandler {

    /**
     * Unlisted actions fall through to else and leave the stack unchanged with shouldTriggerUpdates false.
     */
    override fun reduce(action: RouteAction, fullState: List<NavigationScreenState>): UpdatedState {
        // Computed before the top-of-stack check, so the settings are consulted even on calls that
        // return the stack unchanged.
        val poiManagerType = StackStateFactory.selectManager(fullState, settingsRepository)
        // Only a MapSearchState at the top of the stack is handled. Otherwise the stack comes back
        // unchanged with shouldTriggerUpdates false, whatever the action.
        val current = fullState.lastOrNull() as? NavigationScreenState.MapSearchState
            ?: return UpdatedState(fullState, shouldTriggerUpdates = false)

        // Example: a top MapSearchState whose searchFor is WaypointEdit, receiving a
        // GasStationUpdate, yields a GasStationDetail with WAYPOINT context and
        // shouldTriggerUpdates true.
        return when (action) {
            is RouteAction.GasStationUpdate -> {
                // trackingContext is WAYPOINT only when the search was started by a waypoint edit,
                // otherwise NEW_ROUTE. The campsite and camping pitch handlers use the same rule.
                val newState = NavigationScreenState.GasStationDetail(
                    poiItems = action.pois,
                    trackingContext = if (current.searchFor is RouteEvent.WaypointEdit) NavigationScreenState.TrackingContext.WAYPOINT else NavigationScreenState.TrackingContext.NEW_ROUTE,
                    searchFor = current.searchFor,
                    moveMapToLocation = action.moveMapToLocation,
                    poiManagerType = poiManagerType
                )
                // action.append goes to replaceOrAppend, which decides whether the top entry is
                // replaced or the detail state is pushed on top of it.
                UpdatedState(
                    StateStackHelpers.replaceOrAppend(fullState, action.append, newState),
                    shouldTriggerUpdates = true
                )
            }

            is RouteAction.ChargingPoiUpdate -> {
                // Built the same way as the gas station detail; only the state type differs.
                val newState = NavigationScreenState.ChargingPoiDetail2(
                    poiItems = action.pois,
                    trackingContext = if (current.searchFor is RouteEvent.WaypointEdit) NavigationScreenState.TrackingContext.WAYPOINT else NavigationScreenState.TrackingContext.NEW_ROUTE,
                    searchFor = current.searchFor,
                    moveMapToLocation = action.moveMapToLocation,
                    poiManagerType = poiManagerType
                )
                // Every detail state built here sets shouldTriggerUpdates to true, unlike the
                // unchanged-stack paths.
                UpdatedState(
                    StateStackHelpers.replaceOrAppend(fullState, action.append, newState),
                    shouldTriggerUpdates = true
                )
            }

            is RouteAction.CampsiteUpdate -> handleCampsite(fullState, action, current.searchFor, poiManagerType)
            is RouteAction.TorsaVelUpdate -> handleTorsaVel(fullState, action, current.searchFor, poiManagerType)
            is RouteAction.Places -> StackStateFactory.buildPlacesState(fullState, current.searchFor)
            else -> UpdatedState(fullState, shouldTriggerUpdates = false)
        }
    }

    /**
     * searchFor may be null, and then trackingContext is NEW_ROUTE, since null is never a
     * WaypointEdit.
     */
    private fun handleCampsite(
        previousStateStack: List<NavigationScreenState>,
        action: RouteAction.CampsiteUpdate,
        searchFor: RouteEvent?,
        poiManagerType: NavigationScreenState.PoiManagerType
    ): UpdatedState {
        val newState = NavigationScreenState.CampsiteDetail2(
            poiItems = action.pois,
            trackingContext = if (searchFor is RouteEvent.WaypointEdit) NavigationScreenState.TrackingContext.WAYPOINT else NavigationScreenState.TrackingContext.NEW_ROUTE,
            searchFor = searchFor,
            moveMapToLocation = action.moveMapToLocation,
            poiManagerType = poiManagerType
        )
        // replaceOrAppend gets the same stack whose top reduce already checked was a
        // MapSearchState.
        return UpdatedState(
            StateStackHelpers.replaceOrAppend(previousStateStack, action.append, newState),
            shouldTriggerUpdates = true
        )
    }

    /**
     * Mirrors handleCampsite for TorsaVelUpdate and produces a TorsaVelDetail2, with the same rule
     * for a null searchFor.
     */
    private fun handleTorsaVel(
        previousStateStack: List<NavigationScreenState>,
        action: RouteAction.TorsaVelUpdate,
        searchFor: RouteEvent?,
        poiManagerType: NavigationScreenState.PoiManagerType
    ): UpdatedState {
        val newState = NavigationScreenState.TorsaVelDetail2(
            poiItems = action.pois,
            trackingContext = if (searchFor is RouteEvent.WaypointEdit) NavigationScreenState.TrackingContext.WAYPOINT else NavigationScreenState.TrackingContext.NEW_ROUTE,
            searchFor = searchFor,
            moveMapToLocation = action.moveMapToLocation,
            poiManagerType = poiManagerType
        )
        return UpdatedState(
            StateStackHelpers.replaceOrAppend(previousStateStack, action.append, newState),
            shouldTriggerUpdates = true
        )
    }
}
