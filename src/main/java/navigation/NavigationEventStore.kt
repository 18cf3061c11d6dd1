/*
 * Holds the latest navigation event in a StateFlow. post replaces it, and markHandled swaps in a
 * handled copy while leaving null unchanged.
 */
package navigation

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class NavigationEventStore {

    private val _state: MutableStateFlow<NavigationEvent?> = MutableStateFlow(null)

    val state: StateFlow<NavigationEvent?>
        get() = _state

    fun markHandled() {
        _state.update { it?.markHandled() }
    }

    fun post(event: NavigationEvent) {
        _state.value = event
    }

}
