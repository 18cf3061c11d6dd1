package app.permission2

import location.LocationAccuracy

/**
 * The location permission as LocationPermissionHelper publishes it: the permitted accuracy (null
 * without permission) and whether location is switched on.
 */
data class LocationPermissionState(
    val accuracy: LocationAccuracy?,
    val isLocationAccuracyAvailable: Boolean
) {
    fun isGranted() = accuracy != null
}
