/*
 * Builds the next navigation stack from a route action only while a tabbed search is on top; any
 * other stack comes back unchanged with the flag false. Result-list and stop-selection actions
 * push a new screen built from the action's data and the tabbed search's route event, passing the
 * action's replaceCurrent flag to pushState. A calculated route creates a fresh route overview
 * that either takes the place of the existing one or goes on top. Stop selection and route
 * selection events are delegated to appendStop and updateSelectedStop.
 */
package app.route.state

import app.loading.LoadState
import app.location.RouteStop
import app.location.RouteStopSource
import app.poi2.PoiSettingsRepository
import app.route.state2.ActionHandler
import app.route.state2.NavigationScreenState
import app.route.state2.RouteAction
import app.route.state2.RouteEvent
import app.route.state2.StackStateFactory
import app.route.state2.UpdatedState
import app.route.state2.hasRouteOverview
import app.route.state2.pushState
import app.routetime.appendStop
import app.routetime.updateSelectedStop
import de.renmeno.mobile.navigation_shared.logic.couchbase.datasources.CouchbaseRouteSettings

/**
 * Reduces route actions arriving while a tabbed search is on top of the state stack
 * into the next navigation state stack.
 */
class RouteStateReducerImpl(
    private val poiSettingsRepository: PoiSettingsRepository,
) : ActionHandler {

    override fun reduce(action: RouteAction, fullState: List<NavigationScreenState>): UpdatedState {
        val currentState = fullState.lastOrNull()
        val tabbedState = currentState as? NavigationScreenState.TabbedSearch
        // The manager is chosen from the whole stack, not just the top entry, and every results
        // screen built below receives it.
        val poiManager = StackStateFactory.selectManager(fullState, poiSettingsRepository)

        // Returning false here matches the else branch below, so the caller cannot tell an unknown
        // action from one that arrived without a tabbed search on top.
        if (tabbedState == null) return UpdatedState(fullState, false)

        return when {
            action is RouteAction.RouteWaypointsSet -> {
                // An AddWaypoint event marks the results as picking a waypoint, while any other
                // event, including a new destination, starts a new route.
                val searchMode = if (tabbedState.routeEvent is RouteEvent.AddWaypoint) {
                    NavigationScreenState.SearchMode.WAYPOINT_FROM_FAVORITES
                } else {
                    NavigationScreenState.SearchMode.NEW_ROUTE
                }
                // Waypoint, ADAC and charging results always open expanded, whereas campsite and
                // TorsaVel results take their expanded flag from the action.
                val state = NavigationScreenState.WaypointResults(
                    action.items,
                    searchMode,
                    routeEvent = tabbedState.routeEvent,
                    expanded = true,
                    poiManager = poiManager,
                )
                UpdatedState(pushState(fullState, action.replaceCurrent, state), true)
            }
            action is RouteAction.AdacPoiListSet -> {
                val state = NavigationScreenState.AdacPoiResults(
                    action.items,
                    routeEvent = tabbedState.routeEvent,
                    expanded = true,
                    poiManager = poiManager,
                )
                UpdatedState(pushState(fullState, action.replaceCurrent, state), true)
            }
            action is RouteAction.ChargingPoiListSet -> {
                val state = NavigationScreenState.ChargingPoiResults(
                    action.items,
                    routeEvent = tabbedState.routeEvent,
                    expanded = true,
                    poiManager = poiManager,
                )
                UpdatedState(pushState(fullState, action.replaceCurrent, state), true)
            }
            action is RouteAction.CampsiteListSet -> {
                val state = NavigationScreenState.CampsiteResults(
                    action.items,
                    routeEvent = tabbedState.routeEvent,
                    expanded = action.expanded,
                    poiManager = poiManager,
                )
                UpdatedState(pushState(fullState, action.replaceCurrent, state), true)
            }
            action is RouteAction.TorsaVelListSet -> {
                val state = NavigationScreenState.TorsaVelResults(
                    action.items,
                    routeEvent = tabbedState.routeEvent,
                    expanded = action.expanded,
                    poiManager = poiManager,
                )
                UpdatedState(pushState(fullState, action.replaceCurrent, state), true)
            }
            action is RouteAction.RouteStopSelected -> {
                // The stop's source comes from the tabbed search's event, but the detail screen is
                // always NEW_ROUTE here, unlike the favorite branch below.
                val source = RouteStopSource.from(tabbedState.routeEvent)
                val stop = RouteStop(action.place, action.name, source, null)
                val state = NavigationScreenState.StopDetail(
                    stop,
                    NavigationScreenState.SearchMode.NEW_ROUTE,
                    action.keepSearchOpen,
                )
                UpdatedState(pushState(fullState, action.replaceCurrent, state), true)
            }
            action is RouteAction.FavoriteSelected -> {
                val source = RouteStopSource.from(tabbedState.routeEvent)
                // Only an AddWaypoint event supplies the stop being added to; for any other event
                // the RouteStop gets null there.
                val waypoint = (tabbedState.routeEvent as? RouteEvent.AddWaypoint)?.stop
                val stop = RouteStop(action.favorite, action.favorite.name, source, waypoint)
                val searchMode = if (tabbedState.routeEvent is RouteEvent.AddWaypoint) {
                    NavigationScreenState.SearchMode.WAYPOINT_FROM_FAVORITES
                } else {
                    NavigationScreenState.SearchMode.NEW_ROUTE
                }
                val state = NavigationScreenState.StopDetail(stop, searchMode)
                // A chosen favorite is always pushed on top and never replaces the current entry,
                // whatever the action carries.
                UpdatedState(pushState(fullState, false, state), true)
            }
            action is RouteAction.SelectStopEvent ->
                appendStop(action, fullState, null)
            action is RouteAction.RouteCalculated -> {
                // The new overview starts with every load state idle, a null, an empty list and
                // false; route options and vehicle type come from the route's settings and the
                // title from the route itself.
                val routeOverview = NavigationScreenState.RouteOverview(
                    action.waypoints,
                    LoadState.IDLE,
                    LoadState.IDLE,
                    null,
                    LoadState.IDLE,
                    emptyList(),
                    false,
                    CouchbaseRouteSettings.toRouteOptions(action.route.routeSettings),
                    action.route.routeSettings.vehicle.type,
                    action.route.title,
                )
                if (hasRouteOverview(fullState)) {
                    // Replace the last route overview, dropping everything stacked above it.
                    val remaining = fullState
                        .dropLastWhile { it !is NavigationScreenState.RouteOverview }
                        .dropLast(1)
                    // For example, [Map, RouteOverview, TabbedSearch] becomes [Map] after both
                    // drops and then [Map, new RouteOverview]; if there are several overviews,
                    // only the last one is replaced.
                    UpdatedState(remaining + routeOverview, true)
                } else {
                    // With no earlier overview, the tabbed search stays beneath the new overview.
                    UpdatedState(fullState + routeOverview, true)
                }
            }
            action is RouteAction.RouteSelectionEvent ->
                updateSelectedStop(action, fullState)
            else -> UpdatedState(fullState, false)
        }
    }
}
