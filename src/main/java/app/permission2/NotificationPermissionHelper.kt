package app.permission2

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import async.state.ActivityCallbacks
import io.reactivex.rxjava3.subjects.BehaviorSubject
import policy.NotificationPolicy

/**
 * Helper class for handling notification permissions and settings.
 * Manages notification permission requests and status checking.
 */
class NotificationPermissionHelper(
    private val context: Activity,
    private val permissionDelegate: PermissionRequester
) {
    /**
     * Represents the current state of notification permissions
     */
    data class NotificationPermissionState(
        val areNotificationsEnabled: Boolean
    )

    /**
     * Types of notification permission results
     */
    enum class NotificationPermissionType {
        PERMISSION_GRANTED,
        PERMISSION_DENIED,
    }

    /**
     * Represents the result of a notification permission request
     */
    data class NotificationPermissionResult(
        val type: NotificationPermissionType
    )

    private var resultListener: ActivityCallbacks? = null
    /**
     * The starting state is read once, when the helper is built, and is replayed to each new
     * subscriber.
     */
    private val stateSubject = BehaviorSubject.createDefault(NotificationPermissionState(areNotificationsEnabled()))
    /**
     * Unlike the location state, this stream has no distinct(), so every refresh is emitted even
     * when nothing changed.
     */
    val state = stateSubject.hide()


    /**
     * Opens notification settings in system preferences
     * @param callback Callback to handle the result after user returns from settings
     */
    private fun openNotificationSettings(callback: (NotificationPermissionResult) -> Unit) {
        val listener = object : ActivityCallbacks {
            override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                // Request code of the notification settings screen started below
                if (requestCode == 97975) {
                    refreshNotificationState()
                    val result = if (areNotificationsEnabled()) {
                        NotificationPermissionResult(NotificationPermissionType.PERMISSION_GRANTED)
                    } else {
                        NotificationPermissionResult(NotificationPermissionType.PERMISSION_DENIED)
                    }
                    callback(result)
                }
            }
        }
        resultListener = listener
        // Bind callback to delegate for this invocation
        permissionDelegate.setResultListener(listener)
        // EXTRA_APP_PACKAGE opens this app's own notification page rather than the global list.
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
        intent.putExtra(
            Settings.EXTRA_APP_PACKAGE,
            context.packageName
        )
        context.startActivityForResult(intent, 97975)
    }

    /**
     * Forwards to the shared policy helper.
     * When false, the runtime notification permission is requested.
     */
    private fun canRequestNotificationPermission(): Boolean =
        NotificationPolicy.canRequest(context)

    /**
     * Checks if notifications are enabled for this application.
     * Delegates to the shared policy helper.
     */
    private fun areNotificationsEnabled(): Boolean =
        NotificationPolicy.areEnabled(context)

    /**
     * Initiates the notification permission request process
     * @param callback Callback to handle the permission request result
     */
    fun requestNotificationPermission(callback: (NotificationPermissionResult) -> Unit) {
        // When canRequestNotificationPermission() is false, the runtime permission group is
        // requested. The delegate's result is ignored and the enabled state is read again.
        if (!canRequestNotificationPermission()) {
            permissionDelegate.requestPermissionGroups(
                arrayOf(PermissionGroup.additionalGroup)
            ) { _ ->
                refreshNotificationState()
                val result = if(areNotificationsEnabled()) {
                    NotificationPermissionResult(NotificationPermissionType.PERMISSION_GRANTED)
                } else {
                    NotificationPermissionResult(NotificationPermissionType.PERMISSION_DENIED)
                }
                callback(result)
            }
        } else if (!areNotificationsEnabled()) {
            openNotificationSettings(callback)
        } else {
            // Notifications are already on, so the state is refreshed and the grant is reported at
            // once.
            refreshNotificationState()
            callback(NotificationPermissionResult(NotificationPermissionType.PERMISSION_GRANTED))
        }
    }

    companion object

    /**
     * Emits on every call, even when the value is unchanged.
     */
    fun refreshNotificationState() {
        stateSubject.onNext(NotificationPermissionState(areNotificationsEnabled()))
    }
}
