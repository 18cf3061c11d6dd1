/*
 * Combines the base POI loading stream with search-area requests so loaded items are narrowed to
 * the request's box. A request passes on only when the map is idle and isZoomBelowPoi is false;
 * otherwise, when isZoomBelowPoi is true, only selected items are kept and a failed loading state
 * is posted. The filtered list is cached with its box in atomic references and reused until the
 * box changes, changed is set, or the cache is cleared. An auto-reload tick replays the last
 * request so it gets past the publisher's duplicate check.
 */
package app.filter

import android.app.Application
import app.common.toErrorResultOf
import app.common.toErrorModel
import app.errors.ErrorType2
import app.geo.BoundingBox
import app.location.LocationItem
import app.poimap.BasePoiMapManager
import app.poimap.PoiLoadResult
import async.state.Failed
import async.state.Loadable
import de.renmeno.mobile.maputils.MapStateHolder
import location.LocationManager2
import java.util.concurrent.atomic.AtomicReference
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.kotlin.Flowables

abstract class SearchResultsViewModel(app: Application, locationManager: LocationManager2, private val mapSearchAreaPublisher: MapSearchAreaPublisher) : BasePoiMapManager(app, locationManager) {

    /**
     * Each request becomes a one-item stream, so flatMap acts as a filter with side effects.
     */
    protected val searchAreaResults = mapSearchAreaPublisher.requestStream.flatMap { r ->
        createSearchAreaStream(r)
    }

    private var lastBbox: AtomicReference<BoundingBox?> = AtomicReference(null)
    private var cachedResults: AtomicReference<List<LocationItem>?> = AtomicReference(null)

    private fun filterItemsInBbox(list: List<LocationItem>,
                          request: SearchAreaRequest): List<LocationItem> {
        val cached = cachedResults.get()
        val searchArea = request.searchArea
        val bbox = searchArea.getBbox(app)
        // When none of these hold, the cached list is returned and list is not looked at;
        // handleError sets changed to force a recompute.
        val shouldCalculateCache = changed || cached == null || lastBbox.get() != bbox
        if (shouldCalculateCache) {
            // Items without a location are dropped, and so are items outside the box.
            return list.filter { poi -> poi.location?.let { bbox.contains(it.latitude, it.longitude) } == true }
                .apply {
                    lastBbox.set(bbox)
                    cachedResults.set(this)
                }
        } else {
            return cached
        }
    }

    private fun isZoomBelowPoi(mapState: MapStateHolder): Boolean = mapState.isZoomBelowPoi()

    private fun createSearchAreaStream(request: SearchAreaRequest): Flowable<SearchAreaRequest> = Flowable.just(request)
        .doOnNext {
            //if we get here and the zoom level is small clear the results
            if(isZoomBelowPoi(it.mapState)) {
                // Runs before the filter, so the clearing happens even though this request is then
                // dropped.
                keepOnlySelectedItems()
            }
        }
        .filter { !isZoomBelowPoi(it.mapState) && !it.mapMoving }

    private fun createSearchState() = Failed(createLoadingMessage().toErrorResultOf())

    protected abstract fun createLoadingMessage(): ErrorType2

    private fun keepOnlySelectedItems() {
        resultSubject.onNext(createSearchState())
        val items = poisSubject.value?.filter { i -> i.selected }
        poisSubject.onNext(items.orEmpty())
        // Clearing the cache makes the next idle request refilter instead of reusing a list from
        // before the reduction.
        cachedResults.set(null)
    }

    override fun clearCaches() {
        super.clearCaches()
        cachedResults.set(null)
    }

    override fun reset() {
        super.reset()
        lastBbox.set(null)
    }

    open fun currentDistanceBaseLocation() = mapSearchAreaPublisher.currentRequest?.searchArea?.resolve(locationManager)


    override fun subscribe(): Flowable<PoiLoadResult> {
        // combineLatest emits only after both streams have emitted once, and then on each new
        // value from either.
        return Flowables.combineLatest(super.subscribe(), searchAreaResults)
            .distinctUntilChanged()
            .map {
                val v = it.first
                // Only loaded states are filtered; the pois list passes through unfiltered.
                val nv = Loadable.mapLoaded(v.resultState) { items ->
                    filterItemsInBbox(
                        items,
                        it.second
                    )
                }
                PoiLoadResult(v.pois, nv)
            }
            .onErrorReturn { e -> PoiLoadResult(listOf(), Failed(e.toErrorModel())) }
    }

    override fun handleError(error: Throwable) {
        // Set before the base handling so the next emission refilters instead of reusing the
        // cache.
        changed = true
        super.handleError(error)
    }

    override fun onAutoReloadTick() {
        mapSearchAreaPublisher.replayLast()
    }
}
