package app.favorites.data

import app.login4.AuthRepository
import app.service.ServiceLocator
import app.services.ServiceFactory
import app.utils.consumeFirstString
import de.renmeno.mobile.navigation_shared.logic.favorites.legacy.LegacyRoute

/**
 * Retrofit based repository which allows you to access favorite routes.
 */
class LegacyRouteRepository(
    private val serviceMap: Map<Class<out Any>, ServiceFactory>,
    private val retrofitBuilder: ServiceLocator,
    private val authRepository: AuthRepository
) : VehicleTypeStorage
{

    // Created on first use, so no service is built until a call needs it.
    private val api by lazy {
        retrofitBuilder.createService(LegacyFavoriteRouteApi::class.java, serviceMap)
    }

    /**
     * Deletes a list of favorites from remote server.
     *
     * @param vehicleTypes Rotes to delete, only the id is needed.
     */
    override suspend fun saveVehicleTypes(vehicleTypes: Set<String>)
    {
        // A null token throws IllegalArgumentException. Each id is deleted by its own request. The
        // first failed response throws and stops the loop, so later ids stay on the server.
        authRepository.consumeFirstString { token ->
            requireNotNull(token)

            vehicleTypes.forEach { id ->
                api.deleteLegacyFavoriteRoute(token, id).let { response ->
                    require(response.isSuccessful())
                }
            }
        }
    }

    /**
     * Loads user's favorite routes.
     *
     * @return A list of routes []. The list could also be empty.
     */
    override suspend fun loadVehicleTypes(): List<de.renmeno.mobile.navigation_shared.logic.favorites.legacy.LegacyRoute>
    {
        // A null token throws IllegalArgumentException.
        return authRepository.consumeFirstString { token ->
            requireNotNull(token)

            api.getLegacyIxraRia(token).let {
                // Only routes with at least two waypoints are returned.
                it.routes.filter { route ->
                    route.waypoints.size > 1
                }
            }
        }
    }
}
