/*
 * Backs a tabbed drawer of saved places, turning stored favorites into sorted, filtered LiveData
 * lists for gas stations, charging points and all other places. observeFavorites listens to the
 * favorite store, maps each record to a detailed item where one is cached, and writes the list
 * into the shared screen state. When unknown ids appear, it calls startFavoriteObservers, which
 * loads charging and campsite details once and gas station details on a 300-second timer. Loaded
 * items go into per-type caches and into allFavorites, which applySortAndFilter reads after every
 * change of data, sort order or filter. disposeFavoriteObservers stops these subscriptions, and
 * refreshIfNeeded can start them again.
 */
package de.renmeno.mobile.navigation.business.favorite

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import camping.pitch.TorsaVelItem
import camping2.CampsiteItem
import campsitedata.CampsiteRepository
import app.charging2.ChargingPoiItem
import app.charging2.ChargingPoiRepository
import app.filtersettings.FilterSettings as ChargingFilter
import de.renmeno.mobile.navigation_shared.logic.couchbase.datasources.CouchbaseFavorite
import de.renmeno.mobile.navigation_shared.ui.filters.charging.ChargingFilterSettings
import distance.DistanceBaseLocation
import app.common.ErrorUtils
import app.favorites2.FavoriteRepository
import favorites.tabs.FavoritePlacesTab
import couchbase.favorites.FavoriteType
import fuel.FuelType
import gasstation.GasStationSortType
import app.gasstation.GasStationItem
import app.gasstation.GasStationRepository
import app.gasstation.filter.GasStationFilterRepository
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlin.math.max
import location.LocationManager2 as UserLocationManager
import logging2.Logs
import app.route.state2.NavigationScreenState
import app.route.state2.RouteAction
import app.route.state2.RouteEvent
import app.route.state2.StateStackStore
import org.threeten.bp.Instant
import policy.OnboardingSkipPolicy
import app.location.CurrentLocationData
import app.location.LocationItem
import app.routetime.RouteSearchButtonData
import app.routetime.RouteWaypointType
import app.addresses.AddressSortOrder
import analytics.tracking.RouteFavoritesListener as FavoritesListener
import analytics.tracking.RouteFavoritesTracking as WaypointFavoritesListener
import ui.AppStateHolder
import poi.sync.PoiBatchDispatcher

