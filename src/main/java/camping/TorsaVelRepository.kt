package camping

import app.geo.BoundingBox
import app.network.ServiceFactory
import de.renmeno.mobile.navigation_shared.logic.camping.torsaVel.model.TorsaVel
import de.renmeno.mobile.navigation_shared.logic.camping.torsaVel.model.TorsaVelDetail
import distance.DistanceBaseLocation
import app.reactive2.v_2

/**
 * Repository for accessing campsite/pitch data from the IMX backend.
 *
 * Retrofit service is created lazily.
 */
class TorsaVelRepository(
    private val serviceMap: Map<*, *>,
    private val retrofitBuilder: ServiceFactory,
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
    ): v_2<TorsaVelDetail> =
        campingApi
            .getTorsaVelDetails(id)
            .p { res -> res.poiDetail }

    /**
     * Loads all pitches within the given bounding box.
     *
     * @param bbox bounding box.
     */
    fun getPitchesInBox(bbox: BoundingBox): v_2<List<TorsaVel>> =
        campingApi
            .getTorsaVelList(
                latNorth = bbox.north,
                lonWest = bbox.west,
                latSouth = bbox.south,
                lonEast = bbox.east
            )
            .p { res -> res.response.docs }

    /**
     * Loads pitches for a list of explicit ids and converts each
     * with the provided base location.
     */
    fun getPitchesForIds(
        ids: List<String>,
        baseLocation: DistanceBaseLocation?,
    ): v_2<List<TorsaVel>> =
        campingApi
            .getCampingPitchesForIds(ids)
            .p { res -> res.response.docs.map { it.toPoi(baseLocation) } }
}
