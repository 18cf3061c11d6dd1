/*
 * Shows one selected search result in a bottom sheet, with bookmark and route buttons and, in
 * new-route mode, tabs of nearby points of interest that fill a RecyclerView and put pins on the
 * map. Data arrives through LiveData observers on SearchResultViewModel and
 * poiTypeSearchViewModel. Clicks go back into those view models or into StateStackStore as
 * RouteAction dispatches. onViewCreated registers map listeners and a "PIN_ICON" tagged marker on
 * the shared map, and onDestroyView removes them, so the two must stay paired. Tab observers are
 * attached only when onSheetStateChanged sees the mode switch to NEW_ROUTE. After each place
 * update, the sheet's peek height is recomputed once the result box has been laid out.
 */
package de.renmeno.mobile.navigation.ui.search

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import app.actionsheet.ActionSheetFragment
import app.actionsheet.ActionSheetItem
import recycler.ItemsAdapter
import analytics.tracking.SearchScreenListener
import analytics.tracking.RouteDestinationScreen as SearchTracking
import app.route.state2.NavigationScreenState
import app.route.state2.RouteAction
import app.route.state2.StateStackStore
import camping2.CampsiteItem
import app.charging2.ChargingPoiItem
import app.common.hide
import app.common.mergeLiveData
import app.common.scrollIntoView
import app.common.setVisible
import app.common.show
import app.di3.MapControlsEventsHandler
import de.renmeno.mobile.navigation.R
import app.maps.model.DeeplinkManager
import app.error.ErrorType2
import app.ext.dp
import app.ext.withArguments
import favorites.tabs.FavoriteDialogFactory
import app.gasstation.GasStationItem
import app.geo.CameraPosition2
import app.geo.LatLon
import app.geo.MapModel
import async.state.Failed
import async.state.ListDefaults
import async.state.Loadable
import async.state.Loaded
import async.state.Loading
import app.location.LocationItem
import app.location.RouteStop
import logging2.Logs
import map.MarkerIconFactory
import app.permission2.LocationPermissionHelper
import camping.pitch.TorsaVelItem
import poi.PoiType
import storage.KeyValueStore as PreferenceStore
import app.review.ReviewPrompter
import app.filter.SearchArea
import app.search.SearchMode
import app.search.SearchResultState
import app.search4.PinLocationData
import app.state.SnappingPoint
import app.usage.AppUsageTracker
import app.traffic.TrafficItem
import de.renmeno.mobile.maputils.MapView2
import de.renmeno.mobile.navigation.base.binding.FragmentViewBindingProperty
import de.renmeno.mobile.navigation.business.search.SearchResultViewModel
import de.renmeno.mobile.navigation.databinding.SearchFragmentResultDrawerBinding
import de.renmeno.mobile.navigation.ui.adacPoi.AdacPoiHeaderView
import de.renmeno.mobile.navigation.ui.camping.CampingHeaderView
import de.renmeno.mobile.navigation.ui.charging.ChargingPoiHeaderView
import de.renmeno.mobile.navigation.ui.gasstation.GasStationHeaderView
import de.renmeno.mobile.navigation.ui.shared.ExpandingErrorView
import de.renmeno.mobile.navigation.ui.traffic.TrafficHeaderView
import de.renmeno.mobile.navigation.util.extensions.enabledAutoScrollToTop
import de.renmeno.mobile.navigation_shared.logic.adacPoi.AdacPoiItem
import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper
import de.renmeno.mobile.maputils.MarkerItem
import javax.inject.Inject

/**
 * The overridden header, error, list and progress properties give SearchBottomSheetBase this
 * layout's concrete views. They read binding, so they are valid only while a view exists.
 */
class SearchResultDrawerFragment : SearchBottomSheetBase(R.layout.search_fragment_result_drawer) {
  /**
   * Binds to the already inflated root through requireView, so reading it before onViewCreated or
   * after the view is gone throws.
   */
  override val binding: SearchFragmentResultDrawerBinding by FragmentViewBindingProperty { fragment ->
    SearchFragmentResultDrawerBinding.bind(fragment.requireView())
  }

