package app.car

import app.error.ErrorMapper
import app.error.ErrorType2
import app.error.InternalException

/**
 * Maps [Throwable] to an [InternalException] whose cause is determined by the general [ErrorMapper]
 * (falling back to [ErrorType2.GENERIC]). The cause is mapped into view data using [ErrorCauseMapper],
 * which can be used to generate the toast using [showErrorToast].
 */
fun Throwable.toErrorState(): InternalException {
    // Unmapped throwables fall back to GENERIC, so the exception always carries a cause.
    return InternalException(cause = ErrorMapper.mapError(this) ?: ErrorType2.GENERIC, viewDataCreation = ErrorCauseMapper)
}
