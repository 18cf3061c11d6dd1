package camping

import de.renmeno.mobile.navigation_shared.logic.camping.torsaVel.model.TorsaVel
import de.renmeno.mobile.navigation_shared.logic.camping.torsaVel.model.TorsaVelDetail
import de.renmeno.mobile.navigation_shared.net.data.imx.ImxAdacDetailResponse
import de.renmeno.mobile.navigation_shared.net.data.imx.ImxFoundValuesResponse
import de.renmeno.mobile.navigation_shared.net.data.imx.ImxResponse
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query
import io.reactivex.rxjava3.core.Single

/**
 * Low-level Retrofit API interface for camping spot endpoints.
 */
interface TorsaVelApi {

    /**
     * Load detailed information about a single camping pitch/poi.
     */
    @GET(value = "imx/poidetail/{id}")
    @Headers("ADDITIONAL_AUTH_TYPE:APIM_USER")
    fun getTorsaVelDetails(
        @Path("id") id: String,
    ): Single<ImxAdacDetailResponse<TorsaVelDetail>>

    /**
     * Load all camping pitches inside the given bounding box.
     */
    @GET(value = "imx/poilist")
    @Headers("ADDITIONAL_AUTH_TYPE:APIM_USER")
    fun getTorsaVelList(
        @Query("rect.north.latitude") latNorth: Double,
        @Query("rect.west.longitude") lonWest: Double,
        @Query("rect.south.latitude") latSouth: Double,
        @Query("rect.east.longitude") lonEast: Double,
        @Query("outputclass") outputClass: Int = 0,
        @Query("channel") channel: Int = 8,
        @Query("rows") rows: Int = 5000,
        @Query("filter.productline") productLine: Int = 200000023,
        @Query("filter.mandant") mandant: Int = 65,
    ): Single<ImxResponse<ImxFoundValuesResponse<TorsaVel>>>

    /**
     * Load multiple pitches for a list of explicit ids.
     */
    @GET(value = "imx/poilist")
    @Headers("ADDITIONAL_AUTH_TYPE:APIM_USER")
    fun getCampingPitchesForIds(
        @Query("poiids") poiIds: List<String>,
        @Query("channel") channel: Int = 8,
        @Query("outputclass") outputClass: Int = 0,
        @Query("rows") rows: Int = 1000,
    ): Single<ImxResponse<ImxFoundValuesResponse<TorsaVel>>>
}
