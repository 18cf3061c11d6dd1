package app.routepreview

import async.state.Loadable
import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper
import de.renmeno.mobile.navigationcomponent.NavigationRouter
import de.renmeno.mobile.navigationcomponent.RouteResult
import ui.text.TextHolder

/** The routes calculated for the preview, with the options they were calculated for. */
data class RoutePreviewData(
    val routeResult: RouteResult,
    val options: NavigationRouter.RouteOptions,
)

/** What a route preview is calculated from: the route's name, its options and its stops. */
data class RoutePreviewInput(
    val title: TextHolder?,
    val routeOptions: Loadable<NavigationRouter.RouteOptions>,
    val waypoints: Loadable<List<LocationWrapper>>,
)
