package app.errors

import app.common.ErrorUtils
import io.reactivex.rxjava3.exceptions.UndeliverableException
import io.reactivex.rxjava3.plugins.RxJavaPlugins

/**
 * Installs the global error handler.
 */
abstract class GlobalErrorHandler {
    
    companion object ErrorHandlerCompanion {
        
        fun installHandler() {
            // UndeliverableException throwables are only reported. Any other goes to the current thread's uncaught
            // handler and is dropped if none is set.
            val errorHandler: (Throwable) -> Unit = { e ->
                when (e) {
                    is UndeliverableException -> ErrorUtils.report(e)
                    else -> Thread.currentThread().uncaughtExceptionHandler?.uncaughtException(Thread.currentThread(), e)
                }
            }
            RxJavaPlugins.setErrorHandler(errorHandler)
        }
    }
}
