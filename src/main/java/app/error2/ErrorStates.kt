/*
 * Maps error causes to ErrorData messages built from string resources. The getters and both
 * factory methods all return one of five instances created once when the companion object loads,
 * so callers get the same object on every call.
 */
package app.error2

import app.error.ErrorData
import app.error.ErrorType2
import app.resources.StringResources

abstract class ErrorStates : ErrorData() {

    companion object {

        // Every exception is shown as the generic error.
        fun fromException(exception: ErrorException): ErrorData {
            return default
        }

        /**
         * The when has no else branch, so it has to cover every ErrorType2 value, and a new value
         * will not compile until it is mapped here. Three different routing failures all show the
         * same no-route message.
         */
        fun fromCause(errorCause: ErrorType2): ErrorData {
            return when (errorCause) {
                ErrorType2.GENERIC -> default
                ErrorType2.NO_INTERNET_CONNECTION -> noInternetError
                ErrorType2.ROUTING_SERVER_ERROR -> serverError
                ErrorType2.ROUTING_ERROR_TOO_FAR -> tooFarError
                ErrorType2.NO_ROUTE_ERROR, ErrorType2.NO_SEGMENT_ERROR, ErrorType2.ROUTING_UNKNOWN_ERROR -> noRouteError
            }
        }

        fun getDefault() = default

        fun getNoInternetError() = noInternetError

        fun getServerError() = serverError

        fun getTooFarError() = tooFarError

        fun getNoRouteError() = noRouteError

        private val default = ErrorData.create(
            StringResources.error_generic_title,
            StringResources.error_generic_message
        )

        /**
         * This is the only error built with a third string resource.
         */
        private val noInternetError = ErrorData.create(
            StringResources.error_network_noInternet_title,
            StringResources.error_network_noInternet,
            StringResources.error_network_noInternet_button
        )

        private val serverError = ErrorData.create(
            StringResources.error_response_serverError_title,
            StringResources.car_route_error_serverError_message
        )

        private val tooFarError = ErrorData.create(
            StringResources.error_routing_tooFar_title,
            StringResources.error_routing_tooFar_message
        )

        private val noRouteError = ErrorData.create(
            StringResources.car_route_error_noRoute_title,
            StringResources.car_route_error_noRoute_message
        )
    }
}
