/*
 * Builds the list of points of interest along a route corridor for a map. The list holds gas
 * stations, traffic items, and the charging stations, campsites and camping pitches tied to a
 * recalculated route. The corridor filter, the route passed to setRouteAndWaypoints and the route
 * options are combined into CorridorApiParams. Each change becomes three requests whose merged
 * result is narrowed by the filter settings, sorted by distance from the first or last waypoint
 * and marked with favorites. The waypoints are shared state read by the route check, the sort, the
 * distance base and the recalculation, which also publishes route alternatives through
 * getRouteUpdates.
 */
package app.corridor2

import android.app.Application
import campsitedata.CampsiteRepository
import camping2.CampsiteItem
import app.charging2.ChargingPoiRepository
import app.charging2.ChargingPoiItem as ChargingStationItem
import app.filtersettings.FilterSettings as ChargingFilterSettings
import common.campingPitchIds
import common.campsiteIds
import common.chargingStationIds
import common.isSameRoute
import app.common.ErrorUtils.toErrorModel as toAppError
import de.renmeno.mobile.navigation.business.corridorSearch.CorridorObjectItem
import de.renmeno.mobile.navigation.business.corridorSearch.CorridorSearchRepository
import de.renmeno.mobile.navigation.business.corridorSearch.CorridorSearchSort
import de.renmeno.mobile.navigation.filter.corridor.CorridorFilterStore as CorridorFilterRepository
import de.renmeno.mobile.navigation.filter.corridor.CorridorFilterSetting
import de.renmeno.mobile.navigation.filter.corridor.ResolvedCorridorFilterSettings as ResolvedCorridorFilter
import de.renmeno.mobile.navigation_shared.logic.camping.filter.ElroRexSettings
import de.renmeno.mobile.navigation_shared.logic.gasStation.model.GasStationResponse
import de.renmeno.mobile.navigation_shared.ui.filters.FilterOption
import de.renmeno.mobile.navigationcomponent.NavigationRouter
import de.renmeno.mobile.navigationcomponent.RouteInfo
import distance.DistanceBaseLocation
import distance.DistanceBaseType
import app.common.ErrorUtils.report as recordError
import app.ext.logError
import app.favorites2.FavoriteRepository
import app.filter2.FilterGroup
import fuel.FuelType
import app.gasstation.GasStationItem as GasStationPoi
import app.gasstation.GasStationRepository
import async.state.Failed
import async.state.Loadable
import async.state.Loaded
import location.LocationManager2
import app.ext.logError as reportError
import galreza.MapFilterCategory
import camping.TorsaVelRepository
import camping.pitch.TorsaVelItem
import app.location.LocationItem as PoiItem
import app.poimap.ApiRequest
import app.poimap.ApiResultSource
import app.poimap.ApiResult
import app.poimap.BasePoiMapManager
import app.poimap.FavoritesUpdater as FilterOption2
import navigation.tunnel.RouteOptionsRepository
import app.routing.RouteCalculator
import rxutil.loadableSingle
import app.location.RouteStop
import app.traffic.TrafficFilterType
import app.traffic.TrafficItem
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.rx3.rxSingle
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.processors.BehaviorProcessor
import com.google.common.base.Optional

/**
 * Extends BasePoiMapManager, supplying its item source through createPoiSource, its reload
 * interval through getReloadInterval and extra cache clearing through clearCaches; app and
 * locationManager go straight to the base class.
 */
