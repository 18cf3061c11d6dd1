package app.pager

import android.content.Intent
import android.os.Bundle
import android.view.DragEvent
import android.view.View

import androidx.core.view.doOnLayout
import androidx.core.view.doOnNextLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.distinctUntilChanged
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper

import app.actionsheet.ActionSheetFragment
import app.actionsheet.ActionSheetItem
import actionsheet.RouteActionItem

import adapter.CompositeItemAdapter

import analytics.RouteTracking
import analytics.StartLocation
import analytics.StartPositionAction

import appstate.AppEvent
import app.route.state2.StateStackStore as AppStateManager

import bottomsheet.SheetState

import databinding.FragmentRouteDrawerBinding

import de.renmeno.mobile.maputils.MapCoordinator
import de.renmeno.mobile.maputils.MapMarker
import de.renmeno.mobile.navigation.base.binding.ViewBindingDelegate
import de.renmeno.mobile.navigation.ui.navigation.NavigationActivity
import de.renmeno.mobile.navigation.ui.route.RouteHintsActivity
import de.renmeno.mobile.navigation.ui.shared.TextInputDialogs
import de.renmeno.mobile.navigation.util.extensions.callWhenItemCountReached as doOnItemCount
import de.renmeno.mobile.navigation.uxarchpoc.route.RouteDrawerViewModel
import de.renmeno.mobile.navigation.uxarchpoc.route.RouteSettingViewModel
import de.renmeno.mobile.navigation_shared.logic.couchbase.datasources.CouchbaseFavoriteRoute
import de.renmeno.mobile.navigation_shared.logic.search.SearchHistoryResult

import app.maps.model.DeeplinkManager

import destinations.CompositeDelegateAdapter
import destinations.MarginItemDecoration

import dialog.AlertDialogConfig
import app.ui.style.AlertDialogFragment
import dialog.DialogAction
import dialog.DialogActionStyle

import eco.supportsEcoInfo

import errors.ErrorReason

import app.error.ErrorType2

import app.ext.hide
import extensions.offsetWithin
import extensions.remove
import app.ext.show
import app.common.setVisible as showIf

import formatting.DateTimeLabels

import location.LocationManager
import location.LocationAccuracy as LocationPrecision

import permission.LocationPermissionManager
import permission.PermissionState

import res.Dimens
import res.Drawables
import res.Ids
import res.Layouts
import res.Strings

import routeitems.AddStopItem
import routeitems.DateTimePickerDialog
import app.routetime.RouteHintsData
import app.routetime.RouteInfoData
import routeitems.WaypointItem

import routestyle.createRouteLegend

import routing.RouteOption

import state.ErrorState
import state.IdleState
import state.LoadingState
import state.SuccessState

import ui.text.TextHolders.literalText as rawString
import ui.text.resText as resourceString

import timing.DateSelection
import timing.toZonedDateTime

import transition.DefaultTransition
import transition.TransitionRunner

import util.dpToPx
import util.logDebug

/**
 * Drawer for planning a route. It shows the waypoint list, the alternative routes as horizontal
 * pages, and the search history. It also takes drops on the waypoint list through onDrag.
 */
class RouteDrawerFragment : HiltBottomSheetFragment(Layouts.fragment_route_drawer), View.OnDragListener {

    lateinit var locationPermissionManager: LocationPermissionManager

    lateinit var appStateManager: AppStateManager

    lateinit var mapCoordinator: MapCoordinator

    lateinit var locationManager: LocationManager

    lateinit var deeplinkManager: DeeplinkManager

    override val binding: FragmentRouteDrawerBinding by ViewBindingDelegate(FragmentRouteDrawerBinding::bind)

    private val routeDrawerViewModel: RouteDrawerViewModel by activityViewModels()

    private val routeSettingViewModel: RouteSettingViewModel by activityViewModels()

