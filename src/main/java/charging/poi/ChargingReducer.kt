/*
 * Route state reducer that handles every action exactly as the base RouteStateReducer does and
 * adds no charging-specific cases.
 */
package charging.poi

import app.route.state2.NavigationScreenState
import app.route.state2.RouteAction
import app.route.state2.UpdatedState
import reducer.RouteStateReducer

class ChargingReducer : RouteStateReducer() {
    override fun reduce(
        action: RouteAction,
        fullState: List<NavigationScreenState>
    ): UpdatedState {
        return super.reduce(action, fullState)
    }
}