  @Inject lateinit var locationPermissionManager: LocationPermissionHelper
  @Inject lateinit var trackingManager: AppUsageTracker
  @Inject lateinit var mapCoordinator: MapView2
  @Inject lateinit var routeHelper: MapControlsEventsHandler
  @Inject lateinit var preferenceStore: PreferenceStore
  @Inject lateinit var appStateManager: StateStackStore
  @Inject lateinit var appReviewManager: ReviewPrompter
  @Inject lateinit var deeplinkManager: DeeplinkManager

  /**
   * Scoped to the activity, so it outlives this fragment's view. That is why onDestroyView
   * switches traffic off explicitly.
   */
  private val searchResultViewModel by activityViewModels<SearchResultViewModel>()
  /**
   * Holds the last SearchResult state whose mode differed from the one before it.
   * onSheetStateChanged compares against it, and updateRouteIfNeeded and adjustSheetHeight read
   * its mode. It is reset to null in onDestroyView, so the next state re-attaches the tab
   * observers.
   */
  private var currentState: NavigationScreenState.SearchResult? = null
  private val screenName = "Detail_Search_Result"
  /**
   * Lazy, because requireContext throws before the fragment is attached.
   */
  private val resultBoxHelper by lazy { MarkerIconFactory(requireContext()) }
  /**
   * Lets onSnappingPointChanged skip tracking the first COLLAPSED snap and track every later one
   * as a list close.
   */
  private var hasCollapsed: Boolean = false
  /**
   * Last camera state seen by onMapStateChange. It starts as null, so the first update with a
   * non-null camera publishes.
   */
  private var lastCameraState: CameraPosition2? = null
  private var sheetOffset: Int? = null

  // Only republishes the map state silently when the camera actually moved
  private val onMapStateChange: (MapModel) -> Unit = { model ->
    if (model.cameraState != lastCameraState) {
      // Runs only when the camera differs from the previous update. Model changes that leave the
      // camera unchanged do not trigger a new silent search.
      poiTypeSearchViewModel.publishMapStateSilently(mapCoordinator.currentMapState, searchResultViewModel.location)
    }
    lastCameraState = model.cameraState
  }

  /**
   * User gestures publish the map state non-silently. Both listeners are kept as fields so
   * onDestroyView can remove the same lambda instances it registered.
   */
  private val onMapMove: (MapModel) -> Unit = {
    poiTypeSearchViewModel.publishMapState(mapCoordinator.currentMapState, searchResultViewModel.location)
  }

  /**
   * This screen supplies no search listener to the base class.
   */
  override fun getSearchController(): SearchScreenListener? {
    return null
  }

  override fun clearResults() {
    resultsAdapter.submitList(emptyList<Any>())
  }

  override val gasStationHeader: GasStationHeaderView get() = binding.uiGasStationHeaderView
  override val trafficHeader: TrafficHeaderView get() = binding.uiTrafficHeaderView
  override val adacHeader: AdacPoiHeaderView get() = binding.uiAdacPoiHeaderView
  override val chargingHeader: ChargingPoiHeaderView get() = binding.uiChargingPoiHeaderView
  override val campingHeader: CampingHeaderView get() = binding.uiCampingHeaderView

  override val errorView: ExpandingErrorView get() = binding.uiError

  override val recyclerView: RecyclerView get() = binding.uiItemsRv

  override val progressBar: ProgressBar get() = binding.uiLoading

  override fun getScreenName(): String = screenName

  /**
   * Built once per fragment instance, so it survives view recreation and is reattached to the new
   * RecyclerView in onViewCreated. Each factory handles one item class and receives this fragment.
   */
  private val resultsAdapter: ItemsAdapter = ItemsAdapter.Builder()
    .addFactory(GasStationItemFactory(GasStationItem::class.java, this))
    .addFactory(TrafficItemFactory(TrafficItem::class.java, this))
    .addFactory(AdacPoiItemFactory(AdacPoiItem::class.java, this))
    .addFactory(ChargingPoiItemFactory(ChargingPoiItem::class.java, this))
    .addFactory(CampsiteItemFactory(CampsiteItem::class.java, this))
    .addFactory(TorsaVelItemFactory(TorsaVelItem::class.java, this))
    .build()

