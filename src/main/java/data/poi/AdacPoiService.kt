/*
 * Declares the Retrofit endpoints for ADAC POI list and detail lookups. Both endpoints return an
 * RxJava Single and send the additional auth header defined in AdacPoiRepository.
 */
package data.poi

import data.poi.AdacPoiRepository.Companion.HEADER_ADDITIONAL_AUTH_TYPE_USER
import de.renmeno.mobile.navigation_shared.logic.adacPoi.AdacPoi
import de.renmeno.mobile.navigation_shared.logic.adacPoi.AdacPoiDetail
import de.renmeno.mobile.navigation_shared.net.data.imx.ImxAdacDetailResponse
import de.renmeno.mobile.navigation_shared.net.data.imx.ImxFoundValuesResponse
import de.renmeno.mobile.navigation_shared.net.data.imx.ImxResponse
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query
import io.reactivex.rxjava3.core.Single

interface AdacPoiService {
    /**
     * The bounding-box corners are sent as four separate query parameters. Each Int in poiType
     * becomes its own repeated filter.mandant entry, and Retrofit leaves a null keyword out of the
     * URL. The remaining defaults are sent unless a Kotlin caller overrides them.
     */
    @Headers(HEADER_ADDITIONAL_AUTH_TYPE_USER)
    @GET("imx/poilist")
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

    /**
     * The id fills the {id} path segment, and Retrofit URL-encodes it.
     */
    @Headers(HEADER_ADDITIONAL_AUTH_TYPE_USER)
    @GET("imx/poidetail/{id}")
    fun getAdacPoiDetails(
        @Path("id") id: String
    ): Single<ImxAdacDetailResponse<AdacPoiDetail>>
}
