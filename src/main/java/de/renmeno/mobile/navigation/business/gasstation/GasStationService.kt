/*
 * Declares the Retrofit endpoints that fetch gas stations. Each returns a Single emitting an
 * ApiResponse that wraps GasStationResponse, and each call carries the AUTH_TYPE header shown.
 */
package de.renmeno.mobile.navigation.business.gasstation

import fuel.FuelType
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

interface GasStationService {

    /**
     * The four bounding-box coordinates and count fill the path, and fuelType is sent as the sorte
     * query parameter.
     */
    @GET("spritpreise/liste/{latNorth}/{lonWest}/{latSouth}/{lonEast}/0/{count}")
    @Headers("AUTH_TYPE:APIM_USER")
    fun getGasStationList(@Path("latNorth") latNorth: Double,
                          @Path("lonWest") lonWest: Double,
                          @Path("latSouth") latSouth: Double,
                          @Path("lonEast") lonEast: Double,
                          @Path("count") count: Int,
                          @Query("sorte")
                          fuelType: FuelType): Single<ApiResponse<GasStationResponse>>

    /**
     * ids is substituted into the path as one string, which Retrofit URL-encodes by default.
     */
    @GET("spritpreise/details/{ids}/%20")
    @Headers("AUTH_TYPE:APIM_USER")
    fun getGasStationDetail( @Path("ids")ids: String): Single<ApiResponse<GasStationResponse>>

}
