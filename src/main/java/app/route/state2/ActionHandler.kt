package app.route.state2

/**
 * Turns an action into the next state stack while a state of its class is on top of the
 * [StateStackStore].
 */
interface ActionHandler {
    fun reduce(action: RouteAction, fullState: List<NavigationScreenState>): UpdatedState
}
