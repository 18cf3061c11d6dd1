package navigation.tunnel

import de.renmeno.mobile.navigationcomponent.NavigationRouter.RouteOptions
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import vehicle.VehicleType

/**
 * The route options the user chose (avoidances, countries, vehicle, route time).
 */
interface RouteOptionsRepository {
    val countryList: List<TunnelAvoidance>
    val defaultCountries: Single<List<String>>

    fun setTunnelAvoidance(tunnelAvoidanceOption: TunnelAvoidance)
    fun setVehicleType(vehicleType: VehicleType)
    fun setTollAvoidance(enabled: Boolean)
    fun setHighwayAvoidance(enabled: Boolean)
    fun setFerryAvoidance(enabled: Boolean)
    fun setAvoidedCountries(countries: List<String>)
    fun setAllowedCountries(countries: List<String>)
    fun observeVehicleType(): Flowable<VehicleType>

    /** The options as a request; a given [vehicleType] overrides the stored one. */
    fun observeRouteOptions(vehicleType: VehicleType? = null): Flowable<RouteOptions>
    fun loadCountryList(): Single<List<String>>

    /** True while every option has its default value. */
    fun observeOptions(): Flowable<Boolean>
    fun resetOptions()
    fun resetRouteTime()
    fun applyRouteOptions(routeOptions: RouteOptions?, vehicleType: VehicleType?)
    fun hasChanged(routeOptions: RouteOptions, vehicleType: VehicleType): Boolean
    fun setRouteTimeState(routeTimeState: RouteTime)
    fun setRouteOptions(routeOptions: RouteOptions?)
}
