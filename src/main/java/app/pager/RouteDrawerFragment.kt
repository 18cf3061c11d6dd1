/*
 * A route-planning bottom sheet that shows the chosen stops, alternative routes as swipeable
 * cards, the search history and details of the selected route, all mirrored from two
 * activity-scoped view models. onViewCreated sets up the lists first, then subscribes to the view
 * models' LiveData, then attaches click handlers. User actions go back as calls on
 * RouteDrawerViewModel or RouteSettingViewModel, or as RouteAction dispatches to appStateManager.
 * After each destinations update the sheet height is recomputed from resource dimensions and the
 * measured height of the first stop row. Row factories, action sheets and dialog handlers reach
 * the private members through the companion object.
 */
package app.pager

import android.content.Intent
import android.os.Bundle
import android.view.DragEvent
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.core.view.doOnLayout
import androidx.core.view.doOnNextLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.distinctUntilChanged
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper

import app.actionsheet.ActionSheetFragment
import app.actionsheet.ActionSheetItem
import app.actionsheet.MenuItem2

import recycler.ItemsAdapter
import destinations.MarginItemDecoration

import analytics.tracking.RoutePlanningScreen as RouteTracking
import analytics.tracking.LocationSource as StartLocation
import analytics.tracking.StartLocationAction as StartPositionAction

import app.route.state2.RouteAction
import app.route.state2.StateStackStore as AppStateManager

import app.state.SnappingPoint

import app.ui.binding.RouteSheetBinding

import de.renmeno.mobile.maputils.MapView2
import de.renmeno.mobile.navigation.base.binding.FragmentViewBindingProperty
import de.renmeno.mobile.navigation.ui.navigation.NavigationActivity
import de.renmeno.mobile.navigation.ui.route.RouteHintsActivity
import de.renmeno.mobile.navigation.ui.shared.PromptDialogFactory
import de.renmeno.mobile.navigation.uxarchpoc.route.RouteDrawerViewModel
import de.renmeno.mobile.navigation.uxarchpoc.route.RouteSettingViewModel
import de.renmeno.mobile.navigation_shared.logic.couchbase.datasources.CouchbaseFavoriteRoute
import de.renmeno.mobile.navigation_shared.logic.search.SearchHistoryResult
import de.renmeno.mobile.navigationcomponent.RouteInfo

import app.maps.model.DeeplinkManager

import app.error.ErrorType2

import app.common.hide
import eco.supportsEcoInfo
import async.state.Failed
import async.state.Loaded
import async.state.Loading
import app.common.show
import app.common.hide as remove
import app.common.setVisible as showIf

import location.LocationManager2 as LocationManager
import location.LocationAccuracy as LocationPrecision
import location.LocationTimeoutException

import app.permission2.LocationPermissionHelper as LocationPermissionManager
import app.permission2.PermissionStatus as PermissionState

import de.renmeno.mobile.navigation.R.dimen as Dimens
import app.di3.DrawableIds as Drawables
import app.di3.LayoutIds as Layouts
import app.di3.StringResources as Strings

import app.routetime.CollapsedRouteSearchItem as AddStopItem
import app.routetime.RouteSearchButtonData as WaypointItem
import app.routetime.RouteHintsData
import app.routetime.RouteInfoData
import app.routetime.TimeSelectionBottomSheet

import ui.BaseActivity
import app.ext.dpToPx
import extensions.offsetWithin
import de.renmeno.mobile.navigation.util.extensions.callWhenItemCountReached as doOnItemCount
import org.threeten.bp.format.DateTimeFormatter
import formatting.DateFormatter
import kotlin.math.roundToLong
import org.threeten.bp.format.FormatStyle
import ui.text.TextHolders.literalText as rawString
import ui.text.TextHolders.resText as resourceString

import navigation.tunnel.RouteTime as DateSelection
import navigation.tunnel.toZonedDateTime

import androidx.transition.AutoTransition as DefaultTransition
import androidx.transition.TransitionManager

import logging2.Logs

/**
 * The fragment is also the drag listener of the destinations list, so drops onto a stop row arrive
 * in onDrag.
 */
class RouteDrawerFragment : HiltBottomSheetFragment(Layouts.fragment_route_drawer), View.OnDragListener {

