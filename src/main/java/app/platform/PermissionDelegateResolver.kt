package app.platform

import android.app.Activity
import app.permission2.PermissionRequester

class PermissionDelegateResolver {

    /**
     * Ensures that activity is implementing
     * [PermissionRequester] type and returns
     * casted activity.
     */
    fun getPermissionDelegate(activity: Activity): PermissionRequester {
        return if (activity is PermissionRequester) {
            activity
        } else {
            // Throws IllegalStateException; there is no fallback delegate for activities without
            // PermissionRequester.
            error("activity needs to implement permission delegate when using permissions")
        }
    }
}
