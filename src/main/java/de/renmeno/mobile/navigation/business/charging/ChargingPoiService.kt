/*
 * Declares the charging point HTTP endpoints as a Retrofit interface, and each method returns an
 * RxJava Single that emits one parsed response. Every request carries the AUTH_TYPE:APIM_USER
 * header.
 */
package de.renmeno.mobile.navigation.business.charging

import de.renmeno.mobile.navigation.business.adacPoi.ImxAdacDetailResponse
import de.renmeno.mobile.navigation.business.adacPoi.ImxFoundValuesResponse
import de.renmeno.mobile.navigation.business.adacPoi.ImxResponse

import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

interface ChargingPoiService {
    /**
     * The id fills the {id} path segment, and the result wraps one ChargingPoiDetail in
     * ImxAdacDetailResponse.
     */
    @GET("imx/poidetail/{id}")
    @Headers("AUTH_TYPE:APIM_USER")
    fun getChargingPoiDetails(
        @Path("id") id: String
    ): Single<ImxAdacDetailResponse<ChargingPoiDetail>>


    /**
     * The four coordinates bound the search rectangle. Retrofit leaves a null keyword out of the
     * query.
     */
    @GET("imx/poilist")
    @Headers("AUTH_TYPE:APIM_USER")
    fun getChargingPoiList(
        @Query("rect.north.latitude") latNorth: Double,
        @Query("rect.west.longitude") lonWest: Double,
        @Query("rect.south.latitude") latSouth: Double,
        @Query("rect.east.longitude") lonEast: Double,
        @Query("keyword") keywordFilter: String? = null,
        @Query("outputclass") outputClass: Int = 3,
        @Query("channel") channel: Int = 8,
        @Query("rows") rows: Int = 5000, // number of POIs returned
        @Query("filter.productline") productLine: Int = 200000020
    ): Single<ImxResponse<ImxFoundValuesResponse<ChargingPoi>>>

    /**
     * Retrofit repeats the poiids parameter once per list element.
     */
    @GET("imx/poilist")
    @Headers("AUTH_TYPE:APIM_USER")
    fun getChargingPoisForIds(
        @Query("poiids") poiIds: List<String>,
        @Query("channel") channel: Int = 8,
        @Query("outputclass") outputClass: Int = 3,
        @Query("rows") rows: Int = 1000 // number of POIs returned
    ): Single<ImxResponse<ImxFoundValuesResponse<ChargingPoi>>>
}
