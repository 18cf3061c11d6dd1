package de.renmeno.mobile.navigation.business.corridorSearch

import io.reactivex.rxjava3.core.Single

import okhttp3.RequestBody

import app.traffic.TrafficFilterType

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 *  An interface for the corridor search endpoint.
 */
interface CorridorSearchService {

    /**
     *  Returns a list of traffic events for the specified route.
     *
     *  @param routeString The requested route as request body.
     *  @param layers [TrafficFilterType] array with the requested traffic types.
     */
    @POST("KorridorSuche/KorridorSuche")
    @Headers("AUTH_TYPE:APIM_USER")
    fun getTrafficListForCorridor(@Body
                                   routeString: RequestBody,
                                   @Query("corridorLayers") layers: Array<TrafficFilterType>): Single<CorridorBackendResponse>


    /**
     *  Returns a list of filling stations for the specified route.
     *
     *  @param routeString The requested route as request body.
     *  @param fuelTypes A list of the requested fuel types.
     *  @param layers The requested corridor layers.
     */
    @POST("KorridorSuche/KorridorSuche")
    @Headers("AUTH_TYPE:APIM_USER")
    fun getGasStationListForCorridor(@Body
                                      routeString: RequestBody,
                                      @Query("fuelTypes") fuelTypes: List<String>,
                                      @Query("corridorLayers") layers: List<String>  = listOf("AlleTankstellen")): Single<CorridorBackendResponse>
}