    private val destinationsAdapter by lazy {
        CompositeDelegateAdapter.Builder()
            .apply {
                add(RouteSearchButtonFactory(WaypointItem::class.java, this@RouteDrawerFragment))
                add(IntermediateStopFactory(AddStopItem::class.java, this@RouteDrawerFragment))
            }
            .build()
    }

    private val searchHistoryAdapter = CompositeItemAdapter.Builder()
        .apply { addFactory(SearchHistoryHandler(SearchHistoryResult::class.java, this@RouteDrawerFragment)) }
        .build()

    private val searchResultAdapter by lazy {
        CompositeItemAdapter.Builder()
            .apply { addFactory(LocationItemFactory(Pair::class.java, this@RouteDrawerFragment)) }
            .build()
    }

    private lateinit var routeLayoutManager: LinearLayoutManager

    private lateinit var markerClickedAction: (Any, MapMarker) -> Unit

    /**
     * Reports the visible route page only when a scroll comes to rest, so positions passed during
     * a fling are never sent to the view model. Each scroll that settles is also tracked as a
     * swipe.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)

            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                RouteTracking.trackRouteSwiped()
                // routeLayoutManager is assigned in setupDestinationsList before this listener is
                // attached, so it is initialised whenever this runs.
                routeDrawerViewModel.onRoutePageSelected(routeLayoutManager.findFirstVisibleItemPosition())
            }
        }
    }

    private fun handleRouteActionSelected(item: ActionSheetItem) {
        when (item.itemId) {
            Ids.actionsheet_route_save_changes -> routeDrawerViewModel.saveRouteChanges()
            Ids.actionsheet_route_save_as_new -> showSaveRouteDialog(withName = false)
            Ids.actionsheet_route_rename -> showSaveRouteDialog(withName = true)
        }
    }

    private fun onRouteSelected(stop: RouteOption) {
        routeDrawerViewModel.selectRoute(stop)
        // Choosing a route collapses the sheet to half height.
        getBottomSheetBehavior()?.animateTo(SheetState.HALF.behaviorState)
    }

    private fun showWaypointMenu(waypoint: WaypointItem) {
        RouteTracking.trackWaypointMenuOpened()
        val menuItems = routeDrawerViewModel.getWaypointActions(waypoint)

        // When no actions apply to the waypoint, no sheet is shown.
        if (menuItems.isNotEmpty()) {
            showActionSheet(
                ActionSheetFragment.newInstance(menuItems) { item ->
                    when (item) {
                        RouteActionItem.WAYPOINT_DETAILS -> {
                            RouteTracking.trackWaypointDetailsOpened()
                            routeDrawerViewModel.showWaypointDetails(waypoint)
                        }
                        RouteActionItem.WAYPOINT_REMOVE -> {
                            RouteTracking.trackWaypointRemoved()
                            routeDrawerViewModel.removeWaypoint(waypoint)
                        }
                    }
                }
            )
        }
    }

    private fun onStartRouteRequested() {
        val startLocation = locationManager.lastLocation

        // A null last location counts as not being at the start, so the start-position dialog is
        // shown.
        if (startLocation != null && routeDrawerViewModel.isAtRouteStart(startLocation)) {
            routeDrawerViewModel.onStartNavigation(true, StartLocation.CURRENT_LOCATION)
            navigateToNavigation()
        } else {
            routeDrawerViewModel.onStartNavigation(true, StartLocation.NOT_CURRENT_LOCATION)

            val dialog = AlertDialogConfig(
                resourceString(Strings.route_error_startingPosition_title),
                resourceString(Strings.route_error_startingPosition_message),
                listOf(
                    DialogAction(
                        resourceString(Strings.route_error_startingPosition_action_replacePosition),
                        Ids.route_dialog_change_origin,
                        DialogActionStyle.PRIMARY
                    ),
                    DialogAction(
                        resourceString(Strings.route_error_startingPosition_action_addWaypoint),
                        Ids.route_dialog_add_stop,
                        DialogActionStyle.SECONDARY
                    )
                ),
                true
            )

            // Only the two action ids below are handled. Any other result is ignored.
            AlertDialogFragment.show(parentFragmentManager, dialog, { }) { action ->
                when (action) {
                    Ids.route_dialog_change_origin -> {
                        RouteTracking.trackStartPositionDialog(StartPositionAction.REPLACE)
                        routeDrawerViewModel.replaceOrigin()
                    }
                    Ids.route_dialog_add_stop -> {
                        RouteTracking.trackStartPositionDialog(StartPositionAction.ADD)
                        routeDrawerViewModel.addStop()
                    }
                }
            }
        }
    }

    /**
     * Retries starting the route only when the permission is granted and precise. Approximate or
     * denied results do nothing.
     */
    private fun onLocationUpgradeResult() {
        locationPermissionManager.requestPreciseLocation { result ->
            if (
                result.state == PermissionState.PERMISSION_GRANTED &&
                result.precision == LocationPrecision.PRECISE
            ) {
                onStartRouteRequested()
            }
        }
    }