class CorridorSearchViewModel2(
    app: Application,
    locationManager: LocationManager2,
    private val corridorSearchRepository: CorridorSearchRepository,
    private val gasStationRepository: GasStationRepository,
    private val chargingRepository: ChargingPoiRepository,
    private val campsiteRepository: CampsiteRepository,
    private val torsaVelRepository: TorsaVelRepository,
    private val corridorFilterRepository: CorridorFilterRepository,
    private val calculateRouteUseCase: RouteCalculator,
    favoriteRepository: FavoriteRepository,
    routeOptionsRepository: RouteOptionsRepository
) : BasePoiMapManager(app, locationManager) {

    private var refreshing = false
    private var cacheTimeMillis = 0L

    /**
     * distinctUntilChanged on each input stream keeps an equal repeated value from re-triggering
     * the combineLatest in createItemStream and so from issuing the same requests again.
     */
    private val routeOptionsStream = routeOptionsRepository.observeRouteOptions().distinctUntilChanged()
    private val corridorFilterStream = corridorFilterRepository.resolvedFilterObservable.distinctUntilChanged()
    private val favoritesStream = favoriteRepository.observeFavorites().distinctUntilChanged()

    /**
     * Holds the latest route so that the item stream, when it subscribes later, still receives it;
     * routeStream drops empty Optionals before they reach any consumer.
     */
    private val routeSubject = BehaviorProcessor.create<Optional<RouteInfo>>()

    // Emits the current route; a route without at least two known waypoints is an error.
    private val routeStream = routeSubject
        .filter { it.isPresent() }
        .map { it.get() }
        .hide()
        .distinctUntilChanged()
        .doOnNext {
            // Throwing inside doOnNext ends routeStream with an error, and Flowable.combineLatest
            // in createItemStream forwards that error downstream instead of emitting new
            // parameters.
            if (waypoints.get().size < 2) {
                logError("not enough defined waypoints! waypoints: $waypoints")
                throw Throwable("not enough defined waypoints")
            }
        }

    /**
     * Set before each route is emitted, so readers downstream of routeStream see the list for that
     * route; it is null until the first call, which the sort helpers guard against with ?.
     */
    private var waypoints = AtomicReference<List<RouteStop>>()

    /**
     * Receives each successful recalculation from recalculateRoute; as a BehaviorProcessor it
     * hands a new subscriber of getRouteUpdates the latest alternatives at once.
     */
    private val routeRequestSubject = BehaviorProcessor.create<RecalculatedRoutes>()
    private val routeUpdates = routeRequestSubject.hide()

    private val gasStationSource = ApiResultSource { params: GasStationApiRequestParam ->
        loadGasStations(params)
    }
    private val trafficSource = ApiResultSource { params: TrafficApiRequestParam ->
        loadTraffic(params)
    }
    /**
     * Two stages: first the route is recalculated, then, only if that is Loaded, the charging
     * station, campsite and pitch ids carried by the new route are loaded together. For example, a
     * Failed recalculation skips the loads and is passed on through mapNotLoaded.
     */
    private val routeRecalculationSource = ApiResultSource { params: RouteRecalculationApiRequestParam ->
        recalculateRoute(params.route, params.routeOptions, params.corridorFilterSettings)
            .flatMap { route ->
                if (route is Loaded<*>) {
                    val calculatedRoute = route.data as RouteInfo
                    // runCatching only covers building the chain, such as extracting ids from the
                    // route; errors raised while the loads run are turned into Failed by
                    // onErrorReturn instead.
                    runCatching {
                        // Each input is a Single turned into a Flowable that emits once, so
                        // combineLatest fires once all three arrive and firstOrError takes that
                        // single combination.
                        Flowable.combineLatest(
                            loadChargingStations(chargingStationIds(calculatedRoute)).toFlowable(),
                            loadCampsites(campsiteIds(calculatedRoute)).toFlowable(),
                            loadCampingPitches(campingPitchIds(calculatedRoute)).toFlowable()
                        ) { chargingStations, campsites, campingPitches ->
                            val notLoaded = listOf(chargingStations, campsites, campingPitches)
                                .firstOrNull { it !is Loaded }
                            // All three Loaded: items are appended as charging stations, then
                            // campsites, then pitches, skipping any null data. Otherwise the first
                            // non-Loaded part wins; for example, Loaded charging stations and
                            // Failed campsites yield the mapped Failed.
                            if (notLoaded == null) {
                                val items = ArrayList<Any?>()
                                chargingStations.data?.let { items.addAll(it) }
                                campsites.data?.let { items.addAll(it) }
                                campingPitches.data?.let { items.addAll(it) }
                                Loaded(items)
                            } else {
                                Loadable.mapNotLoaded(notLoaded)
                            }
                        }
                            .firstOrError()
                            .onErrorReturn { exception -> Failed(toAppError(exception)) }
                    }.getOrElse { e -> Single.just(Failed(toAppError(e))) }
                } else {
                    Single.just(Loadable.mapNotLoaded(route))
                }
            }
    }

    /**
     * Keeps only item types whose category is selected; either traffic category enables every
     * TrafficItem. Example: {GAS_STATIONS, TRAFFIC_INCIDENTS} keeps gas stations and all traffic
     * items and drops charging and camping items; items of any other type are always dropped.
     */
    private val categoryFilter = FilterOption2 { newValue: Set<MapFilterCategory>, items: List<PoiItem> ->
        val showGasStations = newValue.contains(MapFilterCategory.GAS_STATIONS)
        val showChargingStations = newValue.contains(MapFilterCategory.CHARGING_STATIONS)
        val showCamping = newValue.contains(MapFilterCategory.CAMPING)
        val showTraffic = newValue.any {
            it == MapFilterCategory.TRAFFIC_CONSTRUCTION || it == MapFilterCategory.TRAFFIC_INCIDENTS
        }
        items.filter { item ->
            showGasStations && item is GasStationPoi ||
                showTraffic && item is TrafficItem ||
                showChargingStations && item is ChargingStationItem ||
                showCamping && (item is CampsiteItem || item is TorsaVelItem)
        }
    }
    /**
     * An empty option set leaves every item in place; otherwise a gas station stays only if at
     * least one option matches it in the OPERATOR group, while all other item types pass.
     */
    private val optionFilter = FilterOption2 { newValue: Set<FilterOption>, items: List<PoiItem> ->
        items.filter { item ->
            if (item is GasStationPoi && newValue.isNotEmpty()) {
                newValue.any { it.matches(FilterGroup.OPERATOR, item) }
            } else {
                true
            }
        }
    }
    /**
     * Only charging stations are tested against the charging settings; every other item passes
     * unchanged.
     */
    private val chargingFilter = FilterOption2 { newValue: ChargingFilterSettings, items: List<PoiItem> ->
        items.filter { item ->
            if (item !is ChargingStationItem) true else item.matchesFilters(newValue)
        }
    }
    /**
     * When the flag is true, gas stations whose open is exactly false are removed; an unknown
     * (null) open state keeps the station.
     */
    private val freeStationFilter = FilterOption2 { newValue: Boolean, items: List<PoiItem> ->
        items.filter { item ->
            !(item is GasStationPoi && newValue && item.open == false)
        }
    }
    /**
     * Sorts by distance from the first or last waypoint. An item without a location, or with no
     * waypoint location to measure from, gets a null key, which sortedBy places before all
     * measured items while keeping their order.
     */
    private val sortComparator = FilterOption2 { newValue: CorridorSearchSort, items: List<PoiItem> ->
        when (newValue) {
            CorridorSearchSort.FROM_ORIGIN -> items.sortedBy { item -> item.location?.let { getFirstWaypointLocation()?.distanceTo(it) } }
            CorridorSearchSort.FROM_DESTINATION -> items.sortedBy { item -> item.location?.let { getLastWaypointLocation()?.distanceTo(it) } }
        }
    }
    /**
     * Camping items, both campsites and pitches, must satisfy the camping settings; all other
     * items pass.
     */
    private val elroRex = FilterOption2 { newValue: ElroRexSettings, items: List<PoiItem> ->
        items.filter { item ->
            when (item) {
                is CampsiteItem -> item.isSettingsApplied(newValue)
                is TorsaVelItem -> item.isSettingsApplied(newValue)
                else -> true
            }
        }
    }

    // A new response rebuilds the filtered list: each filter's cache is of the previous one.
    override fun clearCaches() {
        super.clearCaches()
        optionFilter.clear()
        categoryFilter.clear()
        sortComparator.clear()
        chargingFilter.clear()
        freeStationFilter.clear()
        elroRex.clear()
        gasStationSource.reset()
        trafficSource.reset()
        routeRecalculationSource.reset()
    }

    /**
     * The waypoints are stored before the route is emitted because onNext delivers synchronously,
     * and routeStream's check and the loaders downstream read the waypoints during that delivery.
     */
    fun setRouteAndWaypoints(route: RouteInfo, waypoints: List<RouteStop>) {
        this.waypoints.set(waypoints)
        routeSubject.onNext(Optional.of(route))
    }

    fun getRouteUpdates() = routeUpdates

    private fun getFirstWaypointLocation() = waypoints.get()?.firstOrNull()?.location

    private fun getLastWaypointLocation() = waypoints.get()?.lastOrNull()?.location

    /**
     * Distance base handed to the loaders: the first or the last waypoint's location, following
     * the repository's current sort type, or null when that waypoint is missing or has no
     * location.
     */
    open fun getSortOriginLocation(): DistanceBaseLocation? = when (corridorSearchRepository.currentSortType()) {
        CorridorSearchSort.FROM_ORIGIN -> getFirstWaypointLocation()?.let { DistanceBaseLocation(DistanceBaseType.LOCATION, it) }
        CorridorSearchSort.FROM_DESTINATION -> getLastWaypointLocation()?.let { DistanceBaseLocation(DistanceBaseType.LOCATION, it) }
    }

    fun getCacheTime(): Long = cacheTimeMillis

    fun isRefreshing(): Boolean = refreshing

    /**
     * Returns 300, the value of RELOAD_INTERVAL_SECONDS; the base class decides how it is used.
     */
    override fun getReloadInterval(): Long = RELOAD_INTERVAL_SECONDS

    /**
     * lazy builds the stream graph once, so every call to createPoiSource returns the same
     * Flowable.
     */
    private val poiSource by lazy { createItemStream() }

    override fun createPoiSource(): Flowable<out Loadable<List<PoiItem>>> = poiSource

    private fun createItemStream() = run {
        // combineLatest emits nothing until the filter, a valid route and the route options have
        // each emitted once, then emits on every change of any of them.
        val apiParams = Flowable.combineLatest(corridorFilterStream, routeStream, routeOptionsStream) { corridorFilter, route, routeOptions ->
            CorridorApiParams(route, routeOptions, corridorFilter)
        }
        // The same parameters feed all three sources; the recalculation request takes the resolved
        // filter's originalFilter rather than the resolved settings.
        val results = combineSources(
            apiParams,
            { params -> requestFrom(gasStationSource, GasStationApiRequestParam(params.gasStationSettings.selectedFuelType, params.route)) },
            { params -> requestFrom(trafficSource, TrafficApiRequestParam(params.trafficTypes, params.route)) },
            { params ->
                requestFrom(
                    routeRecalculationSource,
                    RouteRecalculationApiRequestParam(params.resolvedFilter.originalFilter, params.route, params.routeOptions)
                )
            }
        ).doOnError { recordError(it) }
        // Filters run in this order: charging settings, categories, gas station operators,
        // open-only flag, camping settings; then the list is sorted and favorites are applied. A
        // change of sort type or favorites re-runs only this step, without new requests. The cast
        // of input holds because apiParams emits only CorridorApiParams.
        Flowable.combineLatest(results, sortTypeStream(), favoritesStream) { apiResult, sortType, favorites ->
            Loadable.mapLoaded(apiResult.result) { items: List<PoiItem> ->
                val filtered = applyFilter(
                    applyFilter(
                        applyFilter(
                            applyFilter(
                                applyFilter(items, (apiResult.input as CorridorApiParams).chargingSettings, chargingFilter),
                                apiResult.input.categories,
                                categoryFilter
                            ),
                            apiResult.input.gasStationSettings.selectedOperators,
                            optionFilter
                        ),
                        apiResult.input.gasStationSettings.filterOnlyOpenGasStations,
                        freeStationFilter
                    ),
                    apiResult.input.campingSettings,
                    elroRex
                )
                applyFilter(filtered, sortType, sortComparator).applyFavorites(favorites)
            }
        }.doOnError { recordError(it) }
    }

    /** The sources' requests for each input, and their merged result. */
    private fun <P : Any> combineSources(input: Flowable<P>, vararg sources: (P) -> ApiResultSource<*, *>): Flowable<ApiResult<List<PoiItem>>> =
        input.loadWithRequests(*sources)

    private fun requestFrom(source: ApiResultSource<*, *>, param: ApiRequest) = ensureRequestParam(source, param)

    private fun <T> applyFilter(items: List<PoiItem>, value: T, filter: FilterOption2<T, PoiItem>) = items.applyCache(value, filter)

    private fun sortTypeStream() = corridorSearchRepository.sortTypeStream().distinctUntilChanged()

    /**
     * Finds the gas stations along the route for the one selected fuel type, turns them into
     * provider ids, loads their details and maps each station with the current distance base.
     */
    private fun loadGasStations(params: GasStationApiRequestParam) = loadableSingle {
        corridorSearchRepository.getGasStationsAlongRoute(params.route, listOf(params.fuelType))
            .flatMap { corridorItems: List<CorridorObjectItem> ->
                gasStationRepository.loadGasStationDetails(buildStationIds(corridorItems, params.fuelType))
                    .map { response: GasStationResponse ->
                        response.pois.map { station -> station.toStationDetails(getSortOriginLocation(), false, params.fuelType) }
                    }
            }
    }

    // Gas station ids are prefixed per data provider, grouped under the fuel type's key.
    private fun buildStationIds(items: List<CorridorObjectItem>, fuelType: FuelType) = when (fuelType) {
        // Example for SUPER with id 7: source BPD gives "BPD_7"; source TNT gives its idPrefix
        // plus 7, or "TNT_7" without a prefix; any other source is dropped. For ERDGAS and AUTOGAS
        // every poi is kept, and the result is one pair of the fuel type's key with all ids.
        FuelType.SUPER_E10, FuelType.SUPER, FuelType.DIESEL ->
            items.map { it.poi }.flatten().mapNotNull { poi ->
                when (poi.source) {
                    "BPD" -> "BPD_" + poi.id
                    "TNT" -> (poi.idPrefix ?: poi.source + "_") + poi.id
                    else -> null
                }
            }
        FuelType.ERDGAS, FuelType.AUTOGAS ->
            items.map { it.poi }.flatten().map { poi -> (poi.idPrefix ?: poi.source + "_") + poi.id }
    }.let { ids -> listOf(fuelType.key to ids) }

    /**
     * Traffic along the route for the selected types, each item recomputed against the current
     * distance base.
     */
    private fun loadTraffic(params: TrafficApiRequestParam) = loadableSingle {
        corridorSearchRepository.getTrafficAlongRoute(params.route, params.trafficTypes)
            .map { items: List<TrafficItem> -> items.map { it.withUpdatedDistance(getSortOriginLocation()) } }
    }

    /**
     * An empty id list returns Loaded with an empty list without calling the repository. Otherwise
     * the ids are sent in chunks of 200, e.g. 450 ids become calls of 200, 200 and 50. Single.zip
     * waits for every chunk and fails if one fails, and the chunk lists are flattened in chunk
     * order.
     */
    private fun loadChargingStations(ids: List<String>) =
        if (ids.isEmpty()) {
            Single.just(Loaded(emptyList<PoiItem>()))
        } else {
            loadableSingle {
                Single.zip(ids.chunked(200).map { chunk -> chargingRepository.loadChargingPoisForIds(chunk, getSortOriginLocation()) }) { results ->
                    results.filterIsInstance<List<*>>().flatten()
                }
            }
        }

    /**
     * Same chunking and empty-list shortcut as loadChargingStations, for campsites.
     */
    private fun loadCampsites(ids: List<String>) =
        if (ids.isEmpty()) {
            Single.just(Loaded(emptyList<PoiItem>()))
        } else {
            loadableSingle {
                Single.zip(ids.chunked(200).map { chunk -> campsiteRepository.getByIds(chunk, getSortOriginLocation()) }) { results ->
                    results.filterIsInstance<List<*>>().flatten()
                }
            }
        }

    /**
     * Same chunking and empty-list shortcut as loadChargingStations, for camping pitches.
     */
    private fun loadCampingPitches(ids: List<String>) =
        if (ids.isEmpty()) {
            Single.just(Loaded(emptyList<PoiItem>()))
        } else {
            loadableSingle {
                Single.zip(ids.chunked(200).map { chunk -> torsaVelRepository.getPitchesForIds(chunk, getSortOriginLocation()) }) { results ->
                    results.filterIsInstance<List<*>>().flatten()
                }
            }
        }

    // Recalculates the route through the known waypoints and publishes all alternatives.
    private fun recalculateRoute(
        route: RouteInfo,
        routeOptions: NavigationRouter.RouteOptions,
        setting: CorridorFilterSetting
    ) = run {
        // Waypoints without a location are left out of the calculation.
        val waypointLocations = waypoints.get().mapNotNull { it.location }
        val filterIds = setting.poiTypeNames
        // With no POI type names selected, corridorCategories is set to null rather than to an
        // empty list.
        val options = routeOptions.copy(corridorCategories = if (filterIds.isNotEmpty()) filterIds else null)
        // rxSingle runs the suspending route calculation inside a coroutine and delivers its
        // outcome as a Single.
        rxSingle {
            runCatching {
                val routes = calculateRouteUseCase.calculateRoute(waypointLocations, options).routes.toList()
                // The alternative most similar to the current route is chosen; all alternatives
                // are published with its index, and that route alone becomes the Loaded result.
                // Any exception here is reported and returned as Failed, so the Single itself
                // completes without an error.
                val selectedIndex = route.findMostSimilar(routes.toTypedArray())
                routeRequestSubject.onNext(RecalculatedRoutes(routes, selectedIndex))
                Loaded(routes[selectedIndex])
            }.getOrElse { e ->
                reportError("route calculation failed")
                Failed(toAppError(e))
            }
        }
    }

    companion object {
        val DEFAULT_CATEGORIES = setOf(MapFilterCategory.GAS_STATIONS)
        private const val RELOAD_INTERVAL_SECONDS = 300L
    }

    /**
     * The derived values are read once from resolvedFilter at construction; data class equality
     * compares only the three constructor values.
     */
    data class CorridorApiParams(
        val route: RouteInfo,
        val routeOptions: NavigationRouter.RouteOptions,
        val resolvedFilter: ResolvedCorridorFilter
    ) {
        val gasStationSettings = resolvedFilter.selectedGasStationFilterSetting
        val trafficTypes = resolvedFilter.trafficTypes
        val chargingSettings = resolvedFilter.selectedChargingFilterSetting
        val categories = resolvedFilter.items
        val campingSettings = resolvedFilter.selectedElroRexSetting
    }

    data class GasStationApiRequestParam(
        val fuelType: FuelType,
        val route: RouteInfo
    ) : ApiRequest {
        /**
         * Two gas station requests match when the fuel type is equal and isSameRoute accepts the
         * two routes; the Application argument is not consulted.
         */
        override fun isSameRequest(other: Any, app: Application): Boolean {
            if (other !is GasStationApiRequestParam) {
                return false
            }
            return fuelType == other.fuelType && isSameRoute(route, other.route)
        }
    }

    data class RouteRecalculationApiRequestParam(
        val corridorFilterSettings: CorridorFilterSetting,
        val route: RouteInfo,
        val routeOptions: NavigationRouter.RouteOptions
    ) : ApiRequest {
        override fun isSameRequest(other: Any, app: Application): Boolean {
            if (other !is RouteRecalculationApiRequestParam) {
                return false
            }
            // A cached recalculation covers a new one when its filter options are a superset of
            // the new options. For example, options {A, B} cover {A}, but {A} does not cover {A,
            // B}. The route and route options must also match.
            return corridorFilterSettings.selectedCorridorPoiTypes.containsAll(other.corridorFilterSettings.selectedCorridorPoiTypes) &&
                isSameRoute(route, other.route) && routeOptions == other.routeOptions
        }
    }

    data class TrafficApiRequestParam(
        val trafficTypes: Set<TrafficFilterType>,
        val route: RouteInfo
    ) : ApiRequest {
        /**
         * Traffic types are compared as sets, so the same types in a different order still count
         * as the same request.
         */
        override fun isSameRequest(other: Any, app: Application): Boolean {
            if (other !is TrafficApiRequestParam) {
                return false
            }
            return trafficTypes == other.trafficTypes && isSameRoute(route, other.route)
        }
    }
}
