package logging2

// Logging shortcuts that forward to the shared logger, each with an optional exception parameter.

fun error(msg: String, t: Throwable? = null) {
    // t defaults to null, so callers may pass only a message.
    LoggerHolder.logger.error(msg, t)
}

fun debug(msg: String, t: Throwable? = null) {
    LoggerHolder.logger.debug(msg, t)
}

fun info(msg: String, t: Throwable? = null) {
    LoggerHolder.logger.info(msg, t)
}

fun warn(msg: String, t: Throwable? = null) {
    LoggerHolder.logger.warn(msg, t)
}

fun verbose(msg: String, t: Throwable? = null) {
    LoggerHolder.logger.log(android.util.Log.VERBOSE, msg, t)
}

/**
 * The same shortcuts under one name, as the callers use them (`Logs.debug(...)`); verbose and trace
 * go out at VERBOSE, log at DEBUG.
 */
object Logs {
    fun error(msg: String, t: Throwable? = null) = logging2.error(msg, t)
    fun e(msg: String, t: Throwable? = null) = logging2.error(msg, t)
    fun debug(msg: String, t: Throwable? = null) = logging2.debug(msg, t)
    fun d(msg: String, t: Throwable? = null) = logging2.debug(msg, t)
    fun log(msg: String, t: Throwable? = null) = logging2.debug(msg, t)
    fun info(msg: String, t: Throwable? = null) = logging2.info(msg, t)
    fun warn(msg: String, t: Throwable? = null) = logging2.warn(msg, t)
    fun warning(msg: String, t: Throwable? = null) = logging2.warn(msg, t)
    fun verbose(msg: String, t: Throwable? = null) = logging2.verbose(msg, t)
    fun trace(msg: String, t: Throwable? = null) = logging2.verbose(msg, t)
}
/** Logs this text at DEBUG, as `"...".log()`. */
fun String.log() = debug(this)