    private fun updateSettingsEnabled(settingsEnabled: SettingsState) {
        val transition = DefaultTransition()
        // Both lists are excluded so the delayed transition does not animate their children when
        // the button's state changes.
        transition.exclude(binding.uiDestinationsRv, true)
        transition.exclude(binding.routeRecycler, true)

        binding.routeSettingsButton.setEnabled(settingsEnabled == SettingsState.ENABLED)

        TransitionRunner.beginDelayed(binding.uiRoot, transition)
    }

    private fun setupDestinationsList() {
        // Must run before the scroll listener is attached, because the listener reads
        // routeLayoutManager.
        routeLayoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

        binding.routeRecycler.apply {
            layoutManager = routeLayoutManager
            adapter = searchResultAdapter
            PagerSnapHelper().attachToRecyclerView(this)
            addOnScrollListener(scrollListener)
        }

        binding.uiDestinationsRv.apply {
            adapter = destinationsAdapter
            setOnDragListener(this@RouteDrawerFragment)
        }

        binding.routeSearchHistoryRecycler.apply {
            adapter = searchHistoryAdapter
        }

        binding.uiDestinationsRv.addItemDecoration(
            MarginItemDecoration(
                requireActivity().resources.getDimensionPixelSize(Dimens.route_destinations_margin),
                withEdges = false
            )
        )
    }

