/*
 * Route events carry an active flag, which both kinds set true; the factory turns NEW_ROUTE search
 * mode into NewRoute and any other mode into a waypoint edit.
 */
package app.route.state2

import app.routetime.RouteSearchButtonData
import app.routetime.RouteWaypointType
import app.search.SearchMode
import app.search.SearchResultState

sealed class RouteEvent constructor(val isActive: Boolean) {
	object NewRoute : RouteEvent(true)

	data class WaypointEdit(val waypoint: RouteSearchButtonData) : RouteEvent(true)

	companion object FACTORY {
		/**
		 * With no changingWaypoint, the edit targets a new intermediate-stop waypoint button.
		 */
		fun create(state: SearchResultState): RouteEvent = when (state.mode) {
			SearchMode.NEW_ROUTE -> NewRoute
			else -> WaypointEdit(
				state.changingWaypoint
					?: RouteSearchButtonData(RouteWaypointType.INTERMEDIATE_STOP)
			)
		}
	}
}
