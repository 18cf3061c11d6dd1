/*
 * Classifies route options by profile; only pedestrian and bicycle count as non-motorized.
 */
package app.utils

import de.renmeno.mobile.navigationcomponent.NavigationRouter.RouteOptions
import de.renmeno.mobile.navigationcomponent.NavigationRouter.RouteProfile

public fun RouteOptions.isMotorized(): Boolean {
    return when (profile) {
        RouteProfile.PEDESTRIAN,
        RouteProfile.BICYCLE -> false

        else -> true
    }
}

/**
 * Valid when no profile is set or it is non-motorized.
 */
public fun RouteOptions.isTravelModeValid(): Boolean =
    profile?.let {
        !it.isMotorizedMode()
    } != true