  /**
   * Undoes, before super, what onViewCreated and the observers set up: the error view's sheet
   * callback, the traffic layer, the pin marker and both map listeners. currentState is cleared so
   * a recreated view gets fresh tab observers.
   */
  override fun onDestroyView() {
    binding.uiError.detachBottomSheetCallback()
    searchResultViewModel.setTrafficEnabled(false)
    mapCoordinator.removeTag("PIN_ICON")
    mapCoordinator.removeMapModelListener(onMapStateChange)
    mapCoordinator.removeUserMoveListener(onMapMove)
    currentState = null
    super.onDestroyView()
  }

  override fun onPause() {
    super.onPause()
    searchResultViewModel.onPaused()
  }

  override fun onResume() {
    super.onResume()
    searchResultViewModel.onResumed()
  }

  /**
   * Copies the arguments, including an ARG_STATE possibly replaced by showSearchResult, so
   * onViewCreated can restore the action button from savedInstanceState.
   */
  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    arguments?.let { outState.putAll(it) }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // The placeholder title is set as the query first. The saved or initial ARG_STATE then
    // configures the route button before any observer fires.
    searchResultViewModel.setQuery(getString(R.string.searchResult_placeholder_title))
    poiTypeSearchViewModel.setAutoSearch(true)

    (savedInstanceState ?: arguments)?.getParcelable<SearchResultState>("ARG_STATE")?.let { updateActionButton(it) }

    // The error view attaches only if both the host activity and the sheet behavior exist.
    // Otherwise the attachment is skipped.
    val activity = mainActivity
    val behavior = sheetBehavior
    if (activity != null && behavior != null) {
      binding.uiError.attach(activity, behavior)
    }

