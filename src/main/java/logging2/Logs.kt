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