    private fun observeViewModel() {
        // Equal consecutive states are dropped, so an unchanged result does not reset the adapter
        // or the page position.
        routeDrawerViewModel.routes.distinctUntilChanged().observe(viewLifecycleOwner) { data ->
            when (data) {
                is SuccessState -> {
                    binding.routeInfoContainer.hide()
                    binding.routeRecycler.show()
                    binding.routeErrorView.hide()

                    // One legend is built from the whole route list and shared by every page.
                    val legend = createRouteLegend(data.data)

                    searchResultAdapter.setItems(
                        data.data.map { route -> Pair(route, legend) }
                    )

                    // Posted so the scroll happens after the new items are attached. With no
                    // selected position it falls back to the first route.
                    binding.routeRecycler.post {
                        binding.routeRecycler.w1(routeDrawerViewModel.selectedRoutePosition.value ?: 0)
                    }
                }
                is ErrorState -> {
                    // A location failure still shows the error view. A granted permission then
                    // leads to a precise-location request.
                    if (data.error.reason == ErrorReason.LOCATION_ACCESS_FAILED) {
                        locationPermissionManager.requestLocationPermission { onLocationUpgradeResult() }
                    }
                    binding.routeErrorView.show()
                    binding.routeInfoContainer.hide()
                    binding.routeErrorView.setInternalException(data.error)
                }
                is IdleState, is LoadingState -> {
                    binding.routeInfoContainer.show()
                    binding.routeErrorView.hide()
                    binding.routeRecycler.hide()
                }
            }
        }

        // Null positions are ignored. The post defers the scroll until the pending layout has run.
        routeDrawerViewModel.selectedRoutePosition.observe(viewLifecycleOwner) { routePosition ->
            routePosition?.let {
                binding.routeRecycler.post {
                    binding.routeRecycler.w1(it)
                }
            }
        }

        // Every details update rebinds all route pages, even when the route is null.
        routeDrawerViewModel.routeDetails.observe(viewLifecycleOwner) { viewState ->
            searchResultAdapter.notifyDataSetChanged()

            val route = viewState?.route
            if (route != null) {
                binding.routeDateType.show()

                // A null or an empty list both remove the row.
                if (route.vignettes?.isNotEmpty() ?: false) {
                    binding.routeVignette.show()

                    val data = RouteInfoData(
                        Drawables.ic_vignette_secondary,
                        getString(Strings.route_info_vignette_title),
                        route.vignettes?.joinToString { it.toString() }
                    )
                    binding.routeVignette.setData(data)
                } else {
                    binding.routeVignette.remove()
                }

                if (route.tolls?.isNotEmpty() ?: false) {
                    binding.routeToll.show()

                    val data = RouteInfoData(
                        Drawables.ic_price,
                        getString(Strings.route_info_toll_title),
                        route.tolls?.joinToString { it.toString() }
                    )
                    binding.routeToll.setData(data)
                } else {
                    binding.routeToll.remove()
                }

                // Missing route settings count as not supporting eco info. The row also needs a
                // saving value.
                if (routeSettingViewModel.routeSettings.value?.let { supportsEcoInfo(it) } == true &&
                    viewState?.ecoSaving != null
                ) {
                    binding.routeEco.show()
                    binding.routeEco.subtitle = getString(
                        Strings.route_info_eco_subtitle_format,
                        viewState?.ecoSaving
                    )

                    binding.routeEco.setOnClick { }
                } else {
                    binding.routeEco.remove()
                }

                // The non-null assertion below relies on this check having seen a non-empty list.
                if (route.hints?.isNotEmpty() ?: false) {
                    binding.routeHints.show()
                    binding.routeHints.setData(
                        RouteHintsData(
                            route.hints!!.size,
                            getString(Strings.route_info_hints_title)
                        )
                    )
                } else {
                    binding.routeHints.remove()
                }
            } else {
                binding.routeDateType.remove()
                binding.routeVignette.remove()
                binding.routeToll.remove()
                binding.routeHints.remove()
                binding.routeEco.remove()
            }
        }

        routeDrawerViewModel.settingsState.observe(viewLifecycleOwner) { settingsEnabled ->
            updateSettingsEnabled(settingsEnabled)
        }

        routeDrawerViewModel.actionsEnabled.observe(viewLifecycleOwner) { enabled ->
            binding.routeActionsButtonHolder.setEnabled(enabled)
            binding.routeSaveButton.setEnabled(enabled)
        }

        // Sheet sizing is posted so it measures after the new waypoint items are laid out.
        routeDrawerViewModel.destinations.observe(viewLifecycleOwner) { data ->
            destinationsAdapter.updateItems(data, { }, { })

            binding.uiDestinationsRv.post {
                expandBottomSheet()
                adjustDestinationsHeight()
            }
        }

        // A null readiness passes false to setEditing, the same as a ready route.
        routeDrawerViewModel.isRouteReady.observe(viewLifecycleOwner) { isRouteReady ->
            routeDrawerViewModel.setEditing(isRouteReady == false)
        }

        routeDrawerViewModel.showExpandButton.observe(viewLifecycleOwner) { enabled ->
            val transition = DefaultTransition()
            TransitionRunner.beginDelayed(binding.uiRoot, transition)
            binding.routeActionsLayout.showIf(enabled)
        }

        // When true, the history and time rows are shown. Route info turns INVISIBLE rather than
        // gone, so it keeps its space.
        routeDrawerViewModel.showSearchHistory.observe(viewLifecycleOwner) { shouldHide ->
            binding.routeTime.showIf(shouldHide)
            binding.routeSearchHistoryRecycler.showIf(shouldHide)
            binding.uiRouteInfo.visibility = if (shouldHide) View.INVISIBLE else View.VISIBLE
        }

        routeDrawerViewModel.searchHistory.observe(viewLifecycleOwner) { data ->
            searchHistoryAdapter.setItems(data)
        }

        // Any state other than success clears the map points. Progress is shown while loading and
        // hidden on success or error. Other states leave it unchanged.
        routeDrawerViewModel.mapPoints.observe(viewLifecycleOwner) { data ->
            val points = when (data) {
                is SuccessState -> {
                    getMainActivity()?.hideProgress()
                    data.data
                }
                is ErrorState -> {
                    getMainActivity()?.hideProgress()
                    emptyList()
                }
                is LoadingState -> {
                    getMainActivity()?.showProgress()
                    emptyList()
                }
                else -> emptyList()
            }

            mapCoordinator.showPoints(points, true)
        }

        routeSettingViewModel.routeSettings.observe(viewLifecycleOwner) { settings ->
            if (settings.dateTime.isNullOrEmpty()) {
                binding.routeDateType.title = getString(Strings.route_settings_date_type_departure)
                binding.routeDateType.subtitle = getString(Strings.route_settings_date_now)
            } else {
                binding.routeDateType.apply {
                    title = if (settings.isArrival == true) {
                        getString(Strings.route_settings_date_type_arrival)
                    } else {
                        getString(Strings.route_settings_date_type_departure)
                    }

                    subtitle = DateTimeLabels.format(requireContext(), settings.toZonedDateTime())
                }
            }
        }

        routeDrawerViewModel.favoriteRoute.observe(viewLifecycleOwner) { route ->
            if (route.isPresent) {
                binding.routeFavoriteButton.apply {
                    title = route.get().name
                    show()
                    setOnClick { showFavoriteRouteMenu(route.get()) }
                }
                binding.routeScrollRoot.scrollTo(0, 0)
            } else {
                binding.routeFavoriteButton.remove()
                // The click listener is cleared together with the removed button.
                binding.routeFavoriteButton.setOnClick(null)
            }
        }

        routeDrawerViewModel.snackbarMessages.observe(viewLifecycleOwner) { message ->
            showSnackbar(message)
        }
    }

