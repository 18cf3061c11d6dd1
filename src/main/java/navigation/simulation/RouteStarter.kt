/*
 * Creates a navigation fragment for a route with optional navigation options, and turns its fcd
 * settings on or off from the simulate flag before returning it.
 */
package navigation.simulation

import de.renmeno.mobile.navigationcomponent.NavigationHostFragment
import de.renmeno.mobile.navigationcomponent.NavigationRouter
import de.renmeno.mobile.navigationcomponent.RouteInfo

class RouteStarter(
    private val navigation: NavigationRouter
) {
    fun startRoute(route: RouteInfo, options: NavigationRouter.NavigationOptions?, simulate: Boolean): NavigationHostFragment {
        val fragment = navigation.createNavigationFragment(route, options)
        fragment.fcdSettings.setEnabled(simulate)
        return fragment
    }
}
