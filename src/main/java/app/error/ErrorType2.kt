package app.error

/**
 * Network and routing failures, as ErrorMapper classifies a throwable. GENERIC is the fallback
 * for a throwable it does not know.
 */
enum class ErrorType2 : ErrorCause {
    GENERIC,
    NO_INTERNET_CONNECTION,
    ROUTING_SERVER_ERROR,
    ROUTING_ERROR_TOO_FAR,
    ROUTING_UNKNOWN_ERROR,
    NO_SEGMENT_ERROR,
    NO_ROUTE_ERROR
}
