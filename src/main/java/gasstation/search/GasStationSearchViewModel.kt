/*
 * Loads gas stations for the current search area and selected fuel type, then filters, sorts and
 * marks favorites on the results. createPoiSource pairs each fuel type with each search area
 * request to build a request, runs it through gasStationsLoader, and combines the loaded list with
 * the operator, open-only, sort and favorites flows. Each combined emission passes through the
 * operator, open-only and sort caches in that fixed order before favorites are applied. reset also
 * resets the loader, and clearCaches also clears the three filter caches.
 */
package gasstation.search

import android.app.Application
import de.renmeno.mobile.navigation_shared.logic.gasStation.model.GasStation
import de.renmeno.mobile.navigation_shared.ui.filters.FilterOption
import distance.DistanceBaseLocation
import app.common.ErrorUtils
import app.errors.ErrorType2
import app.favorites2.FavoriteRepository
import app.filter2.FilterGroup
import fuel.FuelType
import gasstation.GasStationSortType
import app.gasstation.filter.GasStationFilterRepository
import app.gasstation.GasStationItem
import app.gasstation.GasStationRepository
import app.location.LocationItem
import io.reactivex.rxjava3.core.Flowable
import async.state.Failed
import async.state.Loadable
import async.state.Loaded
import location.LocationManager2
import io.reactivex.rxjava3.core.BackpressureStrategy
import app.poimap.ApiResultSource
import app.poimap.FavoritesUpdater
import io.reactivex.rxjava3.kotlin.Flowables
import app.filter.MapSearchAreaPublisher
import app.filter.SearchAreaRequest
import app.filter.SearchRequestSource
import app.filter.SearchResultsViewModel

