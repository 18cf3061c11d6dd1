package app.error2

import app.error.ErrorCause

/**
 * Failures of the app's own rules (not of the network), carried as the cause of an
 * InternalException by toErrorResult.
 */
enum class ErrorException : ErrorCause {
    INCOMPATIBLE_VEHICLE_TYPE_FOR_ROUTE
}
