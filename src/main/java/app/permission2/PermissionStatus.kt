package app.permission2

enum class PermissionStatus {
    PERMISSION_GRANTED,
    /** Granted, but the device's location setting is off. */
    PERMISSION_GRANTED_LOCATION_DISABLED,
    PERMISSION_DENIED,
    /** Denied, and the system will not ask again: only the app settings can grant it. */
    PERMISSION_DENIED_NO_MORE_REQUESTS
}
