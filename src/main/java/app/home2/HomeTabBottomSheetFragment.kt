/*
 * Runs the home screen's bottom sheet, which switches between a widget list for the home tab and
 * POI result lists for the gas station, charging, camping, traffic and ADAC tabs. A single
 * RecyclerView and its adapter serve every tab. Which LiveData feeds that adapter depends on the
 * active tab: onHomeTabChanged moves the feed between homeViewModel.items and the POI type stream.
 * Map camera and user-move listeners push the visible map area into the POI view model, and
 * returned POI lists come back as map markers. Listeners and observers added in onViewCreated are
 * removed again in onDestroyView, which also resets the per-view tab state.
 */
package app.home2

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import recycler.ItemsAdapter
import recycler.ViewHolderFactory
import analytics.tracking.HomeScreen
import analytics.tracking.SearchScreenListener
import analytics.tracking.TrackedScreen
import camping.pitch.TorsaVelItem
import camping2.CampsiteItem
import app.charging2.ChargingPoiItem
import app.coachmark.CircleCoachmark
import app.coachmark.Coachmark
import app.coachmark.RoundRectCoachmark
import app.common.hide
import app.common.scrollIntoView
import app.common.show
import app.error.ErrorType2
import app.ext.DimensionUtils
import app.ext.openUrl
import app.gasstation.GasStationItem
import app.geo.CameraPosition2
import app.geo.MapModel
import app.home3.HomeWidgetItem
import app.home.NewsWidgetItem
import app.home3.ExpandableHeaderViewHolder
import app.home3.GasStationWidgetFactory
import app.home3.LinkWidgetData
import app.home3.LinkWidgetViewHolder
import app.home3.LoadingWidgetItem
import app.home3.LocationPermissionViewHolder
import app.home3.LocationPermissionWidgetData
import app.home3.NearestGasStationData
import app.home3.SurveyViewHolder
import app.home3.SurveyWidgetData
import app.home3.TipsWidgetData
import app.home3.TipsWidgetViewHolder
import app.location.LocationItem
import app.permission2.LocationPermissionHelper
import poi.PoiType
import app.route.state2.RouteAction
import app.route.state2.StateStackStore
import ui.text.TextHolders as UiText
import app.traffic.TrafficItem
import app.ui.binding.TorsaVelBinding
import app.ui.binding.CampsiteItemBinding
import app.ui.binding.ChargingStationItemBinding
import app.ui.binding.GasStationItemBinding
import app.ui.binding.HomeScreenBinding
import app.ui.binding.HomeSurveyBinding
import app.ui.binding.HomeWidgetLinkBinding
import app.ui.binding.HomeWidgetTipsBinding
import app.ui.binding.KnownLocationItemBinding
import app.ui.binding.LocationPermissionWidgetBinding
import app.ui.binding.NearestGasStationItemBinding
import app.ui.binding.NewsWidgetBinding
import app.ui.style.AlertDialogButtonData
import app.ui.style.AlertDialogData
import app.ui.style.AlertDialogFragment
import app.ui.style.ButtonVariant
import app.ui.style.GravityAlignment
import app.usage.AppUsageTracker
import async.state.Failed
import async.state.ListDefaults
import async.state.Loadable
import async.state.Loaded
import async.state.Loading
import de.renmeno.mobile.maputils.MapStateRepository
import de.renmeno.mobile.maputils.MapView2
import de.renmeno.mobile.maputils.MarkerItem
import de.renmeno.mobile.navigation.R
import de.renmeno.mobile.navigation.base.binding.FragmentViewBindingProperty
import de.renmeno.mobile.navigation.business.home.HomeTabViewModel
import de.renmeno.mobile.navigation.business.home.HomeViewModel
import de.renmeno.mobile.navigation.business.home.NewsCategory
import de.renmeno.mobile.navigation.ui.adacPoi.AdacPoiHeaderView
import de.renmeno.mobile.navigation.ui.camping.CampingHeaderView
import de.renmeno.mobile.navigation.ui.charging.ChargingPoiHeaderView
import de.renmeno.mobile.navigation.ui.gasstation.GasStationHeaderView
import de.renmeno.mobile.navigation.ui.shared.ExpandingErrorView
import de.renmeno.mobile.navigation.ui.shared.GrayBackgroundButton
import de.renmeno.mobile.navigation.ui.shared.ListItemBinders
import de.renmeno.mobile.navigation.ui.traffic.TrafficHeaderView
import de.renmeno.mobile.navigation.util.extensions.enabledAutoScrollToTop
import de.renmeno.mobile.navigation_shared.logic.adacPoi.AdacPoiItem
import javax.inject.Inject
import kotlinx.coroutines.launch
import survey.Survey
import survey.SurveyManager

