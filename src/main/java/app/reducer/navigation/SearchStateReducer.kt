/*
 * Reduces route actions while a SearchEdit screen is on top of the stack. Back pops it and swaps
 * any exposed Search for an equal copy. ReplaceTop swaps in the action's item with the flag false.
 * Route and stop selection are delegated, with the edited search text passed as the query. Any
 * other action, or any other top state, leaves the stack unchanged with the flag false.
 */
package app.reducer.navigation

import app.routetime.appendStop
import app.routetime.updateSelectedStop
import app.route.state2.ActionHandler
import app.route.state2.NavigationScreenState as AppState
import app.route.state2.RouteAction
import app.route.state2.UpdatedState

class SearchStateReducer : ActionHandler {
    override fun reduce(action: RouteAction, fullState: List<AppState>): UpdatedState {
        val state = fullState.lastOrNull() as? AppState.SearchEdit
        if (state != null) {
            if (action is RouteAction.Back) {
                var stateCopy = fullState.dropLast(1)
                if (stateCopy.lastOrNull() is AppState.Search) {
                    val last = stateCopy.lastOrNull() as AppState.Search
                    stateCopy = stateCopy.dropLast(1) + last.copy()
                }
                return UpdatedState(stateCopy, true)
            }
            if (action is RouteAction.ReplaceTop) {
                return UpdatedState(fullState.dropLast(1) + action.item, false)
            }

            if (action is RouteAction.RouteSelectionEvent) {
                return updateSelectedStop(action, fullState)
            }

            if (action is RouteAction.SelectStopEvent) {
                return appendStop(action, fullState, state.searchText)
            }

            return UpdatedState(fullState, false)
        }
        return UpdatedState(fullState, false)
    }
}
