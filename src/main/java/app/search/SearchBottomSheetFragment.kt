/*
 * Runs a search bottom sheet. It reads prefilled text, filters and an icon behaviour from its
 * arguments, pushes the query and location into an activity-scoped SearchViewModel, and draws that
 * model's results, flags and errors into the binding. onViewCreated switches the window to resize
 * mode, sets up insets and the error view, seeds the model, then calls observeViewModel to
 * subscribe to LiveData and install click handlers. onDestroyView puts back the saved soft input
 * mode and detaches the error view. Location updates are subscribed in onResume, only when
 * accuracy permission is granted, and disposed in onPause.
 */
package app.search

import android.location.Location
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import analytics.tracking.SearchHistoryListener
import app.common.setVisibilityFromSource as bindVisibility
import app.common.softInputMode
import app.common.hide
import app.common.setVisible
import app.common.show
import app.error.ErrorType2
import app.errors.ErrorStates
import app.ext.checkDebug
import app.ext.fragmentArgument
import app.geo.LatLon
import app.di3.CameraMode
import app.permission2.LocationPermissionHelper
import app.permission2.PermissionStatus
import app.screen.NavigationScreen
import app.search4.SearchResultItems
import address.SearchResultLocationData
import async.state.Failed
import async.state.Loaded
import async.state.Loading
import async.state.Loadable
import async.state.ListDefaults
import de.renmeno.mobile.navigation.MainActivity
import de.renmeno.mobile.navigation.MapControlsViewModel
import de.renmeno.mobile.navigation.R
import de.renmeno.mobile.navigation.base.binding.FragmentViewBindingProperty as FragmentViewBindingDelegate
import de.renmeno.mobile.navigation.business.search.SearchViewModel
import app.location.LocationItem as SearchFilter
import app.ui.binding.SearchScreenBinding
import app.ui.binding.SearchResultItemBinding
import de.renmeno.mobile.navigation_shared.logic.search.SearchHistoryResult
import javax.inject.Inject
import location.LocationManager2
import recycler.BaseViewHolder
import recycler.ItemViewFactory
import recycler.ItemsAdapter
import io.reactivex.rxjava3.disposables.Disposable

