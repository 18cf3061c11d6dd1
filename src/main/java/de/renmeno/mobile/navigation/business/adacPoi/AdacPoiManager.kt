/*
 * Builds the list of ADAC points of interest shown for the current map search area. Each search
 * area is paired with the latest filter settings to form a request, which is loaded through
 * poiLoader. The loaded items then get distances applied, are sorted by distance and are combined
 * with favourites, so a favourites change re-emits the list without a new query. reset clears
 * poiLoader as well as the base state.
 */
package de.renmeno.mobile.navigation.business.adacPoi

import android.app.Application
import androidx.lifecycle.LifecycleObserver
import io.reactivex.rxjava3.kotlin.Flowables
import app.location.LocationItem
import app.common.ErrorUtils
import app.errors.ErrorType2
import app.favorites2.FavoriteRepository
import app.filter.MapSearchAreaPublisher
import app.filter.SearchAreaRequest
import app.filter.SearchRequestSource
import app.filter.SearchResultsViewModel
import app.poimap.ApiResult
import app.poimap.ApiResultSource
import async.state.Failed
import async.state.Loadable
import async.state.Loaded
import data.poi.AdacPoiRepository
import de.renmeno.mobile.navigation_shared.logic.adacPoi.AdacPoiItem
import de.renmeno.mobile.navigation_shared.ui.filters.adac.AdacPoiFilterSettings
import de.renmeno.mobile.navigation_shared.ui.filters.adac.AdacPoiFilterSettingsStore
import location.LocationManager2
import io.reactivex.rxjava3.core.Flowable

public class AdacPoiManager(
    app: Application,
    locationManager: LocationManager2,
    mapSearchAreaPublisher: MapSearchAreaPublisher,

    private val adacRepository: AdacPoiRepository,
    private val adacPoiFilterRepository: AdacPoiFilterSettingsStore,
    private val favoriteRepository: FavoriteRepository
) : SearchResultsViewModel(app, locationManager, mapSearchAreaPublisher), LifecycleObserver, Cloneable {
    private val reloadIntervalSeconds = 300L
    private val zoomLevel = ErrorType2.ADAC_ZOOM_LEVEL_TOO_LOW

    /**
     * Queries the repository with the search area's bounding box, the filter settings and the
     * current distance base location; errors become a Failed value instead of terminating the
     * stream.
     */
    private val poiLoader = ApiResultSource<AdacPoiApiRequestParam, List<AdacPoiItem>> { param ->
        adacRepository.searchPois(
            param.searchAreaRequest.searchArea.computeBbox(app),
            param.filterSettings,
            currentDistanceBaseLocation()
        ).map<Loadable<List<AdacPoiItem>>> { Loaded(it) }
            .onErrorReturn { exception -> Failed(ErrorUtils.toErrorModel(exception)) }
    }

    /**
     * distinctUntilChanged drops repeated equal emissions, so unchanged data does not trigger
     * extra work downstream.
     */
    private fun getFavoriteFlowable() = favoriteRepository.observeFavorites().distinctUntilChanged()


    private fun getFilterSettingFlowable() = adacPoiFilterRepository.settingsFlow.distinctUntilChanged()

    override fun createPoiSource(): Flowable<Loadable<List<LocationItem>>> {
        // combineLatest emits only once both sources have emitted, then again whenever either one
        // changes.
        val baseFlowable: Flowable<Pair<SearchAreaRequest, AdacPoiFilterSettings>> =
            Flowables.combineLatest(searchAreaResults, getFilterSettingFlowable())

        val requestFlowable = baseFlowable.map { result ->
            AdacPoiApiRequestParam(result.second, result.first)
        }

        val boundPlaceFlowable: Flowable<ApiResult<List<LocationItem>>> = requestFlowable.loadWithRequests({ param ->
            ensureRequestParam(poiLoader, param)
        })

        val favoriteFlowable = getFavoriteFlowable()

        // A favourites change re-runs this mapping on the last result without issuing a new
        // request.
        return Flowable.combineLatest(boundPlaceFlowable, favoriteFlowable) { apiResult, favorites ->
            Loadable.mapLoaded(apiResult.result) { items ->
                val itemsWithDistance = items.applyDistances(currentDistanceBaseLocation()).filterIsInstance<AdacPoiItem>()
                val sorted = sortByDistance(itemsWithDistance)
                sorted.applyFavorites(favorites)
            }
        }
    }

    /**
     * compareValues ranks null before any number, so items without a distance come first;
     * distances null, 5, 2 sort to null, 2, 5, and the sort is stable for ties.
     */
    private fun sortByDistance(items: List<AdacPoiItem>): List<AdacPoiItem> {
        return items.sortedWith { l1, l2 ->
            compareValues(l1.distanceInfo?.linearDistance, l2.distanceInfo?.linearDistance)
        }
    }

    private data class AdacPoiApiRequestParam(
        val filterSettings: AdacPoiFilterSettings,
        override val searchAreaRequest: SearchAreaRequest
    ) : SearchRequestSource() {
        /**
         * A request counts as the same only if it is the same type, its search area passes
         * canReuseResults and its filter settings are equal.
         */
        override public fun isSameRequest(other: Any, app: Application): Boolean {
            if (other !is AdacPoiApiRequestParam) return false
            return canReuseResults(other, app) && this.filterSettings == other.filterSettings
        }
    }

    override fun createLoadingMessage(): ErrorType2 = zoomLevel
    /**
     * poiLoader is reset too, so results from before the reset are not reused.
     */
    protected override fun reset() {
        super.reset()
        poiLoader.reset()
    }

    override fun getReloadInterval(): Long = reloadIntervalSeconds

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any = super.clone()
}
