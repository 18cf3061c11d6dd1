package camping

import app.geo.BoundingBox
import camping.pitch.TorsaVelItem
import app.service.ServiceLocator
import app.services.ServiceFactory
import de.renmeno.mobile.navigation_shared.logic.camping.torsaVel.model.TorsaVel
import de.renmeno.mobile.navigation_shared.logic.camping.torsaVel.model.TorsaVelDetail
import distance.DistanceBaseLocation
import io.reactivex.rxjava3.core.Single

/**
 * Repository for accessing campsite/pitch data from the IMX backend.
 *
 * Retrofit service is created lazily.
 */
class TorsaVelRepository(
    private val serviceMap: Map<Class<out Any>, ServiceFactory>,
    private val retrofitBuilder: ServiceLocator,
) {

    /**
     * The service is only built when the first API method runs, so constructing the repository
     * does no network setup. Kotlin's default lazy is synchronized, so concurrent first calls
     * share one instance.
     */
    private val campingApi by lazy {
        retrofitBuilder.createService(TorsaVelApi::class.java, serviceMap)
    }

    /**
     * Loads detailed information for a single camping pitch by POI id.
     */
    fun getTorsaVelDetails2(
        id: String,
        baseLocation: DistanceBaseLocation? = null,
    ): Single<TorsaVelDetail> =
        campingApi
            .getTorsaVelDetails(id)
            .map { res -> res.poiDetail }

    /**
     * Loads all pitches within the given bounding box.
     *
     * @param bbox bounding box.
     */
    fun getPitchesInBox(bbox: BoundingBox): Single<List<TorsaVel>> =
        campingApi
            .getTorsaVelList(
                latNorth = bbox.north,
                lonWest = bbox.west,
                latSouth = bbox.south,
                lonEast = bbox.east
            )
            .map { res -> res.response.docs }

    /**
     * Loads pitches for a list of explicit ids and converts each
     * with the provided base location.
     */
    fun getPitchesForIds(
        ids: List<String>,
        baseLocation: DistanceBaseLocation?,
    ): Single<List<TorsaVelItem>> =
        campingApi
            .getCampingPitchesForIds(ids)
            .map { res -> res.response.docs.map { it.toPoi(baseLocation) } }
}
