/*
 * Defines a logging sink and its Crashlytics implementation, which fetches Crashlytics from a
 * provider on every call. Before recording an exception, the implementation finds an interpreter
 * by the exception's class and writes the returned map as custom keys. The Couchbase interpreter
 * is registered at construction.
 */
package logging

import com.couchbase.lite.CouchbaseLiteException
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlin.reflect.KClass

interface LogWriter {
    fun log(msg: String)
    fun logException(e: Throwable)
    class CrashlyticsLogWriter(private val firebaseProvider: () -> FirebaseCrashlytics) :
        LogWriter {
        private val interpreters = mutableMapOf<KClass<*>, (Throwable) -> Map<String, Any>>()

        init {
            registerInterpreter(CouchbaseLiteException::class, CrashLogger.CouchbaseExceptionInfo)
        }

        override fun log(msg: String) {
            try {
                firebaseProvider().log(msg)
            } catch (ex: IllegalStateException) {
            }
        }

        override fun logException(e: Throwable) {
            try {
                firebaseProvider().apply {
                    recordExtras(this@CrashlyticsLogWriter, this, e)
                    recordException(e)
                }
            } catch (ex: IllegalStateException) {
            }
        }

        // Replaces any interpreter already registered for the same class.
        fun registerInterpreter(klass: KClass<out Throwable>, interpreter: (Throwable) -> Map<String, Any>){
            interpreters[klass] = interpreter
        }

        private fun recordExtras(writer: CrashlyticsLogWriter, crashlytics: FirebaseCrashlytics, e: Throwable) {
            // Lookup uses the exact runtime class, so subclasses of a registered exception get no
            // extras.
            writer.interpreters[e::class]?.also {interpreter ->
                interpreter(e).forEach {
                    crashlytics.setCustomKey(it.key, it.value.toString())
                }
            }
        }
    }
}