class HomeTabBottomSheetFragment : HomeTabBaseFragment(R.layout.home_tab_bottom_sheet) {

	/**
	 * Last camera state seen by mapModelObserver. Comparing against it lets the observer publish
	 * the map state only when the camera has actually changed.
	 */
	private var selectedPoiType: CameraPosition2? = null

	override val binding: HomeScreenBinding by FragmentViewBindingProperty { fragment: Fragment ->
		HomeScreenBinding.bind(fragment.requireView())
	}
	/**
	 * Tab currently shown, or null before the first tab emission after a view is created.
	 * onHomeTabChanged uses the null case to choose the starting observer, and to track and title
	 * the first tab exactly once.
	 */
	private var currentTab: NewsCategory? = null

	@Inject
	lateinit var mapCoordinator: MapView2

	@Inject
	lateinit var locationPermissionManager: LocationPermissionHelper

	@Inject
	lateinit var mapPersistenceManager: MapStateRepository

	@Inject
	lateinit var surveyReminderManager: SurveyManager

	@Inject
	lateinit var appStateManager: StateStackStore

	@Inject
	lateinit var coachmarkManager: AppUsageTracker

	/**
	 * Activity-scoped, so this fragment and the activity share the same home widget state, survey
	 * state and refresh timer.
	 */
	private val homeViewModel: HomeViewModel by activityViewModels()