    /**
     * Used only to recheck location permission after a location timeout and to offer the
     * precise-location upgrade; it must be set before the routes observer first delivers a
     * failure.
     */
    lateinit var locationPermissionManager: LocationPermissionManager

    /**
     * Receives RouteAction dispatches for recalculating along the route and for collapsing after
     * the sheet drops to half height.
     */
    lateinit var appStateManager: AppStateManager

    /**
     * setupClickListeners registers the marker click handler on it, so it must be assigned before
     * onViewCreated runs.
     */
    lateinit var mapCoordinator: MapView2

    /**
     * Read only when starting a route, to compare the current position with the route start; a
     * null location counts as not being at the start.
     */
    lateinit var locationManager: LocationManager

    /**
     * Handed to the save-route prompt dialog and not used anywhere else here.
     */
    lateinit var deeplinkManager: DeeplinkManager

    /**
     * Bound to the fragment's root view through requireView, so it can only be used while the view
     * exists.
     */
    override val binding: RouteSheetBinding by FragmentViewBindingProperty { fragment ->
        RouteSheetBinding.bind(fragment.requireView())
    }

    /**
     * Scoped to the activity, so it holds the same instance and state as any other fragment of
     * that activity that asks for it.
     */
    private val routeDrawerViewModel: RouteDrawerViewModel by activityViewModels()

    /**
     * Also activity-scoped; its routeOptionsView carries the date/time and the options used to
     * decide whether eco info is shown.
     */
    private val routeSettingViewModel: RouteSettingViewModel by activityViewModels()

    /**
     * Backs destinationsRecycler, which mixes waypoint rows and add-stop rows, so one adapter
     * carries a factory for each item class.
     */
    private val destinationsAdapter by lazy {
        ItemsAdapter.Builder()
            .apply {
                // Each factory is bound to one item class and receives this fragment so its rows
                // can call back through the companion functions.
                addFactory(RouteSearchButtonFactory(WaypointItem::class.java, this@RouteDrawerFragment))
                addFactory(IntermediateStopFactory(AddStopItem::class.java, this@RouteDrawerFragment))
            }
            .build()
    }

    /**
     * Unlike the other two adapters this one is built eagerly, when the fragment is constructed;
     * its rows are search history results.
     */
    private val searchHistoryAdapter = ItemsAdapter.Builder()
        .apply { addFactory(LocationItemFactory(SearchHistoryResult::class.java, this@RouteDrawerFragment)) }
        .build()

    /**
     * Backs routeRecycler, the horizontal pager of alternative route cards.
     */
    private val searchResultAdapter by lazy {
        ItemsAdapter.Builder()
            .apply { addFactory(RouteCardFactory(RouteInfo::class.java, this@RouteDrawerFragment)) }
            .build()
    }

    /**
     * Assigned in setupDestinationsList; scrollListener reads it, so the listener is only added
     * after the assignment.
     */
    private lateinit var routeLayoutManager: LinearLayoutManager

    /**
     * Kept in a field so the exact lambda passed to the map's marker listener stays referenced by
     * the fragment.
     */
    private lateinit var markerClickedAction: (Any?, Any?) -> Unit

    /**
     * Turns a finished swipe into a route selection: it waits for SCROLL_STATE_IDLE, so the card
     * has already snapped.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)

            // Mid-scroll states are ignored, so a single swipe reports once, when it settles.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                RouteTracking.trackAlternativeRouteSwipe()
                // PagerSnapHelper leaves exactly one card in place, so the first visible position
                // is the selected page; a swipe that lands back on the same card still reports its
                // position.
                routeDrawerViewModel.onRoutePageSelected(routeLayoutManager.findFirstVisibleItemPosition())
            }
        }
    }

    /**
     * Called through the companion for items picked in the favorite-route action sheet; other menu
     * items are ignored.
     */
    private fun handleRouteActionSelected(item: MenuItem2) {
        when (item) {
            ActionSheetItem.ROUTE_SAVE_CHANGES -> routeDrawerViewModel.saveRouteChanges()
            // Save-as-new opens the prompt empty, while rename prefills it with the current
            // favorite name.
            ActionSheetItem.ROUTE_SAVE_AS_NEW -> showSaveRouteDialog(withName = false)
            ActionSheetItem.ROUTE_RENAME -> showSaveRouteDialog(withName = true)
            else -> {}
        }
    }

