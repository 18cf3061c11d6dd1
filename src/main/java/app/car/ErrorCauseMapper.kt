/*
 * Converts an ErrorCause into ErrorData for display: an ErrorException first tries
 * ErrorStates.fromException, and if that gives null, ErrorType2 causes use ErrorStates.fromCause
 * while all others use ErrorData.forException.
 */
package app.car

import app.error.ErrorCause
import app.error.ErrorData
import app.error.ErrorType2
import app.error2.ErrorException
import app.error2.ErrorStates

internal object ErrorCauseMapper : Function1<ErrorCause, ErrorData> {
    override operator fun invoke(cause: ErrorCause): ErrorData {
        if(cause is ErrorException) {
            val detailed = ErrorStates.fromException(cause)
            if(detailed != null) return detailed
        }
        return if(cause is ErrorType2) ErrorStates.fromCause(cause)
        else ErrorData.forException(cause)
    }
}
