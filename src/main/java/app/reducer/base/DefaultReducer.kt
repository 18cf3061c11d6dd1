/*
 * Subclasses the imported base reducer and passes every reduce call, unchanged, to the superclass
 * implementation.
 */
package app.reducer.base

import reducer.RouteStateReducer as BaseReducer
import app.route.state2.NavigationScreenState as AppState
import app.route.state2.RouteAction
import app.route.state2.UpdatedState

class DefaultReducer : BaseReducer() {
    override fun reduce(action: RouteAction, fullState: List<AppState>): UpdatedState {
       return super.reduce(action, fullState)
    }
}