    /**
     * Runs when a route card is tapped; besides selecting, it brings the sheet to half height so
     * the map shows more.
     */
    private fun onRouteSelected(stop: RouteInfo) {
        routeDrawerViewModel.selectRoute(stop)
        sheetBehavior?.setState(SnappingPoint.HALF.state)
    }

    /**
     * The menu is built by the view model per waypoint; when it returns no actions no sheet is
     * opened, though the tap is still tracked.
     */
    private fun showWaypointMenu(waypoint: WaypointItem) {
        RouteTracking.trackWaypointMoreInfo()
        val menuItems = routeDrawerViewModel.getWaypointActions(waypoint)

        if (menuItems.isNotEmpty()) {
            showBottomSheetDialog(
                ActionSheetFragment.create(menuItems) { item ->
                    when (item) {
                        ActionSheetItem.WAYPOINT_DETAILS -> {
                            RouteTracking.trackWaypointDetails()
                            routeDrawerViewModel.showWaypointDetails(waypoint)
                        }
                        ActionSheetItem.WAYPOINT_REMOVE -> {
                            RouteTracking.trackWaypointRemove()
                            routeDrawerViewModel.removeWaypoint(waypoint)
                        }
                        else -> {}
                    }
                }
            )
        }
    }

    /**
     * Navigation starts only when a current location is known and the view model says it lies at
     * the route start; otherwise the user chooses between replacing the origin and adding a stop.
     */
    private fun onStartRouteRequested() {
        val startLocation = locationManager.currentLocation

        // A null currentLocation short-circuits to the dialog branch, so isAtRouteStart is never
        // called with null.
        if (startLocation != null && routeDrawerViewModel.isAtRouteStart(startLocation)) {
            routeDrawerViewModel.trackRouteStart(true, StartLocation.CURRENT_LOCATION)
            navigateToNavigation()
        } else {
            routeDrawerViewModel.trackRouteStart(true, StartLocation.NOT_CURRENT_LOCATION)

            val dialog = AlertDialog.Builder(requireContext())
                .setTitle(Strings.route_error_startingPosition_title)
                .setMessage(Strings.route_error_startingPosition_message)
                // Only the two actions below are handled. Cancelling does nothing.
                .setPositiveButton(Strings.route_error_startingPosition_action_replacePosition) { _, _ ->
                    RouteTracking.trackChangeStart(StartPositionAction.REPLACE)
                    // Positive button: the route origin is replaced.
                    routeDrawerViewModel.replaceOrigin()
                }
                .setNegativeButton(Strings.route_error_startingPosition_action_addWaypoint) { _, _ ->
                    RouteTracking.trackChangeStart(StartPositionAction.ADD)
                    // Negative button: a stop is added instead of replacing the origin.
                    routeDrawerViewModel.addStop()
                }
                .setCancelable(true)

            (activity as BaseActivity).showDialog(dialog)
        }
    }

    /**
     * Shows the precise-location upgrade dialog and retries the start request only when permission
     * is granted with PRECISE accuracy; approximate grants and refusals end here.
     */
    private fun onLocationUpgradeResult() {
        locationPermissionManager.showPreciseLocationUpgradeDialog { result ->
            if (
                result.type == PermissionState.PERMISSION_GRANTED &&
                result.grantedAccuracy == LocationPrecision.PRECISE
            ) {
                // Retrying may again show the starting-position dialog if the new location is not
                // at the route start.
                onStartRouteRequested()
            }
        }
    }

    /**
     * Animates the layout change caused by enabling or disabling the add-waypoint button.
     */
    private fun updateSettingsEnabled(settingsEnabled: Boolean) {
        val transition = DefaultTransition()
        // Children of both recyclers are excluded so their item views are not animated by the same
        // transition.
        transition.excludeChildren(binding.destinationsRecycler, true)
        transition.excludeChildren(binding.routeRecycler, true)

        // beginDelayedTransition must come before the state change; it captures the current layout
        // and animates to the next one.
        TransitionManager.beginDelayedTransition(binding.scrollRoot, transition)

        binding.addWaypointButton.setEnabled(settingsEnabled)
    }

