package routing

import de.renmeno.mobile.navigationcomponent.RouteInfo

/**
 * Among the alternatives of a route list, the one the list's first route resembles most, as
 * [RouteInfo.findMostSimilar] measures it, with its index in the list.
 */
object RouteSimilarity {
    class Match(val route: RouteInfo, val index: Int)

    class Result(val match: Match?)

    /** Null for an empty list; a single route has no alternative to match. */
    fun findMostSimilar(routes: List<RouteInfo>): Result? {
        val first = routes.firstOrNull() ?: return null
        val alternatives = routes.drop(1)
        if (alternatives.isEmpty()) return Result(null)
        val index = first.findMostSimilar(alternatives.toTypedArray()) + 1
        return Result(Match(routes[index], index))
    }
}
