package usecase

import navigation.tunnel.RouteOptionsRepository
import vehicle.VehicleType

/**
 * Makes the given vehicle type the one the user's routes are planned for.
 */
class SetSelectedVehicleTypeUseCase(private val routeOptionsRepository: RouteOptionsRepository) {

    fun execute(vehicleType: VehicleType) = routeOptionsRepository.setVehicleType(vehicleType)
}
