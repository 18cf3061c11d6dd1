/*
 * Pairs a route list with one index; mostSimilarRoute looks that index up on each read.
 */
package app.corridor2

import de.renmeno.mobile.navigationcomponent.RouteInfo

data class RecalculatedRoutes(
    val routes: List<RouteInfo>,
    val indexOfMostSimilarRoute: Int
) {
    val mostSimilarRoute: RouteInfo get() = routes[indexOfMostSimilarRoute]
}
