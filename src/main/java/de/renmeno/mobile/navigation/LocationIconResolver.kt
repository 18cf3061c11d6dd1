/*
 * Chooses the location button icon from the camera mode and permission state; off-center, rotated
 * and unlisted or null modes depend on permission.
 */
package de.renmeno.mobile.navigation

import app.di3.CameraMode
import app.di3.ColorResources
import app.di3.DrawableIds
import app.di3.MapIcon
import app.permission2.LocationPermissionState

object LocationIconResolver : (CameraMode?, LocationPermissionState?) -> MapIcon by { mode, permissionState ->
    val tint = ColorResources.tint_daynight_icon
    /**
     * A null permission state counts the same as not granted.
     */
    val granted = permissionState?.isGranted() == true
    when (mode) {
        // Without permission the red variant is used and carries no tint, while the other icons
        // take the day/night tint; e.g. OFF_CENTER denied gives the red crosshair.
        CameraMode.OFF_CENTER -> if (granted) MapIcon(DrawableIds.ic_cross_hairs_location_off_black_secondary, tint) else MapIcon(DrawableIds.ic_cross_hairs_location_off_red, null)
        CameraMode.CENTERED_ON_USER -> MapIcon(DrawableIds.ic_cross_hair_gps_black_secondary, tint)
        CameraMode.CENTERED_ON_AREA -> MapIcon(DrawableIds.ic_focus_area_black_secondary, tint)
        CameraMode.ROTATED -> if (granted) MapIcon(DrawableIds.ic_cross_hairs_location_tilted_black_secondary, tint) else MapIcon(DrawableIds.ic_cross_hairs_location_tilted_red, null)
        // Both tilted modes share the 3D reset icon whatever the permission state.
        CameraMode.TILTED,
        CameraMode.TILTED_AND_ROTATED -> MapIcon(DrawableIds.ic_reset_location_3d, tint)
        else -> if (granted) MapIcon(DrawableIds.ic_cross_hairs_location_off_black_secondary, tint) else MapIcon(DrawableIds.ic_cross_hairs_location_off_red, null)
    }
}
