/*
 * Relays each level call to a delegate Logger set through setLogger, and silently drops calls
 * while none is set. A tag from logWithTag or tag goes into the delegate's thread-local
 * tagStorage, so the delegate's next log on the same thread reads it and clears it.
 */
package logging2

/**
 * A logger that forwards the calls to the underlying logger instance.
 */
abstract class ForwardingLogger : Logger() {

    private val lock = Any()
    /**
     * Volatile so the unlocked reads in the forwarding methods see the delegate last written under
     * lock.
     */
    @Volatile
    private var logger: Logger? = null

    override fun error(message: String, t: Throwable?) {
        logger?.error(message, t)
    }

    override fun debug(message: String, t: Throwable?) {
        logger?.debug(message, t)
    }

    override fun info(message: String, t: Throwable?) {
        logger?.info(message, t)
    }

    override fun warn(message: String, t: Throwable?) {
        logger?.warn(message, t)
    }

    override fun logWithTag(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (tag != null) tag(tag)
        log(priority, message, t)
    }

    override fun log(priority: Int, message: String, t: Throwable?) {
        logger?.log(priority, message, t)
    }

    fun setLogger(logger: Logger?) {
        if (logger == null) {
            throw NullPointerException("loggerKind == null")
        }
        synchronized(lock) {
            this.logger = logger
        }
    }

    /**
     * Sets the tag for the next log of the underlying logger.
     */
    fun tag(tag: String): Logger {
        // With no delegate, the tag is discarded.
        logger?.tagStorage?.set(tag)
        return this
    }
}
