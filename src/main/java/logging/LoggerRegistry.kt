package logging

import logging2.Logger
import logging2.LoggerHolder

/**
 * Where the application hands in the logger that the logging2 shortcuts forward to.
 */
object LoggerRegistry {
    fun addLogger(logger: Logger) {
        LoggerHolder.logger.setLogger(logger)
    }
}