class GasStationSearchViewModel(
    app: Application,
    locationManager: LocationManager2,
    mapSearchAreaPublisher: MapSearchAreaPublisher,
    private val gasStationRepository: GasStationRepository,
    private val favoriteRepository: FavoriteRepository,
    private val gasStationFilterRepository: GasStationFilterRepository
) : SearchResultsViewModel(app, locationManager, mapSearchAreaPublisher) {

    companion object {}


    override fun getReloadInterval(): Long = 300L
    override fun createLoadingMessage() = ErrorType2.GAS_STATION_ZOOM_LEVEL_TOO_LOW

    /**
     * Each request turns its search area into a bounding box and loads stations for the requested
     * fuel type. Distances come from the base location current at mapping time. Errors become
     * Failed values, so a failed call does not terminate the stream.
     */
    private val gasStationsLoader: ApiResultSource<GasStationApiRequestParam, List<GasStationItem>> =
        ApiResultSource { request ->
            gasStationRepository
                .loadGasStationList(request.searchAreaRequest.searchArea.computeBbox(app), request.fuelType)
                .map<Loadable<List<GasStationItem>>> { data: List<GasStation> ->
                    // map results from API call and add the distance information to the list items.
                    // return [Loaded] for further onward transport
                    Loaded(data.map { station ->
                        station.toStationDetails(currentDistanceBaseLocation(), false, request.fuelType)
                    })
                }
                .onErrorReturn { Failed(ErrorUtils.toErrorModel(it)) }
        }

    private var resultCallback: ((List<GasStationItem>) -> Unit)? = null

    fun setResultCallback(callback: ((List<GasStationItem>) -> Unit)?) {
        this.resultCallback = callback
    }

    override fun clearCaches() {
        super.clearCaches()
        operatorFilter.clear()
        sortFilter.clear()
        openOnlyFilter.clear()
    }

    override fun reset() {
        super.reset()
        gasStationsLoader.reset()
    }


    override fun createPoiSource(): Flowable<Loadable<List<LocationItem>>> {
        // Any change of fuel type or search area yields a new request param. For example,
        // switching fuel type over the same area gives a param that isSameRequest rejects.
        val request = Flowables.combineLatest(selectedFuelTypeFlow(), searchAreaResults)
            .map { (type, request) -> GasStationApiRequestParam(searchAreaRequest = request, fuelType = type) }

        val apiResult = request.loadWithRequests({ ensureRequestParam(gasStationsLoader, it) })
        val operators = operatorsFlow()
        val onlyOpen = openOnlyFlow()
        val sortType = sortOrderFlow()
        val favs = favoritesFlow()


        // Emits only after all five flows have emitted once, then again whenever any one of them
        // emits.
        return Flowable.combineLatest(
            apiResult,
            operators,
            onlyOpen,
            sortType,
            favs
        ) { pois, operatorsFilter, onlyOpenFilter, type, favorites ->
            Loadable.mapLoaded(pois.result) {
                // Distances are recomputed from the current base location on every emission, and
                // filterIsInstance drops any item that is not a GasStationItem.
                it.applyDistances(currentDistanceBaseLocation()).filterIsInstance<GasStationItem>()
                    .applyCache(operatorsFilter, operatorFilter)
                    .applyCache(onlyOpenFilter, openOnlyFilter)
                    .applyCache(type to currentDistanceBaseLocation(), sortFilter)
                    .applyFavorites(favorites)
            }
        }
    }

    // caches that apply the respective filter value to the result list:
    private val operatorFilter = FavoritesUpdater<Set<FilterOption>, GasStationItem> { newOperators, list ->
        list.filter { gassi ->
            newOperators.isEmpty() || newOperators.any { option -> option.matches(FilterGroup.OPERATOR, gassi) }
        }

    }

    /**
     * A station is dropped only when onlyOpen is true and its open flag is explicitly false. A
     * station with open == null is kept.
     */
    private val openOnlyFilter = FavoritesUpdater<Boolean, GasStationItem> { onlyOpen, list ->
        list.filter { gassi ->
            !(onlyOpen && gassi.open == false)
        }
    }

    private val sortFilter =
        FavoritesUpdater<Pair<GasStationSortType, DistanceBaseLocation?>, GasStationItem> { (type, location), list ->
            when (type) {
                GasStationSortType.DISTANCE -> {
                    if (location != null) {
                        // compareValues orders null before non-null, so stations without distance
                        // info come first.
                        list.sortedWith { gas1, gas2 -> compareValues(gas1.distanceInfo?.linearDistance, gas2.distanceInfo?.linearDistance) }
                    } else list // without a distance base location the order is kept
                }
                // A missing price counts as Int.MAX_VALUE, so unpriced stations sort last. Equal
                // prices are ordered by distance, with null distances first. For example, prices
                // 150, null and 150 at distances 3 and 1 give the 1 station, then the 3 station,
                // then the unpriced one.
                GasStationSortType.PRICE -> list.sortedWith(compareBy({ it.gasStationPriceData?.value ?: Int.MAX_VALUE }, { it.distanceInfo?.linearDistance }))
            }
        }


    private data class GasStationApiRequestParam(
        val fuelType: FuelType,
        override val searchAreaRequest: SearchAreaRequest
    ) : SearchRequestSource() {
        /**
         * Results are reused only when the fuel type matches and canReuseResults accepts the other
         * request.
         */
        override fun isSameRequest(other: Any, app: Application): Boolean {
            if (other !is GasStationApiRequestParam) return false
            return this.fuelType == other.fuelType && canReuseResults(other, app)
        }
    }

    //region Observables mapped to the underlying filters

    private fun favoritesFlow() = favoriteRepository.observeFavorites().distinctUntilChanged()

    /**
     * distinctUntilChanged after the map means changes to other settings do not re-emit. LATEST
     * backpressure keeps only the newest value when downstream is slow.
     */
    private fun openOnlyFlow() =
        gasStationFilterRepository.getDistinctSettings().map { it.filterOnlyOpenGasStations }.distinctUntilChanged().toFlowable(BackpressureStrategy.LATEST)

    private fun sortOrderFlow() = gasStationFilterRepository.getFuelSortObservable().distinctUntilChanged().toFlowable(BackpressureStrategy.LATEST)

    private fun operatorsFlow() = gasStationFilterRepository.getResolvedFilterObservable().map { it.selectedOperators }.distinctUntilChanged().toFlowable(BackpressureStrategy.LATEST)

    /**
     * Shares the same settings source as openOnlyFlow but emits only when the selected fuel type
     * actually changes.
     */
    private fun selectedFuelTypeFlow() =
        gasStationFilterRepository.getDistinctSettings().map { it.selectedFuelType }.distinctUntilChanged().toFlowable(BackpressureStrategy.LATEST)

    //endregion
}
