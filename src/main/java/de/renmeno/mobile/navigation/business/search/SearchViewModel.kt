/*
 * Drives a location search screen. Text typed into queryText reaches onQueryChanged, which shows a
 * loading or history state at once and pushes the text into a subject. That subject is debounced,
 * searched on the io scheduler and delivered back on the main thread into resultsState. Screen
 * state from the route store arrives through applyState and feeds the visibility LiveData and the
 * tracker choice, while picks are recorded to search history and turned into RouteAction
 * dispatches. loadSuggestions must be called before typing triggers any search, and onCleared
 * undoes its observer registration; selectedLocation, shared with the search thread, keeps
 * searches centered on a picked place.
 */
package de.renmeno.mobile.navigation.business.search

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.state.AppStateViewModelBase
import app.route.state2.NavigationScreenState.Search as SearchScreen
import app.route.state2.RouteAction
import app.route.state2.RouteEvent.NewRoute
import app.route.state2.RouteEvent.WaypointEdit
import app.route.state2.StateStackStore
import app.location.CurrentLocationData
import app.location.LocationItem
import app.geo.LatLon
import app.common.ErrorUtils
import app.search4.SearchResultItems
import address.SearchResultLocationData
import async.state.ListDefaults
import async.state.Loadable
import async.state.Failed
import async.state.Loaded
import async.state.Loading
import analytics.tracking.RouteSearchScreen
import analytics.tracking.SearchHistoryListener
import analytics.tracking.WaypointTracker
import de.renmeno.mobile.geocodingcomponent.business.FeatureType
import de.renmeno.mobile.navigation_shared.logic.search.SearchHistoryResult
import distance.DistanceBaseLocation
import location.LocationManager2
import search.GeocodingSearch
import search.SearchHistoryReader
import search.SearchHistoryRecorder
import search.SearchHistoryRemover
import io.reactivex.rxjava3.subjects.PublishSubject
import kotlinx.coroutines.rx3.rxSingle
import java.util.concurrent.TimeUnit

