/*
 * Declares the Retrofit endpoints for charging points, and each returns an RxJava Single that
 * emits one parsed response or an error. Two calls share the poilist path: one selects by a
 * bounding rectangle, the other by a list of ids. The third fetches the detail record for one id.
 * Every request sends the same extra header.
 */
package app.charging2

import de.renmeno.mobile.navigation_shared.logic.charging.ChargingPoi
import de.renmeno.mobile.navigation_shared.logic.charging.ChargingPoiDetail
import de.renmeno.mobile.navigation_shared.net.data.imx.ImxAdacDetailResponse
import de.renmeno.mobile.navigation_shared.net.data.imx.ImxFoundValuesResponse
import de.renmeno.mobile.navigation_shared.net.data.imx.ImxResponse
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query
import io.reactivex.rxjava3.core.Single

interface ChargingPoiApi {

    /**
     * The rectangle goes out as four separate query values, with a null keyword left out by
     * Retrofit. Callers that pass only the coordinates get the fixed defaults for class, channel,
     * rows (5000) and product line.
     */
    @GET("imx/poilist")
    @Headers("ADDITIONAL_AUTH_TYPE:APIM_USER")
    fun getChargingPoiList(
        @Query("rect.north.latitude") latNorth: Double,
        @Query("rect.west.longitude") lonWest: Double,
        @Query("rect.south.latitude") latSouth: Double,
        @Query("rect.east.longitude") lonEast: Double,
        @Query("keyword") keywordFilter: String? = null,
        @Query("outputclass") outputClass: Int = 3,
        @Query("channel") channel: Int = 8,
        @Query(value = "rows") rows: Int = 5000,
        @Query(value = "filter.productline") productLine: Int = 200000020

        ): Single<ImxResponse<ImxFoundValuesResponse<ChargingPoi>>>

    /**
     * Retrofit repeats a List query once per element, so three ids send poiids three times; an
     * empty list sends none.
     */
    @GET("imx/poilist")
    @Headers("ADDITIONAL_AUTH_TYPE:APIM_USER")
    fun getChargingPoisForIds(
        @Query("poiids") poiIds: List<String>,
        @Query("channel") channel: Int = 8,
        @Query("outputclass") outputClass: Int = 3,
        @Query(value = "rows") rows: Int = 1000,
    ): Single<ImxResponse<ImxFoundValuesResponse<ChargingPoi>>>

    /**
     * Retrofit URL-encodes the id before putting it into the path segment.
     */
    @GET("imx/poidetail/{id}")
    @Headers("ADDITIONAL_AUTH_TYPE:APIM_USER")
    fun getChargingPoiDetails(
        @Path("id") id: String
    ): Single<ImxAdacDetailResponse<ChargingPoiDetail>>

}