class SearchBottomSheetFragment :
    BaseBottomSheetFragment(R.layout.search_fragment_bottom_sheet),
    NavigationScreen {
    /**
     * Bound from the fragment's current view through requireView, so it must not be read before
     * the view exists or after it is destroyed.
     */
    override val binding: SearchScreenBinding by FragmentViewBindingDelegate {
        SearchScreenBinding.bind(it.requireView())
    }

    override fun getScreenName(): String = "Search"

    /**
     * When the argument is absent the query starts empty, and onViewCreated neither raises the
     * progress flag nor focuses the search box.
     */
    private val preFilledText: String by fragmentArgument(
        KEY_PREFILLED_TEXT,
        "",
    )

    /**
     * Every element is cast to SearchFilter in onViewCreated, so an element of any other
     * Parcelable type throws there.
     */
    private val searchFilters: Array<Parcelable> by fragmentArgument(
        KEY_FILTER_LIST,
        arrayOf(),
    )

    /**
     * Passed unchanged to every item binder that createResultsAdapter builds.
     */
    private val searchItemLayoutType: SearchIconBehaviour by fragmentArgument(
        KEY_SEARCH_ICON_BEHAVIOUR,
        SearchIconBehaviour.ADD_ROUTE,
    )

    /**
     * Scoped to the activity, so its LiveData and query outlive this fragment's view and are
     * shared with other screens of the same activity.
     */
    val searchViewModel: SearchViewModel by activityViewModels()
    private val mapControlsViewModel: MapControlsViewModel by activityViewModels()
    /**
     * Built while the fragment is constructed, but the factory lambdas read binding and
     * searchViewModel only when view holders are created, which happens after the view exists.
     */
    private val resultsAdapter: ItemsAdapter = createResultsAdapter()
    /**
     * searchTracker is read on every access and may be null, so callers use safe calls.
     */
    private val searchListener: SearchHistoryListener?
        get() = searchViewModel.searchTracker

    /**
     * Stays null unless onViewCreated found a window; onDestroyView restores the mode only when it
     * is set.
     */
    private var savedSoftInputMode: Int? = null

    @Inject
    lateinit var locationPermissionManager: LocationPermissionHelper

    @Inject
    lateinit var locationManager: LocationManager2

    /**
     * Non-null only between onResume and onPause, and only if accuracy permission was granted.
     */
    private var locationSubscription: Disposable? = null

    @Inject
    lateinit var uiEventsHandler: SearchFragmentController

    override fun onDismissed() {
    }

    /**
     * While the camera mode is CENTERED_ON_USER, each sheet movement re-centres the map so the
     * user stays in view as the visible map area changes.
     */
    override fun onSheetOffsetChanged(viewState: Int) {
        super.onSheetOffsetChanged(viewState)
        if (mapControlsViewModel.mapMode.value == CameraMode.CENTERED_ON_USER) {
            mainActivity?.mapCoordinator?.centerOnUser()
        }
    }

    override fun resetScroll() {
        binding.scrollRoot.scrollTo(0, 0)
    }

    override fun onDestroyView() {
        // Restores the mode saved in onViewCreated so the activity does not keep
        // SOFT_INPUT_ADJUST_RESIZE after the sheet is gone.
        savedSoftInputMode?.let {
            activity?.window?.setSoftInputMode(it)
        }

        // Detached before super so the error view drops the activity and sheet behaviour it was
        // attached to.
        binding.searchError.detachBottomSheetCallback()
        super.onDestroyView()
    }

    override fun onLocationChanged(location: Location?) {
        // A null location is passed on as null rather than skipped.
        searchViewModel.setCurrentLocation(location?.let { LatLon(it.latitude, it.longitude) })
    }

    override fun onPause() {
        super.onPause()
        // Disposing and clearing here stops updates while paused and lets onResume create a fresh
        // subscription without leaking the old one.
        locationSubscription?.dispose()
        locationSubscription = null
    }

    override fun onResume() {
        super.onResume()

        // Without accuracy permission nothing is subscribed and no location is pushed, so the
        // model keeps whatever it had before.
        if (locationPermissionManager.isAccuracyGranted()) {
            locationSubscription = locationManager
                .locationUpdates()
                .subscribe {
                    searchViewModel.setCurrentLocation(it)
                }
            // Pushes the last known location at once so the model need not wait for the first
            // update from the stream.
            searchViewModel.setCurrentLocation(locationManager.currentLocation)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back in onViewCreated, where it takes precedence over preFilledText.
        outState.putString(KEY_SAVED_SEARCH, searchViewModel.queryText.value)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // One third of the screen height, e.g. 2400 px gives 800 px.
        val initialHeight = requireContext().resources.displayMetrics.heightPixels / 3
        observePickerHeight(initialHeight)

        val mainActivity: MainActivity? = mainActivity
        val bottomSheetBehavior = sheetBehavior
        // The error view is attached only when both the activity and the sheet behaviour are
        // available.
        if (mainActivity != null && bottomSheetBehavior != null) {
            binding.searchError.attach(mainActivity, bottomSheetBehavior)
        }

        // Remember the current mode so it can be restored in onDestroyView
        mainActivity?.window?.let { window ->
            savedSoftInputMode = window.softInputMode
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }

        // Applies the left, right and bottom system insets as padding with a top of 0, then
        // consumes the insets so they are not applied again further down.
        binding.scrollRoot.setOnApplyWindowInsetsListener { v, insets ->
            v.setPadding(
                insets.systemWindowInsetLeft,
                0,
                insets.systemWindowInsetRight,
                insets.systemWindowInsetBottom,
            )
            insets.consumeSystemWindowInsets()
        }

        searchViewModel.run {
            loadSuggestions()
            checkDebug("View model $searchViewModel")
            // Replaced on every view creation from the fragment arguments.
            recentItems = searchFilters.map { it as SearchFilter }.toList()
            // Set before observeViewModel, so the first syncSearchText call when queryText is
            // observed copies this text into the search box.
            queryText.value = savedInstanceState?.getString(KEY_SAVED_SEARCH) ?: preFilledText
            // Changes of clearButtonVisible drive handleFocusChange, and changes of
            // progressVisible drive onKeyboardStateChanged.
            clearButtonVisible.observe(viewLifecycleOwner, this@SearchBottomSheetFragment::handleFocusChange)
            progressVisible.observe(viewLifecycleOwner, this@SearchBottomSheetFragment::onKeyboardStateChanged)
        }
        binding.searchRecycler.adapter = resultsAdapter
        observeViewModel()
        if (preFilledText.isNotEmpty()) {
            // Raising progressVisible makes onKeyboardStateChanged focus the edit text.
            searchViewModel.progressVisible.value = true
            binding.searchBox.requestFocus()
        }
    }

    /**
     * Traced cases: null or false clears progressVisible and focuses the handle; true with
     * progressVisible true focuses the edit text; true with progressVisible false or null focuses
     * the handle.
     */
    private fun handleFocusChange(isVisible: Boolean?) {
        val isVisibilityFalse = isVisible != true
        if (isVisibilityFalse) {
            searchViewModel.progressVisible.value = false
        }
        when (searchViewModel.progressVisible.value) {
            true ->
                if (!isVisibilityFalse) {
                    binding.searchBox.focusEditText()
                }
            else -> binding.handle.requestFocus()
        }
    }

    private fun onKeyboardStateChanged(isVisible: Boolean?) {
        if (isVisible == true) {
            binding.searchBox.focusEditText()
        }
    }

    /**
     * Raising progressVisible after the reset makes onKeyboardStateChanged focus the edit text.
     */
    private fun onSearchClick(view: View) {
        searchViewModel.resetSearch()
        searchViewModel.progressVisible.value = true
    }

    private fun onMapButtonClick(view: View) {
        uiEventsHandler.secondAction()
    }

    private fun syncSearchText(text: String?) {
        // Writes only when the text differs, so text that came from the box itself is not written
        // back into it.
        if (text != binding.searchBox.searchText) binding.searchBox.searchText = text
    }

    /**
     * Acts as a one-shot signal: on true it scrolls to the top and resets isSearching to false,
     * and the observer then sees false and does nothing.
     */
    private fun handleClearRequest(needClear: Boolean?) {
        if (needClear == true) {
            binding.searchRecycler.scrollToPosition(0)
            searchViewModel.isSearching.value = false
        }
    }

    /**
     * Picks a factory by item class. Location results fill the search box with the feature's name
     * and full place name when tapped, while history results get a callback that does nothing.
     */
    private fun createResultsAdapter(): ItemsAdapter =
        ItemsAdapter.Builder()
            .addFactory(object : ItemViewFactory(SearchResultLocationData::class.java) {
                override fun create(parent: ViewGroup): BaseViewHolder =
                    SearchAdapterFactory().createBinder(
                        SearchResultItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                        searchViewModel,
                        { location, _ -> (location as SearchResultLocationData).feature.let { binding.searchBox.showStreetWithHouseNumber(it.name, it.fullPlaceName) } },
                        locationPermissionManager,
                        searchItemLayoutType,
                    )
            }).addFactory(object : ItemViewFactory(SearchHistoryResult::class.java) {
                override fun create(parent: ViewGroup): BaseViewHolder =
                    SearchAdapterFactory().createBinder(
                        SearchResultItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                        searchViewModel,
                        { _, _ -> },
                        locationPermissionManager,
                        searchItemLayoutType,
                    )
            })
            .build()

    fun observeViewModel() {
        with(searchViewModel) {
            // Loaded with items shows the list; Loaded without items hides it and shows the
            // empty-list error only for non-history results; Failed shows the exception; Loading,
            // ListDefaults and null change nothing. In every case the list's top padding is then
            // reset to 0.
            val viewGone = { poiListUse: Loadable<*>? ->
                when (poiListUse) {
                    is Loaded -> {
                        // Loaded data must be SearchResultItems, or this cast throws.
                        val result = poiListUse.data as SearchResultItems

                        when {
                            result.items.isNotEmpty() -> {
                                binding.historyLabel.setVisible(result.isHistory)
                                binding.searchRecycler.show()
                                binding.searchError.hide()
                                resultsAdapter.submitItems(result.items)
                                // Returns to the top so a new result list starts at its first
                                // item.
                                binding.scrollRoot.scrollTo(0, 0)
                            }
                            else -> {
                                binding.historyLabel.hide()
                                binding.searchRecycler.hide()
                                binding.searchError.setVisible(!result.isHistory)
                                binding.searchError.bindErrorData(ErrorStates.poiListEmpty)
                            }
                        }
                    }
                    is Loading -> {
                        // Nothing to do while loading
                    }
                    is Failed -> {
                        binding.historyLabel.hide()
                        binding.searchRecycler.hide()
                        binding.searchError.show()
                        binding.searchError.setInternalException(poiListUse.exception)
                    }
                    is ListDefaults, null -> {
                    }
                }

                binding.searchRecycler.updatePadding(top = 0)
            }

            searchResults.observe(viewLifecycleOwner, viewGone)

            queryText.observe(viewLifecycleOwner, ::syncSearchText)

            // Every edit is written to queryText. Its observer, syncSearchText, then sees matching
            // text and leaves the box alone.
            binding.searchBox.textChangeListener = { searchText, urgentQuery ->
                queryText.value = searchText
                searchViewModel.setSkipHouseNumberCheck(urgentQuery)
            }

            binding.shortcutsHolder.bindVisibility(viewLifecycleOwner, loadingIndicatorVisible, View.GONE)
            binding.shortcutFavorite.bindVisibility(viewLifecycleOwner, infoVisible, View.GONE)
            binding.shortcutSelectOnMap.bindVisibility(viewLifecycleOwner, hintVisible, View.GONE)
            // Gas station, charging and camping shortcuts all follow historyListVisible, so they
            // appear and disappear together.
            binding.shortcutGasStation.bindVisibility(viewLifecycleOwner, historyListVisible, View.GONE)
            binding.shortcutChargingPoi.bindVisibility(viewLifecycleOwner, historyListVisible, View.GONE)
            binding.shortcutCamping.bindVisibility(viewLifecycleOwner, historyListVisible, View.GONE)
            binding.shortcutCurrentLocation.bindVisibility(viewLifecycleOwner, emptyStateVisible, View.GONE)

            isSearching.observe(viewLifecycleOwner, Observer(::handleClearRequest))
        }

        binding.searchBox.setOnClickListener(::onSearchClick)
        binding.closeButton.setOnClickListener(::onMapButtonClick)

        with(binding) {
            shortcutFavorite.onClick = {
                searchListener?.onBack()
                searchViewModel.openFavorites()
            }
            shortcutGasStation.onClick = {
                searchListener?.onHistoryEmpty()
                searchViewModel.openNearbyPlaces()
            }
            shortcutChargingPoi.onClick = {
                searchViewModel.openHistory()
            }
            shortcutCamping.onClick = {
                searchViewModel.openSettings()
            }
            shortcutSelectOnMap.onClick = {
                searchListener?.onHistoryOpened()
                searchViewModel.openMapView()
            }
            // Reports onClearHistory before the permission request; address details open only when
            // the result is PERMISSION_GRANTED, and any other status does nothing.
            shortcutCurrentLocation.onClick = {
                searchListener?.onClearHistory()
                locationPermissionManager.checkLocationPermission {
                    if (it.type == PermissionStatus.PERMISSION_GRANTED) {
                        searchViewModel.openAddressDetails()
                    }
                }
            }
        }

        // Only errors caused by NO_INTERNET_CONNECTION retry through submitQuery; other causes,
        // including a null error, are ignored.
        binding.searchError.setButtonClickCallback {
            when (it?.cause) {
                ErrorType2.NO_INTERNET_CONNECTION -> searchViewModel.submitQuery()
                else -> {
                    // Ignore
                }
            }
        }
        // Close and enter actions on the search box are forwarded to the injected controller's
        // handlers.
        binding.searchBox.closeListener = uiEventsHandler.firstAction
        binding.searchBox.enterPressedListener = uiEventsHandler.observeAction
    }

    companion object {
        private const val KEY_FILTER_LIST = "FILTER_LIST_EXTRA"
        private const val KEY_PREFILLED_TEXT = "PREFILLED_TEXT_EXTRA"
        private const val KEY_SEARCH_ICON_BEHAVIOUR = "SEARCH_ICON_BEHAVIOUR"
        private const val KEY_SAVED_SEARCH = "SAVED_SEARCH"
    }
}
