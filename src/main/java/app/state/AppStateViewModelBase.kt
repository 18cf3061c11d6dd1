package app.state

import app.route.state2.RouteAction
import app.route.state2.StateStackStore
import kotlin.reflect.KClass
import ui.AppStateHolder

/**
 * Base class for a ViewModel that dispatches [RouteAction]s for its state.
 */
abstract class AppStateViewModelBase<T : Any>(
    appStatePropagator: StateStackStore,
    stateClass: KClass<T>
) : AppStateHolder<T>(appStatePropagator, stateClass) {
    /**
     * Dispatches a [RouteAction] and optionally reloads afterwards.
     * @param action Instruction to be dispatched
     * @param primaryAction Whether [reload] is called after the action was dispatched.
     */
    fun dispatchAction(action: RouteAction, primaryAction: Boolean) {
        // The action is dispatched first so that the reload below sees the state it produced.
        super.dispatchAction(action)
        if(primaryAction) reload()
    }

    /**
     * Executes [RouteAction].[PrimaryAction][RouteAction.PrimaryAction].
     *
     * This method can be overridden for non-standard implementations of a primary action.
     */
    open fun dispatchPrimaryAction() {
        // Both default actions always reload, so an override that skips super must call reload
        // itself if needed.
        dispatchAction(RouteAction.PrimaryAction, true)
    }

    /**
     * Executes [RouteAction].[SecondaryAction][RouteAction.SecondaryAction].
     *
     * This method can be overridden for non-standard implementations of a secondary action.
     */
    open fun dispatchSecondaryAction() {
        dispatchAction(RouteAction.SecondaryAction, true)
    }
}
