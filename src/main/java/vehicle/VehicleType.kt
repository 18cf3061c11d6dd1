package vehicle

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.di3.DrawableIds
import app.di3.StringResources
import de.renmeno.mobile.navigationcomponent.NavigationRouter.RouteProfile

/**
 * The vehicle a route is planned for. The key is the deep-link name; the profile is what the
 * router is asked for. Caravan (motorhome) and trailer are cars with their own dimensions.
 */
enum class VehicleType(
    val key: String,
    @StringRes val labelRes: Int,
    @DrawableRes val vehicleIconRes: Int,
    val profile: RouteProfile
) {
    CAR("car", StringResources.vehicleType_car, DrawableIds.ic_car_black_primary, RouteProfile.AUTOMOBILE),
    CARAVAN("motorhome", StringResources.vehicleType_camper, DrawableIds.ic_caravan_black_primary, RouteProfile.AUTOMOBILE),
    TRAILER("trailer", StringResources.vehicleType_trailer, DrawableIds.ic_trailer_black_primary, RouteProfile.AUTOMOBILE),
    MOTORCYCLE("motorcycle", StringResources.vehicleType_motorcycle, DrawableIds.ic_motorcycle_black_primary, RouteProfile.MOTORCYCLE),
    PEDESTRIAN("pedestrian", StringResources.vehicleType_pedestrian, DrawableIds.ic_pedestrian_black_primary, RouteProfile.PEDESTRIAN),
    BICYCLE("bicycle", StringResources.vehicleType_bicycle, DrawableIds.ic_bicycle_black_primary, RouteProfile.BICYCLE);

    fun key() = key

    val isMotorhome: Boolean
        get() = this == CARAVAN

    val isTrailer: Boolean
        get() = this == TRAILER

    fun isMotorVehicle(): Boolean = this != PEDESTRIAN && this != BICYCLE
}
