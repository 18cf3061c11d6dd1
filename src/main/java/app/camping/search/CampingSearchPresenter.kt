/*
 * Builds the camping search results for the map by loading campsites and pitches for each search
 * area, then merging them with filter settings and favorites. Search area emissions become
 * CampingApiRequestParam values, and loadWithRequests hands them to two ApiResultSource instances.
 * Each source maps repository results to Loaded items, or turns an error into Failed so the stream
 * keeps running. combineLatest then adds distances, keeps the ElroRexState items, sorts them, and
 * passes them through the filter cache and the favorite ids.
 */
package app.camping.search

import android.app.Application
import camping.TorsaVelRepository
import campsitedata.CampsiteRepository
import app.location.LocationItem
import camping.pitch.TorsaVelItem
import camping2.CampsiteItem
import app.common.toErrorModel
import app.errors.ErrorType2
import app.favorites2.FavoriteRepository
import app.filter.MapSearchAreaPublisher
import app.filter.SearchAreaRequest
import app.filter.SearchRequestSource
import app.filter.SearchResultsViewModel
import app.poimap.ApiResultSource
import app.poimap.FavoritesUpdater
import async.state.Failed
import async.state.Loadable
import async.state.Loaded
import sylania.ElroRexState
import de.renmeno.mobile.navigation_shared.logic.camping.torsaVel.model.TorsaVel
import de.renmeno.mobile.navigation_shared.logic.camping.campsite.model.Campsite
import de.renmeno.mobile.navigation_shared.logic.camping.filter.ElroRexSettings
import de.renmeno.mobile.navigation_shared.logic.camping.filter.CampingSettingsRepository
import location.LocationManager2
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers

class CampingSearchPresenter constructor(
    app: Application,
    locationManager: LocationManager2,
    searchAreaPublisher: MapSearchAreaPublisher,
    private val torsaVelRepository: TorsaVelRepository,
    private val campsiteRepository: CampsiteRepository,
    private val elroRexRepository: CampingSettingsRepository,
    private val favoriteRepository: FavoriteRepository
) : SearchResultsViewModel(app, locationManager, searchAreaPublisher) {

    private val debounceMillis = 300L
    private val zoomLevel = ErrorType2.CAMPING_ZOOM_LEVEL_TOO_LOW

    /**
     * Distances are taken from currentDistanceBaseLocation() when the response is mapped, not when
     * the request is made.
     */
    private val campsiteResults = ApiResultSource { request: CampingApiRequestParam ->
        val searchArea = request.searchAreaRequest.searchArea.computeBbox(app)
        campsiteRepository.getCampsitesInBox(searchArea)
            .map<Loadable<List<CampsiteItem>>> { campsites -> Loaded(campsites.map { site -> site.toMapItem(currentDistanceBaseLocation()) }) }
            .onErrorReturn { Failed(it.toErrorModel()) }
    }

    /**
     * Mirrors campsiteResults for pitches, converting each one with toPoi.
     */
    private val pitchResults = ApiResultSource { request: CampingApiRequestParam ->
        val searchArea = request.searchAreaRequest.searchArea.computeBbox(app)
        torsaVelRepository.getPitchesInBox(searchArea)
            .map<Loadable<List<TorsaVelItem>>> { list -> Loaded(list.map { it.toPoi(currentDistanceBaseLocation()) }) }
            .onErrorReturn { error ->
                Failed(error.toErrorModel())
            }
    }

    // Applies the filter settings to every item and keeps only the items that match them.
    private val filter = FavoritesUpdater { newValue: ElroRexSettings, items: List<ElroRexState> ->
        items.map { pitch ->
            pitch.withSettings(newValue)
        }.filter { pitch ->
            pitch.isSettingsApplied(newValue)
        }
    }

    /**
     * reset depends on this method to drop the filter cache as well as the base caches.
     */
    override fun clearCaches() {
        super.clearCaches()
        filter.clear()
    }

    /**
     * This drops the filter cache and the cached campsite and pitch results.
     */
    override fun reset() {
        super.reset()
        clearCaches()
        campsiteResults.reset()
        pitchResults.reset()
    }

    override fun createPoiSource(): Flowable<Loadable<List<LocationItem>>> {
        // The computation scheduler keeps request building and bbox work off the emitting thread.
        val searchAreaRequest = searchAreaResults
            .observeOn(Schedulers.computation())
            .map { CampingApiRequestParam(it) }
        val apiPitches =
            searchAreaRequest.loadWithRequests({ ensureRequestParam(campsiteResults, it) }, { ensureRequestParam(pitchResults, it) })
        val filterSettings = filterSettingsStream

        // combineLatest emits only after all three streams have emitted once; after that, a change
        // in any of them runs the whole pipeline again.
        return Flowable.combineLatest(apiPitches, filterSettings, favoritesStream) { pitches, filterSettings, favoriteIds ->
            Loadable.mapLoaded(pitches.result) { results ->
                results.applyDistances(currentDistanceBaseLocation())
                    .filterIsInstance<ElroRexState>().sortByDistance()
                    .applyCache(filterSettings, filter)
                    .applyFavorites(favoriteIds)
            }
        }
    }

    override fun createLoadingMessage(): ErrorType2 {
        // The loading message is always the camping zoom-too-low error type.
        return zoomLevel
    }

    override fun getReloadInterval(): Long {
        // Returns 300 ms as the reload interval.
        return debounceMillis
    }

    /**
     * Each read of this getter builds a new chain; distinctUntilChanged stops an unchanged
     * favorites emission from triggering a recompute.
     */
    private val favoritesStream
        get() = favoriteRepository.observeFavorites()
            .distinctUntilChanged().observeOn(Schedulers.io())

    private val filterSettingsStream
        get() = elroRexRepository.campingSettingsFlowable
            .distinctUntilChanged().observeOn(Schedulers.io())

    /**
     * Kotlin's sortedBy puts null keys first, so items with distances null, 5.0 and 2.0 come out
     * as null, 2.0, 5.0.
     */
    private fun List<ElroRexState>.sortByDistance() = sortedBy { it.distanceInfo?.linearDistance }

    /**
     * As a data class, its equality depends only on searchAreaRequest.
     */
    private data class CampingApiRequestParam(override val searchAreaRequest: SearchAreaRequest) :
        SearchRequestSource() {

        /**
         * Returns false for any other type; otherwise the inherited canReuseResults decides
         * whether cached results can be reused.
         */
        override fun isSameRequest(other: Any, app: Application): Boolean {
            if (other !is CampingApiRequestParam) return false
            return canReuseResults(other, app)
        }
    }
}