    /**
     * Must run before observeViewModel, since the observers push items into these adapters and
     * scroll routeRecycler through routeLayoutManager.
     */
    private fun setupDestinationsList() {
        routeLayoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

        binding.routeRecycler.apply {
            layoutManager = routeLayoutManager
            adapter = searchResultAdapter
            // Makes the horizontal list behave as a pager: each fling settles on exactly one card,
            // which the scroll listener reads.
            PagerSnapHelper().attachToRecyclerView(this)
            addOnScrollListener(scrollListener)
        }

        binding.destinationsRecycler.apply {
            adapter = destinationsAdapter
            setOnDragListener(this@RouteDrawerFragment)
        }

        binding.searchHistoryRecycler.apply {
            adapter = searchHistoryAdapter
        }

        // withEdges = false is passed to the spacing decoration; the margin comes from a dimension
        // resource in pixels.
        binding.destinationsRecycler.addItemDecoration(
            MarginItemDecoration(
                requireActivity().resources.getDimensionPixelSize(Dimens.route_destinations_margin),
                withEdges = false
            )
        )
    }

    /**
     * All observers use viewLifecycleOwner, so they stop when the view is destroyed and are added
     * again the next time the view is created.
     */
    private fun observeViewModel() {
        // distinctUntilChanged skips an emission equal to the last one, so the list is not reset
        // and rescrolled for a repeated value.
        routeDrawerViewModel.routes.distinctUntilChanged().observe(viewLifecycleOwner) { data ->
            when (data) {
                is Loaded -> {
                    binding.routeInfoContainer.hide()
                    binding.routeRecycler.show()
                    binding.errorView.hide()

                    // The new list replaces the adapter contents in full.
                    searchResultAdapter.setItems(data.data)

                    // Posting delays the scroll until after the new items are laid out; with no
                    // stored selection it falls back to position 0, the first card.
                    binding.routeRecycler.post {
                        binding.routeRecycler.scrollToPosition(routeDrawerViewModel.selectedRoutePosition.value ?: 0)
                    }
                }
                is Failed -> {
                    // A location timeout triggers a permission check whose callback leads to the
                    // precise-location upgrade; other failures only show the error view.
                    if (data.exception.original is LocationTimeoutException) {
                        locationPermissionManager.checkLocationPermission { onLocationUpgradeResult() }
                    }
                    binding.errorView.show()
                    binding.routeInfoContainer.hide()
                    // The error view gets the whole exception, including the wrapped original one
                    // tested above.
                    binding.errorView.setInternalException(data.exception)
                }
                else -> {
                    // Loading and any other state show the info container in place of the cards
                    // and the error view.
                    binding.routeInfoContainer.show()
                    binding.errorView.hide()
                    binding.routeRecycler.hide()
                }
            }
        }

        // A null position is ignored; otherwise the pager scrolls to it after the next layout
        // pass.
        routeDrawerViewModel.selectedRoutePosition.observe(viewLifecycleOwner) { routePosition ->
            routePosition?.let {
                binding.routeRecycler.post {
                    binding.routeRecycler.scrollToPosition(it)
                }
            }
        }

        // Any change of route details redraws every route card before the info rows are updated.
        routeDrawerViewModel.routeDetails.observe(viewLifecycleOwner) { viewState ->
            searchResultAdapter.notifyDataSetChanged()

            // Without a route every info row is removed; with one, each row is shown only when its
            // list is non-empty.
            val route = viewState?.route
            if (route != null) {
                binding.routeTime.show()

                // A null vignette list counts as empty.
                if (route.vignettes?.isNotEmpty() ?: false) {
                    binding.routeVignette.show()

                    // Each vignette becomes its distance in metres rounded to a whole number, then
                    // formatted, followed by its country code in parentheses; e.g. 12345.6 m
                    // rounds to 12346 before formatting, and entries are comma-joined.
                    val data = RouteInfoData(
                        Drawables.ic_vignette_secondary,
                        getString(Strings.route_info_vignette_title),
                        route.vignettes?.joinToString { "${DateFormatter.formatDistance(requireContext(), it.getMeters().roundToLong())} (${it.countryCode})" }
                    )
                    binding.routeVignette.setData(data)
                } else {
                    binding.routeVignette.remove()
                }

                // Tolls are listed by each charge's toString, comma-joined.
                if (route.charges?.isNotEmpty() ?: false) {
                    binding.routeToll.show()

                    val data = RouteInfoData(
                        Drawables.ic_price,
                        getString(Strings.route_info_toll_title),
                        route.charges?.joinToString { it.toString() }
                    )
                    binding.routeToll.setData(data)
                } else {
                    binding.routeToll.remove()
                }

                // The eco row needs both conditions: the current route options support eco info
                // and a saving percentage is present; a missing options value counts as
                // unsupported.
                if (routeSettingViewModel.routeOptionsView.value?.let { supportsEcoInfo(it) } == true &&
                    viewState?.energySavingInPercent != null
                ) {
                    binding.routeEco.show()
                    binding.routeEco.subtitle = getString(
                        Strings.route_info_eco_subtitle_format,
                        viewState?.energySavingInPercent
                    )

                    // The eco row is given a click handler that does nothing.
                    binding.routeEco.onClick = { }
                } else {
                    binding.routeEco.remove()
                }

                // The hint count is the size of the list; the non-null assertion relies on the
                // isNotEmpty check just above.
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
                binding.routeTime.remove()
                binding.routeVignette.remove()
                binding.routeToll.remove()
                binding.routeHints.remove()
                binding.routeEco.remove()
            }
        }

        // isRouteReady has several observers; this one animates the add-waypoint button state.
        routeDrawerViewModel.isRouteReady.observe(viewLifecycleOwner) { settingsEnabled ->
            updateSettingsEnabled(settingsEnabled)
        }

        // The action-button holder and the favorite edit button are only usable once a route is
        // ready.
        routeDrawerViewModel.isRouteReady.observe(viewLifecycleOwner) { enabled ->
            binding.routeActionsButtonHolder.setEnabled(enabled)
            binding.editFavoriteButton.setEnabled(enabled)
        }

        // Rows are matched by internalId, so a stop whose other fields change keeps its identity
        // in the adapter.
        routeDrawerViewModel.destinations.observe(viewLifecycleOwner) { data ->
            destinationsAdapter.updateItems(data, { a, b -> a.internalId == b.internalId })

            // Posted so both height calculations run after the new stop rows have been handed to
            // the recycler.
            binding.destinationsRecycler.post {
                expandBottomSheet()
                adjustDestinationsHeight()
            }
        }

        // Shows or hides the route actions layout with a layout transition over the scroll root.
        routeDrawerViewModel.isRouteReady.observe(viewLifecycleOwner) { enabled ->
            val transition = DefaultTransition()
            TransitionManager.beginDelayedTransition(binding.scrollRoot, transition)
            binding.routeActionsLayout.showIf(enabled)
        }

        // Until the route is ready, the history and time rows are shown. Route info turns
        // INVISIBLE rather than gone, so it keeps its space.
        routeDrawerViewModel.searchHistory.observe(viewLifecycleOwner) { data ->
            searchHistoryAdapter.setItems(data)
        }

        // Reversing: history is shown while no route is ready; route info keeps its space while
        // hidden.
        routeDrawerViewModel.isRouteReady.observe(viewLifecycleOwner) { isRouteReady ->
            val shouldHide = !isRouteReady
            // routeTime is made visible here for both values of isRouteReady.
            binding.routeTime.showIf(true)
            binding.searchHistoryRecycler.showIf(shouldHide)
            binding.routeInfo.visibility = if (shouldHide) View.INVISIBLE else View.VISIBLE
        }

        // Only the progress indicator follows this stream; it is hidden for both loaded and failed
        // results.
        routeDrawerViewModel.routes.observe(viewLifecycleOwner) { data ->
            when (data) {
                is Loaded -> binding.progress.hide()
                is Failed -> binding.progress.hide()
                is Loading -> binding.progress.show()
                else -> {}
            }
        }

        // A null or empty dateTime means departing now; otherwise the title comes from
        // dateTimeIsArrival and the subtitle is the time in the short localized date-time format.
        routeSettingViewModel.routeOptionsView.observe(viewLifecycleOwner) { settings ->
            if (settings.dateTime.isNullOrEmpty()) {
                binding.routeTime.title = getString(Strings.route_settings_date_type_departure)
                binding.routeTime.subtitle = getString(Strings.route_settings_date_now)
            } else {
                binding.routeTime.apply {
                    // A null dateTimeIsArrival is treated as departure.
                    title = if (settings.dateTimeIsArrival == true) {
                        getString(Strings.route_settings_date_type_arrival)
                    } else {
                        getString(Strings.route_settings_date_type_departure)
                    }

                    subtitle = DateTimeFormatter.ofLocalizedDateTime(FormatStyle.SHORT).format(settings.toZonedDateTime())
                }
            }
        }

        // favoriteRoute holds an Optional; when present its name labels the button and the button
        // opens the favorite route menu.
        routeDrawerViewModel.favoriteRoute.observe(viewLifecycleOwner) { route ->
            if (route.isPresent) {
                binding.routeFavoriteButton.apply {
                    title = route.get().name
                    show()
                    onClick = { showFavoriteRouteMenu(route.get()) }
                }
                // Scrolls back to the top so the favorite button, once shown, is in view.
                binding.scrollRoot.scrollTo(0, 0)
            } else {
                binding.routeFavoriteButton.remove()
                // Clearing onClick after hiding keeps the button from holding the previous route.
                binding.routeFavoriteButton.onClick = null
            }
        }
    }

