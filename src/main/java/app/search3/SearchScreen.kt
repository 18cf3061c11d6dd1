/*
 * Drives a car search screen: empty text shows recent history, and non-empty text runs a geocoding
 * search off the main thread. Each outcome is published into one state flow. While the screen is
 * started, every distinct state change invalidates the screen. The template is then rebuilt from
 * the current state, showing loading, result rows, or an empty list with a one-time error toast.
 * Tapping a row records geocoding results in history, emits routes for that item and pushes the
 * navigation screen.
 */
package app.search3

import address.AbstractAddressLocation
import address.SearchResultLocationData
import androidx.car.app.CarContext
import androidx.car.app.model.Action
import androidx.car.app.model.ItemList
import androidx.car.app.model.SearchTemplate
import androidx.car.app.model.Template
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.camera.AutoGestureHandler
import app.car.showErrorToast
import app.car.toErrorState
import app.car3.SearchHistoryItem
import app.resources.StringResources
import async.state.Failed
import async.state.ListDefaults
import async.state.Loadable
import async.state.Loaded
import async.state.Loading
import de.renmeno.mobile.navigation_auto.service.AutoSession
import de.renmeno.mobile.navigation_auto.ui.screens.base.BaseScreen
import distance.DistanceBaseLocation
import io.AndroidAutoRouteManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.await
import location.LocationManager2
import location.LocationAccuracy as LocationPrecision
import provider.InstanceProvider
import search.GeocodingSearch
import search.SearchHistoryReader
import search.SearchHistoryRecorder

class SearchScreen(
    carContext: CarContext,
    screenComponentProvider: InstanceProvider,
    session: AutoSession,
    mapInteractionHandler: AutoGestureHandler,
    private val locationManager: LocationManager2,
    private val getSearchHistoryUseCase: SearchHistoryReader,
    private val addToSearchHistoryUseCase: SearchHistoryRecorder,
    private val routeManager: AndroidAutoRouteManager,
    private val searchForLocationsUseCase: GeocodingSearch,
) : BaseScreen(carContext, screenComponentProvider, session, mapInteractionHandler) {

    /**
     * Holds the state the template renders; it starts as Loaded recent history, so the first
     * template shows rows rather than a spinner.
     */
    private val searchResults = MutableStateFlow<Loadable<List<AbstractAddressLocation>>>(
        Loaded(getSearchHistoryUseCase.recent(DistanceBaseLocation.fromLocationManager(locationManager)))
    )
    /**
     * Last text reported by the callback; it picks which empty-list message is shown.
     */
    private var searchText = ""
    /**
     * A new search or a switch to history cancels this job, so an older search cannot overwrite
     * newer state.
     */
    private var searchJob: Job? = null
    private var resultsJob: Job? = null

    /** Failed state whose toast has already been shown. */
    private var shownFailure: Any? = null

    override fun onScreenStarted() {
        super.onScreenStarted()
        // Re-render the template whenever the result state changes while the screen is active
        resultsJob?.cancel()
        // Cancelling the previous job first keeps only one collector when the screen is started
        // again.
        resultsJob = lifecycleScope.launch {
            searchResults
                .flowWithLifecycle(lifecycle)
                .distinctUntilChanged()
                .collect {
                    // Invalidating makes the host call onGetTemplate, which reads the latest value
                    // of searchResults.
                    invalidate()
                }
        }
    }

    /**
     * Emits from a coroutine on the lifecycle scope, so a call from the IO search job hands its
     * value back to that scope's main dispatcher.
     */
    private fun publishResult(state: Loadable<List<AbstractAddressLocation>>) {
        lifecycleScope.launch {
            searchResults.emit(state)
        }
    }

    private val searchCallback = object : SearchTemplate.SearchCallback {

        override fun onSearchTextChanged(text: String) {
            super.onSearchTextChanged(text)

            searchText = text
            // An empty field, including one the user has just cleared, falls back to history
            // instead of searching.
            when (text.isEmpty()) {
                false -> search(text)
                true -> showSearchHistory()
            }
        }
    }

    /**
     * Cancels any running search before publishing history, so a late search result cannot replace
     * the history list.
     */
    private fun showSearchHistory() {
        searchJob?.cancel()
        val recent = getSearchHistoryUseCase.recent(DistanceBaseLocation.fromLocationManager(locationManager))
        publishResult(Loaded(recent))
    }

    private fun search(searchText: String) {
        // Loading is published on every keystroke, so the spinner appears before the new search
        // starts.
        publishResult(Loading())
        searchJob?.cancel()
        searchJob = lifecycleScope.launch(Dispatchers.IO) {
            val state: Loadable<List<AbstractAddressLocation>> = try {
                // Waits for an approximate location; any exception here or in the search becomes a
                // Failed state instead of escaping the coroutine.
                val lastLocation = locationManager.getLocation(LocationPrecision.APPROXIMATE).await()
                Loaded(searchForLocationsUseCase.searchAddresses(searchText, lastLocation))
            } catch (e: Exception) {
                Failed(e.toErrorState())
            }
            // Catching Exception also catches cancellation, so this check stops a cancelled search
            // from publishing its Loaded or Failed result over newer state.
            ensureActive()
            publishResult(state)
        }
    }

    override fun onGetTemplate(): Template {
        val template = SearchTemplate.Builder(searchCallback).apply {
            setSearchHint(
                carContext.getString(
                    StringResources.search_textfield_placeholder,
                )
            )
            setHeaderAction(Action.BACK)
            val results = searchResults.value
            when (results) {
                is Loaded<List<AbstractAddressLocation>> -> {
                    setLoading(false)
                    buildResultList(results.data)
                }

                is Loading, ListDefaults -> {
                    // ListDefaults is treated like Loading and shows the spinner.
                    setLoading(true)
                }

                is Failed -> {
                    setLoading(false)
                    buildResultList(listOf())
                    // Identity check: rebuilds triggered by anything else do not repeat the toast
                    // for the same Failed instance, while a new failure object shows its own
                    // toast.
                    if (results !== shownFailure) {
                        shownFailure = results
                        results.exception.showErrorToast(carContext)
                    }
                }
            }
        }
        return template.build()
    }

    /**
     * Adds one row per location; with no rows, the host shows the no-items message instead.
     */
    private fun SearchTemplate.Builder.buildResultList(result: List<AbstractAddressLocation>) {
        val itemList = ItemList.Builder()

        carContext.run {
            // Non-empty text means the search found nothing, while empty text means the history is
            // empty.
            val noResultsString = getString(
                when (searchText.isNotEmpty()) {
                    true -> StringResources.search_results_empty_description
                    else -> StringResources.search_history_empty_description
                }
            )
            itemList.setNoItemsMessage(noResultsString)
        }

        result.forEach { item ->
            val rowBuilder = SearchHistoryItem(item)
                .createRow(carContext)
            // Each listener captures its own item, so a tap records and routes exactly that
            // location.
            rowBuilder.setOnClickListener {
                recordSearchHistory(item)
            }
            val row = rowBuilder.build()
            itemList.addItem(row)
        }
        setItemList(itemList.build())
    }

    private fun recordSearchHistory(item: AbstractAddressLocation) {
        lifecycleScope.launch {
            when (item) {
                is SearchResultLocationData -> addToSearchHistoryUseCase.record(item.feature)
            }

            // Routes are emitted before the navigation screen is pushed, within the same
            // coroutine.
            routeManager.emitRoutes(item)
            screenManager.push(screenProvider.navigationScreen())
        }
    }
}
