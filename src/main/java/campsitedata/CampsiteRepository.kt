/*
 * Fetches campsite data through a Retrofit CampsiteApi created on first use and unwraps each
 * response envelope. The detail call yields its poiDetail, and the list calls yield their
 * response.docs. Box queries return raw Campsite models, while id queries map each doc to a
 * CampsiteItem, optionally relative to a base location.
 */
package campsitedata

import app.geo.BoundingBox
import app.service.ServiceLocator
import app.services.ServiceFactory
import camping2.CampsiteItem
import de.renmeno.mobile.navigation_shared.logic.camping.campsite.model.Campsite
import de.renmeno.mobile.navigation_shared.logic.camping.campsite.model.CampsiteDetail
import de.renmeno.mobile.navigation_shared.net.data.imx.ImxAdacDetailResponse
import de.renmeno.mobile.navigation_shared.net.data.imx.ImxFoundValuesResponse
import de.renmeno.mobile.navigation_shared.net.data.imx.ImxResponse
import distance.DistanceBaseLocation
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Campsites from the IMX backend, as [camping.TorsaVelRepository] loads the pitches.
 */
class CampsiteRepository(
    private val serviceMap: Map<Class<out Any>, ServiceFactory>,
    private val retrofitBuilder: ServiceLocator,
) {
    /**
     * Built lazily, so constructing the repository creates no service. serviceMap goes to the
     * locator together with the API class.
     */
    private val campsiteApi by lazy {
        retrofitBuilder.createService(CampsiteApi::class.java, serviceMap)
    }

    fun getCampsiteDetail(id: String): Single<CampsiteDetail> =
        campsiteApi.getCampsiteDetail(id).map { res -> res.poiDetail }

    /**
     * The box edges go in the order the query parameters expect: north and south are latitudes,
     * west and east are longitudes.
     */
    fun getCampsitesInBox(bbox: BoundingBox): Single<List<Campsite>> =
        campsiteApi.getCampsiteList(bbox.north, bbox.west, bbox.south, bbox.east)
            .map { res -> res.response.docs }

    /** The campsites of the given ids; no request for none. */
    fun getByIds(ids: List<String>, baseLocation: DistanceBaseLocation? = null): Single<List<CampsiteItem>> =
        if (ids.isEmpty()) Single.just(emptyList())
        else campsiteApi.getCampsitesForIds(ids).map { res -> res.response.docs.map { it.toMapItem(baseLocation) } }
}

/**
 * Retrofit API of the campsite endpoints of the IMX backend (the campsite product line; pitches
 * are [camping.TorsaVelApi]).
 */
interface CampsiteApi {

    @GET(value = "imx/poidetail/{id}")
    @Headers("ADDITIONAL_AUTH_TYPE:APIM_USER")
    fun getCampsiteDetail(@Path("id") id: String): Single<ImxAdacDetailResponse<CampsiteDetail>>

    /**
     * Only the four box edges are required. The other parameters have defaults, which filter on
     * the campsite product line and ask for up to 5000 rows.
     */
    @GET(value = "imx/poilist")
    @Headers("ADDITIONAL_AUTH_TYPE:APIM_USER")
    fun getCampsiteList(
        @Query("rect.north.latitude") latNorth: Double,
        @Query("rect.west.longitude") lonWest: Double,
        @Query("rect.south.latitude") latSouth: Double,
        @Query("rect.east.longitude") lonEast: Double,
        @Query("outputclass") outputClass: Int = 0,
        @Query("channel") channel: Int = 8,
        @Query("rows") rows: Int = 5000,
        @Query("filter.productline") productLine: Int = CAMPSITE_PRODUCT_LINE,
    ): Single<ImxResponse<ImxFoundValuesResponse<Campsite>>>

    /**
     * Retrofit repeats a List query parameter, so ids a and b send poiids=a&poiids=b. channel,
     * outputclass and rows keep their defaults unless a caller passes others.
     */
    @GET(value = "imx/poilist")
    @Headers("ADDITIONAL_AUTH_TYPE:APIM_USER")
    fun getCampsitesForIds(
        @Query("poiids") poiIds: List<String>,
        @Query("channel") channel: Int = 8,
        @Query("outputclass") outputClass: Int = 0,
        @Query("rows") rows: Int = 1000,
    ): Single<ImxResponse<ImxFoundValuesResponse<Campsite>>>

    companion object {
        const val CAMPSITE_PRODUCT_LINE = 200000022
    }
}
