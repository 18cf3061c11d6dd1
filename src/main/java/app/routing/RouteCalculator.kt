/*
 * Requests a route through the given locations and suspends until the router delivers its result.
 */
package app.routing

import app.utils.awaitResult
import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper
import de.renmeno.mobile.navigationcomponent.NavigationRouter
import de.renmeno.mobile.navigationcomponent.RouteResult
import logging2.Logs

class RouteCalculator(
    private val navigation: NavigationRouter
) {

    suspend fun calculateRoute(
        locations: List<LocationWrapper>,
        options: NavigationRouter.RouteOptions
    ): RouteResult {

        // Order is kept, so the first location is the route's first point.
        val points = locations.map(LocationWrapper::toGeoPoint).toTypedArray()
        val result = navigation.requestRouteFromLocations(points, options).awaitResult()
        // Runs only once awaitResult has returned a result.
        Logs.log("route calculated")
        return result
    }
}