    /**
     * Registers every click and marker handler; the views come from the binding, so this must run
     * after the view is created.
     */
    private fun setupClickListeners() {
        markerClickedAction = { tag, marker ->
            routeDrawerViewModel.onMarkerClicked(tag, marker)
        }
        mapCoordinator.setOnMarkerClick(markerClickedAction)

        // Only a NO_INTERNET_CONNECTION error retries routing; a null action or any other cause is
        // ignored.
        binding.errorView.setButtonClickCallback { action ->
            when (action?.cause) {
                ErrorType2.NO_INTERNET_CONNECTION -> {
                    routeDrawerViewModel.retryRouting()
                }
                else -> {}
            }
        }
        // Opens the time picker prefilled with the stored arrival or departure time, or
        // Unspecified when none is set; with no options value loaded the tap is only tracked.
        binding.routeTime.onClick = {
            RouteTracking.trackDepartureOpen()
            routeSettingViewModel.routeOptionsView.value?.let { settings ->
                val dateTime = if (!settings.dateTime.isNullOrEmpty()) {
                    if (settings.dateTimeIsArrival == true) {
                        DateSelection.Arrival(settings.toZonedDateTime())
                    } else {
                        DateSelection.Departure(settings.toZonedDateTime())
                    }
                } else {
                    DateSelection.Unspecified
                }
                // The handler object receives the picked time and holds this fragment.
                TimeSelectionBottomSheet.show(parentFragmentManager, dateTime, ItemSelectedHandler(this))
            }
        }
        binding.routeHints.setOnClickListener(::onRouteHintsClick)
        binding.routeActionsLayout.setOnClickListener(::onExpandClick)
        binding.addWaypointButton.onClick = {
            routeDrawerViewModel.addStop()
        }
        // Recalculation is dispatched to the shared state store instead of the view model.
        binding.alongTheRouteButton.onClick = {
            appStateManager.dispatch(
                RouteAction.Recalculate
            )
        }
        // Opens the prompt without a prefilled name, because withName defaults to false.
        binding.editFavoriteButton.onClick = { showSaveRouteDialog() }
    }

