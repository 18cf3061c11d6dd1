/*
 * Holds one Android permission name with its last known PermissionState, which PermissionManager
 * writes while it classifies requests and handles results. Equality and hashing use the name
 * alone, so two instances in different states compare equal. The companion offers one lazily
 * created, shared instance per common manifest permission, so a state set on it is seen by every
 * holder.
 */
package app.permission2

class Permission(val permissionName: String) {

    /**
     * Starts as NOT_FOUND, so isNotFound is true for a fresh instance until setState runs.
     */
    private var state: PermissionState = PermissionState.NOT_FOUND

    /**
     * True for both a plain denial and a denial for which the system would show a rationale.
     */
    val isDenied get() = state in arrayOf(PermissionState.DENIED, PermissionState.DENIED_RATIONALE)

    val isGranted get() = state == PermissionState.GRANTED

    val isNotFound get() = state == PermissionState.NOT_FOUND

    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }

        // Matches on name only; anything that is not a Permission falls back to identity
        // comparison.
        return when (other) {
            is Permission -> other.permissionName == permissionName
            else -> super.equals(other)
        }
    }

    override fun toString(): String {
        // For example, a granted camera entry prints as GRANTED: android.permission.CAMERA.
        return state.name + ": " + permissionName
    }

    override fun hashCode(): Int {
        // Hashes the name alone to stay consistent with equals.
        return permissionName.hashCode()
    }

    fun setState(state: PermissionState) {
        this.state = state
    }

    fun isRationaleRequired(): Boolean {
        // Set only when the system reported that a rationale should be shown for this denied
        // permission.
        return state == PermissionState.DENIED_RATIONALE
    }

    companion object {

        /**
         * Each lazy instance is built once on first access and then shared, so its mutable state
         * is shared too.
         */
        val accountsPermission by lazy { Permission(android.Manifest.permission.GET_ACCOUNTS) }

        val bluetoothPermission by lazy { Permission(android.Manifest.permission.BLUETOOTH) }

        val bluetoothAdminPermission by lazy { Permission(android.Manifest.permission.BLUETOOTH_ADMIN) }

        val bodySensorsPermission by lazy { Permission(android.Manifest.permission.BODY_SENSORS) }

        val readCalendarPermission by lazy { Permission(android.Manifest.permission.READ_CALENDAR) }

        val writeCalendarPermission by lazy { Permission(android.Manifest.permission.WRITE_CALENDAR) }

        val cameraPermission by lazy { Permission(android.Manifest.permission.CAMERA) }

        val readContactsPermission by lazy { Permission(android.Manifest.permission.READ_CONTACTS) }

        val writeContactsPermission by lazy { Permission(android.Manifest.permission.WRITE_CONTACTS) }

        val coarseLocationPermission by lazy { Permission(android.Manifest.permission.ACCESS_COARSE_LOCATION) }

        val fineLocationPermission by lazy { Permission(android.Manifest.permission.ACCESS_FINE_LOCATION) }

        val recordAudioPermission by lazy { Permission(android.Manifest.permission.RECORD_AUDIO) }

        val callPhonePermission by lazy { Permission(android.Manifest.permission.CALL_PHONE) }

        val postNotificationsPermission by lazy { Permission(android.Manifest.permission.POST_NOTIFICATIONS) }

        val readSmsPermission by lazy { Permission(android.Manifest.permission.READ_SMS) }

        val receiveSmsPermission by lazy { Permission(android.Manifest.permission.RECEIVE_SMS) }

        val sendSmsPermission by lazy { Permission(android.Manifest.permission.SEND_SMS) }

        val readExternalStoragePermission by lazy { Permission(android.Manifest.permission.READ_EXTERNAL_STORAGE) }

        val writeExternalStoragePermission by lazy { Permission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) }
    }
}
