package logging2

import android.util.Log
import java.io.PrintWriter
import java.io.StringWriter

/**
 * Base logger that formats messages and stack traces before handing them to [logWithTag].
 *
 * Each log function allows append an optional [Throwable] parameter.
 */
abstract class Logger {

    /**
     * Holds the tag for the next log; it is cleared once read.
     */
    val tagStorage = ThreadLocal<String>()

    /**
     * Returns whether a message at [priority] level should be logged.
     */
    open fun isLoggable(priority: Int) = true

    open fun error(message: String, t: Throwable?) {
        logInternal(Log.ERROR, t, message)
    }

    open fun debug(message: String, t: Throwable?) {
        logInternal(Log.DEBUG, t, message)
    }

    open fun info(message: String, t: Throwable?) {
        logInternal(Log.INFO, t, message)
    }

    open fun warn(message: String, t: Throwable?) {
        logInternal(Log.WARN, t, message)
    }

    open fun log(priority: Int, message: String, t: Throwable?) {
        logInternal(priority, t, message)
    }

    /**
     * Writes an already formatted message with its tag.
     */
    abstract fun logWithTag(priority: Int, tag: String?, message: String, t: Throwable?)

    private fun logInternal(priority: Int, t: Throwable?, message: String) {
        // This returns before popTag, so a filtered call leaves the pending tag for the next log
        // on this thread.
        if (!isLoggable(priority)) return

        val text = when {
            // With an empty message, only the stack trace is logged. If there is no throwable
            // either, nothing is logged at all.
            message.isEmpty() -> t?.run { stackTraceOf(t) } ?: return
            t != null -> "$message\n${stackTraceOf(t)}"
            else -> message
        }

        logWithTag(priority, popTag(), text, t)
    }

    private fun stackTraceOf(t: Throwable): String {
        val sw = StringWriter(256)
        val pw = PrintWriter(sw, false)
        t.printStackTrace(pw)
        // Flushes so that everything printed reaches sw before it is read.
        pw.flush()
        return sw.toString()
    }

    /**
     * The tag is read and then removed, so it applies to exactly one log on the current thread.
     */
    open fun popTag(): String? {
        val tag = tagStorage.get()
        tagStorage.remove()
        return tag
    }
}
