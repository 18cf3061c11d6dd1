/*
 * Models one-shot navigation requests that carry a handled flag. markHandled returns a copy with
 * the flag set instead of changing the event, so an event can sit in an immutable state holder,
 * and consumers can skip events that were already acted on.
 */
package navigation

import navigation.tunnel.SharedRoutePayload.SharedNavigation

sealed interface NavigationEvent {

    val handled: Boolean

    fun markHandled(): NavigationEvent

    data class StartNavigation(
        val sharedNavigation: SharedNavigation,
        override val handled: Boolean = false,
    ) : NavigationEvent {

        override fun markHandled(): NavigationEvent = copy(handled = true)

    }

    data class OpenLocationPermission(override val handled: Boolean = false) : NavigationEvent {

        override fun markHandled(): NavigationEvent = copy(handled = true)

    }

    data class OpenLocationServiceSettings(override val handled: Boolean = false) : NavigationEvent {

        override fun markHandled(): NavigationEvent = copy(handled = true)

    }

}
