package app.route.state2

fun List<NavigationScreenState>.replaceOrAppend(
	replace: Boolean,
	newState: NavigationScreenState
): List<NavigationScreenState> {
	// On an empty list, replace still yields just the new state.
	return (if (replace) dropLast(1) else this) + newState
}

/** Looks up the handler for the state's class, falling back to its superclass for [TabProvider] states. */
fun <T> Map<Class<*>, T>.findHandler(targetState: NavigationScreenState): T? {
	// An exact class match wins over the superclass fallback.
	return get(targetState::class.java)
		?: if (targetState is TabProvider) {
			targetState.javaClass.superclass?.let { get(it) }
		} else null
}

/**
 * True if a corridor search appears anywhere in the stack, not only on top.
 */
val List<NavigationScreenState>.containsManagerState
	get() = any { it is NavigationScreenState.CorridorSearch }

val List<NavigationScreenState>.containsRouteState
	get() = any { it is NavigationScreenState.SelectingRoute }

/** Replaces the top state with [newState] when [replace] is true, else pushes it. */
fun replaceOrAppend(
	states: List<NavigationScreenState>,
	replace: Boolean?,
	newState: NavigationScreenState
) = states.replaceOrAppend(replace == true, newState)

object StateStackHelpers {
	fun replaceOrAppend(
		states: List<NavigationScreenState>,
		replace: Boolean?,
		newState: NavigationScreenState
	) = states.replaceOrAppend(replace == true, newState)
}
