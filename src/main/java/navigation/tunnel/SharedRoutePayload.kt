/*
 * Holds a route received from outside the app: either stops with optional options and a name, or a
 * ready navigation route.
 */
package navigation.tunnel

import de.renmeno.mobile.navigationcomponent.NavigationRouter.NavigationOptions
import de.renmeno.mobile.navigationcomponent.NavigationRouter.RouteOptions
import de.renmeno.mobile.navigationcomponent.RouteInfo
import app.location.RouteStop
import ui.text.TextHolder

sealed class SharedRoutePayload {
	data class SharedRoute(
		val waypoints: List<RouteStop>,
		val options: RouteOptions? = null,
		val name: TextHolder? = null,
	) : SharedRoutePayload()

	/**
	 * routeParams can carry the stops and options behind the route, or be null when only the route
	 * itself is known.
	 */
	data class SharedNavigation(
		val route: RouteInfo,
		val navigationOptions: NavigationOptions?,
		val routeParams: SharedRoute?,
	) : SharedRoutePayload()
}
