package app.common

import app.error.ErrorCause
import app.error.ErrorData
import app.error.ErrorMapper
import app.error.ErrorType2
import app.error.InternalException
import app.errors.ErrorStates

fun Throwable.report() {
    logError(toErrorModel())
}

/**
 * Throwables the mapper cannot classify become ErrorType2.GENERIC.
 */
fun Throwable.toErrorModel(): InternalException {
    return InternalException(
        ErrorMapper.mapError(this) ?: ErrorType2.GENERIC,
        this,
        { cause: ErrorCause ->
            // ErrorType2 causes get their own error state; any other cause the generic data.
            when (cause) {
                is ErrorType2 -> ErrorStates.forExceptionCause(cause)
                else -> null
            } ?: ErrorData.forException(cause)
        }
    )
}

/**
 * The same helpers under one name, as the callers reach them: `ErrorUtils.report(e)`.
 */
object ErrorUtils {
    fun report(t: Throwable) = t.report()
    fun toErrorModel(t: Throwable): InternalException = t.toErrorModel()
}
