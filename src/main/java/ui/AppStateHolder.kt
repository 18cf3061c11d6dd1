/*
 * Connects a view model to a shared stack of screen states. It reads the top state only when that
 * state belongs to this holder's class, and writes by pushing or replacing states in the store.
 * Subclasses draw a matching state in applyState, which reload calls with the current top state.
 */
package ui

import app.route.state2.NavigationScreenState
import app.route.state2.RouteAction
import app.route.state2.StateStackStore
import app.state.AppStateModifier
import kotlin.reflect.KClass

abstract class AppStateHolder<T : Any>(
    private val appStatePropagator: StateStackStore,
    protected val stateClass: KClass<T>
) : BaseViewModel() {

    abstract fun applyState(state: T)

    fun updateLastState(
        replace: Boolean = true,
        stateModifier: (T) -> NavigationScreenState
    ) {
        val state = getCurrentState()
        // Nothing is pushed when the top state is of another class; the modifier only ever sees
        // this holder's own state type.
        if (state != null) appStatePropagator.pushState(stateModifier(state), replace)
    }

    fun updateAllStates(
        replace: Boolean,
        vararg stateModifiers: AppStateModifier
    ) {
        val stack = appStatePropagator.stack
        // Each entry is rewritten by the first modifier whose class matches it, so argument order
        // decides ties; entries no modifier matches stay unchanged.
        val newStack = stack.map { state ->
            val modifier =
                stateModifiers.firstOrNull { modifier -> modifier.stateClass.isInstance(state) }
            modifier?.applyModifier(state) ?: state
        }
        appStatePropagator.setStack(newStack, replace)
    }

    open fun reload() {
        refresh()
    }

    /** Applies the top state again, when it is one of this holder's. */
    private fun refresh() {
        getCurrentState()?.let { applyState(it) }
    }

    // Returns the top state only if it is an instance of this holder's state class.
    fun getCurrentState(): T? {
        val state = appStatePropagator.topState
        return if (stateClass.isInstance(state)) stateClass.java.cast(state) else null
    }

    fun dispatchAction(action: RouteAction) {
        appStatePropagator.dispatch(action)
    }
}