    private fun setupClickListeners() {
        markerClickedAction = { tag, marker ->
            routeDrawerViewModel.onMarkerClicked(tag, marker)
        }
        mapCoordinator.setMarkerClickListener(markerClickedAction)

        // Only a missing internet connection retries routing. Other error types are ignored here.
        binding.routeErrorView.setButtonClickCallback { action ->
            when (action?.type) {
                ErrorType2.NO_INTERNET_CONNECTION -> {
                    routeDrawerViewModel.retryRouting()
                }
                else -> {}
            }
        }
        binding.routeDateType.setOnClick {
            RouteTracking.trackDateTimeOpened()
            routeSettingViewModel.routeSettings.value?.let { settings ->
                val dateTime = if (!settings.dateTime.isNullOrEmpty()) {
                    val date = routeSettingViewModel.routeSettings.value?.toZonedDateTime()
                    if (date != null) {
                        if (settings.isArrival == true) {
                            DateSelection.Arrival(date)
                        } else {
                            DateSelection.Departure(date)
                        }
                    } else {
                        DateSelection.Now
                    }
                } else {
                    DateSelection.Now
                }
                DateTimePickerDialog.show(parentFragmentManager, dateTime) { }
            }
        }
        binding.routeHints.setOnClickListener(::onRouteHintsClick)
        binding.routeActionsLayout.setOnClickListener(::onExpandClick)
        binding.routeSettingsButton.setOnClick {
            routeDrawerViewModel.openRouteSettings()
        }
        binding.routeActionsButtonHolder.setOnClick {
            appStateManager.dispatch(
                AppEvent.ShowRouteOptions
            )
        }
        binding.routeSaveButton.setOnClick { showSaveRouteDialog() }
    }

