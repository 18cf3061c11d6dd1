/*
 * Checks isTravelModeValid for an unset profile and for every RouteProfile constant in a single
 * map comparison.
 */
package app.utils

import de.renmeno.mobile.navigationcomponent.NavigationRouter.RouteOptions
import de.renmeno.mobile.navigationcomponent.NavigationRouter.RouteProfile
import org.junit.Assert.assertEquals
import org.junit.Test

/** The car starts a route only for a motorized travel mode (PlaceListScreen, NavigationRouteRepository). */
class TravelModeValidTest {

    @Test
    fun carRoutesOnlyMotorizedOrUnsetProfiles() {
        // Putting null before values() adds the unset profile, and associateWith pairs each
        // profile with its result, so a new RouteProfile constant makes the two maps differ and
        // fails the test.
        val valid = listOf(null, *RouteProfile.values()).associateWith { RouteOptions(profile = it).isTravelModeValid() }
        assertEquals(
            mapOf(null to true, RouteProfile.AUTOMOBILE to true, RouteProfile.MOTORCYCLE to true,
                RouteProfile.PEDESTRIAN to false, RouteProfile.BICYCLE to false),
            valid
        )
    }
}
