/*
 * Loads points of interest for the map, either gas stations or traffic items, and publishes them
 * through LiveData. Map callbacks and search() ask shouldReload whether a new request is needed,
 * and dispatchRequest sends it to loadGasStations or loadTraffic. Those fill poiList, and
 * applyBoundsFilter then puts a bounds-filtered, sorted Success into gasStationResult.
 * pendingRequest (in flight) and currentRequest (completed) are shared by the reload decision, the
 * distance origin and the map-move handling. Four Disposable fields hold the load, the periodic
 * reload and the fuel-type and POI-type subscriptions; only resumeReload creates the latter two.
 */
package de.renmeno.mobile.navigation.business.gasstation

import fuel.FuelType
import android.app.Application
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import de.renmeno.mobile.mapcomponent.Bounds
import de.renmeno.mobile.maputils.LocationCache
import de.renmeno.mobile.maputils.MapStateHolder as MapState
import de.renmeno.mobile.maputils.MapZoom
import de.renmeno.mobile.navigation.business.favorite.Favorite
import de.renmeno.mobile.navigation.business.favorite.FavoriteRepository
import de.renmeno.mobile.navigation.business.traffic.TrafficItem
import de.renmeno.mobile.navigation.business.traffic.TrafficRepository
import app.poi2.PoiSettingsRepository
import poi.PoiType
import de.renmeno.mobile.navigation.data.tracking.TrackingDataRepository
import de.renmeno.mobile.navigation.util.Failure
import de.renmeno.mobile.navigation.util.Idle
import de.renmeno.mobile.navigation.util.Loading
import de.renmeno.mobile.navigation.util.Resource
import de.renmeno.mobile.navigation.util.Success
import de.renmeno.mobile.navigation.util.Ticker
import de.renmeno.mobile.navigation.util.error.AppError
import de.renmeno.mobile.navigation.util.error.AppErrorType
import de.renmeno.mobile.navigation.util.helpers.ErrorHandler
import de.renmeno.mobile.navigation.util.helpers.SearchAreas
import de.renmeno.mobile.navigation.util.location.LocationWrapper
import de.renmeno.mobile.navigation.util.log.Logger
import de.renmeno.mobile.navigation.util.mapmode.MapModeHome
import de.renmeno.mobile.navigation.util.mapmode.MapModeRoute
import de.renmeno.mobile.navigation.util.mapmode.MapModeState
import app.route.state2.StateStackStore as AppStateManager
import de.renmeno.mobile.navigation.uxarchpoc.NavigationTarget
import de.renmeno.mobile.navigation.uxarchpoc.UiState.AppState
import de.renmeno.mobile.navigation.uxarchpoc.UiState.AppStateType
import de.renmeno.mobile.navigation.uxarchpoc.UiState.AppStateWrapper
import de.renmeno.mobile.navigation.uxarchpoc.base.BaseViewModel
import de.renmeno.mobile.navigation.uxarchpoc.route.Poi
import de.renmeno.utils.map
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.exceptions.CompositeException
import org.threeten.bp.Instant

