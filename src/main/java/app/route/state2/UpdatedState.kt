/*
 * Carries a result stack, copied into a mutable ArrayList, and whether observers should be
 * notified.
 */
package app.route.state2

data class UpdatedState(
    private val newState: List<NavigationScreenState>,
    val shouldTriggerUpdates: Boolean
)
{
	val mutableStates = ArrayList(newState)
}
