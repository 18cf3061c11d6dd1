package de.renmeno.mobile.navigationcomponent

/**
 * Holds result information from a multi-route calculation.
 */
class RouteResult(routes: Array<RouteInfo>, warnings: Array<RouteWarning>) {

    /**
     * The calculated routes.
     */
    val routes: Array<RouteInfo> = routes

    /**
     * Warnings generated during the route calculation, if any.
     */
    val warnings: Array<RouteWarning> = warnings
}