    private fun onRouteHintsClick(view: View) {
        activity?.let { activity ->
            activity.startActivity(Intent(activity, RouteHintsActivity::class.java))
        }
    }

    /**
     * Any tap on the route actions layout expands the sheet to full height.
     */
    private fun onExpandClick(view: View) {
        sheetBehavior?.setState(SnappingPoint.FULL.state)
    }

    /**
     * Prefills the name only for renames; with no favorite route the prefill is empty. Input is
     * not required before confirming.
     */
    private fun showSaveRouteDialog(withName: Boolean = false) {
        val name = if (withName) {
            // favoriteRoute holds an Optional, so get() is reached only when its value is set.
            routeDrawerViewModel.favoriteRoute.value?.get()?.name
        } else null

        showAlertDialogSheet(
            PromptDialogFactory.createPromptDialog(
                requireContext(),
                resourceString(Strings.route_alert_saveAs_title),
                rawString(""),
                rawString(name ?: ""),
                resourceString(Strings.route_alert_saveAs_button_save),
                deeplinkManager = deeplinkManager,
                onConfirm = NameSubmitHandler(withName, this),
                requireInput = false
            )
        )
    }

    /**
     * Offers the same three actions for any favorite route, titled with its name; picks arrive
     * back in handleRouteActionSelected through the companion.
     */
    private fun showFavoriteRouteMenu(route: CouchbaseFavoriteRoute) {
        showBottomSheetDialog(
            ActionSheetFragment.create(
                listOf(
                    ActionSheetItem.ROUTE_SAVE_CHANGES,
                    ActionSheetItem.ROUTE_SAVE_AS_NEW,
                    ActionSheetItem.ROUTE_RENAME
                ),
                route.name,
                onItemClick = ActionSheetItemRef(this)
            )
        )
    }

