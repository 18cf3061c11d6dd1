/*
 * Route state reducer that passes each action and the full state list unchanged to
 * RouteStateReducer.reduce and returns its result.
 */
package state.reducer

import app.route.state2.NavigationScreenState as State
import app.route.state2.RouteAction
import app.route.state2.UpdatedState
import reducer.RouteStateReducer

class FullStateReducer : RouteStateReducer() {
    override fun reduce(
        action: RouteAction,
        fullState: List<State>,
    ): UpdatedState {
        return super.reduce(action, fullState)
    }
}