class FavoritePlacesTabsDrawerViewModel(
    appStateManager: StateStackStore,
    private val app: Application,
    private val favoriteRepository: FavoriteRepository,
    private val gasStationRepository: GasStationRepository,
    private val gasStationFilterRepository: GasStationFilterRepository,
    private val locationManager: UserLocationManager,
    private val chargingRepository: ChargingPoiRepository,
    private val campsiteRepository: CampsiteRepository,
    private val updateGasStationUseCase: PoiBatchDispatcher,
) : AppStateHolder<NavigationScreenState.TabbedSearch.PlacesTab>(
    appStateManager,
    NavigationScreenState.TabbedSearch.PlacesTab::class
) {

    /**
     * Time and fuel type of the last full gas station fetch. buildGasStationStream compares
     * against them to choose between refetching every station and fetching only uncached ones.
     */
    private var lastRefreshTime: Instant? = null
    private var lastFuelType: FuelType? = null

    init {
        // Mirrors the selected fuel type from the filter settings into fuelTypeState, and keeps
        // chargingFilterState in step with the stored charging filter, re-sorting each time the
        // filter changes.
        bindObservableWithDefaults(
            gasStationFilterRepository.getDistinctSettings(),
            { fuelTypeState.value = it.selectedFuelType },
            { error -> ErrorUtils.report(error) }
        )
        bindFlowableWithDefaults(
            favoriteRepository.observeChargingFilter(),
            { settings: ChargingFilter ->
                chargingFilterState.value = settings
                applySortAndFilter()
            },
            { error -> ErrorUtils.report(error) }
        )
    }

    /**
     * Set to false after the first favorites emission, so the amounts are reported once per
     * instance.
     */
    private var isInitialLoad = true
    private val gasStationsData = MutableLiveData<List<GasStationItem>>()
    private val otherFavoritesData = MutableLiveData<List<LocationItem>>()
    private val chargingStationsData = MutableLiveData<List<ChargingPoiItem>>()
    private var allFavorites: List<LocationItem> = emptyList()
    private val gasStationsLive: LiveData<List<GasStationItem>> = gasStationsData
    private val otherFavoritesLive: LiveData<List<LocationItem>> = otherFavoritesData
    private val chargingStationsLive: LiveData<List<ChargingPoiItem>> = chargingStationsData
    private val tabState = MutableLiveData<NavigationScreenState.TabbedSearch>()
    /**
     * Caches of fully loaded items, replaced on each combined load result. They are looked up by
     * id to skip refetching and to reuse details in observeFavorites.
     */
    private val gasStationFavorites = mutableListOf<GasStationItem>()
    private var disposable: Disposable = Disposable.disposed()
    private val chargingFavorites = mutableListOf<ChargingPoiItem>()
    private val campsiteFavorites = mutableListOf<CampsiteItem>()
    private val fuelTypeState = MutableLiveData<FuelType>()
    private val fuelTypeLiveData: LiveData<FuelType> = fuelTypeState
    private val chargingFilterState = MutableLiveData<ChargingFilter>()
    private val chargingFilterLiveData: LiveData<ChargingFilter> = chargingFilterState
    private var favoriteSortType: AddressSortOrder = AddressSortOrder.ALPHABETICAL
    /**
     * Defaults to distance order when a location accuracy is available for the app, otherwise to
     * alphabetical order.
     */
    private var chargingSortType: AddressSortOrder =
        if (OnboardingSkipPolicy.locationAccuracy(app) != null) AddressSortOrder.DISTANCE
        else AddressSortOrder.ALPHABETICAL
    private var favoritesDisposable: Disposable = Disposable.disposed()
    private var updateDisposable: Disposable = Disposable.disposed()

    /**
     * Read from the filter repository on every access rather than cached.
     */
    private val currentFuelType: FuelType
        get() = gasStationFilterRepository.getSettings().selectedFuelType

    private fun buildGasStationStream(): Single<List<GasStationItem>> {
        var allFavoriteStations = allFavorites.filterIsInstance<GasStationItem>()
        val fuelType = currentFuelType

        // Clamped at zero, so an overdue refresh also counts as due.
        val timeUntilRefresh = max(REFRESH_INTERVAL_SECONDS - secondsSinceLastRefresh(), 0L)

        // Since the value is never negative, this branch runs when more than 10 seconds remain and
        // the fuel type is unchanged. Example: last full fetch 100 s ago gives 200, so only
        // uncached stations load. At 295 s ago it gives 5, and at no earlier fetch it gives 0;
        // both trigger a full refetch.
        if (timeUntilRefresh !in 0L..10L && fuelType == lastFuelType) {
            // Only stations that are not cached yet need to be loaded
            allFavoriteStations = allFavoriteStations.filter { stationItem: GasStationItem ->
                gasStationFavorites.none { it.id == stationItem.id }
            }
        } else {
            // Marks this call as the new full refresh, restarting the 300-second window.
            lastRefreshTime = Instant.now()
            lastFuelType = fuelType
        }
        return if (allFavoriteStations.isNotEmpty()) {

            // Stations without a category are skipped. The rest become one (category, ids) pair
            // per category, the shape loadGasStationDetails expects.
            val categoryItemsList = allFavoriteStations
                .filter { it.gasStationCategory != null }
                .groupBy { it.gasStationCategory }
                .map { Pair(it.key!!, it.value.map { station -> station.id }) }

            fetchGasStationsFor(categoryItemsList.toMutableList()).map { gasStationsResponse ->
                gasStationsResponse.pois.map { gasStation ->
                    gasStation.toStationDetails(
                        baseLocation = DistanceBaseLocation.fromLocationManager(locationManager),
                        isFavorite = true,
                        selectedFuelType = fuelType
                    )
                }
            }
        } else {
            // Nothing to fetch, so no repository call is made.
            Single.just(emptyList())
        }
    }

    private fun applySortAndFilter() {
        val stations = this.allFavorites.filterIsInstance<GasStationItem>()
        // PRICE puts stations with no price value first, then the cheapest. DISTANCE sorts by
        // linear distance, with unknown distances first because compareBy orders null before any
        // value.
        val favoriteStations = when (getFuelSortType()) {
            GasStationSortType.PRICE -> stations.sortedWith(
                compareBy<GasStationItem, Int?>(nullsFirst(naturalOrder<Int>())) { it.gasStationPriceData?.value }
            )
            GasStationSortType.DISTANCE -> stations.sortedWith(
                compareBy<GasStationItem> { it.distanceInfo?.linearDistance }
            )
        }
        this.gasStationsData.value = favoriteStations

        // Everything that is neither a gas station nor a charging point, such as campsites and
        // pitches, lands in the other favorites tab.
        val otherFavorites =
            getFavoriteSortType().sort(this.allFavorites.filter { poi -> poi !is GasStationItem && poi !is ChargingPoiItem })
        this.otherFavoritesData.value = otherFavorites

        // Null until the stored charging filter has emitted. In that case every charging point
        // passes unchanged.
        val chargingFilter = chargingFilterLiveData.value
        val filteredChargingStations = allFavorites.asSequence()
            .filterIsInstance<ChargingPoiItem>()
            .filter { poi -> if (chargingFilter != null) poi.matchesFilters(chargingFilter) else true }
            .map { if (chargingFilter != null) it.withFilters(chargingFilter) else it }
            .toList()

        this.chargingStationsData.value = getChargingSortType().sort(filteredChargingStations)
    }

    private fun currentFuelTypeOrNull(): FuelType = currentFuelType

    /**
     * Emits immediately and then every [REFRESH_INTERVAL_SECONDS] seconds, starting after [nextDelay].
     */
    private fun createTimerObservable(initialDelay: Long, nextDelay: Long): Flowable<Long> {
        val unit = TimeUnit.SECONDS
        // With initialDelay 0 and nextDelay 7, ticks arrive at 0, 7, 307, 607 seconds and so on.
        return Flowable.timer(initialDelay, unit)
            .mergeWith(Flowable.interval(nextDelay + initialDelay, REFRESH_INTERVAL_SECONDS, unit))
    }

    private fun secondsSinceLastRefresh(): Long {
        val now = Instant.now().epochSecond
        // With no refresh yet, this returns the full epoch second count, which always exceeds the
        // interval and forces a full fetch.
        return now - (lastRefreshTime?.epochSecond ?: 0L)
    }

    /**
     * Keeps the order and membership of allFavorites. Each item with a loaded counterpart is
     * swapped for that counterpart, marked favorited and keeping the existing custom name. Loaded
     * items not present in allFavorites are dropped.
     */
    private fun mergeFavorites(favoriteUpdates: List<LocationItem>): List<LocationItem> {
        val favoritesFromDb = this.allFavorites
        return favoritesFromDb.map { locationItem: LocationItem ->
            val favorite = favoriteUpdates.firstOrNull { locationItem.id == it.id }
            favorite?.asFavorited(
                true,
                locationItem.customName
            ) ?: locationItem
        }
    }

    /**
     * Requests only campsite ids not yet in the cache. When all are cached, it emits an empty list
     * without calling the repository.
     */
    private fun loadCampsiteFavorites(): Single<List<CampsiteItem>> {
        return allFavorites.filterIsInstance<CampsiteItem>()
            .map { it.id }.filter { id -> campsiteFavorites.none { it.id == id } }
            .let { ids ->
                if (ids.isNotEmpty()) campsiteRepository.getByIds(ids, DistanceBaseLocation.fromLocationManager(locationManager))
                else Single.just(emptyList())
            }
    }

    /**
     * Same pattern as campsites: only uncached charging ids are requested, and an empty id list
     * yields an empty list directly.
     */
    private fun loadChargingFavorites(): Single<List<ChargingPoiItem>> {
        return allFavorites.filterIsInstance<ChargingPoiItem>()
            .map { it.id }.filter { id -> chargingFavorites.none { it.id == id } }
            .let { ids ->
                if (ids.isNotEmpty()) chargingRepository.loadChargingPoisForIds(
                    ids, DistanceBaseLocation.fromLocationManager(locationManager)
                ) else Single.just(emptyList())
            }
    }

    @Suppress("UNCHECKED_CAST")
    private fun startFavoriteObservers() {
        // Only the first emission for an unchanged fuel type may shorten the delay of the next full refresh
        var shouldUseInitialDebounce = true
        // Drops a running combined stream so only one load pipeline is active.
        updateDisposable.dispose()

        // A new fuel type restarts the timer through switchMap. The second switchMap abandons an
        // unfinished fetch once the next tick arrives.
        val gasStationsFlowable: Flowable<List<GasStationItem>> = gasStationFilterRepository.getDistinctSettings()
            .toFlowable(BackpressureStrategy.LATEST)
            .map { it.selectedFuelType }
            .distinctUntilChanged()
            .switchMap { fuelType: FuelType ->
                var nextDelay = REFRESH_INTERVAL_SECONDS
                // Only the first emission is checked. If it keeps the fuel type of the last full
                // fetch and that fetch is due within 10 seconds, the second tick comes at the
                // remainder instead of after 300 seconds. Example: last fetch 295 s ago gives
                // ticks at 0 and 5.
                if (shouldUseInitialDebounce && lastFuelType == fuelType) {
                    shouldUseInitialDebounce = false
                    val timeUntilRefresh = max(REFRESH_INTERVAL_SECONDS - secondsSinceLastRefresh(), 0L)
                    if (timeUntilRefresh in 0L..10L) {
                        nextDelay = timeUntilRefresh
                    }
                }
                createTimerObservable(0L, nextDelay)
            }
            .switchMap { buildGasStationStream().toFlowable() }

        // combineLatest waits until all three sources have emitted. The two Singles emit once, so
        // later results are driven by gas station ticks and reuse the latest charging and campsite
        // lists.
        val combined = Flowable.combineLatest(
            listOf(
                loadChargingFavorites().toFlowable(),
                loadCampsiteFavorites().toFlowable(),
                gasStationsFlowable
            )
        ) { results: Array<Any> -> results }

        updateDisposable = bindFlowableWithDefaults(
            combined,
            { results: Array<Any> ->
                val chargingStations = results[0] as? List<ChargingPoiItem> ?: emptyList()
                val campsites = results[1] as? List<CampsiteItem> ?: emptyList()
                val stations = results[2] as? List<GasStationItem> ?: emptyList()
                // Hands the fetched stations to the batch dispatcher as varargs.
                updateGasStationUseCase.dispatchItems(*stations.toTypedArray())
                val favorites = mergeFavorites(listOf(chargingStations, campsites, stations).flatten())
                this.chargingFavorites.clear()
                this.chargingFavorites.addAll(chargingStations)
                this.campsiteFavorites.clear()
                this.campsiteFavorites.addAll(campsites)
                this.gasStationFavorites.clear()
                this.gasStationFavorites.addAll(stations)
                // Caches and allFavorites are replaced before re-sorting, so the LiveData lists
                // and the screen state both see the merged items.
                this.allFavorites = favorites
                applySortAndFilter()
                updateLastState(false) { state -> state.copy(favorites = favorites) }
            },
            { error -> ErrorUtils.report(error) }
        )
    }

    private fun fetchGasStationsFor(categoryItemsList: MutableList<Pair<String, List<String>>>) =
        gasStationRepository.loadGasStationDetails(categoryItemsList)

    fun openPoi(poi: LocationItem) {
        // fromPoi may return null. In that case nothing is dispatched.
        val action = RouteAction.fromPoi(poi, showDetails = false, isPreview = false, fromFavorites = true)
        if (action != null) {
            dispatchAction(action)
        }
    }

    fun selectDestination(data: LocationItem, startFromCurrentLocation: Boolean) {
        // Behaviour depends on what the search tab is collecting. With no state yet or any other
        // event, the call does nothing.
        when (val tab = tabState.value?.searchFor) {
            is RouteEvent.NewRoute -> {
                // For a new route, the start is either the current location or left empty, and the
                // chosen place becomes the end point.
                val start = if (startFromCurrentLocation) {
                    RouteSearchButtonData(RouteWaypointType.START, CurrentLocationData(null))
                } else {
                    RouteSearchButtonData(RouteWaypointType.START, null)
                }
                val list = listOf(start, RouteSearchButtonData(RouteWaypointType.END, data))
                dispatchAction(RouteAction.SelectStopEvent(list))
            }
            is RouteEvent.WaypointEdit -> {
                // An add is counted only when the edited waypoint was empty; replacing an existing
                // one is not.
                if (tab.waypoint.searchItem == null) {
                    favoritesListener()?.onAddWaypoint()
                }
                dispatchAction(RouteAction.RouteSelectionEvent(tab.waypoint.copy(searchItem = data)))
            }
            else -> Unit
        }
    }

    fun disposeFavoriteObservers() {
        disposable.dispose()
        favoritesDisposable.dispose()
        updateDisposable.dispose()
    }

    fun removeFavorite(data: LocationItem) {
        favoritesListener()?.onRemoveFavorite()
        // The listener exists only while a waypoint is being edited, so tracking happens only
        // then.
        bindCompletableWithDefaults(favoriteRepository.removeFavoriteLocation(data))
    }

    fun renameFavorite(data: LocationItem, name: String) {
        // A blank name is saved as null rather than as an empty custom name.
        bindCompletableWithDefaults(favoriteRepository.saveLocationFavorite(data, if (name.isBlank()) null else name))
    }

    fun refreshIfNeeded() {
        // Restarts observation only after a gas station fetch has recorded a refresh time.
        if (disposable.isDisposed && lastRefreshTime != null) {
            observeFavorites()
        }
    }

    fun setFuelType(fuelType: FuelType) {
        val settings = gasStationFilterRepository.getSettings()
        // Only the filter is written here. fuelTypeState and the gas station timer follow through
        // their subscriptions to the settings stream.
        gasStationFilterRepository.updateFilter(settings.copy(selectedFuelType = fuelType))
    }

    fun selectTab(tab: FavoritePlacesTab) {
        updateLastState(false) { favoriteList -> favoriteList.copy(favoritePlaceTab = tab) }
    }

    fun setFavoriteSortType(favoriteSortType: AddressSortOrder) {
        this.favoriteSortType = favoriteSortType
        applySortAndFilter()
    }

    fun setChargingSortType(chargingSortType: AddressSortOrder) {
        this.chargingSortType = chargingSortType
        applySortAndFilter()
    }

    fun saveChargingFilter(filterSettings: ChargingFilterSettings) {
        bindCompletableWithDefaults(favoriteRepository.saveChargingFilter(filterSettings))
    }

    fun setFuelSortType(fuelSortType: GasStationSortType) {
        gasStationFilterRepository.updateFuelSort(fuelSortType)
        applySortAndFilter()
    }

    /**
     * Called with each new places-tab state. Missing favorites count as an empty list before
     * re-sorting.
     */
    override fun applyState(state: NavigationScreenState.TabbedSearch.PlacesTab) {
        tabState.value = state
        allFavorites = state.favorites ?: emptyList()
        applySortAndFilter()
    }

    fun getOtherFavoritesLiveData(): LiveData<List<LocationItem>> {
        return otherFavoritesLive
    }

    fun getFavoriteSortType(): AddressSortOrder {
        return this.favoriteSortType
    }

    fun getChargingFilterLiveData(): LiveData<ChargingFilter> {
        return chargingFilterLiveData
    }

    fun getChargingSortType(): AddressSortOrder {
        return this.chargingSortType
    }

    fun getChargingLiveData(): LiveData<List<ChargingPoiItem>> {
        return chargingStationsLive
    }

    fun getFuelSortType(): GasStationSortType {
        return gasStationFilterRepository.getFuelSort()
    }

    fun getGasStationsLiveData(): LiveData<List<GasStationItem>> {
        return gasStationsLive
    }

    fun getFuelTypeLiveData(): LiveData<FuelType> {
        return fuelTypeLiveData
    }

    fun getTabState(): MutableLiveData<NavigationScreenState.TabbedSearch> {
        return tabState
    }

    /**
     * @return the listener for favorite events, only available while a waypoint is being edited
     */
    fun favoritesListener(): FavoritesListener? {
        return if (tabState.value?.searchFor is RouteEvent.WaypointEdit) WaypointFavoritesListener.INSTANCE else null
    }

    fun observeFavorites() {
        favoritesDisposable.dispose()
        favoritesDisposable = bindFlowableWithDefaults(
            favoriteRepository.observeFavorites(),
            { favorites: List<CouchbaseFavorite> ->
                if (isInitialLoad) {
                    // Reports total, gas station, "poi"-subtype and remaining counts. Example: 10
                    // favorites with 3 gas stations and 4 poi entries gives 10, 3, 4, 3.
                    val nonGasStationFavorites = favorites.filter { it.type != FavoriteType.GAS_STATION }
                    val poiCount = nonGasStationFavorites.count { it.subtype == "poi" }
                    favoritesListener()?.onAmountsChanged(
                        favorites.size,
                        favorites.size - nonGasStationFavorites.size,
                        poiCount,
                        nonGasStationFavorites.size - poiCount
                    )
                }
                isInitialLoad = false

                // Reuses cached detailed items with the latest custom name, and for gas stations
                // the current fuel type. Otherwise it builds a basic item from the record. Entries
                // mapping to null are dropped.
                val items: List<LocationItem> = favorites.mapNotNull { favorite ->
                    when (favorite.type) {
                        FavoriteType.GAS_STATION ->
                            gasStationFavorites.firstOrNull { it.id == favorite.id }
                                ?.copy(selectedFuelType = currentFuelType, customName = favorite.customName)
                                ?: GasStationItem.fromFavorite(favorite, currentFuelType)
                        FavoriteType.CHARGING_STATION ->
                            chargingFavorites.firstOrNull { it.id == favorite.id }
                                ?.copy(customName = favorite.customName)
                                ?: ChargingPoiItem.fromFavorite(favorite)
                        FavoriteType.CAMPSITE ->
                            campsiteFavorites.firstOrNull { it.id == favorite.id }
                                ?.copy(customName = favorite.customName)
                                ?: CampsiteItem.fromFavorite(favorite)
                        FavoriteType.CAMPING_PITCH -> TorsaVelItem.fromFavorite(favorite)
                        else -> favorite
                    }
                }
                updateLastState(false) { state -> state.copy(favorites = items) }

                // When every id is already known and the load stream is running, items are updated
                // in place. Ids no longer stored vanish through mapNotNull.
                val knownIds = allFavorites.map { it.id }.toSet()
                if (knownIds.containsAll(items.map { it.id }.toSet()) && !updateDisposable.isDisposed) {
                    // No new favorites: only refresh the favorite state of the loaded items
                    allFavorites = allFavorites.mapNotNull { item ->
                        items.firstOrNull { item.id == it.id }
                            ?.let { update -> item.asFavorited(update.isFavorited, update.customName) }
                    }
                    applySortAndFilter()
                } else {
                    // New ids require fresh details, so the load pipeline is restarted.
                    allFavorites = items
                    applySortAndFilter()
                    startFavoriteObservers()
                }
            },
            { error -> Logs.e("error", error) }
        )
    }

    companion object {
        /**
         * Interval between full gas station refreshes; 300 seconds is five minutes.
         */
        private const val REFRESH_INTERVAL_SECONDS = 300L
    }
}
