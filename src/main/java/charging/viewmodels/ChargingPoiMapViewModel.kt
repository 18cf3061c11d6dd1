/*
 * Supplies the charging-station items for a map. Each search area from the base view model becomes
 * a request, and the charging repository loads the stations inside that area's bounding box. The
 * result is then combined with the latest filter settings and favorites. Loaded items get
 * distances, are sorted by linear distance, pass through applyCache with the filter settings and
 * favoritesUpdater, and are marked with favorites. reset clears the favorites-updater cache and
 * also resets the POI loader.
 */
package charging.viewmodels

import android.app.Application
import app.charging2.ChargingPoiItem
import app.charging2.ChargingPoiRepository
import de.renmeno.mobile.navigation_shared.ui.filters.charging.ChargingFilterRepository
import app.common.toErrorModel
import app.errors.ErrorType2
import app.favorites2.FavoriteRepository
import app.filtersettings.FilterSettings
import async.state.Failed
import async.state.Loadable
import async.state.Loaded
import location.LocationManager2
import app.filter.MapSearchAreaPublisher
import app.filter.SearchAreaRequest
import app.filter.SearchRequestSource
import app.filter.SearchResultsViewModel
import app.poimap.ApiResultSource
import app.location.LocationItem
import app.poimap.FavoritesUpdater
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers

class ChargingPoiMapViewModel(
    app: Application,
    locationManager: LocationManager2,
    mapSearchAreaPublisher: MapSearchAreaPublisher,
    private val chargingRepository: ChargingPoiRepository,
    private val chargingFilterRepository: ChargingFilterRepository,
    private val favoriteRepository: FavoriteRepository
) : SearchResultsViewModel(
    app,
    locationManager,
    mapSearchAreaPublisher
) {

    override fun getReloadInterval() = 300L
    override fun createLoadingMessage(): ErrorType2 = ErrorType2.CHARGING_ZOOM_LEVEL_TOO_LOW

    /**
     * Each item is converted with the current distance base location, and stations whose chargers
     * are null or empty are dropped (null counts as 0).
     */
    private val poiLoader = ApiResultSource { requestParam: ChargingPoiApiRequestParam ->
        chargingRepository.loadChargingPoisInBounds(requestParam.searchAreaRequest.searchArea.computeBbox(app))
            .map<Loadable<List<ChargingPoiItem>>> { items ->
                Loaded(items.map { it.toDetails(currentDistanceBaseLocation()) }.filter { (it.chargers?.count() ?: 0) > 0 })
            }
            .onErrorReturn {
                // A load error becomes a Failed value built from the error, so it arrives as a
                // Loadable instead of an error signal.
                Failed(it.toErrorModel())
            }
    }

    private val favoritesUpdater = FavoritesUpdater(FavoriteUpdater)

    override fun clearCaches() {
        super.clearCaches()
        favoritesUpdater.clear()
    }

    /**
     * Order: base reset first, then both cache clears (base and favoritesUpdater) through
     * clearCaches, and finally the loader's own reset.
     */
    override fun reset() {
        super.reset()
        clearCaches()
        poiLoader.reset()
    }

    /**
     * combineLatest emits only after all three sources have produced a value, then again whenever
     * any of them changes.
     */
    override fun createPoiSource(): Flowable<Loadable<List<LocationItem>>> {
        return Flowable.combineLatest(
            searchAreaResults.observeOn(Schedulers.io())
                .map(SearchAreaRequestMapper)
                .loadWithRequests({
                    // Requests pass through ensureRequestParam with poiLoader, which uses
                    // SearchRequestSource.isSameRequest to compare them.
                    ensureRequestParam(poiLoader, it)
                }),
            loadFilterSettings(),
            loadFavoritesStream()
        ) { apiResult, filterSettings, favorites ->
            Loadable.mapLoaded(apiResult.result) { items ->
                items
                    .applyDistances(currentDistanceBaseLocation())
                    .filterIsInstance<ChargingPoiItem>().sortListByDistance()
                    .applyCache(filterSettings, favoritesUpdater)
                    .applyFavorites(favorites)
            }
        }
    }

    /**
     * distinctUntilChanged drops repeated identical favorite lists, so the combined stream is not
     * rebuilt for them.
     */
    private fun loadFavoritesStream() = favoriteRepository.observeFavorites().distinctUntilChanged().observeOn(Schedulers.computation())

    /**
     * Equal consecutive filter settings are dropped for the same reason as the favorites stream.
     */
    private fun loadFilterSettings() = chargingFilterRepository.observeSettings().distinctUntilChanged().observeOn(Schedulers.computation())

    private fun List<ChargingPoiItem>.sortListByDistance(): List<ChargingPoiItem> {
        // sortedBy places items with a null linear distance before all items that have one,
        // because Kotlin orders null lowest.
        return sortedBy { it.distanceInfo?.linearDistance }
    }

    // Applies the filter settings to each item and keeps only the items that match them.
    private object FavoriteUpdater : (FilterSettings, List<ChargingPoiItem>) -> List<ChargingPoiItem> {

        /**
         * Filters are applied before matching, so matchesFilters checks the item already carrying
         * the given settings.
         */
        override fun invoke(filterSettings: FilterSettings, items: List<ChargingPoiItem>): List<ChargingPoiItem> {
            return items.map { item ->
                item.withFilters(filterSettings)
            }.filter { it.matchesFilters(filterSettings) }
        }
    }

    /**
     * Turns each search-area emission into the request parameter that the loader receives.
     */
    private object SearchAreaRequestMapper : (SearchAreaRequest) -> ChargingPoiApiRequestParam {
        override fun invoke(searchAreaRequest: SearchAreaRequest): ChargingPoiApiRequestParam {
            return ChargingPoiApiRequestParam(searchAreaRequest)
        }
    }

    /**
     * As a data class, two parameters are equal exactly when their searchAreaRequest values are
     * equal.
     */
    private data class ChargingPoiApiRequestParam(
        override val searchAreaRequest: SearchAreaRequest
    ) : SearchRequestSource() {

        /**
         * A request of any other type never counts as the same. Otherwise canReuseResults decides
         * whether earlier results still apply.
         */
        override fun isSameRequest(other: Any, app: Application): Boolean {
            if (other !is ChargingPoiApiRequestParam) {
                return false
            }
            return canReuseResults(other, app)
        }
    }
}
