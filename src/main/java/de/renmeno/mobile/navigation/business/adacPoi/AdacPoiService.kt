package de.renmeno.mobile.navigation.business.adacPoi

import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * interface abstracting the poi endpoints
 */
internal interface AdacPoiService {
    /**
     * Retrofit fills {id} from the id argument and URL-encodes it. The body is unwrapped from the
     * "Addressbase" key by ImxAdacDetailResponse.
     */
    @GET("imx/poidetail/{id}")
    @Headers("AUTH_TYPE:APIM_USER")
    fun getAdacPoiDetails(@Path("id") id: String): Single<ImxAdacDetailResponse<AdacPoiDetail>>

    /**
     * get pois inside the given rectangle
     *
     * @param poiType poi types to filter by (sent as filter.mandant)
     * @return [Single] with the parsed response
     */
    @GET("imx/poilist")
    @Headers("AUTH_TYPE:APIM_USER")
    fun getAdacPoiList(
            @Query("rect.north.latitude") latNorth: Double,
            @Query("rect.west.longitude") lonWest: Double,
            @Query("rect.south.latitude") latSouth: Double,
            @Query("rect.east.longitude") lonEast: Double,
            @Query("filter.mandant") poiType: Set<Int>,
            @Query("keyword") keywordFilter: String? = null,
            @Query("outputclass") outputClass: Int = 1,
            @Query("channel") channel: Int = 8,
            @Query("rows") rows: Int = 1000
    ): Single<ImxResponse<ImxFoundValuesResponse<AdacPoi>>>
}
