/*
 * Wraps an ErrorException in an InternalException, passing a lambda that builds its error data.
 */
package app.error2

import app.error.InternalException

fun ErrorException.toErrorResult(cause: Throwable? = null): InternalException {
    return InternalException(this, cause) { ErrorStates.fromException(this) }
}
