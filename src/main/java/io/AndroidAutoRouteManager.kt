package io

import async.state.Loadable
import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper
import de.renmeno.mobile.navigationcomponent.NavigationRouter.RouteOptions
import app.location.LocationItem
import kotlinx.coroutines.flow.Flow
import navigation.tunnel.SharedRoutePayload
import ui.text.TextHolder as RouteName
import vehicle.VehicleType

/**
 * The route the car app plans: its stops, options and name, set from a picked place or a route
 * handed over by the phone app.
 */
interface AndroidAutoRouteManager {
    val optionsFlow: Flow<Loadable<RouteOptions>>

    val locationFlow: Flow<RouteName?>

    fun observeLocationUpdates(): Flow<Loadable<List<LocationWrapper>>>

    suspend fun emitRoutes(resolved: LocationItem)

    suspend fun updateOptions(vehicle: VehicleType)

    suspend fun processRouteResult(route: SharedRoutePayload.SharedRoute)
}
