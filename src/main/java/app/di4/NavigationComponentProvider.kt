/*
 * Builds a NavigationRouter from the navigation application and the "navigation_url" entry of the
 * endpoint configuration.
 */
package app.di4

import de.renmeno.mobile.navigation.NavigationApplication
import de.renmeno.mobile.navigationcomponent.NavigationRouter
import core.EndpointsConfigManager

class NavigationComponentProvider
{

    fun provideNavigationComponent(
        navApp: NavigationApplication,
        config: EndpointsConfigManager
    ): NavigationRouter {

        // A missing key throws NullPointerException through !!.
        return NavigationRouter(navApp, config.getConfig().urls["navigation_url"]!!)
    }

    companion object
}
