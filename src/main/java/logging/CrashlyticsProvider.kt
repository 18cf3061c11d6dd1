/*
 * Supplies the default Crashlytics instance, looked up on each call.
 */
package logging

import com.google.firebase.crashlytics.FirebaseCrashlytics

object CrashlyticsProvider : () -> FirebaseCrashlytics {
    override fun invoke(): FirebaseCrashlytics {
       return FirebaseCrashlytics.getInstance()
    }
}
