/*
 * Treats every profile except pedestrian and bicycle as motorized.
 */
package app.utils

import de.renmeno.mobile.navigationcomponent.NavigationRouter.RouteProfile

public fun RouteProfile.isMotorizedMode(): Boolean =
    when (this) {
        RouteProfile.PEDESTRIAN,
        RouteProfile.BICYCLE -> false

        else -> true
    }
