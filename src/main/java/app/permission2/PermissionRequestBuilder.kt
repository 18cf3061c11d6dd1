/*
 * Collects permission requests through chained with* calls, then hands them all to a
 * PermissionManager in one execute call. After execute, the builder's list is empty again.
 */
package app.permission2

import android.app.Activity
import java.lang.ref.SoftReference

class PermissionRequestBuilder {

    /**
     * Requests pile up in call order across with* calls and are kept until execute passes them on
     * and clears them.
     */
    private val requests = ArrayList<PermissionRequest>()

    /**
     * The inSettings flag picks which manager method receives the list. Clearing happens after
     * either branch, so a second execute with no new with* calls passes an empty list.
     */
    fun execute(activity: Activity?, permissionsManager: PermissionManager, inSettings: Boolean = false) {
        if (!inSettings) {
            permissionsManager.requestPermissions(activity, this.requests)
        } else {
            permissionsManager.requestPermissionsInSettings(activity, this.requests)
        }
        clearRequests()
    }

    private fun clearRequests() {
        requests.clear()
    }

    fun withPermissions(vararg permissions: String, action: (PermissionResult) -> Unit): PermissionRequestBuilder {
        // Each string becomes its own single-permission result. For example, withPermissions("a",
        // "b") adds one request holding two results.
        val permissionResult = permissions.map {
            PermissionResult(Permission(it))
        }
        // Only a soft reference to the callback is stored. If nothing else holds the lambda, the
        // garbage collector may clear it under memory pressure.
        val ref = SoftReference(action)
        requests.add(PermissionRequest(permissionResult, ref))
        return this
    }

    fun withPermissionGroups(vararg permissions: PermissionGroup, action: (PermissionResult) -> Unit)
            : PermissionRequestBuilder {
        // Each group becomes one result that keeps the group's full permission list.
        val permissionResult = permissions.map {
            PermissionResult(it)
        }
        val ref = SoftReference(action)
        requests.add(PermissionRequest(permissionResult, ref))
        return this
    }
}
