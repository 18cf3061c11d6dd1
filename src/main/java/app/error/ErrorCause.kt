package app.error

/**
 * What went wrong, as carried by an InternalException. The name identifies the cause in logs.
 */
interface ErrorCause {
    val name: String
}
