/*
 * Turns the event store's state into a flow of pending navigation events by dropping null states
 * and events already marked handled; filterNotNull only narrows the type.
 */
package androidauto

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNot
import navigation.NavigationEvent
import navigation.NavigationEventStore
import kotlinx.coroutines.flow.filterNotNull

/**
 * Flow handler class that filters android auto events.
 */
class AndroidAutoEventFlow(private val androidAutoEventPublisher: NavigationEventStore) {

    fun events(): Flow<NavigationEvent> {
        return androidAutoEventPublisher.state.filterNot { it == null || it.handled }.filterNotNull()
    }

}