    with(binding.uiItemsRv) {
      adapter = resultsAdapter
      // Auto-scroll-to-top is tied to viewLifecycleOwner, so it ends with this view.
      enabledAutoScrollToTop(resultsAdapter, viewLifecycleOwner)
    }
    setupFilterCallbacks()
    observeViewModels2()
    // Registered last, after the observers exist. Both listeners are removed in onDestroyView.
    mapCoordinator.addMapModelListener(onMapStateChange)
    mapCoordinator.addUserMoveListener(onMapMove)
  }

  private fun setupFilterCallbacks() {
    with(binding) {
      // Closing removes the pin and detaches the POI list observers before the view model cancels
      // the selection.
      uiResultBox.onCloseClick = {
        mapCoordinator.removeTag("PIN_ICON")
        detachObservers()
        searchResultViewModel.onCancelSelection()
      }
      uiResultBox.onOptionsClick = {
        showRenameFavoriteDialog()
      }
      uiResultBox.onEditClick = {
        searchResultViewModel.onNewSearch()
      }
      // Sets the sheet position and dispatches the matching command, keeping the sheet and the
      // state store in step.
      uiResultBox.onCollapseClick = {
        sheetBehavior?.setState(SnappingPoint.COLLAPSED.state)
        appStateManager.dispatch(RouteAction.CollapseCommand)
      }
      uiBookmarkButton.setOnClickListener(this@SearchResultDrawerFragment::onBookmarkClick)
      // Map markers are expected to be MarkerItem. The cast throws for any other marker type.
      mapCoordinator.setOnMarkerClick { _, marker ->
        poiTypeSearchViewModel.selectPoiByMarker(marker as MarkerItem)
      }
      // A first selection passes false so selectTab tracks the tab opening. A reselection passes
      // true and only scrolls to the top and reselects.
      uiGasStationTab.onSelected = { selectTab(PoiType.GAS_STATION, false) }
      uiGasStationTab.onReselected = { selectTab(PoiType.GAS_STATION, true) }
      uiTrafficTab.onSelected = { selectTab(PoiType.TRAFFIC, false) }
      uiTrafficTab.onReselected = { selectTab(PoiType.TRAFFIC, true) }
      uiAdacTab.onSelected = { selectTab(PoiType.ADAC, false) }
      uiAdacTab.onReselected = { selectTab(PoiType.ADAC, true) }
      uiChargingTab.onSelected = { selectTab(PoiType.CHARGING, false) }
      uiChargingTab.onReselected = { selectTab(PoiType.CHARGING, true) }
      uiCampingTab.onSelected = { selectTab(PoiType.CAMPING, false) }
      uiCampingTab.onReselected = { selectTab(PoiType.CAMPING, true) }
      uiShowListButton.setOnClickListener(this@SearchResultDrawerFragment::onFullExpandClick)
      // The retry button acts only on NO_INTERNET_CONNECTION errors. It republishes the map state
      // without the location that onMapMove passes.
      uiError.setButtonClickCallback { error ->
        if (error?.cause == ErrorType2.NO_INTERNET_CONNECTION) {
          poiTypeSearchViewModel.publishMapState(mapCoordinator.currentMapState)
        }
      }
    }
  }

  /**
   * May be null. Callers use safe calls, so with no target the rename callbacks are skipped.
   */
  private fun getWaypointListener() = searchResultViewModel.navigationTarget

  /**
   * Publishes a bounding-box search area around the selected location only when a location exists,
   * a POI type state is set and the current mode is NEW_ROUTE. Otherwise nothing is published.
   */
  private fun updateRouteIfNeeded() {
    val location = searchResultViewModel.locationLiveData.value
    val mapState = mapCoordinator.currentMapState
    if (location != null) {
      val spotArea = SearchArea.BoundingBoxSearchArea.fromLocation(LocationWrapper.fromGeoPoint(location))
      if (searchResultViewModel.poiTypeStateLiveData.value != null) {
        if (currentState?.internalState?.mode == SearchMode.NEW_ROUTE) {
          poiTypeSearchViewModel.publishSearchArea(spotArea, mapState)
        }
      }
    }
  }

  private fun showRenameFavoriteDialog() {
    getWaypointListener()?.onRename()
    // The rename dialog gets the original name and the current name. The current name is
    // customName if set, otherwise originalName, otherwise an empty string when the result is not
    // a LocationItem. For example, originalName "Station" with no customName passes "Station" for
    // both.
    showBottomSheetDialog(
      ActionSheetFragment.create(
        data = listOf(ActionSheetItem.RENAME_FAVORITE),
        onItemClick = { _ ->
          getWaypointListener()?.onRenameConfirm()
          val favorite = searchResultViewModel.searchResultState?.locationData as? LocationItem
          val dialog = FavoriteDialogFactory.buildRenameDialog(
            requireContext(),
            favorite?.originalName ?: "",
            favorite?.customName ?: if (favorite != null) favorite.originalName else "",
            deeplinkManager
          ) { newName -> searchResultViewModel.renameFavorite(newName) }
          showAlertDialogSheet(dialog)
        }
      )
    )
  }

  /**
   * Does nothing when the stop has no location. The marker id carries the favorite flag
   * ("PIN_ICONtrue" or "PIN_ICONfalse"), so the two bitmaps get distinct ids while sharing the
   * "PIN_ICON" tag that removeTag clears.
   */
  private fun updatePinIcon(location: RouteStop) = location.location?.let {
    val isFavorited = (location as? LocationItem)?.isFavorited == true
    val marker = resultBoxHelper.createMarker(isFavorited)
    mapCoordinator.addBitmapMarker(
      "PIN_ICON",
      "PIN_ICON$isFavorited",
      it.toGeoPoint(),
      marker.bitmap,
      0f,
      0f
    )
  }

  private fun selectTab(tab: PoiType, isAlreadySelected: Boolean) {
    // Stops any fling first, so an in-flight scroll cannot carry the list away from position 0
    // after scrollToTop.
    binding.uiItemsRv.stopScroll()
    scrollToTop()
    if (!isAlreadySelected) {
      // Only first selections of the traffic and gas station tabs are tracked. The other tabs send
      // no tracking event.
      when (tab) {
        PoiType.TRAFFIC -> SearchTracking.trackTrafficTabOpen()
        PoiType.GAS_STATION -> SearchTracking.trackGasStationTabOpen()
        else -> {}
      }
    }
    searchResultViewModel.selectPoiType(tab)
  }

  /**
   * Driven by poiTypeStateLiveData. A null tab deactivates every tab, hides every header, turns
   * traffic off and scrolls the tab row to the gas station tab.
   */
  private fun updateTabSelection(tab: PoiType?) {
    binding.uiGasStationTab.setActive(tab == PoiType.GAS_STATION)
    binding.uiTrafficTab.setActive(tab == PoiType.TRAFFIC)
    binding.uiAdacTab.setActive(tab == PoiType.ADAC)
    binding.uiChargingTab.setActive(tab == PoiType.CHARGING)
    binding.uiCampingTab.setActive(tab == PoiType.CAMPING)
    // The list button shows only when a tab is chosen and the selection is not expanded. A null
    // selection value counts as not expanded.
    binding.uiShowListButton.setVisible(tab != null && searchResultViewModel.selectionLiveData.value != true)
    updateTabContent(tab)
    // The traffic layer is on only while the TRAFFIC tab is active.
    when (tab) {
      PoiType.GAS_STATION -> {
        searchResultViewModel.setTrafficEnabled(false)
      }
      else -> {
        searchResultViewModel.setTrafficEnabled(tab == PoiType.TRAFFIC)
      }
    }
    binding.uiTabsParent.scrollIntoView(
      when (tab) {
        PoiType.GAS_STATION -> binding.uiGasStationTab
        PoiType.TRAFFIC -> binding.uiTrafficTab
        PoiType.ADAC -> binding.uiAdacTab
        PoiType.CHARGING -> binding.uiChargingTab
        PoiType.CAMPING -> binding.uiCampingTab
        null -> binding.uiGasStationTab
      }
    )
  }

  /**
   * Stores the state in the arguments so it survives recreation, hands it to the view model, and
   * updates the route button. It reads binding, so it needs a created view.
   */
  fun showSearchResult(searchResultState: SearchResultState) {
    withArguments("ARG_STATE" to searchResultState)
    searchResultViewModel.setSearchResultState(searchResultState)
    updateActionButton(searchResultState)
  }

  private fun updateActionButton(state: SearchResultState) {
    // CHANGE_WAYPOINT hides the button icon. Every mode supplies its own label through textResId.
    binding.uiRouteButton.setIconVisibility(state.mode != SearchMode.CHANGE_WAYPOINT)
    binding.uiRouteButton.setText(getString(state.mode.textResId))
    // NEW_ROUTE shows the POI section, handle and separators, and both waypoint modes hide them.
    // Any other mode leaves their visibility as it was.
    when (state.mode) {
      SearchMode.NEW_ROUTE -> {
        binding.uiPoiViews.show()
        binding.uiHandle.show()
        binding.uiSeparator.show()
        binding.uiHeaderSeparator.root.show()
      }
      SearchMode.ADD_AS_WAYPOINT, SearchMode.CHANGE_WAYPOINT -> {
        binding.uiPoiViews.hide()
        binding.uiHandle.hide()
        binding.uiSeparator.hide()
        binding.uiHeaderSeparator.root.hide()
      }
      else -> {}
    }
  }

  private fun observeViewModels2() {
    // All observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and
    // are added again by the next onViewCreated.
    searchResultViewModel.resultFlagLiveData.observe(viewLifecycleOwner) { visible ->
      binding.uiBookmarkButton.setVisible(visible)
    }
    searchResultViewModel.selectionLiveData.observe(viewLifecycleOwner) { state ->
      TransitionManager.beginDelayedTransition(binding.uiRoot, AutoTransition())
      if (state) {
        binding.uiResultBox.setExpanded(true)
        binding.uiButtons.hide()
        binding.uiShowListButton.hide()
      } else {
        binding.uiResultBox.setExpanded(false)
        binding.uiButtons.show()
        val showListButtonVisible = searchResultViewModel.poiTypeStateLiveData.value?.value != null &&
          searchResultViewModel.searchResultState?.mode == SearchMode.NEW_ROUTE
        binding.uiShowListButton.setVisible(showListButtonVisible)
      }
    }
    searchResultViewModel.placeLiveData.observe(viewLifecycleOwner) { state ->
      handleResultState(state)
      if (state is Loaded) {
        binding.uiResultBox.setData(state.data)
        binding.uiResultBox.onItemClick = { searchResultViewModel.onNewSearch() }
      } else if (state is Failed) {
        binding.uiResultBox.setError(state.exception.viewData)
        binding.uiResultBox.onItemClick = null
      }
      // Posted so that measuring happens after the new content has gone through layout.
      binding.uiRouteButton.post { scheduleLayoutCheck() }
    }
    searchResultViewModel.loadingLiveData.observe(viewLifecycleOwner) { pin ->
      mapCoordinator.removeTag("PIN_ICON")
      pin.value?.let { forwardFeatureInfo(it) }
    }
    searchResultViewModel.locationLiveData.observe(viewLifecycleOwner) { point ->
      if (point != null) {
        Logs.debug("point selected Point  = $point")
      }
      // Runs on every location change, including null, which updateRouteIfNeeded then ignores.
      updateRouteIfNeeded()
    }
    searchResultViewModel.favoriteLiveData.observe(viewLifecycleOwner) { favoriteData ->
      if (favoriteData.isFavorited) {
        binding.uiBookmarkButton.setIcon(R.drawable.ic_bookmark_filled_gray)
        binding.uiBookmarkButton.setText(getString(R.string.searchResult_bookmark_button_selected))
        binding.uiResultBox.setOptionsVisible(favoriteData.showRenameOption)
      } else {
        binding.uiBookmarkButton.setIcon(R.drawable.ic_bookmark_outline_secondary)
        binding.uiResultBox.setOptionsVisible(false)
        binding.uiBookmarkButton.setText(getString(R.string.searchResult_bookmark_button))
      }
    }
  }

  private fun onBookmarkClick(view: View) {
    // A review is requested only when the toggle results in a favorite.
    searchResultViewModel.toggleFavorite { isFavorite -> if (isFavorite) appReviewManager.requestReview(requireActivity()) }
  }

  private fun onFullExpandClick(view: View) {
    SearchTracking.trackNearbyListOpen()
    // Sets the sheet to FULL and dispatches ExpandCommand, the counterpart of the collapse handler
    // in setupFilterCallbacks.
    sheetBehavior?.setState(SnappingPoint.FULL.state)
    appStateManager.dispatch(RouteAction.ExpandCommand)
  }

  /**
   * Set as the route button's click handler by handleResultState when no network error is shown.
   */
  private fun onPermissionClick(view: View) {
    updateLocationPermissionState()
  }

  private fun detachObservers() {
    // Removes every observer these two LiveData hold for this view owner.
    poiTypeSearchViewModel.poiListLiveData.removeObservers(viewLifecycleOwner)
    poiTypeSearchViewModel.poiTypeLiveData.removeObservers(viewLifecycleOwner)
  }

  /**
   * Hides every header that does not match, then shows the matching one. With null, all five stay
   * hidden.
   */
  private fun updateTabContent(type: PoiType?) {
    if (type != PoiType.GAS_STATION) {
      hideGasStationHeader()
    }
    if (type != PoiType.TRAFFIC) {
      hideTrafficHeader()
    }
    if (type != PoiType.ADAC) {
      hideAdacHeader()
    }
    if (type != PoiType.CHARGING) {
      hideChargingHeader()
    }
    if (type != PoiType.CAMPING) {
      hideCampingHeader()
    }
    when (type) {
      PoiType.TRAFFIC -> showTrafficHeader()
      PoiType.GAS_STATION -> showGasStationHeader()
      PoiType.CHARGING -> showChargingHeader()
      PoiType.ADAC -> showAdacHeader()
      PoiType.CAMPING -> showCampingHeader()
      else -> {
      }
    }
  }

  /**
   * The base class's sheet setup only resets the list to its top here.
   */
  override fun setupSheet() = scrollToTop()

  fun scrollToTop() {
    binding.uiItemsRv.scrollToPosition(0)
  }

  private fun updateLocationPermissionState() {
    // Passes to onRouteAction whether location permission has been requested.
    if (locationPermissionManager.isLocationPermissionRequested) searchResultViewModel.onRouteAction(true)
    else searchResultViewModel.onRouteAction(false)
  }

  private fun handleResultState(loadable: Loadable<*>) {
    // A no-internet failure turns the route button into a retry that reloads the result.
    if (loadable is Failed && loadable.exception.cause == ErrorType2.NO_INTERNET_CONNECTION) {
      binding.uiRouteButton.setIconVisibility(false)
      binding.uiRouteButton.setText(getString(R.string.error_network_noInternet_button))
      binding.uiRouteButton.setOnClickListener {
        searchResultViewModel.loadSearchResult()
      }
    } else {
      // Returns without touching the button when there is no state or no mode. Otherwise it
      // restores the mode icon, label and permission click, undoing the retry setup.
      val state = searchResultViewModel.stateLiveData.value ?: return
      val localState = state.internalState
      val mode = localState.mode ?: return
      binding.uiRouteButton.setIconVisibility(mode != SearchMode.CHANGE_WAYPOINT)
      binding.uiRouteButton.setText(getString(mode.textResId))
      binding.uiRouteButton.setOnClickListener(this::onPermissionClick)
    }
  }

  override fun setItems(items: List<Any>) {
    resultsAdapter.submitList(items)
  }

  /**
   * With a route in the state store, the camera recenters and ignores point. Otherwise it moves to
   * point.
   */
  private fun centerOnPoint(point: LatLon) {
    Logs.info("Centring on $point ")
    setMainActivityState(false)
    if (appStateManager.hasRouteState()) {
      mapCoordinator.recenter()
    } else {
      mapCoordinator.goToLocation(point, 11.5, 0.0, 0.0)
    }
  }

  private fun centerOnFeature(pin: PinLocationData) {
    // Prefers the feature's center over the stop's location. If neither exists, it returns without
    // moving the camera.
    val location = if (pin.feature?.center != null) LocationWrapper.fromLatLng(pin.feature.center)
    else pin.locationData.location ?: return
    centerOnPoint(location.toGeoPoint())
  }

  private fun forwardFeatureInfo(pin: PinLocationData) {
    // Draws the pin, then centers on it when pin.center is set, otherwise zooms to the user's
    // location.
    updatePinIcon(pin.locationData)
    if (pin.center) {
      centerOnFeature(pin)
    } else {
      mapCoordinator.zoomToUserLocation()
    }
  }

  /**
   * Called from a post on uiRouteButton and posts once more on uiRoot, so measuring waits for two
   * passes of the message queue.
   */
  private fun scheduleLayoutCheck() {
    // A check posted before the view was destroyed (another sheet replaced this one) finds no view
    // to measure.
    if (view == null) return
    // The second check covers a view destroyed between the two posts.
    binding.uiRoot.post { if (view != null) adjustSheetHeight() }
  }

  /**
   * Height is computed only once both uiRoot and uiResultBox are laid out, since measuredHeight is
   * not usable before that. Until then a layout listener retries. The listener removes itself
   * after its first call.
   */
  private fun adjustSheetHeight() {
    val isContentRootLaidOut = binding.uiRoot.isLaidOut
    val isResultBoxLaidOut = binding.uiResultBox.isLaidOut
    if (!isContentRootLaidOut || !isResultBoxLaidOut) {
      Logs.debug("relevant views are not laid out yet. uiRoot: ${isContentRootLaidOut}, resultBox: $isResultBoxLaidOut. rescheduling ")
      // uiRoot is checked first. When neither view is laid out, the method waits for uiRoot, and
      // the rerun may then wait for the result box.
      if (!isContentRootLaidOut) {
        binding.uiRoot.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
          override fun onLayoutChange(
            v: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
          ) {
            // Removed before rerunning, so each listener fires once. The rerun registers a new
            // listener if layout is still incomplete.
            v.removeOnLayoutChangeListener(this)
            adjustSheetHeight()
          }
        })
      } else if (!isResultBoxLaidOut) {
        binding.uiResultBox.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
          override fun onLayoutChange(
            v: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
          ) {
            // Same one-shot pattern as the uiRoot listener, used once the root is laid out and
            // only the result box is pending.
            v.removeOnLayoutChangeListener(this)
            adjustSheetHeight()
          }
        })
      }
    } else {
      // Example: resultBox 200 and 6.dp = 12 give peekHeight 212. With paddings 32 + 32 +
      // margin_larger 48 = 112, button height 96 and separator 2, peeks = 212 + 112 + 96 + 2 =
      // 422.
      val peekHeight = binding.uiResultBox.measuredHeight + 6.dp
      val height = resources.getDimensionPixelSize(R.dimen.text_image_button_height)
      val separatorsHeight = binding.uiSeparator.measuredHeight
      val paddings = 16.dp + 16.dp + resources.getDimensionPixelSize(R.dimen.margin_larger)
      val peeks = peekHeight + paddings + height + separatorsHeight
      // A null currentState or any mode other than NEW_ROUTE uses peeks alone. NEW_ROUTE also
      // makes room for the POI headline, the tab row and two margins.
      val landScreenPeek = when (currentState?.internalState?.mode) {
        SearchMode.NEW_ROUTE -> peeks +
          binding.uiPoiHeadline.measuredHeight +
          resources.getDimensionPixelSize(R.dimen.margin_larger) +
          binding.uiTabsParent.measuredHeight +
          resources.getDimensionPixelSize(R.dimen.margin_default)
        else -> peeks
      }
      // The height is published through pickerValueSource rather than set on sheetBehavior here.
      pickerValueSource.value = landScreenPeek
    }
  }

  override fun onSheetOffsetChanged(offset: Int) {
    super.onSheetOffsetChanged(offset)
    // Records the latest sheet offset reported to this fragment.
    sheetOffset = offset
  }

  override fun onSheetStateChanged(state: NavigationScreenState) {
    super.onSheetStateChanged(state)
    // Reacts only when the mode differs from the stored one. Repeated states with the same mode
    // are ignored, so observers are not added twice. After view creation currentState is null, so
    // the first state with a mode always counts as a change.
    if (state is NavigationScreenState.SearchResult) {
      val mode = currentState?.internalState?.mode
      if (mode != state.internalState.mode) {
        currentState = state
        // Editing is hidden while the state store has an action below the top one.
        if (appStateManager.hasActionBelowTop) binding.uiResultBox.hideEditing()
        else binding.uiResultBox.showEditing()
        if (state.internalState.mode == SearchMode.NEW_ROUTE) {
          observeOtherResults()
          // Drives the tab highlighting, headers and traffic layer from the selected POI type.
          searchResultViewModel.poiTypeStateLiveData.observe(viewLifecycleOwner) { poiType ->
            updateTabSelection(poiType.value)
          }
          // Loaded shows the data under the current POI type. ListDefaults clears the list, and
          // Loading and Failed go to the base class's progress and error views.
          poiTypeSearchViewModel.poiTypeLiveData.observe(viewLifecycleOwner) { result ->
            when (result) {
              is Loaded -> showResults(result.data as List<Any>, searchResultViewModel.poiTypeStateLiveData.value?.value)
              is ListDefaults -> setItems(emptyList())
              is Loading -> showLoading()
              is Failed -> showError(result)
            }
          }
        } else {
          // Leaving NEW_ROUTE hides the list button, drops every tab-related observer and clears
          // all POI markers from the map.
          currentState = state
          binding.uiShowListButton.hide()
          poiTypeSearchViewModel.poiListLiveData.removeObservers(viewLifecycleOwner)
          searchResultViewModel.poiTypeStateLiveData.removeObservers(viewLifecycleOwner)
          poiTypeSearchViewModel.poiTypeLiveData.removeObservers(viewLifecycleOwner)
          mapCoordinator.setPoiMarkers(emptyList())
        }
      }
    }
  }

  // Shows all list pins on the map except the one of the current selection
  private fun observeOtherResults() {
    // Re-evaluates whenever either the list or the pin changes. A null list counts as empty, which
    // clears the markers. Example: items with ids 1, 2 and 3 and a selected pin with id 2 show
    // pins 1 and 3.
    poiTypeSearchViewModel.poiListLiveData.mergeLiveData(searchResultViewModel.loadingLiveData) { items, pin -> items to pin }
      .observe(viewLifecycleOwner) { (items, pin) ->
        val others = items.orEmpty().filterNot { it.id == (pin?.value?.locationData as? LocationItem)?.id }
        showPinsOnMap(others)
      }
  }

  /**
   * Replaces the map's POI markers with exactly this list.
   */
  private fun showPinsOnMap(others: List<LocationItem>) = mapCoordinator.setPoiMarkers(others)

  override fun onSnappingPointChanged(snappingPoint: SnappingPoint) {
    super.onSnappingPointChanged(snappingPoint)
    // FULL dispatches ExpandCommand and COLLAPSED dispatches CollapseCommand. Any other snapping
    // point returns early without a dispatch.
    val commandReturned = when (snappingPoint) {
      SnappingPoint.FULL -> RouteAction.ExpandCommand
      SnappingPoint.COLLAPSED -> {
        if (!hasCollapsed) hasCollapsed = true
        else SearchTracking.trackNearbyListClose()
        RouteAction.CollapseCommand
      }
      else -> return
    }
    appStateManager.dispatch(commandReturned)
  }

  companion object {
    /**
     * The state goes in under ARG_STATE, the key that onViewCreated reads when there is no saved
     * state.
     */
    fun newInstance(searchResultState: SearchResultState) = SearchResultDrawerFragment().withArguments(
      "ARG_STATE" to searchResultState
    )
  }

}