    private fun navigateToNavigation() {
        activity?.let {
            it.startActivity(Intent(it, NavigationActivity::class.java))
        }
    }

    /**
     * Ready routes drop to half height and tell the state store to collapse; otherwise the sheet
     * opens fully.
     */
    private fun updateBottomSheetState() {
        // A null isRouteReady counts as not ready.
        if (routeDrawerViewModel.isRouteReady.value == true) {
            sheetBehavior?.setState(SnappingPoint.HALF.state)
            appStateManager.dispatch(
                RouteAction.CollapseCommand
            )
        } else {
            sheetBehavior?.setState(SnappingPoint.FULL.state)
        }
    }

    /**
     * Sets the minimum sheet height so that the header and the first destinations stay visible.
     */
    private fun expandBottomSheet() {
        // The work is tied to the adapter item count and to layout: once the stop list has a row,
        // the height is computed after the scroll root is laid out.
        destinationsAdapter.doOnItemCount(1) {
            binding.scrollRoot.post {
                // A null offset means the list is not yet placed inside scrollRoot; the method
                // then reruns itself after the next layout.
                binding.destinationsRecycler.offsetWithin(binding.scrollRoot)?.let {
                    // The fixed part adds the drag handle, the vehicle switch, two large margins
                    // and 14 dp plus 10 dp of spacing, all in pixels.
                    var sheetHeight = resources.getDimensionPixelSize(Dimens.drag_handle_height) +
                        requireContext().dpToPx(14).toInt() +
                        resources.getDimensionPixelSize(Dimens.vehicle_type_switch_height) +
                        requireContext().dpToPx(10).toInt() +
                        resources.getDimensionPixelSize(Dimens.margin_large) +
                        resources.getDimensionPixelSize(Dimens.margin_large)

                    binding.destinationsRecycler.doOnLayout {
                        // Every stop row is assumed to be as tall as the first; if it is not laid
                        // out the height counts as 0.
                        val itemHeight = binding.destinationsRecycler.layoutManager?.findViewByPosition(0)?.measuredHeight ?: 0
                        // More than two stops show three rows, otherwise two; e.g. with 60 px
                        // rows, three stops add 180 px and two add 120 px.
                        sheetHeight += if (routeDrawerViewModel.destinationCount > 2) {
                            itemHeight * 3
                        } else {
                            itemHeight * 2
                        }
                        sheetHeight += requireContext().dpToPx(8).toInt()
                        // The extra 8 dp is added before the total in pixels is applied to the
                        // sheet.
                        setSheetHeightFromPixels(sheetHeight)
                    }
                } ?: binding.scrollRoot.doOnNextLayout { expandBottomSheet() }
            }
        }
    }

    /**
     * With a favorite route the peek height also covers the route header and the scroll area,
     * otherwise the sheet peeks at half of its height.
     */
    private fun adjustDestinationsHeight() {
        // Only with a favorite route does the peek height get measured; a null Optional counts as
        // absent.
        if (routeDrawerViewModel.favoriteRoute.value?.isPresent == true) {
            destinationsAdapter.doOnItemCount(1) {
                binding.scrollRoot.post {
                    binding.destinationsRecycler.offsetWithin(binding.scrollRoot)?.let {
                        var sheetHeight = resources.getDimensionPixelSize(Dimens.drag_handle_height) +
                            requireContext().dpToPx(14).toInt() +
                            resources.getDimensionPixelSize(Dimens.vehicle_type_switch_height) +
                            requireContext().dpToPx(10).toInt() +
                            binding.routeDataContainer.measuredHeight +
                            requireContext().dpToPx(32).toInt() +
                            resources.getDimensionPixelSize(Dimens.margin_large) +
                            resources.getDimensionPixelSize(Dimens.margin_large)

                        binding.destinationsRecycler.doOnLayout {
                            val itemHeight = binding.destinationsRecycler.layoutManager?.findViewByPosition(0)?.measuredHeight ?: 0
                            sheetHeight += if (routeDrawerViewModel.destinationCount > 2) {
                                itemHeight * 3
                            } else {
                                itemHeight * 2
                            }
                            // The action-button holder's measured height replaces the 8 dp padding
                            // used in expandBottomSheet.
                            sheetHeight += binding.routeActionsButtonHolder.measuredHeight
                            setSheetHeightFromPixels(sheetHeight)
                        }
                    } ?: binding.scrollRoot.doOnNextLayout { adjustDestinationsHeight() }
                }
            }
        } else {
            // 0.5f sets the height to half of the sheet.
            setSheetHeightFromRatio(0.5f)
        }
    }

