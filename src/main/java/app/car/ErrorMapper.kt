package app.car

import app.error.ErrorMapper
import app.error.ErrorType
import app.error.InternalException

/**
 * Maps [Throwable] to an [InternalException] whose cause is determined by the general [ErrorMapper]
 * (falling back to [ErrorType.GENERIC]). The cause is mapped into view data using [ErrorCauseMapper],
 * which can be used to generate the toast using [showErrorToast].
 */
fun Throwable.toErrorState(): InternalException {
    // Unmapped throwables fall back to GENERIC, so the exception always carries a cause.
    return InternalException(cause = ErrorMapper.mapError(this) ?: ErrorType.GENERIC, viewDataCreation = ErrorCauseMapper)
}
