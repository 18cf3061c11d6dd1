/*
 * Bundles an error cause, its optional original throwable and the view data that viewDataCreation
 * builds from the cause once, at construction.
 */
package app.error

data class InternalException(
    val cause: ErrorCause,
    val original: Throwable? = null,
    val viewDataCreation: (ErrorCause) -> ErrorData,
) {
    val viewData = viewDataCreation(cause)
}