    /**
     * The setup step only resets the scroll position to the top.
     */
    override fun setupSheet() {
        binding.scrollRoot.scrollTo(0, 0)
    }

    /**
     * Runs its cleanup before super so binding is read while the view still exists.
     */
    override fun onDestroyView() {
        binding.progress.hide()
        binding.errorView.detachBottomSheetCallback()

        super.onDestroyView()
    }

    /**
     * Returning true for every event, including drag start, keeps this view receiving the events
     * of the drag up to the drop.
     */
    override fun onDrag(view: View?, event: DragEvent?): Boolean {
        Logs.debug("drag event action id: ${event?.action ?: "null"}")
        when (event?.action) {
            DragEvent.ACTION_DROP -> {
                // Only drags whose clip label is ROUTE_SEARCH_BUTTON act on a drop; all other
                // drags are ignored.
                if (event.clipDescription.label == "ROUTE_SEARCH_BUTTON") {
                    // A drop between rows finds no child and does nothing.
                    binding.destinationsRecycler.findChildViewUnder(event.x, event.y)
                        ?.let { child ->
                            val position = binding.destinationsRecycler
                                .getChildAdapterPosition(child)

                            // A position of NO_POSITION or out of range gives null from getOrNull;
                            // an add-stop row fails the cast, so only waypoint rows are replaced.
                            val destination = routeDrawerViewModel
                                .destinations.value
                                ?.getOrNull(position) as? WaypointItem

                            destination?.let {
                                // The dragged search query travels in the event's local state, and
                                // the target stop is identified by internalId.
                                val searchQuery = event.localState as String
                                routeDrawerViewModel.replaceDestination(it.internalId, searchQuery)
                            }
                        }
                }
            }
        }
        return true
    }

    /**
     * The order matters: lists and their layout manager exist before observers push data, and
     * handlers are attached last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupDestinationsList()
        observeViewModel()
        setupClickListeners()
    }

    companion object {
        // The rows and listeners of this page reach its members through these.
        fun getRouteDrawerViewModelFor(fragment: RouteDrawerFragment) = fragment.routeDrawerViewModel
        fun getRouteSettingViewModelFor(fragment: RouteDrawerFragment) = fragment.routeSettingViewModel
        fun getBottomSheetBehavior(fragment: RouteDrawerFragment) = fragment.sheetBehavior
        fun handleRouteSelected(fragment: RouteDrawerFragment, route: RouteInfo) = fragment.onRouteSelected(route)
        /**
         * This overload takes a history location and forwards it as a search history click, not as
         * a route selection.
         */
        fun handleRouteSelected(fragment: RouteDrawerFragment, location: app.location.LocationItem) =
            fragment.routeDrawerViewModel.onSearchHistoryClick(location)
        fun onWaypointOptionsClicked(fragment: RouteDrawerFragment, waypoint: WaypointItem) = fragment.showWaypointMenu(waypoint)
        fun onStartRouteRequestedFor(fragment: RouteDrawerFragment) = fragment.onStartRouteRequested()
        fun onLocationUpgradeRequested(fragment: RouteDrawerFragment) = fragment.onLocationUpgradeResult()
        fun navigateToNavigation(fragment: RouteDrawerFragment) = fragment.navigateToNavigation()
        /**
         * Lets callers outside the fragment apply the half/full sheet rule that depends on route
         * readiness.
         */
        fun updateBottomSheetState(fragment: RouteDrawerFragment) = fragment.updateBottomSheetState()
        fun onActionSheetItemClicked(fragment: RouteDrawerFragment, item: MenuItem2) = fragment.handleRouteActionSelected(item)
    }
}
