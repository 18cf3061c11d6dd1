/*
 * Declares the Retrofit endpoints for fuel-price station data: a bounding-box list query filtered
 * by fuel type, and a detail lookup by one encoded id string, both returning a single ApiResponse
 * wrapping GasStationResponse.
 */
package app.gasstation

import de.renmeno.mobile.navigation_shared.logic.gasStation.model.ApiResponse
import de.renmeno.mobile.navigation_shared.logic.gasStation.model.GasStationResponse
import fuel.FuelType
import retrofit2.http.Headers
import retrofit2.http.Path
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Query

internal interface GasStationApi {

    @Headers("ADDITIONAL_AUTH_TYPE:APIM_USER")
    @GET("spritpreise/liste/{latNorth}/{lonWest}/{latSouth}/{lonEast}/0/{count}")
    fun getGasStationList(
        @Path("latNorth") latNorth: Double,
        @Path("lonWest") lonWest: Double,
        @Path("latSouth") latSouth: Double,
        @Path("lonEast") lonEast: Double,
        @Path("count") count: Int,
        @Query("sorte") fuelType: FuelType,
    ): Single<ApiResponse<GasStationResponse>>

    @Headers("ADDITIONAL_AUTH_TYPE:APIM_USER")
    @GET("spritpreise/details/{ids}/%20")
    fun getGasStationDetail(@Path("ids") ids: String): Single<ApiResponse<GasStationResponse>>
}
