package app.permission2

import location.LocationAccuracy

/**
 * Represents the result of a location permission request.
 * Contains the permission status and the granted location accuracy.
 */
data class LocationPermissionResult(
    val type: PermissionStatus,
    val grantedAccuracy: LocationAccuracy? = null
)
