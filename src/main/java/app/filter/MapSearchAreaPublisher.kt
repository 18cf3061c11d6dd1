/*
 * Turns map camera states and explicit search areas into SearchAreaRequest values and sends them
 * through one BehaviorProcessor that keeps the latest request. The map-moving and map-idle calls
 * build a bounding-box area from the map bounds and location, and differ only in the moving flag.
 * Subscribers read requestStream, which drops a request equal to the one before it unless
 * replayLast is re-sending the stored one, and which delivers on the io scheduler.
 */
package app.filter

import app.filter.SearchArea.BoundingBoxSearchArea
import de.renmeno.mobile.maputils.MapStateHolder
import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper
import distance.DistanceBaseLocation
import logging2.Logs
import io.reactivex.rxjava3.processors.BehaviorProcessor
import io.reactivex.rxjava3.schedulers.Schedulers

class MapSearchAreaPublisher {

    /*
     * MAP:
     * map movement/zooming produces new SearchAreaRequest instances with mapState data and bounding box
     * the distance base location can also be specified
     * SEARCH_AREA:
     * a given search area can be published together with the mapState
     * */

    private val requestSubject: BehaviorProcessor<SearchAreaRequest> = BehaviorProcessor.create()

    /**
     * The duplicate check runs synchronously inside onNext, so this flag is true exactly while
     * replayLast publishes; volatile makes the write visible to the publishing thread.
     */
    @Volatile
    private var replaying = false

    val currentRequest: SearchAreaRequest?
        get() = requestSubject.value

    private fun publish(request: SearchAreaRequest) {
        Logs.trace("updating search area with ${request.searchArea}")
        requestSubject.onNext(request)
    }

    /**
     * hide keeps subscribers from casting back to the processor and pushing values themselves.
     */
    val requestStream = requestSubject.hide()
        .distinctUntilChanged { previous, current -> !replaying && previous == current }
        .observeOn(Schedulers.io())

    /* MAP MOVEMENT */

    fun publishMapMoving(mapState: MapStateHolder, distanceBase: DistanceBaseLocation? = null) {
        val bbox = mapState.bounds
        val location = mapState.location
        // Without both bounds and location nothing is published, and the previous request stays
        // current.
        if (bbox == null || location == null) return
        val searchArea = BoundingBoxSearchArea(bbox, LocationWrapper.fromLatLon(location), distanceBase)
        publish(SearchAreaRequest(searchArea, mapState, true))
    }

    fun publishMapIdle(mapState: MapStateHolder, distanceBase: DistanceBaseLocation? = null) {
        val bbox = mapState.bounds
        val location = mapState.location
        if (bbox == null || location == null) return
        val searchArea = BoundingBoxSearchArea(bbox, LocationWrapper.fromLatLon(location), distanceBase)
        publish(SearchAreaRequest(searchArea, mapState, false))
    }

    /**
     * Does nothing before the first publish; the finally resets the flag even if a subscriber
     * throws during delivery.
     */
    fun replayLast() {
        requestSubject.value?.let {
            replaying = true
            try {
                publish(it)
            } finally {
                replaying = false
            }
        }
    }

    /* SEARCH AREA */

    fun publishSearchArea(searchArea: SearchArea, mapState: MapStateHolder) {
        val request = SearchAreaRequest(searchArea, mapState, false)
        publish(request)
    }
}
