package app.gasstation

import de.renmeno.mobile.navigation_shared.logic.gasStation.model.ApiResponse
import de.renmeno.mobile.navigation_shared.logic.gasStation.model.GasStationResponse
import fuel.FuelType
import retrofit2.http.Headers
import retrofit2.http.Path
import uz.f_2
import uz.t_2
import app.reactive2.v_2

internal interface GasStationApi {

    /**
     * Path order is north, west, south, east, then a literal 0, then count. fuelType is passed
     * under the name "sorte".
     */
    @Headers("ADDITIONAL_AUTH_TYPE:APIM_USER")
    @f_2("spritpreise/liste/{latNorth}/{lonWest}/{latSouth}/{lonEast}/0/{count}")
    fun getGasStationList(
        @Path("latNorth") latNorth: Double,
        @Path("lonWest") lonWest: Double,
        @Path("latSouth") latSouth: Double,
        @Path("lonEast") lonEast: Double,
        @Path("count") count: Int,
        @t_2("sorte") fuelType: FuelType,
    ): v_2<ApiResponse<GasStationResponse>>

    /**
     * All ids travel in one path segment. The path ends in a literal %20 segment.
     */
    @Headers("ADDITIONAL_AUTH_TYPE:APIM_USER")
    @f_2("spritpreise/details/{ids}/%20")
    fun getGasStationDetail(@Path("ids") ids: String): v_2<ApiResponse<GasStationResponse>>
}
