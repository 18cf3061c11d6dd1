package usecase

import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper
import de.renmeno.mobile.navigationcomponent.NavigationRouter
import de.renmeno.mobile.navigationcomponent.RouteResult
import kotlinx.coroutines.rx3.await

/**
 * Calculates the routes through the given stops with the given options (the car's route preview).
 */
class CalculateRouteUseCase(private val navigationRouter: NavigationRouter) {

    suspend fun execute(stops: List<LocationWrapper>, options: NavigationRouter.RouteOptions): RouteResult =
        navigationRouter.requestRouteFromLocations(stops.map { it.toGeoPoint() }.toTypedArray(), options).await()
}
