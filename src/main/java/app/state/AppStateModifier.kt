package app.state

import app.route.state2.NavigationScreenState
import kotlin.reflect.KClass

/**
 * Pairs a state transformation with the state class it targets.
 */
data class AppStateModifier(
    val stateClass: KClass<*>,
    private val stateModifier: (NavigationScreenState) -> NavigationScreenState
) {
    /**
     * Applies [stateModifier] to [state] and returns the result.
     */
    fun applyModifier(state: NavigationScreenState): NavigationScreenState {
        return stateModifier(state)
    }
}
