package app.imx

import app.service.ServiceLocator
import app.services.ServiceFactory
import de.renmeno.mobile.navigation.business.permalink.ImxIdResponse
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

/**
 * Resolves the permalink of a deep link to the POI index's document of that POI (its guid and,
 * for gas stations, the station and client ids).
 */
class ImxIdRepository(
    private val serviceMap: Map<Class<out Any>, ServiceFactory>,
    private val retrofitBuilder: ServiceLocator,
) {
    private val api by lazy { retrofitBuilder.createService(ImxIdApi::class.java, serviceMap) }

    fun fetchImxId(permaLink: String): Single<ImxIdResponse> = api.getImxId(listOf(permaLink))

    interface ImxIdApi {
        @GET("imx/poilist")
        @Headers("ADDITIONAL_AUTH_TYPE:APIM_USER")
        fun getImxId(@Query("poiids") poiIds: List<String>, @Query("rows") rows: Int = 1): Single<ImxIdResponse>
    }
}
