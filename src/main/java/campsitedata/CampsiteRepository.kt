package campsitedata

import app.geo.BoundingBox
import app.service.ServiceLocator
import app.services.ServiceFactory
import camping2.CampsiteItem
import de.renmeno.mobile.navigation_shared.logic.camping.campsite.model.Campsite
import de.renmeno.mobile.navigation_shared.logic.camping.campsite.model.CampsiteDetail
import distance.DistanceBaseLocation
import io.reactivex.rxjava3.core.Single

/**
 * Campsites from the IMX backend, as [camping.TorsaVelRepository] loads the pitches.
 */
class CampsiteRepository(
    private val serviceMap: Map<Class<out Any>, ServiceFactory>,
    private val retrofitBuilder: ServiceLocator,
) {
    private val campsiteApi by lazy {
        retrofitBuilder.createService(CampsiteApi::class.java, serviceMap)
    }

    fun getCampsiteDetail(id: String): Single<CampsiteDetail> =
        campsiteApi.getCampsiteDetail(id).map { res -> res.poiDetail }

    fun getCampsitesInBox(bbox: BoundingBox): Single<List<Campsite>> =
        campsiteApi.getCampsiteList(bbox.north, bbox.west, bbox.south, bbox.east)
            .map { res -> res.response.docs }

    /** The campsites of the given ids; no request for none. */
    fun getByIds(ids: List<String>, baseLocation: DistanceBaseLocation? = null): Single<List<CampsiteItem>> =
        if (ids.isEmpty()) Single.just(emptyList())
        else campsiteApi.getCampsitesForIds(ids).map { res -> res.response.docs.map { it.toMapItem(baseLocation) } }
}