	/**
	 * One adapter for every tab. Each factory is keyed by item class, so a single list can mix POI
	 * rows and home widgets. Click handlers call back into the view models rather than changing
	 * the list directly.
	 */
	private val poiAdapter = ItemsAdapter.Builder().run {
		addFactory(object : ViewHolderFactory(GasStationItem::class.java) {
			override fun createViewHolder(parent: ViewGroup) =
				ListItemBinders.createFavoriteBinding(
					binding = GasStationItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
					onClick = {
						searchScreenListener()
							?.onSearchSubmitted(it.name ?: "", TrackedScreen.OpenSource.LIST)
						poiTypesViewModel().selectPoi(it)
					},
					onMoreClicked = null
				)
		})
		addFactory(object : ViewHolderFactory(TrafficItem::class.java) {
			override fun createViewHolder(parent: ViewGroup) =
				ListItemBinders.createSimpleItemBinding(
					binding = KnownLocationItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
					onClick = {
						HomeScreen.trackTraffic(TrackedScreen.OpenSource.LIST)
						poiTypesViewModel().selectPoi(it)
					}
				)
		})
		addFactory(object : ViewHolderFactory(AdacPoiItem::class.java) {
			override fun createViewHolder(parent: ViewGroup) =
				ListItemBinders.createAddressBinding(
					binding = KnownLocationItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
					onClick = {
						adacPoiViewModel().selectPoi(it)
					}
				)
		})
		addFactory(object : ViewHolderFactory(ChargingPoiItem::class.java) {
			override fun createViewHolder(parent: ViewGroup) =
				ListItemBinders.createChargingStationBinding(
					binding = ChargingStationItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
					onClick = {
						chargingPoiViewModel().selectPoi(it)
					},
					onMoreClicked = null
				)
		})
		addFactory(object : ViewHolderFactory(CampsiteItem::class.java) {
			override fun createViewHolder(parent: ViewGroup) =
				ListItemBinders.createListBinding(
					binding = CampsiteItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
					onClick = {
						campingViewModel().selectPoi(it)
					}
				)
		})
		addFactory(object : ViewHolderFactory(TorsaVelItem::class.java) {
			override fun createViewHolder(parent: ViewGroup) =
				ListItemBinders.createBasicPoiBinding(
					binding = TorsaVelBinding.inflate(LayoutInflater.from(parent.context), parent, false),
					onClick = {
						campingViewModel().selectPoi(it)
					}
				)
		})
		addFactory(object : ViewHolderFactory(TipsWidgetData::class.java) {
			override fun createViewHolder(parent: ViewGroup) =
				TipsWidgetViewHolder(binding = HomeWidgetTipsBinding.inflate(LayoutInflater.from(parent.context), parent, false))
		})
		addFactory(object : ViewHolderFactory(SurveyWidgetData::class.java) {
			override fun createViewHolder(parent: ViewGroup) = SurveyViewHolder(
				binding = HomeSurveyBinding.inflate(LayoutInflater.from(parent.context), parent, false),
				onSurveyStart = {
					homeViewModel.completeSurvey()
					requireActivity().openUrl(Survey.create(requireContext()).surveyUrl)
				},
				onSurveyHide = {
					homeViewModel.dismissReminder()
				})
		})
		addFactory(object : ViewHolderFactory(LinkWidgetData::class.java) {
			override fun createViewHolder(parent: ViewGroup) = LinkWidgetViewHolder(
				binding = HomeWidgetLinkBinding.inflate(LayoutInflater.from(parent.context), parent, false),
				onClickListener = {
					if (it.id == R.id.home_widget_pannenhilfe) {
						HomeScreen.trackPannenhilfeOpen()
						val intent = Intent(Intent.ACTION_VIEW, Uri.parse(it.link))
						startActivity(intent)
					}
				})
		})
		addFactory(object : ViewHolderFactory(LocationPermissionWidgetData::class.java) {
			override fun createViewHolder(parent: ViewGroup) = LocationPermissionViewHolder(
				binding = LocationPermissionWidgetBinding.inflate(LayoutInflater.from(parent.context), parent, false),
				onGivePermissionClick = {
					locationPermissionManager.checkLocationPermission(true) { }
				})
		})
		addFactory(object : ViewHolderFactory(LoadingWidgetItem::class.java) {
			// Placeholder row: it reuses the nearest gas station layout with no-op click handlers,
			// so it looks the same while data loads but does nothing when tapped.
			override fun createViewHolder(parent: ViewGroup) = GasStationWidgetFactory.createGasStationViewHolder(
				binding = NearestGasStationItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
				onItemClickListener = { /* Do nothing */ },
				onRouteClickListener = { /* Do nothing */ }
			)
		})
		addFactory(object : ViewHolderFactory(NearestGasStationData::class.java) {
			override fun createViewHolder(parent: ViewGroup) = GasStationWidgetFactory.createGasStationViewHolder(
				binding = NearestGasStationItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
				onItemClickListener = {
					HomeScreen.trackNearestGasStationDetailOpen()
					(it as NearestGasStationData).gasStation?.let { g ->
						RouteAction.navigateTo(g, showDetails = false, startNavigation = false)?.let { action ->
							appStateManager.dispatch(action)
						}
					}
				},
				onRouteClickListener = {
					HomeScreen.trackNearestGasStationRouteOpen()
					val isLocationPermissionGranted = locationPermissionManager.isAccuracyGranted()
					appStateManager.dispatch(RouteAction.SelectStopEvent.create(isLocationPermissionGranted, (it as NearestGasStationData).gasStation))
				}
			)
		})
		addFactory(object : ViewHolderFactory(NewsWidgetItem::class.java) {
			override fun createViewHolder(parent: ViewGroup) = ExpandableHeaderViewHolder(
				binding = NewsWidgetBinding.inflate(LayoutInflater.from(parent.context), parent, false),
				expansionCallback = { homeViewModel.toggleFavorite(it) }
			)
		})
		build()
	}

	/**
	 * Activity-scoped holder of the selected tab, the POI type events and the traffic flag, shared
	 * with the rest of the home screen.
	 */
	private val homeTabViewModel by activityViewModels<HomeTabViewModel>()

	/**
	 * Fires on every map model change. For example, a move from camera state A to B publishes
	 * once, and a later update still at B publishes nothing but still re-enables traffic.
	 */
	private val mapModelObserver: ((MapModel) -> Unit) = {
		if (it.cameraState != selectedPoiType) {
			poiTypesViewModel().publishMapState(mapCoordinator.currentMapState)
		}
		selectedPoiType = it.cameraState
		homeTabViewModel.setTraffic(true)
	}

