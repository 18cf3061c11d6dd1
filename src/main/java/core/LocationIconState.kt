package core

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import app.di3.CameraMode
import app.permission2.LocationPermissionState
import de.renmeno.mobile.navigation.R

/**
 * The look of the my-position button: the icon follows the map's camera mode; without location
 * permission, or with location switched off, it is the crossed-out icon tinted red. Either part
 * is null until its source has a value.
 */
data class LocationIconState(
    val locationState: CameraMode?,
    val permissionState: LocationPermissionState?
) {
    private val locationOff: Boolean
        get() = permissionState?.isGranted() != true || !permissionState.isLocationAccuracyAvailable

    @get:DrawableRes
    val icon: Int
        get() = when {
            locationOff -> R.drawable.ic_cross_hairs_location_off_black_secondary
            locationState == CameraMode.CENTERED_ON_USER -> R.drawable.ic_cross_hair_gps_black_primary
            locationState == CameraMode.TILTED || locationState == CameraMode.TILTED_AND_ROTATED ->
                R.drawable.ic_cross_hairs_location_tilted_black_secondary
            else -> R.drawable.ic_cross_hair_gps_black_secondary
        }

    @get:ColorRes
    val tintColor: Int?
        get() = if (locationOff) R.color.red else null
}
