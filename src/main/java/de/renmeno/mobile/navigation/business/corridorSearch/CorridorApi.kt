/*
 * Declares a Retrofit service whose two calls post a serialized route to the same corridor search
 * endpoint. They differ only in the corridor layers and query values they send, and each emits one
 * decoded backend response.
 */
package de.renmeno.mobile.navigation.business.corridorSearch

import app.traffic.TrafficFilterType
import io.reactivex.rxjava3.core.Single
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface CorridorApi {

    @POST("KorridorSuche/KorridorSuche")
    @Headers("ADDITIONAL_AUTH_TYPE:APIM_USER")
    fun getGasStationListForCorridor(
        @Body routeString: RequestBody,
        @Query("fuelTypes") fuelTypes: List<String>,
        @Query("corridorLayers") layers: List<String> = listOf("AlleTankstellen")
    ): Single<CorridorBackendResponse>

    /**
     * Reuses the gas-station endpoint, but the layers come from the caller's traffic filter set
     * and no fuel types are sent.
     */
    @POST("KorridorSuche/KorridorSuche")
    @Headers("ADDITIONAL_AUTH_TYPE:APIM_USER")
    fun getTrafficListForCorridor(
        @Body routeString: RequestBody,
        @Query("corridorLayers") layers: Array<TrafficFilterType>
    ): Single<CorridorBackendResponse>

}