	/**
	 * User-driven map moves always republish the visible area, using the silent variant rather
	 * than publishMapState.
	 */
	private val markerObserver: ((MapModel) -> Unit) = {
		poiTypesViewModel().publishMapStateSilently(mapCoordinator.currentMapState)
	}

	/**
	 * Assigned in setupTabListeners, which onViewCreated runs before it registers the map marker
	 * click handler that calls this action.
	 */
	private lateinit var markerClickedAction: (Any, MarkerItem) -> Unit

	/**
	 * Markers always mirror the latest POI list. The flag passed along is true only while the home
	 * tab is active.
	 */
	private val poiListObserver = Observer { pois: List<LocationItem> ->
		mapCoordinator.setPoiMarkers(pois, currentTab == NewsCategory.HOME)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// The error view is attached to the bottom sheet only when both the activity and the sheet
		// behavior are available; otherwise attaching is skipped.
		val mainActivity = mainActivity()
		val behavior = sheetBehavior
		homeTabViewModel.loadPoiTypes()
		if (mainActivity != null && behavior != null) {
			gasStationErrorView().attach(mainActivity, behavior)
		}
		poiTypesViewModel().setAutoSearch()

		// The adapter must be set before enabledAutoScrollToTop, which is given the same adapter
		// together with the view lifecycle.
		binding.itemsRecycler.adapter = poiAdapter
		binding.itemsRecycler.enabledAutoScrollToTop(poiAdapter, viewLifecycleOwner)

		// Tab listeners and the marker action are installed before the observers below, because
		// the tab observer can emit at once and drive onHomeTabChanged.
		setupTabListeners()
		setupSearchBar()
		observeLocationPermission()
		observeViewModels()

		// These listeners are removed in onDestroyView. Without that, they would keep calling into
		// a destroyed view binding.
		mapCoordinator.addMapModelListener(mapModelObserver)
		mapCoordinator.addUserMoveListener(markerObserver)
		attachBottomSheet(binding.separator.root, pickerValueSource)

		// Shown at most when the survey manager allows it; the empty callback means nothing
		// follows the dialog.
		showSurveyDialog(Survey.create(requireContext())) {}
	}

	private fun setupTabListeners() {
		binding.gasStationTab.onSelected = {
			HomeScreen.trackGasStationTabOpen()
			selectHomeTab(NewsCategory.GAS_STATION)
		}
		binding.chargingStationTab.onSelected = { selectHomeTab(NewsCategory.CHARGING) }
		binding.campingTab.onSelected = { selectHomeTab((NewsCategory.CAMPING)) }
		binding.homeTab.onSelected = {
			HomeScreen.trackHomeTabOpen()
			selectHomeTab(NewsCategory.HOME)
		}
		binding.trafficTab.onSelected = {
			HomeScreen.trackTrafficTabOpen()
			selectHomeTab(NewsCategory.TRAFFIC)
		}
		binding.adacTab.onSelected = { selectHomeTab(NewsCategory.ADAC) }
		// Records the tap for coachmark tracking, then opens stop selection with no preselected
		// stop.
		binding.routeButton.onClick = {
			coachmarkManager.markRouteButtonClick()
			val isLocationPermissionGranted = locationPermissionManager.isAccuracyGranted()
			appStateManager.dispatch(RouteAction.SelectStopEvent.create(isLocationPermissionGranted, null))
		}

		// Retry is handled only for a missing internet connection, by republishing the current map
		// area. Any other error cause, or a null error, does nothing here.
		gasStationErrorView().setButtonClickCallback { error ->
			if (error?.cause == ErrorType2.NO_INTERNET_CONNECTION) {
				poiTypesViewModel().publishMapState(mapCoordinator.currentMapState)
			}
		}

		markerClickedAction = { _, marker ->
			poiTypesViewModel().selectPoiByMarker(marker)
		}
		// Taps are forwarded only when the tag is non-null and the marker is a MarkerItem; all
		// other taps are dropped.
		mapCoordinator.setOnMarkerClick { tag, marker -> if (tag != null && marker is MarkerItem) markerClickedAction(tag, marker) }
	}

