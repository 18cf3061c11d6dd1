/*
 * Sends log messages and exceptions to one lazily created Crashlytics writer, cached in a map
 * under a fixed key. An IllegalStateException raised while logging is swallowed and does not reach
 * the caller.
 */
package logging

import com.couchbase.lite.CouchbaseLiteException

object CrashLogger {
    private val loggers = mutableMapOf<String, LogWriter>()
    private val instanceKey = "instance"

    @JvmStatic
    fun log(msg: String) {
        try {
            (loggers[instanceKey] ?: LogWriter.CrashlyticsLogWriter(CrashlyticsProvider).also{loggers[instanceKey] = it}).log(msg)
        } catch (ex: IllegalStateException) {
        }
    }

    @JvmStatic
    fun logException(e: Throwable) {
        try {
            (loggers[instanceKey] ?: LogWriter.CrashlyticsLogWriter(CrashlyticsProvider).also{loggers[instanceKey] = it}).logException(e)
        } catch (ex: IllegalStateException) {
        }
    }

    /** Adds the Couchbase error domain and code to the exception's own info. */
    object CouchbaseExceptionInfo : (Throwable) -> Map<String, Any> {
        override fun invoke(error: Throwable): Map<String, Any> {
            // The cast only succeeds for CouchbaseLiteException, the one class LogWriter registers
            // this interpreter for.
            val e = error as CouchbaseLiteException
            // Domain and Code are added last, so they replace same-named entries from the info
            // map.
            return (e.info ?: mapOf()) + ("Domain" to e.domain) + ("Code" to e.code)
        }
    }
}
