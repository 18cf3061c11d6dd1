/*
 * Returns the route selected while the top navigation state is choosing a route; any other top
 * state, or no selection, yields null.
 */
package navigation.simulation

import app.route.state2.NavigationScreenState
import app.route.state2.StateStackStore
import de.renmeno.mobile.navigationcomponent.RouteInfo

class CurrentRouteProvider(
    private val appStateManager: StateStackStore
) {
    fun getCurrentRoute(): RouteInfo? {
        val topState: NavigationScreenState? = appStateManager.topState
        val selecting = topState as? NavigationScreenState.SelectingRoute
        return selecting?.selected?.route
    }
}