	private fun setupSearchBar() {
		// Editing is disabled, so the search box acts as a button. A tap dispatches UpdateSearch
		// and then asks the current search mode listener to go back.
		binding.searchBox.disabledEdit = true
		binding.searchBox.setOnClickListener {
			appStateManager.dispatch(RouteAction.UpdateSearch)
			searchScreenListener()?.onBack()
		}
	}

	/**
	 * Each location permission state received is passed straight to the home view model as route
	 * state.
	 */
	private fun observeLocationPermission() {
		bind(locationPermissionManager.locationState, {
			// Duplicate permission states are filtered out by the helper's stream.
			homeViewModel.setRouteState(it)
		})
	}

	private fun observeViewModels() {
		lifecycleScope.launch {
			// A deeplink event can first set the map bounding box and then select its tab. Any
			// event carrying a value then resets the tab state.
			homeTabViewModel.poiTypes.observe(viewLifecycleOwner) { event ->
				event?.value?.poiDeeplinkInitialBbox?.let { mapCoordinator.setBoundingBox(it) }
				event?.value?.poiDeeplinkCategory?.let { homeTabViewModel.selectTab(it) }
				if (event?.value != null) homeTabViewModel.resetTabState()
			}
		}

		poiTypesViewModel().poiListLiveData.observe(viewLifecycleOwner, poiListObserver)

		// Each tab emission drives onHomeTabChanged, which swaps data sources and visible content.
		homeTabViewModel.tab.observe(viewLifecycleOwner) { onHomeTabChanged(it) }
	}

	override fun onResumeFragment() {
		super.onResumeFragment()
		val routeButton: GrayBackgroundButton = binding.routeButton
		// Runs on every resume. Each coachmark is shown only while the usage tracker still allows
		// it.
		showCoachmarks()
	}

	/**
	 * Shows coachmarks for favorites, settings, and route buttons based on usage tracking.
	 * Each coachmark is marked as shown after being displayed.
	 */
	private fun showCoachmarks() {
		// Queue order decides display order. The favorites coachmark is inserted at index 0, so it
		// appears before the menu coachmark.
		val coachmarksToShow = mutableListOf<Pair<String, Coachmark>>()

		// Menu button (settings)
		if (coachmarkManager.shouldShowCoachmark("KEY_COACHMARK_MENU_BUTTON_SHOWN")) {
			requireActivity().findViewById<View>(R.id.uiMenuFab)?.let { view ->
				CircleCoachmark.create(
					view = view,
					iconRes = null,
					width = R.string.tutorial_home_settings_message,
					height = R.string.tutorial_button_close
				)?.let { coachmark ->
					coachmarksToShow.add("KEY_COACHMARK_MENU_BUTTON_SHOWN" to coachmark)
				}
			}
		}

		// Favorites button
		if (coachmarkManager.shouldShowCoachmark("KEY_COACHMARK_FAVORITES_BUTTON_SHOWN")) {
			requireActivity().findViewById<View>(R.id.uiFavoritesFab)?.let { view ->
				val buttonLabel = if (coachmarksToShow.isEmpty()) {
					R.string.tutorial_button_close
				} else {
					R.string.tutorial_button_next
				}
				CircleCoachmark.create(
					view = view,
					iconRes = null,
					width = R.string.tutorial_home_favorites_message,
					height = buttonLabel
				)?.let { coachmark ->
					coachmarksToShow.add(0, "KEY_COACHMARK_FAVORITES_BUTTON_SHOWN" to coachmark)
				}
			}
		}

		// Route button
		if (coachmarkManager.shouldShowCoachmark("KEY_COACHMARK_ROUTE_BUTTON_SHOWN")) {
			// The route coachmark is always appended last, and its rounded corners use 8dp
			// converted to pixels.
			RoundRectCoachmark.create(
				view = binding.routeButton,
				iconRes = null,
				width = R.string.tutorial_home_route_message,
				height = R.string.tutorial_button_close,
				cornerRadius = DimensionUtils.dpToPx(8).toFloat()
			)?.let { coachmark ->
				coachmarksToShow.add("KEY_COACHMARK_ROUTE_BUTTON_SHOWN" to coachmark)
			}
		}

		// Show all coachmarks and mark them as shown
		coachmarksToShow.forEach { (key, coachmark) ->
			if (coachmarkManager.showCoachmarks(requireActivity(), listOf(coachmark))) {
				// A key is marked only when showing its coachmark reports success, so a coachmark
				// that failed to show can be tried again on a later resume.
				coachmarkManager.markCoachmarkShown(key)
			}
		}
	}

