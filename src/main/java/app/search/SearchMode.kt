/*
 * Picks the search action from a route event, and gives each mode the string resource for its
 * button label.
 */
package app.search

import androidx.annotation.StringRes
import app.di3.StringResources
import app.route.state2.RouteEvent

enum class SearchMode(@StringRes val textResId: Int) {
    NEW_ROUTE(StringResources.searchResult_route_button),
    ADD_AS_WAYPOINT(StringResources.searchResult_addWaypoint_button),
    CHANGE_WAYPOINT(StringResources.searchResult_editWaypoint_button);

    companion object {
        fun fromRouteEvent(searchFor: RouteEvent): SearchMode = when {
            // Branch order matters: a waypoint edit whose waypoint is not yet added to routing
            // becomes an add, any other waypoint edit a change, and every other event a new route.
            searchFor is RouteEvent.WaypointEdit && !searchFor.waypoint.addedToRouting ->
                ADD_AS_WAYPOINT
            searchFor is RouteEvent.WaypointEdit ->
                CHANGE_WAYPOINT
            else -> NEW_ROUTE
        }
    }
}
