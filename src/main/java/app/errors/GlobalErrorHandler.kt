package app.errors

import `as`.f_2
import app.common.ErrorUtils
import rs.a_2

/**
 * Installs the global error handler.
 */
abstract class GlobalErrorHandler {
    
    companion object ErrorHandlerCompanion {
        
        fun installHandler() {
            // f_2 throwables are only reported. Any other goes to the current thread's uncaught
            // handler and is dropped if none is set.
            val errorHandler: (Throwable) -> Unit = { e ->
                when (e) {
                    is f_2 -> ErrorUtils.report(e)
                    else -> Thread.currentThread().uncaughtExceptionHandler?.uncaughtException(Thread.currentThread(), e)
                }
            }
            a_2.A(errorHandler)
        }
    }
}
