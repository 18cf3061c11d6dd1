package androidauto2

import navigation.NavigationEvent
import navigation.NavigationEventStore

/**
 * Forwards Android Auto events to the event publisher.
 */
class AndroidAutoEventReporter(private val androidAutoEventPublisher: NavigationEventStore) {
    fun publish(event: NavigationEvent) {
        // The event is passed through unchanged, with no filtering or mapping.
        androidAutoEventPublisher.post(event)
    }
}