class SearchViewModel(
    private val getSearchHistoryUseCase: SearchHistoryReader,
    private val deleteFromSearchHistoryUseCase: SearchHistoryRemover,
    private val searchForLocationsUseCase: GeocodingSearch,
    private val addToSearchHistoryUseCase: SearchHistoryRecorder,
    appStateManager: StateStackStore,
    private val locationManager: LocationManager2,
    private val application: Application,
) : AppStateViewModelBase<SearchScreen>(appStateManager, SearchScreen::class) {
    val isSearching = MutableLiveData(false)

    companion object

    /**
     * Latest screen state handed over by applyState; emptyStateVisible, historyListVisible and
     * searchTracker are derived from it.
     */
    val searchState = MutableLiveData<SearchScreen>()

    val queryText = MutableLiveData<String?>()

    private var currentLocation: LatLon? = null
    /**
     * Written by selectLocation on the main thread and read and cleared inside searchLocations on
     * the io scheduler, hence volatile; the check-and-clear there uses the same lock as
     * selectLocation.
     */
    @Volatile
    private var selectedLocation: LocationItem? = null
    /**
     * When true, markAddressesWithoutHouseNumber never flags a result for the add-house-number
     * button.
     */
    private var skipHouseNumberCheck = false

    fun setCurrentLocation(location: LatLon?) {
        currentLocation = location
    }

    var recentItems: List<LocationItem> = emptyList()

    override fun applyState(state: SearchScreen) {
        searchState.value = state
        clearButtonVisible.value = true
        isSearching.value = false
        val internalState = state.internalState
        // Writing only on a real change keeps queryObserver from pushing the same text into the
        // search stream again, which would restart the debounce and the search.
        if (queryText.value != internalState) {
            queryText.value = internalState
        }
        progressVisible.value = true
    }

    val clearButtonVisible = MutableLiveData(false)

    val progressVisible = MutableLiveData(false)

    private val clearButtonVisibleData: LiveData<Boolean> =
        clearButtonVisible

    /**
     * Starts out holding the recent history, so the list is filled before the first query; the
     * first SearchResultItems argument marks a history list.
     */
    private val resultsState =
        MutableLiveData<Loadable<*>>(
            Loaded(SearchResultItems(true, loadRecentHistory())),
        )

    val searchResults: LiveData<Loadable<*>> = resultsState

    private val queryInput = PublishSubject.create<String>()

    // Debounced query input, each query mapped to a search result state
    private val resultsObservable =
        queryInput
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.computation())
            .debounce(700, TimeUnit.MILLISECONDS)
            .observeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .switchMapSingle { searchLocations(it) }
            .map { loadedData: Loadable<*> ->
                when (loadedData) {
                    is Loaded<*> -> {
                        // Search output is wrapped with the history flag false; searchLocations
                        // puts only the list from markAddressesWithoutHouseNumber inside Loaded,
                        // so the cast matches.
                        Loaded(SearchResultItems(false, loadedData.data as List<LocationItem>))
                    }

                    is Loading -> {
                        Loading<Nothing>()
                    }

                    is ListDefaults -> {
                        ListDefaults
                    }

                    is Failed -> Failed(loadedData.exception)
                }
            }

    /**
     * Registers queryObserver without a lifecycle and subscribes to the search stream, adding the
     * subscription to disposables. Because of debounce(700 ms) and switchMapSingle, typing "ber"
     * and then "berl" within 700 ms starts one search, for "berl", and a newer query drops the
     * result of an older search still running.
     */
    fun loadSuggestions() {
        reload()
        queryText.observeForever(queryObserver)
        disposables.add(
            resultsObservable
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                    { loadedData: Loadable<*> ->
                        when (loadedData) {
                            is ListDefaults -> {
                                // A blank query after the debounce reloads the history once more
                                // on the main thread.
                                loadingState.value = true
                                resultsState.value = Loaded(SearchResultItems(true, loadRecentHistory()))
                            }

                            is Loaded<*> -> {
                                // Items from the stream always carry isHistory false, so search
                                // results set loadingState false here.
                                loadingState.value = (loadedData.data as SearchResultItems).isHistory
                                resultsState.value = loadedData
                            }

                            is Loading -> {
                                loadingState.value = false
                                resultsState.value = Loading<Nothing>()
                            }

                            is Failed -> {
                                loadingState.value = false
                                resultsState.value = Failed(loadedData.exception)
                            }
                        }
                    },
                    { error: Throwable ->
                        resultsState.value = Failed(ErrorUtils.toErrorModel(error))
                    },
                ),
        )
    }

    fun setSkipHouseNumberCheck(skipHouseNumberCheck: Boolean) {
        this.skipHouseNumberCheck = skipHouseNumberCheck
    }

    /**
     * Only geocoded results are written to history; any other LocationItem type is passed over.
     */
    private fun saveToHistory(item: LocationItem) {
        if (item is SearchResultLocationData) {
            addToSearchHistoryUseCase.record(item.feature)
        }
    }


    /**
     * True while the history list is shown and false for search results, loading or failure; it
     * drives loadingIndicatorVisible and submitEnabled.
     */
    private val loadingState = MutableLiveData(true)
    /**
     * Recomputed when either source changes, reading the other's current value: true only for a
     * non-empty Loaded list while loadingState is true, so three history entries give true and
     * three search hits give false.
     */
    private val submitEnabled: LiveData<Boolean> =
        MediatorLiveData<Boolean>().apply {
            addSource(searchResults) {
                value =
                    it is Loaded<*> &&
                    (it.data as SearchResultItems).items.isNotEmpty() &&
                    loadingState.value == true
            }
            addSource(loadingState) {
                val resultsValue = searchResults.value
                value =
                    resultsValue is Loaded<*> &&
                    (resultsValue.data as SearchResultItems).items.isNotEmpty() &&
                    it
            }
        }
    val loadingIndicatorVisible: LiveData<Boolean> =
        MediatorLiveData<Boolean>().apply {
            addSource(loadingState) {
                value = it
            }
        }
    val infoVisible: LiveData<Boolean> = MutableLiveData(true)
    val hintVisible: LiveData<Boolean> = MutableLiveData(true)
    /**
     * Shown only while a waypoint is edited and no search result is attached to it yet.
     */
    val emptyStateVisible: LiveData<Boolean> =
        MediatorLiveData<Boolean>().apply {
            addSource(searchState) {
                value = it.search is WaypointEdit && it.editingSearchResult == null
            }
        }
    val historyListVisible: LiveData<Boolean> =
        MediatorLiveData<Boolean>().apply {
            addSource(searchState) {
                value = it.search is WaypointEdit
            }
        }
    /**
     * Registered in loadSuggestions, so it sees every text change, including those made by
     * applyState, selectLocation and clearQuery.
     */
    private val queryObserver = Observer<String?> {
        onQueryChanged(it)
    }

    /**
     * History entries are unwrapped to the result they stored before dispatch, and the current
     * query text travels along.
     */
    fun openSearchResult(item: LocationItem) {
        val address = if (item is SearchHistoryResult) item.searchResultItem else item
        dispatchAction(
            RouteAction.SearchResultSelected(address, queryText.value, false, false),
            primaryAction = true,
        )
    }

    /**
     * Flags an address only when the check isn't skipped, the feature is an ADDRESS and its house
     * number is null; an ADDRESS with a house number, or any other feature type, gives false.
     */
    private fun markAddressesWithoutHouseNumber(list: List<SearchResultLocationData>) =
        list.map {
            val shouldShowAddHouseNumber =
                if (skipHouseNumberCheck ||
                    it.feature.type != FeatureType.ADDRESS ||
                    it.feature.postalAddress?.houseNumber != null
                ) {
                    false
                } else {
                    true
                }
            it.copy(showAddHouseNumberButton = shouldShowAddHouseNumber)
        }

    /**
     * A blank query skips the geocoder and forgets the picked place. Otherwise the search is
     * centered on the picked place while the query still contains its formatted title, e.g. title
     * "Main Street 5" and query "Main Street 5 Berlin", and on currentLocation in every other
     * case.
     */
    private fun searchLocations(query: String): io.reactivex.rxjava3.core.Single<Loadable<*>> {
        if (query.isBlank()) {
            selectedLocation = null
            return io.reactivex.rxjava3.core.Single.just(ListDefaults)
        }
        val location = selectedLocation
        val value = location?.getListItemFormattedAddress(application)?.title
        // Search around the selected location while the query still refers to it
        val searchCenter = if (location != null && value != null && !value.isBlank() && query.contains(value)) {
            location.location?.toGeoPoint()
        } else {
            // The selection is dropped only if this query is still the current text, so a stale
            // debounced query cannot clear a place that selectLocation set in the meantime.
            synchronized(this) {
                if (query == queryText.value) {
                    selectedLocation = null
                }
            }
            currentLocation
        }
        // onErrorReturn turns a failure into Failed, so the stream keeps running for later queries
        // instead of terminating.
        return rxSingle<Loadable<*>> {
            Loaded(markAddressesWithoutHouseNumber(searchForLocationsUseCase.searchAddresses(query, searchCenter)))
        }
            .onErrorReturn(::errorToState)
    }

    private fun errorToState(exception: Throwable): Loadable<*> = Failed(ErrorUtils.toErrorModel(exception))

    /**
     * Runs on every text change, before the debounce: non-blank text shows Loading at once, while
     * blank or null text shows history at once and sends an empty string, which the stream answers
     * with ListDefaults.
     */
    private fun onQueryChanged(
        it: String?
    ) {
        queryInput.onNext(it ?: "")
        if (it != null && !it.isBlank()) {
            resultsState.value = (
                Loading<Nothing>()
                )
        } else {
            loadingState.value = (true)
            resultsState.value = Loaded(SearchResultItems(true, loadRecentHistory()))
        }
    }

    private fun loadRecentHistory(): List<LocationItem> {
        return getSearchHistoryUseCase.recent(DistanceBaseLocation.fromLocationManager(locationManager))
    }

    /**
     * Setting queryText fires the observer, which searches for the title; since that query
     * contains the title, searchLocations centers on the picked place.
     */
    fun selectLocation(locationItem: LocationItem) {
        synchronized(this) {
            selectedLocation = locationItem
            queryText.value = locationItem.getListItemFormattedAddress(application).title
        }
    }

    /**
     * The observeForever registration from loadSuggestions is not bound to a lifecycle, so it is
     * removed here.
     */
    override fun onCleared() {
        queryText.removeObserver(queryObserver)
        super.onCleared()
    }

    fun clearQuery() {
        queryText.value = null
        dispatchAction(RouteAction.ClearSearchText)
    }

    /**
     * Deletes by feature id and reloads the history list straight into resultsState, whatever the
     * current query is.
     */
    fun removeFromHistory(searchListItem: SearchHistoryResult) {
        deleteFromSearchHistoryUseCase.remove(searchListItem.feature.id)
        resultsState.value = Loaded(
            SearchResultItems(true, loadRecentHistory()),
        )
    }

    /**
     * NewRoute picks the route search tracker and WaypointEdit the waypoint tracker; any other or
     * missing state gives null.
     */
    val searchTracker: SearchHistoryListener?
        get() {
            val screen = searchState.value?.search
            if (screen == NewRoute) {
                return RouteSearchScreen
            }
            return if (screen is WaypointEdit) {
                WaypointTracker
            } else {
                null
            }
        }

    /**
     * Does nothing unless a waypoint is being edited; that waypoint is sent with its search item
     * replaced by an empty current-location item.
     */
    fun openAddressDetails() {
        val waypoint = (searchState.value?.search as? WaypointEdit)?.waypoint ?: return
        dispatchAction(
            RouteAction.SelectWaypoint(waypoint.copy(searchItem = CurrentLocationData(null))),
            primaryAction = true,
        )
    }

    /**
     * The pick is recorded before the waypoint check, so it is stored even when no waypoint is
     * being edited and nothing is dispatched.
     */
    fun selectItem(item: LocationItem) {
        saveToHistory(item)
        val waypoint = (searchState.value?.search as? WaypointEdit)?.waypoint ?: return
        dispatchAction(RouteAction.RouteSelectionEvent(waypoint.copy(searchItem = item)), primaryAction = true)
    }

    fun navigateBack() {
        dispatchSecondaryAction()
    }

    fun resetSearch() {
        dispatchAction(RouteAction.ExpandCommand)
    }

    // The shortcuts dispatch the actions the search's reducer reads: the camping, charging and gas station
    // lists, the favorite places and a pin on the map.
    fun openSettings() {
        dispatchAction(RouteAction.OpenCampingList, primaryAction = true)
    }

    fun openHistory() {
        dispatchAction(RouteAction.OpenChargingList, primaryAction = true)
    }

    fun openFavorites() {
        dispatchAction(RouteAction.OpenPlaces, primaryAction = true)
    }

    fun openNearbyPlaces() {
        dispatchAction(RouteAction.OpenRoute(), primaryAction = true)
    }

    fun openMapView() {
        dispatchAction(RouteAction.ShowRoute, primaryAction = true)
    }

    /**
     * Re-sends the current text through the debounce; a PublishSubject passes repeats on, so the
     * same query is searched again. Null text sends nothing.
     */
    fun submitQuery() {
        queryText.value?.let {
            queryInput.onNext(it)
        }
    }

    /**
     * Records the pick first, then dispatches a stop-selection event built from the permission
     * flag and the item.
     */
    fun onItemClicked(item: LocationItem, isPermissionReady: Boolean) {
        saveToHistory(item)
        dispatchAction(RouteAction.SelectStopEvent.create(isPermissionReady, item))
    }
}
