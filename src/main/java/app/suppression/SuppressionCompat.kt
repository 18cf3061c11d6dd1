/*
 * Attaches a suppressed exception with the platform's Throwable.addSuppressed when the SDK level
 * allows it, and otherwise defers to the SuppressionStrategy base. The SDK level is read once by
 * reflection, so the class also runs off Android.
 */
package app.suppression

import android.os.Build
import app.platform.SuppressionStrategy

internal abstract class SuppressionCompat : SuppressionStrategy() {

    // An unknown SDK version (not running on Android) counts as new enough
    private fun isSdkAtLeast(sdk: Int) = BuildVersion.SDK_INT?.let {
        it >= sdk
    } ?: true

    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        if (isSdkAtLeast(Build.VERSION_CODES.KITKAT)) {
            cause.addSuppressed(exception)
        } else {
            super.addSuppressed(cause, exception)
        }
    }

    private object BuildVersion {
        /**
         * Any reflection failure, a non-Int field or a level of zero or below gives null.
         */
        val SDK_INT: Int? = try {
            val cls = Class.forName("android.os.Build\$VERSION")
            cls.getField("SDK_INT")[null] as? Int
        } catch (t: Throwable) {
            null
        }?.takeIf { it > 0 }
    }
}
