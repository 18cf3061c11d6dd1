/*
 * Forwards a vehicle type change to the route options repository and returns that call's value.
 */
package app.routing

import vehicle.VehicleType
import navigation.tunnel.RouteOptionsRepository

class RouteOptionsUpdater(
    private val routeOptionsRepository: RouteOptionsRepository,
) {

    fun setVehicleType(vehicleType: VehicleType) = routeOptionsRepository.setVehicleType(vehicleType)
}
