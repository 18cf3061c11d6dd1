package app.state2

import app.route.state2.NavigationScreenState
import app.route.state2.RouteAction
import app.route.state2.UpdatedState
import reducer.RouteStateReducer

/**
 * The handler of one more POI detail state; like its siblings it adds nothing to
 * RouteStateReducer.
 */
class AppReducer : RouteStateReducer() {
    override fun reduce(
        action: RouteAction,
        fullState: List<NavigationScreenState>
    ): UpdatedState = super.reduce(action, fullState)
}
