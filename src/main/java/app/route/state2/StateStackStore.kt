/*
 * Holds the navigation screen stack in a BehaviorSubject and turns dispatched RouteActions into
 * new stacks. Actions flow through a PublishSubject into handleAction, which resolves Home, Back
 * and SecondaryAction itself and sends the rest to the handler registered for the top state's
 * class. Each result is either emitted to observers or written into the current list silently.
 * subscribeToActions has to run before dispatch, because a PublishSubject drops actions that
 * arrive with no subscriber.
 */
package app.route.state2

import app.ext.checkDebug
import app.ext.checkMessage
import app.ext.checkNoticeCause
import app.ext.checkTrace
import kotlin.reflect.KClass
import io.reactivex.disposables.Disposables
import io.reactivex.functions.Consumer
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

class StateStackStore(private val actionStateHandlersMap: Map<Class<*>, *>)
{
	private val actionSubject = PublishSubject.create<RouteAction>()
	private var stateSubject = BehaviorSubject.create<List<NavigationScreenState>>()
	private var disposable = Disposables.disposed()

	/**
	 * Replaces the top state rather than adding one, so [Home, Search] with new X becomes [Home,
	 * X].
	 */
	fun pushState(new: NavigationScreenState, triggerUpdates: Boolean = true)
	{
		val existingStates = stack
		val newState = existingStates.dropLast(1) + new

		if (triggerUpdates) stateSubject.onNext(newState) else replaceCurrentStack(newState)
	}

	/** Resets the stack to the home state with the given states on top. */
	fun resetToStates(statesOnTop: List<NavigationScreenState>)
	{
		val newStack = createHomeStack().toMutableList().apply { addAll(statesOnTop) }

		stateSubject.onNext(newStack)
	}

	fun observeStack() = stateSubject.distinctUntilChanged()

	fun setStack(stateList: List<NavigationScreenState>, triggerUpdates: Boolean)
	{
		if (triggerUpdates) stateSubject.onNext(stateList) else replaceCurrentStack(stateList)
	}

	fun popUntil(popUntilState: KClass<out NavigationScreenState>)
	{
		popUntilThenPush(popUntilState, null)
	}

	fun popUntilThenPush(popUntilState: KClass<out NavigationScreenState>, comparedState: NavigationScreenState?)
	{
		val currentStack = stack
		// The cut is made at the first match, so popping until A on [Home, A, B, A] leaves [Home,
		// A], plus comparedState when one is given; with no match, the stack is left unchanged.
		val dropIndex = currentStack.indexOfFirst { popUntilState.isInstance(it) }

		if (dropIndex >= 0)
		{
			val newStack = currentStack.subList(0, dropIndex + 1).toMutableList()

			comparedState?.let { newStack.add(it) }

			stateSubject.onNext(newStack)
		}
	}

	fun hasManagerState() = stack.containsManagerState

	fun hasRouteState() = stack.containsRouteState

	fun findRouteState() = stack.filterIsInstance<NavigationScreenState.SelectingRoute>().firstOrNull()

	// --- Helper functions -----------------------------------------------------------------------
	val stack: List<NavigationScreenState> get() = stateSubject.value ?: emptyList()

	private fun handleAction(list: List<NavigationScreenState>, action: RouteAction): UpdatedState
	{
		val top = list.last()

		checkMessage("Handle action $action")

		val result: UpdatedState

		if (action == RouteAction.Home)
		{
			result = UpdatedState(createHomeStack(), true)
		}
		else if (action == RouteAction.Back || action == RouteAction.SecondaryAction)
		{
			// Drop the top state together with any transient states directly below it
			val newState = when
			{
				// A lone state falls back to home. Otherwise the top goes, along with any
				// Transient states right beneath it, so [Home, T, X] becomes [Home].
				list.size == 1 -> createHomeStack()
				else -> list.dropLast(1).dropLastWhile { it is NavigationScreenState.Transient }
			}

			// Landing on a HomeState always yields a fresh single-home stack.
			result = if (newState[newState.lastIndex] is NavigationScreenState.HomeState) UpdatedState(createHomeStack(), true)
			else UpdatedState(newState, true)
		}
		else
		{
			// A missing handler or a null reduction keeps the stack and does not notify observers.
			val handler = actionStateHandlersMap.findHandler(top) as ActionHandler?
			val handled = handler?.reduce(action, list)

			result = if (handler != null && handled != null)
			{
				// A handler that empties the stack sends the user home instead.
				if (handled.mutableStates.isEmpty()) UpdatedState(createHomeStack(), true) else handled
			}
			else UpdatedState(list, false)
		}

		checkTrace("Entire stack now:\n " + result.mutableStates.joinToString("\n") { it.toString() })

		return result
	}

	/** Replaces the content of the current stack in place, without notifying observers. */
	private fun replaceCurrentStack(list: List<NavigationScreenState>)
	{
		val current = stateSubject.value as? MutableList<NavigationScreenState>

		if (current != null)
		{
			current.clear()
			current.addAll(list)
		}
	}

	private fun createHomeStack() = arrayListOf<NavigationScreenState>(NavigationScreenState.HomeState(SheetMode.HOME))

	fun subscribeToActions(list: List<NavigationScreenState>? = null)
	{
		val initial = list ?: createHomeStack()

		// Seeding before subscribing gives handleAction a current stack; an empty list is not
		// emitted, so the previous stack stays.
		if (initial.isNotEmpty()) stateSubject.onNext(initial)

		// Disposing the old subscription keeps a repeated call from reducing each action twice.
		disposable.dispose()

		disposable = actionSubject
			.map { handleAction(stateSubject.value!!, it) }
			.doOnNext { if (it.shouldTriggerUpdates) stateSubject.onNext(it.mutableStates) else replaceCurrentStack(it.mutableStates) }
			.subscribe(
				Consumer<UpdatedState> { },
				Consumer<Throwable> { checkNoticeCause("Error while processing action", it) }
			)
	}

	/**
	 * getOrNull makes stacks shorter than two give false.
	 */
	val hasActionBelowTop get() = stack.getOrNull(stack.size - 2) is NavigationScreenState.TabbedSearch.PlacesTab

	/**
	 * True when a routes tab sits just under a route selection that has a favorite route id.
	 */
	val isTopNamed get() = stack[stack.size - 2] is NavigationScreenState.TabbedSearch.RoutesTab && (stack.last() as? NavigationScreenState.SelectingRoute)?.favoriteRouteId != null

	val topState get() = stateSubject.value!!.last()

	fun dispatch(action: RouteAction)
	{
		checkDebug("New Action -> $action")

		actionSubject.onNext(action)
	}
}