	private fun showSurveyDialog(survey: Survey, callback: () -> Unit) {
		// When no popup is allowed, the callback runs at once and no dialog is created.
		if (!surveyReminderManager.canShowSurveyPopup()) {
			callback()
			return
		}

		// The dialog cannot be cancelled and has no close button, so the user must pick one of the
		// two buttons. Both paths, and the cancel callback, end by running the callback.
		AlertDialogFragment.show(
			fragmentManager = childFragmentManager,
			data = AlertDialogData(
				title = UiText.literalText(survey.title),
				description = UiText.literalText(survey.description),
				buttons = listOf(
					AlertDialogButtonData(
						text = UiText.resText(R.string.survey_button_start),
						id = R.id.survey_dialog_start,
						theme = ButtonVariant.PRIMARY
					),
					AlertDialogButtonData(
						text = UiText.resText(R.string.survey_button_noThankYou),
						id = R.id.survey_dialog_cancel,
						theme = ButtonVariant.SECONDARY
					)
				),
				showClose = false,
				subtitleIconRes = survey.subtitleIconRes,
				subtitleText = UiText.literalText(survey.subtitle),
				titleTextAlignment = GravityAlignment.Start,
				isCancelable = false
			),
			cancelCallback = {
				surveyReminderManager.disableSurveyPopupNow()
				callback()
			},
			clickListener = { dialogActionId ->
				when (dialogActionId) {
					R.id.survey_dialog_start -> {
						// Starting marks the survey complete before opening its URL. Declining
						// instead disables the popup through the reminder manager.
						homeViewModel.completeSurvey()
						requireActivity().openUrl(survey.surveyUrl)
						callback()
					}

					R.id.survey_dialog_cancel -> {
						surveyReminderManager.disableSurveyPopupNow()
						callback()
					}
				}
			}
		)
	}

	/**
	 * Used for every non-home tab. The active tab is mapped to a PoiType; the home tab or no tab
	 * maps to null.
	 */
	private val tabsObserver = Observer { result: Loadable<Any?> ->

		val poiType = when (homeTabViewModel.tab.value) {
			NewsCategory.GAS_STATION -> PoiType.GAS_STATION
			NewsCategory.TRAFFIC -> PoiType.TRAFFIC
			NewsCategory.CHARGING -> PoiType.CHARGING
			NewsCategory.ADAC -> PoiType.ADAC
			NewsCategory.CAMPING -> PoiType.CAMPING
			else -> null
		}

		when (result) {
			is Loaded -> {
				updateListFor(result.data as List<Any>, poiType)
			}

			is Failed -> {
				// On failure, markers are cleared before the error is shown, so stale POIs do not
				// remain on the map.
				mapCoordinator.removeMarkers()
				showError(result)
			}

			is Loading -> {
				showLoading()
			}

			is ListDefaults -> {
				// ListDefaults empties the list instead of keeping the previous tab's rows.
				showEmptyPois()
			}
		}
	}

	/**
	 * Used only while the home tab is active. Loaded widgets replace the list, and the loading bar
	 * and error view are hidden.
	 */
	private val stateObserver = Observer<Loadable<Any?>> { result ->
		if (result is Loaded) {
			poiAdapter.update(
				result.data as List<Any>,
				compareItems = { a, b -> (a as? HomeWidgetItem)?.id == (b as? HomeWidgetItem)?.id },
				compareContents = { a, b -> a == b })
			hide(gasStationLoadingBar())
			show(recyclerView())
			hide(gasStationErrorView())
		} else if (result is Failed) {
			showError(result)
		} else if (result is Loading) {
			showLoading()
		}
	}

