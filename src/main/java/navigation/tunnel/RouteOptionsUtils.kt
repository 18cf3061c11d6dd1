/*
 * Provides extension helpers on the router's RouteOptions. They turn its date-time into a
 * route-time state, fill in vehicle-specific dimension and speed defaults, and compare two option
 * sets whose array fields need content equality.
 */
package navigation.tunnel

import de.renmeno.mobile.navigationcomponent.NavigationRouter.RouteOptions
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import vehicle.VehicleType
import vehicle.VehicleType.BICYCLE
import vehicle.VehicleType.CAR
import vehicle.VehicleType.CARAVAN
import vehicle.VehicleType.MOTORCYCLE
import vehicle.VehicleType.PEDESTRIAN
import vehicle.VehicleType.TRAILER

fun RouteOptions.toZonedDateTime(): ZonedDateTime {
    val dateTime = dateTime
    // A zoned ISO string is tried first. If that parse fails, the value is read as a local
    // date-time in the system zone, and a null dateTime gives the current time. A non-null string
    // that also fails the local parse throws from the fallback.
    return try {
        ZonedDateTime.parse(dateTime)
    } catch (e: Exception) {
        if (dateTime != null) {
            ZonedDateTime.from(
                LocalDateTime.parse(dateTime)
                    .atZone(ZoneId.systemDefault()),
            )
        } else {
            ZonedDateTime.now()
        }
    }
}

fun RouteOptions.toRouteTimeState(): RouteTime =
    if (dateTimeIsArrival == true) {
        RouteTime.Arrival(toZonedDateTime())
    } else {
        RouteTime.Departure(toZonedDateTime())
    }

fun RouteOptions.withVehicleDefaults(vehicleType: VehicleType): RouteOptions {
    // CAR, MOTORCYCLE, BICYCLE and PEDESTRIAN get zero dimensions and speed with factor 1.0.
    // CARAVAN, for example, gets weight 3.5, height 3.2, width 2.5, length 7.0, maxSpeed 100 and
    // factor 0.8.
    val weight = when (vehicleType) {
        CAR, MOTORCYCLE, BICYCLE, PEDESTRIAN -> 0.0
        CARAVAN, TRAILER -> 3.5
    }
    val height = when (vehicleType) {
        CAR, MOTORCYCLE, BICYCLE, PEDESTRIAN -> 0.0
        CARAVAN -> 3.2
        TRAILER -> 3.0
    }

    val width = when (vehicleType) {
        CAR, MOTORCYCLE, BICYCLE, PEDESTRIAN -> 0.0
        CARAVAN, TRAILER -> 2.5
    }

    val length = when (vehicleType) {
        CAR, MOTORCYCLE, BICYCLE, PEDESTRIAN -> 0.0
        CARAVAN -> 7.0
        TRAILER -> 12.0
    }

    val speed = when (vehicleType) {
        CAR, MOTORCYCLE, BICYCLE, PEDESTRIAN -> 0
        CARAVAN, TRAILER -> 100
    }

    val speedFactor = when (vehicleType) {
        CAR, MOTORCYCLE, BICYCLE, PEDESTRIAN -> 1.0
        CARAVAN, TRAILER -> 0.8
    }

    return copy(
        weight = weight,
        height = height,
        width = width,
        length = length,
        maxSpeed = speed,
        speedFactor = speedFactor,
    )
}

/**
 * Generated equals compares arrays by reference, so both array fields are set to null for the
 * structural check and then compared by content. contentEquals treats two null arrays as equal.
 */
fun RouteOptions.sameRouteOptions(other: RouteOptions): Boolean = copy(
    avoidCountries = null,
    avoidVignetteCountries = null,
) == other.copy(
    avoidCountries = null,
    avoidVignetteCountries = null,
) &&
    avoidCountries.contentEquals(other.avoidCountries) &&
    avoidVignetteCountries.contentEquals(other.avoidVignetteCountries)
