/*
 * Translates a throwable into the error category shown to the user, or returns null when it is
 * neither a missing host nor a routing failure.
 */
package app.error

import de.renmeno.mobile.navigationcomponent.RouteError
import de.renmeno.mobile.navigationcomponent.RouteException
import java.net.UnknownHostException

object ErrorMapper {
    fun mapError(throwable: Throwable): ErrorType2? {
        return when (throwable) {
            is UnknownHostException -> ErrorType2.NO_INTERNET_CONNECTION
            is RouteException -> when (throwable.kind) {
                RouteError.TOO_FAR -> ErrorType2.ROUTING_ERROR_TOO_FAR
                RouteError.SERVER_ERROR -> ErrorType2.ROUTING_SERVER_ERROR
                RouteError.UNKNOWN_ERROR -> ErrorType2.ROUTING_UNKNOWN_ERROR
                // A route I/O failure is reported the same way as an unknown host, as no internet
                // connection.
                RouteError.IO_ERROR -> ErrorType2.NO_INTERNET_CONNECTION
                RouteError.NO_SEGMENT -> ErrorType2.NO_SEGMENT_ERROR
                RouteError.NO_ROUTE -> ErrorType2.NO_ROUTE_ERROR
            }
            else -> null
        }
    }
}
