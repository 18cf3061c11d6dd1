/*
 * Overrides reduce only to forward every action and state stack to RouteStateReducer, so its
 * result is exactly the superclass result.
 */
package route.reducer

import app.route.state2.NavigationScreenState
import app.route.state2.RouteAction
import app.route.state2.UpdatedState
import reducer.RouteStateReducer

class DelegatingRouteReducer : RouteStateReducer() {
    override fun reduce(
        action: RouteAction,
        fullState: List<NavigationScreenState>
    ): UpdatedState = super.reduce(action, fullState)
}