class PoiViewModel(
    private val app: Application,
    private val gasStationRepository: GasStationRepository,
    private val trafficRepository: TrafficRepository,
    private val poiSettingsRepository: PoiSettingsRepository,
    private val locationCache: LocationCache,
    private val favoriteRepository: FavoriteRepository,
    private val appStateManager: AppStateManager,
    private val trackingDataRepository: TrackingDataRepository
) : BaseViewModel<AppState>(appStateManager, AppState::class), LifecycleObserver {

    // request that is currently being loaded
    var pendingRequest: PoiRequest? = null
    // last request that has been completed
    var currentRequest: PoiRequest? = null
    /**
     * Set only in the onNext of both load paths. onMapMoved passes it to search() as the
     * timestamp, so before the first successful load it is null and shouldReload treats the reload
     * as due by time.
     */
    var lastUpdated: Instant? = null

    /**
     * Holds the running load. Every new load disposes it first, so emissions of a replaced request
     * stop arriving.
     */
    var gasStationDisposable: Disposable = Disposables.disposed()
    /**
     * The periodic reload ticker started by reloadGasStations/reloadTraffic. resumeReload only
     * restarts a search when this is disposed.
     */
    private var reloadDisposable = Disposables.disposed()
    /**
     * Holds the fuel-type change subscription created in subscribe(), despite its name.
     */
    private var mapDisposable = Disposables.disposed()
    private var poiTypeDisposable = Disposables.disposed()

    /**
     * The single published result for whichever type is active: Idle after clearResults,
     * Loading(null) on each dispatch, Failure on load errors or too low a zoom, and Success only
     * from applyBoundsFilter.
     */
    private val gasStationResultMutable = MutableLiveData<Resource<List<Poi>>>()
    val gasStationResult: LiveData<Resource<List<Poi>>> get() = gasStationResultMutable

    private val screenStateMutable = MutableLiveData<AppState>()
    /**
     * Written by setScreenState. Read by loadGasStations for one-time fuel-type tracking and by
     * getMapMode.
     */
    val screenState: MutableLiveData<AppState> = screenStateMutable

    /**
     * The unfiltered, unsorted items of the last load; applyBoundsFilter derives the published
     * list from it.
     */
    private val poiListMutable = MutableLiveData<List<Poi>>()
    val poiList: LiveData<List<Poi>> = poiListMutable
    /**
     * These typed views follow poiList and pass null through as null.
     */
    val gasStationItems = poiList.map(GasStationFilter)
    val trafficItems = poiList.map(TrafficFilter)

    /**
     * These typed views follow gasStationResult through the mappers below and keep its
     * Loading/Failure/Idle state.
     */
    val gasStationListResult = gasStationResult.map(GasStationListMapper)
    val trafficListResult = gasStationResult.map(TrafficMapper)

    private val fuelTypeMutable = MutableLiveData<FuelType>()
    val fuelType: LiveData<FuelType>
        get() = fuelTypeMutable

    /**
     * A station without price data gets Int.MAX_VALUE as its key, which places it after any price
     * below that value in the ascending price order.
     */
    private object GasStationPriceSelector : (GasStationPoi) -> Comparable<*>? {
        override fun invoke(gasStation: GasStationPoi): Comparable<*>? = gasStation.priceData?.value ?: Int.MAX_VALUE
    }

    /**
     * compareValues treats null as smaller, so stations without distance info sort before all
     * stations with a distance.
     */
    private object GasStationDistanceSelector : (GasStationPoi) -> Comparable<*>? {
        override fun invoke(gasStation: GasStationPoi): Comparable<*>? = gasStation.distanceInfo?.meters
    }

    /**
     * Used for distance sorting of gas stations; items without a distance come first.
     */
    private object PoiDistanceComparator : Comparator<Poi> {
        override fun compare(a: Poi, b: Poi): Int {
            return compareValues(a.distanceInfo?.meters, b.distanceInfo?.meters)
        }
    }

    private object TrafficDistanceComparator : Comparator<Poi> {
        override fun compare(low: Poi, high: Poi): Int {
            return compareValues(low.distanceInfo?.meters, high.distanceInfo?.meters)
        }
    }

    /**
     * Success is filtered to TrafficItem. Loading keeps its value by an unchecked cast, which is
     * always null here because dispatchRequest only publishes Loading(null). Failure keeps its
     * error, and anything else becomes Idle.
     */
    private object TrafficMapper : (Resource<List<Poi>>) -> Resource<List<TrafficItem>> {
        @Suppress("UNCHECKED_CAST")
        override fun invoke(poi: Resource<List<Poi>>) = when (poi) {
            is Success -> Success(
                poi.value.filterIsInstance<TrafficItem>()
            )
            is Loading -> Loading(poi.value as List<TrafficItem>?)
            is Failure -> Failure(poi.error)
            else -> Idle
        }
    }

    private object TrafficFilter : (List<Poi>?) -> List<TrafficItem>? {
        override fun invoke(poiList: List<Poi>?) = poiList?.filterIsInstance<TrafficItem>()
    }

    private object GasStationFilter : (List<Poi>?) -> List<GasStationPoi>? {
        override fun invoke(poiList: List<Poi>?) = poiList?.filterIsInstance<GasStationPoi>()
    }

    /**
     * Same mapping as TrafficMapper, but it keeps only GasStationPoi items.
     */
    private object GasStationListMapper : (Resource<List<Poi>>) -> Resource<List<GasStationPoi>> {
        @Suppress("UNCHECKED_CAST")
        override fun invoke(gasStation: Resource<List<Poi>>) = when (gasStation) {
            is Success -> Success(gasStation.value.filterIsInstance<GasStationPoi>())
            is Loading -> Loading(gasStation.value as List<GasStationPoi>?)
            is Failure -> Failure(gasStation.error)
            else -> Idle
        }
    }

    /**
     * ErrorReporter handles the fuel-type stream, ErrorLogger traffic load errors and
     * ErrorNotifier the POI-type stream; all three only forward the error to ErrorHandler.log.
     */
    private object ErrorReporter : (Throwable) -> Unit {
        override fun invoke(error: Throwable) = ErrorHandler.log(error)
    }

    private object ErrorLogger : (Throwable) -> Unit {
        override fun invoke(error: Throwable) = ErrorHandler.log(error)
    }

    private object ErrorNotifier : (Throwable) -> Unit {
        override fun invoke(error: Throwable) = ErrorHandler.log(error)
    }

    /**
     * The last map state seen. It is updated by shouldReload, dispatchRequest and the map
     * callbacks, and reused by fuel-type changes, setPoiType, resumeReload and setFuelSortType.
     */
    var mapState: MapState? = null

    /**
     * The area of the last successful load, set through setSearchArea. setPoiType reloads this
     * area for a newly chosen type.
     */
    private var searchArea: SearchArea? = null

    /**
     * While this is null, search() does nothing.
     */
    private var poiType: PoiType? = null

    val fuelSortType: FuelSortType
        get() = gasStationRepository.fuelSortType

    /**
     * Both old subscriptions are disposed first, so repeated resumeReload calls do not stack
     * subscriptions.
     */
    private fun subscribe() {
        mapDisposable.dispose()
        poiTypeDisposable.dispose()
        mapDisposable = gasStationRepository.fuelTypeChanges()
            .subscribeWith(onNext = {
                if (fuelTypeMutable.value != it) {
                    fuelTypeMutable.value = it
                    val mapState = this.mapState
                    val request = this.currentRequest
                    if (mapState != null && request != null) {
                        dispatchRequest(request, mapState)
                    }
                }
            }, onError = ErrorReporter)

        poiTypeDisposable = poiSettingsRepository.observeType().subscribeWith(
            onNext = { setPoiType(it.value) }, onError = ErrorNotifier
        )
    }

    private fun clearResults() {
        currentRequest = null
        pendingRequest = null
        poiListMutable.value = emptyList()
        gasStationResultMutable.value = Idle
    }

    // reference point for distances: the searched location, otherwise the last known user location
    private fun currentLocation(): DistanceOrigin? {
        val searchArea = currentRequest?.searchArea
        return if (searchArea is SearchArea.Location) {
            DistanceOrigin(DistanceOriginType.LOCATION, searchArea.location)
        } else {
            locationCache.lastLocation?.first?.let {
                DistanceOrigin(DistanceOriginType.USER, LocationWrapper.fromLatLon(it))
            }
        }
    }

    /**
     * The same type is ignored. A new type disposes the running load and clears the old items
     * before loading, so items of the previous type are not shown. Without a known map state and
     * search area, nothing loads until the next map move.
     */
    fun setPoiType(type: PoiType?) {
        if (type != poiType) {
            poiType = type
            if (type != null) {
                val mapState = this.mapState
                val searchArea = this.searchArea
                gasStationDisposable.dispose()
                clearResults()
                if (mapState != null && searchArea != null) {
                    dispatchRequest(PoiRequest(type, searchArea), mapState)
                }
            } else {
                clearResults()
            }
        }
    }

    /**
     * The running load is disposed and pendingRequest is cleared here, and the load method sets
     * pendingRequest again for the new area. The when covers both PoiType values.
     */
    private fun dispatchRequest(request: PoiRequest, mapState: MapState) {
        Logger.log("reloading gas stations")
        this.mapState = mapState
        gasStationDisposable.dispose()
        pendingRequest = null
        gasStationResultMutable.value = Loading(null)
        when (request.type) {
            PoiType.GAS_STATION -> {
                loadGasStations(request.searchArea, mapState)
            }
            PoiType.TRAFFIC -> {
                loadTraffic(request.searchArea, mapState)
            }
        }
    }

    /**
     * A reload sends the request at once and restarts the ticker, which repeats the same request
     * for this area and map state. When no reload is needed, traffic does nothing, unlike gas
     * stations.
     */
    private fun reloadTraffic(searchArea: SearchArea, mapState: MapState, timestamp: Instant?, force: Boolean) {
        if (shouldReload(PoiType.TRAFFIC, searchArea, mapState, timestamp, force)) {
            Logger.log("need to reload traffic")
            reloadDisposable.dispose()
            dispatchRequest(PoiRequest(PoiType.TRAFFIC, searchArea), mapState)
            reloadDisposable = Ticker.interval(300, 300).subscribeWith(onNext = {
                dispatchRequest(PoiRequest(PoiType.TRAFFIC, searchArea), mapState)
            })
        }
    }

    private fun loadTraffic(searchArea: SearchArea, mapState: MapState) {
        // A too-low zoom publishes the type-specific zoom error and starts no request, so
        // pendingRequest stays as dispatchRequest left it (null).
        if (mapState.zoom == MapZoom.NONE) {
            gasStationResultMutable.value = zoomLevelError()
            return
        }
        // Set before subscribing, so shouldReload and onMapMoved treat this area as already in
        // flight while it loads.
        pendingRequest = PoiRequest(PoiType.TRAFFIC, searchArea)
        // currentRequest is set before the items are mapped, so currentLocation() measures
        // distances from this request's area and not from the previous one. On an error the
        // pending request is cleared and a Failure is published.
        gasStationDisposable = trafficRepository.loadTraffic(app, searchArea)
            .subscribeWith(onNext = { traffic ->
                pendingRequest = null
                setSearchArea(searchArea)
                currentRequest = PoiRequest(PoiType.TRAFFIC, searchArea)
                lastUpdated = Instant.now()
                poiListMutable.value = traffic.map { item ->
                    // TODO reuse if possible and only copy if actually needed
                    item.copy(distanceInfo = currentLocation()?.distanceTo(item.location.latLon))
                }
                applyBoundsFilter(if (searchArea is SearchArea.Area) mapState.bounds else null)
            }, onError = { error ->
                pendingRequest = null
                gasStationResultMutable.value = Failure(ErrorHandler.toAppError(error))
                ErrorLogger(error)
            })
    }

    /**
     * Routes to the reload check for the active type; a null poiType is ignored. resumeReload
     * relies on the default timestamp of now.
     */
    fun search(
        searchArea: SearchArea,
        mapState: MapState,
        timestamp: Instant? = Instant.now(),
        force: Boolean = false
    ) {
        when (poiType) {
            PoiType.GAS_STATION -> reloadGasStations(searchArea, mapState, timestamp, force)
            PoiType.TRAFFIC -> reloadTraffic(searchArea, mapState, timestamp, force)
            else -> {
            }
        }
    }

    /**
     * Without a reload, the existing list is re-marked against the current favorites and fuel
     * type, and the ticker is restarted so that its first run comes when the old result reaches
     * its reload age.
     */
    private fun reloadGasStations(searchArea: SearchArea, mapState: MapState, timestamp: Instant?, force: Boolean) {
        if (shouldReload(PoiType.GAS_STATION, searchArea, mapState, timestamp, force)) {
            Logger.log("need to reload gas stations")
            reloadDisposable.dispose()
            dispatchRequest(PoiRequest(PoiType.GAS_STATION, searchArea), mapState)
            reloadDisposable = Ticker.interval(300, 300).subscribeWith(onNext = {
                dispatchRequest(PoiRequest(PoiType.GAS_STATION, searchArea), mapState)
            })
        } else {
            // push existing result set to recalculate favorite state and fuel type
            gasStationDisposable.dispose()
            val fuelType = fuelTypeMutable.value
            if (fuelType != null) {
                // favorites() may keep emitting, so every later change to the favorites re-marks
                // the list while this subscription lives.
                gasStationDisposable = favoriteRepository.favorites().subscribeWith(onNext = { favorites ->
                    var requireLiveDataUpdate = false
                    val result = poiList.value?.filterIsInstance<GasStationPoi>()?.map { poi ->
                        val isFavorite = favorites.any { fav -> fav.id == poi.id }
                        // A station is copied only when its favorite flag or fuel type differs,
                        // and any copy forces a republish.
                        if (poi.isFavorited != isFavorite || poi.fuelType != fuelType) {
                            requireLiveDataUpdate = true
                            poi.copy(fuelType = fuelType, isFavorited = isFavorite)
                        } else {
                            poi
                        }
                    }
                    if (requireLiveDataUpdate || gasStationResult.value != Success(result)) {
                        // Besides real changes, this also republishes when the current result is
                        // not exactly a Success of this list, for example after a Failure or while
                        // Loading.
                        poiListMutable.value = result
                        applyBoundsFilter(if (searchArea is SearchArea.Area) mapState.bounds else null)
                    }
                })
            }
            // timestamp is never null on this branch, because shouldReload returns true for null.
            // Example: a timestamp 120 epoch seconds old gives lastReloadAge 120 and a first
            // ticker argument of 180 (300 - 120).
            val lastReloadAge = Instant.now().epochSecond - (timestamp?.epochSecond ?: 0L)
            reloadDisposable.dispose()
            reloadDisposable = Ticker.interval(300 - lastReloadAge, 300).subscribeWith(onNext = {
                dispatchRequest(PoiRequest(PoiType.GAS_STATION, searchArea), mapState)
            })
        }
    }

    /**
     * Returns true when the area changed, the time rule holds, the last result failed or force is
     * set. As a side effect it stores mapState.
     */
    private fun shouldReload(
        type: PoiType,
        searchArea: SearchArea,
        mapState: MapState,
        timestamp: Instant?,
        force: Boolean
    ): Boolean {
        val reloadByTime = timestamp == null || Instant.now().b(timestamp.d(300L))
        val failedOrForced = gasStationResult.value is Failure<*> || force
        // With nothing completed or pending, the area always counts as changed.
        var searchAreaChanged = currentRequest == null && pendingRequest == null

        this.mapState = mapState

        // only requests of the same type are compared
        val currentArea = currentRequest?.takeIf { it.type == type }?.searchArea
        val pendingArea = pendingRequest?.takeIf { it.type == type }?.searchArea

        // For two rectangular areas, new bounds inside the completed request's bounds need no
        // reload; for example, zooming in within a loaded area keeps searchAreaChanged false.
        if (currentArea is SearchArea.Area && searchArea is SearchArea.Area) {
            searchAreaChanged = if (currentArea.bounds.contains(searchArea.bounds)) {
                false
            } else {
                currentRequest?.equals(searchArea.bounds) != true
            }
        } else if (pendingArea is SearchArea.Area && searchArea is SearchArea.Area) {
            searchAreaChanged = if (pendingArea.bounds.contains(searchArea.bounds)) {
                false
            } else {
                pendingRequest?.equals(searchArea.bounds) != true
            }
        } else if (currentRequest != null || pendingRequest != null) {
            // For other areas, such as a Location search, the area counts as changed unless it
            // equals the completed or pending area of the same type. A request of the other type
            // yields null here, so switching type always counts as a change.
            searchAreaChanged = !(currentArea == searchArea || pendingArea == searchArea)
        }

        return searchAreaChanged || reloadByTime || failedOrForced
    }

    /**
     * The fuel type is read once, so tracking and every mapped station use the same value even if
     * it changes during the load.
     */
    @Suppress("UNCHECKED_CAST")
    private fun loadGasStations(searchArea: SearchArea, mapState: MapState) {
        if (mapState.zoom == MapZoom.NONE) {
            gasStationResultMutable.value = zoomLevelError()
            return
        }
        val fuelType = gasStationRepository.fuelType
        pendingRequest = PoiRequest(PoiType.GAS_STATION, searchArea)
        val favoritesFlowable = favoriteRepository.favorites()
        // A JsonDataException becomes an empty response, which is published as a Success with no
        // stations; any other error is rethrown and reaches onError.
        val gasStationsFlowable = gasStationRepository.loadGasStations(searchArea, fuelType)
            .onErrorReturn { exception ->
                if (exception !is com.squareup.moshi.JsonDataException) {
                    throw exception
                }
                GasStationResponse(emptyList())
            }
            .c()
        gasStationDisposable.dispose()
        // combineLatest emits only after both sources have emitted, and then again on each
        // favorites emission, so favorite changes remap the whole list.
        val updates = Flowable.combineLatest(listOf(gasStationsFlowable, favoritesFlowable)) {
            GasStationUpdate(it[0] as GasStationResponse, it[1] as List<Favorite>)
        }
        // currentRequest is set before mapping, so currentLocation() measures distances from this
        // request's area.
        gasStationDisposable = updates.subscribeWith(onNext = { update ->
            pendingRequest = null
            setSearchArea(searchArea)
            currentRequest = PoiRequest(PoiType.GAS_STATION, searchArea)
            lastUpdated = Instant.now()
            if (screenState.value?.type == AppStateType.HOME && !trackingDataRepository.isFuelTypeTracked()) {
                // Tracked once: the repository flag stops later loads from tracking again, and
                // only loads on the HOME screen track.
                MapModeHome.trackFuelType(fuelType)
                trackingDataRepository.setFuelTypeTracked()
            }
            poiListMutable.value = update.response.gasStations.map { station ->
                station.toPoi(currentLocation(), update.favorites.any { it.id == station.id }, fuelType)
            }
            applyBoundsFilter(if (searchArea is SearchArea.Area) mapState.bounds else null)
        }, onError = { error ->
            currentRequest = PoiRequest(PoiType.GAS_STATION, searchArea)
            pendingRequest = null
            poiListMutable.value = emptyList()
            if (error is CompositeException) {
                // For a CompositeException only its first inner exception is turned into the shown
                // error.
                gasStationResultMutable.value = Failure(ErrorHandler.toAppError(error.exceptions.first()))
            } else {
                gasStationResultMutable.value = Failure(ErrorHandler.toAppError(error))
            }
            error.printStackTrace()
        })
    }

    /**
     * A null poiType yields the gas-station error.
     */
    private fun zoomLevelError() =
        if (poiType == PoiType.TRAFFIC) Failure<List<Poi>>(AppError(AppErrorType.TRAFFIC_ZOOM_LEVEL_TOO_LOW))
        else Failure<List<Poi>>(AppError(AppErrorType.GAS_STATION_ZOOM_LEVEL_TOO_LOW))

    override fun setScreenState(appState: AppState) {
        screenStateMutable.value = appState
    }

    fun setSearchArea(searchArea: SearchArea?) {
        this.searchArea = searchArea
    }

    /**
     * Stops the ticker and the fuel-type subscription; a load in flight and the POI-type
     * subscription stay active. Clearing pendingRequest lets the next map move request that area
     * again.
     */
    fun cancelReload() {
        pendingRequest = null
        reloadDisposable.dispose()
        mapDisposable.dispose()
    }

    /**
     * The search restarts only when no ticker is running, and it uses the completed request's
     * area. subscribe() is always called afterwards.
     */
    fun resumeReload() {
        if (reloadDisposable.isDisposed) {
            val mapState = this.mapState
            val request = currentRequest
            if (mapState != null && request != null) {
                search(request.searchArea, mapState)
            }
        }
        subscribe()
    }

    fun onMapStateChanged(mapState: MapState) {
        this.mapState = mapState

        // The zoom error is shown only when the zoom has just become NONE. The previous zoom is
        // read from the current app state, which may be wrapped in AppStateWrapper; with no state,
        // previousZoom is null and the error is also shown.
        if (mapState.bounds != null) {
            val currentState = appStateManager.currentState
            val state = currentState as? AppState ?: (currentState as? AppStateWrapper)?.inner
            val previousZoom = if (mapState.zoom == MapZoom.NONE) {
                state?.mapState?.zoom
            } else {
                // dont care if Zoom != NONE
                null
            }
            val oolMapHasBeenShown = mapState.zoom == MapZoom.NONE && previousZoom != MapZoom.NONE
            if (oolMapHasBeenShown) {
                gasStationResultMutable.value = zoomLevelError()
            }
        }
    }

    /**
     * Example: bounds inside a successfully loaded area only re-filter locally, bounds inside a
     * pending area wait for it, and bounds outside both start a search using lastUpdated as its
     * age.
     */
    fun onMapMoved(mapState: MapState, force: Boolean = false) {
        Logger.log("map moved")
        this.mapState = mapState

        val zoomTooLow = mapState.zoom == MapZoom.NONE
        if (zoomTooLow) {
            gasStationResultMutable.value = zoomLevelError()
            return
        }
        val bounds = mapState.bounds ?: return

        val currentArea = currentRequest?.searchArea as? SearchArea.Area
        val pendingArea = pendingRequest?.searchArea as? SearchArea.Area
        // Containment in the completed area counts only while the result is a Success, so a
        // Loading or Failure result does not block a new search.
        val isInCurrentArea = currentArea != null && currentArea.bounds.contains(bounds) &&
            gasStationResult.value is Success<*>
        val isInPendingArea = pendingArea?.bounds?.contains(bounds) == true

        // an error other than the zoom error is shown for the area that is still visible
        var showsError = false
        val result = gasStationResult.value
        if (result is Failure<*> && result != zoomLevelError()) {
            if (currentArea?.bounds?.contains(bounds) == true) {
                showsError = true
            }
        }

        // force bypasses an error shown for an area that is still visible.
        if (!showsError || force) {
            if (zoomTooLow) {
                gasStationResultMutable.value = zoomLevelError()
            } else if (isInCurrentArea) {
                applyBoundsFilter(bounds)
            } else if (!isInCurrentArea && !isInPendingArea) {
                SearchAreas.fromMapState(mapState, app)?.let {
                    search(it, mapState, lastUpdated, force)
                }
            }
        }
    }

    fun navigateToHome() {
        navigate(NavigationTarget.Home, false)
    }

    /**
     * A null bounds keeps every item; callers pass null for non-rectangular searches such as a
     * Location. Under PRICE sorting, filterIsInstance drops everything that is not a
     * GasStationPoi.
     */
    private fun applyBoundsFilter(bounds: Bounds?) {
        if (mapState?.zoom == MapZoom.NONE) {
            gasStationResultMutable.value = zoomLevelError()
            return
        }
        val boundsFilter = { poi: Poi -> bounds == null || bounds.contains(poi.location.latLon) }
        val list = poiList.value?.filter(boundsFilter) ?: emptyList()
        val filteredList = when (poiType) {
            PoiType.GAS_STATION -> {
                when (gasStationRepository.fuelSortType) {
                    FuelSortType.PRICE -> {
                        // order by price ASC, distance ASC
                        list.filterIsInstance<GasStationPoi>()
                            .sortedWith(compareBy(GasStationPriceSelector, GasStationDistanceSelector))
                    }
                    FuelSortType.DISTANCE -> {
                        // order by distance ASC
                        list.sortedWith(PoiDistanceComparator)
                    }
                }
            }
            PoiType.TRAFFIC -> {
                // order by distance ASC
                list.sortedWith(TrafficDistanceComparator)
            }
            else -> list
        }
        // This is the only place that publishes Success, so every load path ends here unless the
        // zoom is too low.
        gasStationResultMutable.value = Success(filteredList)
    }

    /**
     * Returns the map mode matching the current screen type; other screen types give null.
     */
    fun getMapMode(): MapModeState? {
        return when (screenState.value?.type) {
            AppStateType.ROUTE -> {
                MapModeRoute
            }
            AppStateType.HOME -> {
                MapModeHome
            }
            else -> {
                // show nothing
                null
            }
        }
    }

    /**
     * The highlighted list is a copy passed only to navigation; poiList itself keeps isHighlighted
     * unchanged.
     */
    fun highlightPoi(poi: Poi) {
        when (poi) {
            is GasStationPoi -> {
                poiListMutable.value?.filterIsInstance<GasStationPoi>()
                    ?.let { list -> list.map { if (it.id == poi.id) it.copy(isHighlighted = true) else it } }
                    ?.let { navigate(NavigationTarget.GasStationsLoaded(it), true) }
            }
            is TrafficItem -> {
                poiListMutable.value?.filterIsInstance<TrafficItem>()
                    ?.let { list -> list.map { if (it.id == poi.id) it.copy(isHighlighted = true) else it } }
                    ?.let { navigate(NavigationTarget.TrafficItemsLoaded(it), true) }
            }
        }
    }

    /**
     * The fuelType LiveData is updated only through the fuelTypeChanges subscription in
     * subscribe(), which then reloads the completed request.
     */
    fun setFuelType(fuelType: FuelType) {
        gasStationRepository.fuelType = fuelType
    }

    /**
     * Re-sorts the loaded list locally without a new load. It is skipped while a request is
     * pending, because that load ends in applyBoundsFilter anyway.
     */
    fun setFuelSortType(fuelSortType: FuelSortType) {
        gasStationRepository.fuelSortType = fuelSortType

        // re-apply the filter to calculate the correct sort order
        mapState?.let {
            if (it.zoom == MapZoom.NONE) {
                gasStationResultMutable.value = zoomLevelError()
            } else if (pendingRequest == null) {
                val request = currentRequest
                applyBoundsFilter(if (request?.searchArea is SearchArea.Area) it.bounds else null)
            }
        }
    }

    /**
     * Releases all four subscriptions, including the ticker.
     */
    override fun onCleared() {
        super.onCleared()
        reloadDisposable.dispose()
        gasStationDisposable.dispose()
        mapDisposable.dispose()
        poiTypeDisposable.dispose()
    }

    companion object
}