	private fun onHomeTabChanged(tab: NewsCategory?) {
		// Tracing the swap: from null or HOME to GAS_STATION, the widget observer is replaced by
		// tabsObserver; from null or any POI tab to HOME, the reverse happens. Moves between two
		// POI tabs keep tabsObserver.
		val previousTab = currentTab
		// The home tab shows the widget list, all other tabs show POI results
		if ((previousTab == null || previousTab == NewsCategory.HOME) && tab != NewsCategory.HOME) {
			homeViewModel.items.removeObserver(stateObserver)
			poiTypesViewModel().poiTypeLiveData.observe(viewLifecycleOwner, tabsObserver)
		} else if (previousTab != NewsCategory.HOME && tab == NewsCategory.HOME) {
			poiTypesViewModel().poiTypeLiveData.removeObserver(tabsObserver)
			homeViewModel.items.observe(viewLifecycleOwner, stateObserver)
		}
		if (currentTab == null) {
			// The first emission after view creation must be a non-null tab; it is tracked as the
			// active tab and titled once.
			HomeScreen.trackActiveTabOnOpen(tab!!)
			updateTabTitle(tab)
		}
		// Checked before the same-tab return, so a repeated emission of the current tab can still
		// refresh the POIs.
		if (homeTabViewModel.shouldRefreshPois()) {
			poiTypesViewModel().publishMapState(mapCoordinator.currentMapState)
		}
		if (currentTab == tab) {
			return
		}
		// From here on the tab has changed. Every tab indicator is set, with exactly one active,
		// and the other sections are hidden before the new one is shown.
		currentTab = tab
		binding.homeTab.setActive(tab == NewsCategory.HOME)
		binding.gasStationTab.setActive(tab == NewsCategory.GAS_STATION)
		binding.chargingStationTab.setActive(tab == NewsCategory.CHARGING)
		binding.trafficTab.setActive(tab == NewsCategory.TRAFFIC)
		binding.adacTab.setActive(tab == NewsCategory.ADAC)
		binding.campingTab.setActive(tab == NewsCategory.CAMPING)
		updateTabVisibility(tab!!)
		when (tab) {
			NewsCategory.GAS_STATION -> showGasStationTab()
			NewsCategory.TRAFFIC -> showTrafficTab()
			NewsCategory.CHARGING -> showChargingTab()
			NewsCategory.ADAC -> showAdacTab()
			NewsCategory.CAMPING -> showCampingTab()
			NewsCategory.HOME -> showHomeTab()
		}
	}

	private fun updateTabTitle(tab: NewsCategory) {
		// This when expression has no else branch, so it must cover every NewsCategory constant;
		// adding a category requires adding a title here.
		val title = when (tab) {
			NewsCategory.GAS_STATION -> "Gas_Stations"
			NewsCategory.TRAFFIC -> "Traffic"
			NewsCategory.CHARGING -> "Charging"
			NewsCategory.ADAC -> "ADAC_vor_Ort"
			NewsCategory.CAMPING -> "Camping"
			NewsCategory.HOME -> "Home"
		}
		trackScreen(title)
	}

	override fun onDestroyView() {
		// Undoes the listener registrations from onViewCreated and stops the home view model
		// timer.
		mapCoordinator.removeMapModelListener(mapModelObserver)
		mapCoordinator.removeUserMoveListener(markerObserver)
		homeViewModel.stopTimer()
		gasStationErrorView().detachBottomSheetCallback()

		// Resetting to null makes the next view treat its first tab emission as a fresh start.
		// Traffic is switched off to balance mapModelObserver, which switches it on.
		currentTab = null
		homeTabViewModel.setTraffic(false)
		super.onDestroyView()
	}

	override fun onPause() {
		// The last bounding box is saved each time the fragment pauses.
		mapPersistenceManager.saveLastBoundingBox()
		super.onPause()
	}

	/**
	 * Hides every section except the target tab. For example, switching to TRAFFIC resets the home
	 * list state and hides the gas station, ADAC, charging and camping content.
	 */
	private fun updateTabVisibility(tab: NewsCategory) {
		if (tab != NewsCategory.HOME) {
			resetHomeScroll()
		}
		if (tab != NewsCategory.GAS_STATION) {
			hideGasStationContent()
		}
		if (tab != NewsCategory.TRAFFIC) {
			hideTrafficContent()
		}
		if (tab != NewsCategory.ADAC) {
			hideAdacContent()
		}
		if (tab != NewsCategory.CHARGING) {
			hideChargingContent()
		}
		if (tab != NewsCategory.CAMPING) {
			hideCampingContent()
		}
	}

