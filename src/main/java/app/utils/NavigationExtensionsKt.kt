package app.utils

import de.renmeno.mobile.navigationcomponent.NavigationRouter.RouteOptions
import navigation.tunnel.RouteTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * Returns a copy of [RouteOptions] with the dateTime and dateTimeIsArrival updated based on the given [RouteTime].
 *
 * @param timeState The current [RouteTime]; for [RouteTime.Arrival] and [RouteTime.Departure] the time is set, otherwise it is cleared.
 * @return A new [RouteOptions] instance with updated dateTime and dateTimeIsArrival.
 */
public fun RouteOptions.withTimeState(timeState: RouteTime) =
    when (timeState) {
        is RouteTime.Arrival -> copy(
            dateTime = timeState.dateTime.format(
                DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm")
            ),
            dateTimeIsArrival =  true
        )

        is RouteTime.Departure -> copy(
            dateTime = timeState.dateTime.format(
                DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm")
            ),
            dateTimeIsArrival = false
        )

        else -> copy(
            dateTime = null,
            dateTimeIsArrival = null
        )
    }
