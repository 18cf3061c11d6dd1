package app.permission2

import androidx.appcompat.app.AppCompatActivity
import async.state.ActivityCallbackBase

interface PermissionRequester {
    /**
     * Uses the default inSettings = false, so groups go through requestPermissions.
     */
    fun requestPermissionGroups(permissions: Array<PermissionGroup>, action: (PermissionResult) -> Unit) {
        PermissionRequestBuilder().withPermissionGroups(*permissions, action = action)
            .execute(getHostActivity(), providePermissionsManager())
    }

    fun providePermissionsManager(): PermissionManager // manager that runs the permission requests

    // to get the activity to use as the "requestee" for the PermissionsManager implementation
    fun getHostActivity(): AppCompatActivity?

    fun setResultListener(listener: ActivityCallbackBase)

    /**
     * Unlike the group variant, this one always goes through requestPermissionsInSettings.
     */
    fun requestPermissions(permissions: Array<String>, action: (PermissionResult) -> Unit) {

        PermissionRequestBuilder().withPermissions(*permissions) {
            getHostActivity()
            // the grant state is evaluated once per fragment; the value is not used
            getHostActivity()?.supportFragmentManager?.fragments?.forEach { _ ->
                it.isGranted()
            }

            // The caller's action gets the same PermissionResult once the fragment loop has
            // finished.
            action(it)
        }.execute(
            getHostActivity(), providePermissionsManager(),
            inSettings = true
        )
    }
}
