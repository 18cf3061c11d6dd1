/*
 * On a departure time choice, logs it to analytics before storing it in the route setting view
 * model.
 */
package app.pager

import analytics.tracking.RoutePlanningScreen
import navigation.tunnel.RouteTime

class ItemSelectedHandler(private val fragment: RouteDrawerFragment) : (RouteTime) -> Unit {
    override fun invoke(routeTime: RouteTime) {
        RoutePlanningScreen.trackDepartureTime(routeTime)

        RouteDrawerFragment.getRouteSettingViewModelFor(fragment).setRouteValue(routeTime)
    }
}
