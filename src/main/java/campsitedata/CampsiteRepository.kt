package campsitedata

import app.service.ServiceLocator
import app.services.ServiceFactory
import camping2.CampsiteItem
import de.renmeno.mobile.navigation_shared.logic.camping.campsite.model.Campsite
import de.renmeno.mobile.navigation_shared.net.data.imx.ImxFoundValuesResponse
import de.renmeno.mobile.navigation_shared.net.data.imx.ImxResponse
import distance.DistanceBaseLocation
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

/**
 * The campsites of the IMX backend, loaded by their POI ids (the corridor search's load).
 */
class CampsiteRepository(
    private val serviceMap: Map<Class<out Any>, ServiceFactory>,
    private val retrofitBuilder: ServiceLocator,
) {
    private val campsiteApi by lazy {
        retrofitBuilder.createService(CampsiteApi::class.java, serviceMap)
    }

    fun getByIds(ids: List<String>, baseLocation: DistanceBaseLocation?): Single<List<CampsiteItem>> =
        campsiteApi
            .getCampsitesForIds(ids)
            .map { res -> res.response.docs.map { it.toMapItem(baseLocation) } }
}

/** The IMX POI list, asked for campsites by id. */
interface CampsiteApi {
    @GET(value = "imx/poilist")
    @Headers("ADDITIONAL_AUTH_TYPE:APIM_USER")
    fun getCampsitesForIds(
        @Query("poiids") poiIds: List<String>,
        @Query("channel") channel: Int = 8,
        @Query("outputclass") outputClass: Int = 0,
        @Query("rows") rows: Int = 1000,
    ): Single<ImxResponse<ImxFoundValuesResponse<Campsite>>>
}
