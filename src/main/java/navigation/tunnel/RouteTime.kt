/*
 * Describes when a route is timed: not at all, by departure or by arrival.
 */
package navigation.tunnel

import org.threeten.bp.ZonedDateTime

sealed class RouteTime {
	object Unspecified : RouteTime()
	data class Departure(val dateTime: ZonedDateTime) : RouteTime()
	data class Arrival(val dateTime: ZonedDateTime) : RouteTime()

	fun getTime(): ZonedDateTime {
		return when (this) {
			is Arrival -> dateTime
			is Departure -> dateTime
			// Each call returns the current clock time, so two calls can differ.
			Unspecified -> ZonedDateTime.now()
		}
	}

	fun withTime(time: ZonedDateTime): RouteTime {
		return when (this) {
			is Arrival -> copy(dateTime = time)
			is Departure -> copy(dateTime = time)
			// The given time is dropped, so an unspecified time stays unspecified.
			Unspecified -> Unspecified
		}
	}
}