	private fun selectHomeTab(tab: NewsCategory) {
		updateTabTitle(tab)

		// Stopping any fling keeps the old list from scrolling into the new tab's content. The UI
		// switch itself happens later, in onHomeTabChanged, when the tab LiveData emits.
		binding.itemsRecycler.stopScroll()
		// update viewmodel
		homeTabViewModel.selectTab(tab)
	}

	private fun showHomeTab() {
		// A divider decoration is added each time the home tab is shown; resetHomeScroll removes
		// the one at index 0 when another tab is selected.
		binding.itemsRecycler.addItemDecoration(
				DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL).apply {
						setDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.home_item_divider)!!)
				})
		homeViewModel.scheduleRefresh()
		binding.tabsParent.scrollIntoView(binding.homeTab)
	}

	private fun showAdacTab() {
		showAdacContent()
		binding.tabsParent.scrollIntoView(binding.adacTab)
	}

	private fun showCampingTab() {
		showCampingContent()
		binding.tabsParent.scrollIntoView(binding.campingTab)
	}

	private fun showChargingTab() {
		showChargingContent()
		binding.tabsParent.scrollIntoView(binding.chargingStationTab)
	}

	private fun showGasStationTab() {
		showGasStationContent()
		binding.tabsParent.scrollIntoView(binding.gasStationTab)
	}

	private fun showTrafficTab() {
		// The traffic flag is raised before the content is shown; hideTrafficContent lowers it
		// again.
		homeTabViewModel.trafficEnabled = true
		showTrafficContent()
		binding.tabsParent.scrollIntoView(binding.trafficTab)
	}

	override fun gasStationErrorView(): ExpandingErrorView = binding.gasStationError

	override fun recyclerView(): RecyclerView = binding.itemsRecycler

	/**
	 * POI rows match by id, so updated data for the same place rebinds that row instead of
	 * replacing it. Non-location items match by equality.
	 */
	override fun setPoiItems(items: List<Any>) {
		poiAdapter.update(items, compareItems = { a, b ->
			if (a is LocationItem && b is LocationItem) {
				a.id == b.id
			} else {
				a == b
			}
		}, compareContents = { a, b -> a == b })
	}

	override fun showEmptyPois() {
		// An empty list with plain equality comparators clears every row.
		poiAdapter.update(emptyList(), { a, b -> a == b }, { a, b -> a == b })
	}

	override fun adacPoiHeaderView(): AdacPoiHeaderView = binding.adacPoiHeader

	override fun campingHeaderView(): CampingHeaderView = binding.campingHeader

	override fun gasStationLoadingBar(): ProgressBar = binding.gasStationLoading

	override fun gasStationHeaderView(): GasStationHeaderView = binding.gasStationHeader

	override fun chargingPoiHeaderView(): ChargingPoiHeaderView = binding.chargingPoiHeader

	/**
	 * Returns whatever mode object the POI view model currently holds, so the result can be null.
	 */
	override fun searchScreenListener(): SearchScreenListener? = poiTypesViewModel().getCurrentMode()

	override fun scrollToTop() {
		binding.itemsRecycler.scrollToPosition(0)
	}

	private fun hideAdacContent() {
		hideAdacContentBase()
	}

	private fun hideCampingContent() {
		hideCampingContentBase()
	}

	private fun hideChargingContent() {
		hideChargingContentBase()
	}

	private fun hideGasStationContent() {
		// Besides the shared hide step, the gas station loading bar and error view are hidden as
		// well.
		hide(gasStationLoadingBar())
		hide(gasStationErrorView())
		hideGasStationContentBase()
	}

	private fun resetHomeScroll() {
		// Removes only the first decoration, the divider added by showHomeTab, and does nothing
		// when no decoration is present.
		if (binding.itemsRecycler.itemDecorationCount > 0) {
			binding.itemsRecycler.removeItemDecorationAt(0)
		}

		homeViewModel.refresh()
	}

	private fun hideTrafficContent() {
		hideTrafficContentBase()
		// Clearing the flag pairs with showTrafficTab, which sets it to true.
		homeTabViewModel.trafficEnabled = false
	}

	override fun trafficHeaderView(): TrafficHeaderView {
		return binding.trafficHeader
	}
}
