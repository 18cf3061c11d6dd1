/*
 * Reduces route actions for a stack whose top is a PoiLocationState: a ShowPlacesEvent builds a
 * places state from that state's searchFor, while any other action or top state returns the stack
 * unchanged with false.
 */
package reducer

import app.route.state2.ActionHandler
import app.route.state2.NavigationScreenState
import app.route.state2.RouteAction
import app.route.state2.StackStateFactory
import app.route.state2.UpdatedState

class MapCenterReducer : ActionHandler {
    override fun reduce(
        action: RouteAction,
        fullState: List<NavigationScreenState>
    ): UpdatedState {
        val current =
            fullState.last() as? NavigationScreenState.PoiLocationState ?: return UpdatedState(
                fullState,
                false
            )

        return when (action) {
            RouteAction.ShowPlacesEvent -> StackStateFactory.buildPlacesState(
                fullState,
                current.searchFor
            )
            else -> UpdatedState(fullState, false)
        }
    }
}