    private fun onRouteHintsClick(view: View) {
        activity?.let { activity ->
            activity.startActivity(Intent(activity, RouteHintsActivity::class.java))
        }
    }

    private fun onExpandClick(view: View) {
        getBottomSheetBehavior()?.animateTo(SheetState.FULL.behaviorState)
    }

    private fun showSaveRouteDialog(withName: Boolean = false) {
        val name = if (withName) {
            // Rename pre-fills the current favorite's name. Save-as-new starts with an empty
            // field.
            routeDrawerViewModel.favoriteRoute.value?.get()?.name
        } else null

        showDialog(
            TextInputDialogs.create(
                requireContext(),
                resourceString(Strings.route_alert_saveAs_title),
                rawString(""),
                rawString(name ?: ""),
                resourceString(Strings.route_alert_saveAs_button_save),
                deeplinkManager = deeplinkManager,
                actionClickCallback = { newName, _ ->
                },
                textValidation = false
            )
        )
    }

    private fun showFavoriteRouteMenu(route: CouchbaseFavoriteRoute) {
        showActionSheet(
            ActionSheetFragment.newInstance(
                listOf(
                    RouteActionItem.ROUTE_SAVE_CHANGES,
                    RouteActionItem.ROUTE_SAVE_AS_NEW,
                    RouteActionItem.ROUTE_RENAME
                ),
                route.name
            ) { action -> handleRouteActionSelected(action) }
        )
    }

    private fun navigateToNavigation() {
        activity?.let {
            it.startActivity(Intent(it, NavigationActivity::class.java))
        }
    }

    private fun updateBottomSheetState() {
        // A null readiness counts as not ready and opens the sheet fully.
        if (routeDrawerViewModel.isRouteReady.value == true) {
            getBottomSheetBehavior()?.animateTo(SheetState.HALF.behaviorState)
            appStateManager.dispatch(
                AppEvent.ShowRouteOverview
            )
        } else {
            getBottomSheetBehavior()?.animateTo(SheetState.FULL.behaviorState)
        }
    }

    /**
     * Sets the minimum sheet height so that the header and the first destinations stay visible.
     */
    private fun expandBottomSheet() {
        // Measuring is deferred until items exist and the root has been posted to. If the list's
        // offset inside the root can't be found yet, the method retries after the root's next
        // layout.
        destinationsAdapter.doOnItemCount(1) {
            binding.uiRoot.post {
                binding.uiDestinationsRv.offsetWithin(binding.uiRoot)?.let {
                    // Fixed part: drag handle + 14dp + vehicle switch + 10dp + two large margins.
                    var sheetHeight = resources.getDimensionPixelSize(Dimens.drag_handle_height) +
                        dpToPx(14) +
                        resources.getDimensionPixelSize(Dimens.vehicle_type_switch_height) +
                        dpToPx(10) +
                        resources.getDimensionPixelSize(Dimens.margin_large) +
                        resources.getDimensionPixelSize(Dimens.margin_large)

                    binding.uiDestinationsRv.doOnLayout {
                        // If no first item view is available, itemHeight is 0 and only the fixed
                        // parts and the 8dp count.
                        val itemHeight = binding.uiDestinationsRv.layoutManager?.H(0)?.measuredHeight ?: 0
                        // Two or fewer destinations reserve room for 2 rows, more reserve 3. With
                        // 56px rows, 2 destinations add 112px and 5 destinations add 168px.
                        sheetHeight += if (routeDrawerViewModel.destinationCount > 2) {
                            itemHeight * 3
                        } else {
                            itemHeight * 2
                        }
                        sheetHeight += dpToPx(8)
                        setSheetMinHeight(sheetHeight)
                    }
                } ?: binding.uiRoot.doOnNextLayout { expandBottomSheet() }
            }
        }
    }

