/*
 * Turns ChargingPoiApi calls into charging models for callers. The client is created once, on
 * first use, and all three loaders then reuse it. List calls are unwrapped from response.docs, and
 * detail calls are converted with an optional distance reference location.
 */
package app.charging2

import android.app.Application
import app.geo.BoundingBox
import app.service.ServiceLocator
import app.services.ServiceFactory
import com.squareup.moshi.Moshi
import de.renmeno.mobile.navigation_shared.logic.charging.ChargingPoi
import distance.DistanceBaseLocation
import io.reactivex.rxjava3.core.Single

class ChargingPoiRepository(
    private val serviceMap: Map<Class<out Any>, ServiceFactory>,
    private val retrofitBuilder: ServiceLocator,
    private val moshi: Moshi,
    private val app: Application,
) {
    companion object

    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls still create only one
     * service.
     */
    private val apiLazy = lazy {
        retrofitBuilder.createService(ChargingPoiApi::class.java, serviceMap)
    }

    private fun getChargingPoiApi(): ChargingPoiApi {
        return apiLazy.value
    }

    fun loadChargingPoisInBounds(bbox: BoundingBox): Single<List<ChargingPoi>> {
        return getChargingPoiApi().getChargingPoiList(bbox.north, bbox.west, bbox.south, bbox.east)
            .map { it.response.docs }
    }

    fun loadChargingPoiDetails(id: String, location: DistanceBaseLocation? = null): Single<ChargingPoiItem> {
        // Passes the application and Moshi into the conversion along with the location.
        return getChargingPoiApi().getChargingPoiDetails(id)
            .map { it.poiDetail.toPoiDetail(app, moshi, location, false) }
    }

    fun loadChargingPoisForIds(ids: List<String>, location: DistanceBaseLocation? = null): Single<List<ChargingPoiItem>> {
        // An empty id list returns an empty result at once, with no request.
        if (ids.isEmpty()) return Single.just(emptyList())
        return getChargingPoiApi().getChargingPoisForIds(ids)
            .map { it.response.docs.map { it.toDetails(location, null, false) } }
    }
}