    /**
     * With a favorite route the peek height also covers the route header and the scroll area,
     * otherwise the sheet peeks at half of its height.
     */
    private fun adjustDestinationsHeight() {
        // With a favorite route, the peek height is set in pixels. Otherwise it is half of the
        // sheet.
        if (routeDrawerViewModel.drawerState.value?.hasFavoriteRoute() == true) {
            destinationsAdapter.doOnItemCount(1) {
                binding.uiRoot.post {
                    binding.uiDestinationsRv?.offsetWithin(binding.uiRoot)?.let {
                        // This is the same fixed sum as expandBottomSheet, plus the measured route
                        // header and 32dp. The measured height of routeScrollRoot is added after
                        // the rows.
                        var sheetHeight = resources.getDimensionPixelSize(Dimens.drag_handle_height) +
                            dpToPx(14) +
                            resources.getDimensionPixelSize(Dimens.vehicle_type_switch_height) +
                            dpToPx(10) +
                            binding.routeHeader.measuredHeight +
                            dpToPx(32) +
                            resources.getDimensionPixelSize(Dimens.margin_large) +
                            resources.getDimensionPixelSize(Dimens.margin_large)

                        binding.uiDestinationsRv.doOnLayout {
                            val itemHeight = binding.uiDestinationsRv.layoutManager?.H(0)?.measuredHeight ?: 0
                            sheetHeight += if (routeDrawerViewModel.destinationCount > 2) {
                                itemHeight * 3
                            } else {
                                itemHeight * 2
                            }
                            sheetHeight += binding.routeScrollRoot.measuredHeight
                            setSheetPeekHeightPixels(sheetHeight)
                        }
                    } ?: binding.uiRoot.doOnNextLayout { adjustDestinationsHeight() }
                }
            }
        } else {
            setSheetPeekHeight(0.5f)
        }
    }

    override fun scrollToTop() {
        binding.uiRoot.scrollTo(0, 0)
    }

    override fun onDestroyView() {
        // Hides the progress started by a loading map-points state, so it does not outlive the
        // view.
        getMainActivity()?.hideProgress()
        binding.routeErrorView.dispose()

        super.onDestroyView()
    }

    /**
     * Returns true for every event, including ACTION_DRAG_STARTED. Android only keeps sending
     * later drag events, and the drop, to a listener that accepted the start.
     */
    override fun onDrag(view: View?, event: DragEvent?): Boolean {
        logDebug("drag event action id: ${event?.action ?: "null"}")
        when (event?.action) {
            DragEvent.ACTION_DROP -> {
                // Only drops labelled "ROUTE_SEARCH_BUTTON" are handled. A drop that lands on no
                // child, or on an item that is not a WaypointItem, does nothing.
                if (event.clipDescription.label == "ROUTE_SEARCH_BUTTON") {
                    binding.uiDestinationsRv.findChildViewUnder(event.x, event.y)
                        ?.let { child ->
                            val position = binding.uiDestinationsRv
                                .f0(child)

                            // getOrNull turns a position outside the current list, including a
                            // negative one, into null instead of throwing.
                            val destination = routeDrawerViewModel
                                .destinations.value
                                ?.getOrNull(position) as? WaypointItem

                            destination?.let {
                                // The drag must be started with a String as its local state, or
                                // this cast throws.
                                val searchQuery = event.localState as String
                                routeDrawerViewModel.replaceDestination(it.id, searchQuery)
                            }
                        }
                }
            }
        }
        return true
    }

    override fun onPause() {
        super.onPause()
        // Updates run only between onResume and onPause.
        routeDrawerViewModel.stopUpdates()
    }

    override fun onResume() {
        super.onResume()
        // Uses viewLifecycleOwner, which exists here because onViewCreated has already run.
        routeDrawerViewModel.startUpdates(viewLifecycleOwner)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        routeDrawerViewModel.setPlaceholderTitle(getString(Strings.searchResult_placeholder_title))

        // The list is set up before the observers, since they fill and scroll its adapters.
        setupDestinationsList()
        observeViewModel()
        setupClickListeners()
    }

    companion object
}
