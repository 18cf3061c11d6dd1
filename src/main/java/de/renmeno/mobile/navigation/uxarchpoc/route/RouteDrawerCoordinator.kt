/*
 * Drives the route planning bottom sheet from the state stack. Each SelectingRoute state applied
 * here goes to both view models and onto the map as routes, a selection and waypoint markers. Taps
 * on a route on the map come back through stateHandler, which pushes a new state carrying that
 * selection. Route links are answered with a dialog that either replaces the planning or appends a
 * stop. The coordinator observes each sheet fragment's lifecycle. When a fragment is destroyed, it
 * removes the markers and map hooks it installed, unless a route planning is still on top.
 */
package de.renmeno.mobile.navigation.uxarchpoc.route

import analytics.tracking.RoutePlanningScreen
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.route.state2.DrawerCallbacks
import app.route.state2.NavigationScreenState
import app.route.state2.RouteAction
import app.route.state2.StateStackStore
import de.renmeno.mobile.maputils.MapView2
import de.renmeno.mobile.navigation.MainActivity
import de.renmeno.mobile.navigation.uxarchpoc.DrawersCoordinator
import de.renmeno.mobile.navigation.uxarchpoc.bottomsheet.BottomSheetFragment
import de.renmeno.mobile.navigationcomponent.RouteInfo
import app.maps.model.MapTarget as DeeplinkData
import app.state.AppStateViewModelBase
import app.state.BottomSheetConfiguration
import app.state.SnappingPoint
import async.state.Loaded
import async.state.ListDefaults as Uninitialized
import location.LocationManager2
import markers.MarkerType
import routing.RouteSimilarity
import app.location.RouteStop
import navigation.tunnel.RouteOptionsRepository
import app.routetime.RouteSearchButtonData
import app.routetime.RouteWaypointType
import app.routetime.createRouteState
import app.pager.RouteTabDrawerFragment
import app.pager.SelectedRouteData
import app.di3.MapControlsEventsHandler
import app.di3.ScreenInjector
import routemap.RouteMapController
import app.di3.StringResources
import settings.traffic.TrafficPreferences
import app.ext.hideKeyboard
import app.common.markStopTypes

class RouteDrawerCoordinator(
    fragmentManager: FragmentManager,
    mainActivity: MainActivity,
    mapCoordinator: MapView2,
    locationManager: LocationManager2,
    stateManager: StateStackStore,
    routeViewModel: RouteDrawerViewModel,
    tabViewModel: RouteTabDrawerViewModel,
    mapControlsEventsHandler: MapControlsEventsHandler,
    trafficSettingsRepository: TrafficPreferences,
    routeOptionsRepository: RouteOptionsRepository
) : DrawersCoordinator(
    fragmentManager,
    mainActivity,
    mapCoordinator,
    mapControlsEventsHandler,
    stateManager
), LifecycleObserver {

    private val locationManager: LocationManager2 = locationManager
    val routeViewModel: RouteDrawerViewModel = routeViewModel
    private val tabViewModel: RouteTabDrawerViewModel = tabViewModel
    private val trafficSettingsRepository: TrafficPreferences = trafficSettingsRepository
    private val routeOptionsRepository: RouteOptionsRepository = routeOptionsRepository
    /**
     * The cast fails for any state other than SelectingRoute. An expanded planning maps to FULL
     * and any other to HALF.
     */
    override fun getStateOverride(state: NavigationScreenState): SnappingPoint? {
        return if ((state as NavigationScreenState.SelectingRoute).expanded) SnappingPoint.FULL else SnappingPoint.HALF
    }

    override val navigator: AppStateViewModelBase<*> = routeViewModel
    /** The my-position button while planning: [RouteMapController] centres the map for the top state. */
    override val screenInjector: ScreenInjector get() = RouteMapController(mapCoordinator, mainActivity.locationPermissionManager)
    /**
     * Ids of the markers added by updateRouteMarkers, kept so that removeRouteMarkers removes
     * exactly those and no other map markers.
     */
    private val routeMarkerIds = mutableSetOf<String>()

    /**
     * Installed as the map's route selection callback in onStateApplied. A tap while the top state
     * is not a route planning does nothing.
     */
    private val stateHandler: (RouteInfo) -> Unit = { route ->
        val appState = stateManager.topState
        if (appState is NavigationScreenState.SelectingRoute) {
            RoutePlanningScreen.trackAlternativeRouteMap()

            // Only loaded routes can contain the selected route
            val routes = appState.routes
            @Suppress("UNCHECKED_CAST")
            val selectedRouteMatch = (if (routes is Loaded<*>) routes.data as List<RouteInfo> else null)
                ?.let(RouteSimilarity::findMostSimilar)
            // The index is kept only when the most similar match is the tapped route itself. Any
            // other match leaves it null.
            val index = selectedRouteMatch?.match
                ?.takeIf { it.route == route }
                ?.index

            // Pushes a copy of the planning state with the new selection and resets the incidents
            // along the selection to Uninitialized.
            stateManager.pushState(
                appState.copy(
                    selected = SelectedRouteData(
                        route,
                        index
                    ),
                    trafficIncidentsAlongSelected = Uninitialized
                )
            )
        }
    }

    override val callbacks: DrawerCallbacks = RouteDrawerCallbacks(stateManager, mapCoordinator, this)

    class RouteDrawerCallbacks(
        stateManager: StateStackStore,
        mapCoordinator: MapView2,
        coordinator: RouteDrawerCoordinator
    ) : DrawerCallbacks() {
        // Back handled by the drawer dispatches ResetState to the store.
        override val onBackPressed: (() -> Unit)? = {
            stateManager.dispatch(RouteAction.ResetState)
        }
        // Constructed disabled, so it handles back only once something enables it.
        override val backPressedCallback: OnBackPressedCallback = BackPressCallback(coordinator)
        override val onClose: (() -> Unit)? = {
            mapCoordinator.clearRoutes()
        }

        class BackPressCallback(private val coordinator: RouteDrawerCoordinator) :
            OnBackPressedCallback(false) {
            /**
             * On the first tab, back requests the location and a route; on any other tab it
             * returns to the first tab. With a different fragment type it does nothing.
             */
            override fun handleOnBackPressed() {
                val fragment = coordinator.sheetFragment
                (fragment as? RouteTabDrawerFragment)?.let { routeFragment ->
                    if (routeFragment.currentTabPosition == 0) {
                        coordinator.routeViewModel.requestLocationAndRoute()
                    } else {
                        routeFragment.selectTab(0)
                    }
                }
            }
        }
    }

    companion object

    private val sheetFragment: BottomSheetFragment? get() = fragmentReference?.get()

    /**
     * Both routing link kinds are claimed at once and the dialog decides later. Only destination
     * links offer adding a stop, since waypoint links pass no destination. Other links fall back
     * to the base handling.
     */
    override fun canHandle(deeplinkData: DeeplinkData): Boolean {
        if (deeplinkData is DeeplinkData.RoutingTarget.DestinationRouting) {
            val destination = deeplinkData.destination.resolve()
            val appState = createRouteState(
                RouteAction.SelectStopEvent.create(
                    true,
                    deeplinkData.destination.resolve(),
                    deeplinkData.vehicleType,
                )
            )
            showActiveRouteAlert(destination, appState)
            return true
        } else if (deeplinkData is DeeplinkData.RoutingTarget.WaypointsRouting) {
            val appState = createRouteState(
                RouteAction.SelectStopEvent.fromRouting(
                    false,
                    deeplinkData,
                )
            )
            showActiveRouteAlert(null, appState)
            return true
        }

        return super.canHandle(deeplinkData)
    }

    private fun appendDestination(destination: RouteStop) {
        // A null current state returns quietly. A non-null state of another type fails the cast.
        val appState = currentState as NavigationScreenState.SelectingRoute? ?: return
        // The new stop is added as the last waypoint, typed END, before markStopTypes runs over
        // the list.
        val waypoints = appState
            .waypoints
            .toMutableList()
            .apply { add(RouteSearchButtonData(RouteWaypointType.END, destination)) }
            .markStopTypes()

        // Routes, POIs, selection, incidents, favorite and vehicle overrides are all reset, the
        // planning is collapsed, and searchTexts gets a single null entry.
        stateManager.pushState(
            appState.copy(
                waypoints = waypoints,
                routes = Uninitialized,
                pois = Uninitialized,
                selected = null,
                trafficIncidentsAlongSelected = Uninitialized,
                searchTexts = listOf(null),
                expanded = false,
                favoriteRouteVehicleType = null,
                favoriteRouteId = null,
                overriddenVehicleType = null
            )
        )
    }

    override val isContentVisible: Boolean get() =
        fragmentReference?.get() is RouteTabDrawerFragment

    /**
     * Built anew on each read. HALF is both the default and the only snapping point at which the
     * map adapts.
     */
    override val configuration: BottomSheetConfiguration get() {
        return BottomSheetConfiguration(
            supportedSnappingPoints = setOf(
                SnappingPoint.COLLAPSED,
                SnappingPoint.HALF,
                SnappingPoint.FULL,
                SnappingPoint.HIDDEN
            ),
            defaultSnappingPoint = SnappingPoint.HALF,
            fitToContents = false,
            adaptMapOnSnappingPoints = setOf(SnappingPoint.HALF),
            fillScreen = true,
            minimizedPillText = StringResources.drawer_uncollapse_route_title
        )
    }

    override fun shouldReplaceState(
        previousAppState: NavigationScreenState,
        newState: NavigationScreenState
    ): Boolean {
        // True when the route values differ. A previous state of another type yields null on the
        // left, so it compares unequal to any non-null routes value. The new state must be a route
        // planning or the cast fails.
        return (previousAppState as? NavigationScreenState.SelectingRoute)?.routes != (newState as NavigationScreenState.SelectingRoute).routes
    }

    override fun onStateApplied(state: NavigationScreenState) {
        val newState = state as NavigationScreenState.SelectingRoute
        // The traffic override is switched off every time a planning state is applied.
        trafficSettingsRepository.setTrafficOverride(false)
        tabViewModel.applyState(newState)
        routeViewModel.applyState(newState)

        // Reassigned on every apply; onDestroy sets it back to null.
        mapCoordinator.routeSelectedCallback = stateHandler

        // Loaded routes are drawn and Uninitialized clears them. Any other state leaves the drawn
        // routes as they are.
        when (val pois = newState.routes) {
            is Loaded -> {
                @Suppress("UNCHECKED_CAST")
                mapCoordinator.setRoutes(pois.data as List<RouteInfo>)
            }
            is Uninitialized -> {
                mapCoordinator.clearRoutes()
            }
            else -> {}
        }
        // Runs after setRoutes, so the selection refers to routes already on the map.
        newState.selected?.let {
            mapCoordinator.selectRoute(it.route)
        }
        mapCoordinator.setSelectedLocation(null)
        updateRouteMarkers(newState)
    }

    /**
     * Reuses the current fragment, if any, and registers this coordinator as its observer again.
     * LifecycleRegistry ignores an observer that is already added, so repeated calls do not
     * duplicate onDestroy.
     */
    override fun createFragment(newState: NavigationScreenState): BottomSheetFragment? =
        fragmentReference?.get()
            ?.also { it.lifecycle.addObserver(this@RouteDrawerCoordinator) }

    /**
     * Clears all map markers and hides the keyboard before a new sheet is shown. The result of
     * replaceSheetFragment is discarded and the new fragment is returned.
     */
    override fun createSheetFragment(newState: NavigationScreenState): BottomSheetFragment {
        mapCoordinator.clearMarkers()
        mainActivity.hideKeyboard()

        val newFragment = RouteTabDrawerFragment()
        // Observing the fragment is what lets onDestroy run when this sheet goes away.
        newFragment.lifecycle.addObserver(this@RouteDrawerCoordinator)

        return replaceSheetFragment(newFragment)
            .let { newFragment }
    }

    fun updateRouteMarkers(appState: NavigationScreenState.SelectingRoute) {
        // Old markers are removed first, so repeated calls leave no markers of earlier states
        // behind.
        removeRouteMarkers()
        // setup route search markers
        appState.waypoints
            .forEachIndexed { index, routeSearchButtonData ->
                val stop = routeSearchButtonData.searchItem?.location ?: return@forEachIndexed

                val markerType = when (routeSearchButtonData.destinationType) {
                    RouteWaypointType.START,
                    RouteWaypointType.INTERMEDIATE_STOP -> MarkerType.ROUTE_WAYPOINT
                    RouteWaypointType.END -> MarkerType.ROUTE_DESTINATION
                }.getIconName()
                // Ids combine type and list position, so an END waypoint at index 2 gives
                // ROUTE_MARKER_END_2 and two stops of the same type stay distinct.
                val markerId = String.format(
                    "ROUTE_MARKER_%s_%d",
                    routeSearchButtonData.destinationType.name,
                    index
                )
                routeMarkerIds.add(markerId)
                mapCoordinator.addLayerMarker(markerId, markerType, stop)
            }
    }

    private fun removeRouteMarkers() {
        routeMarkerIds
            .forEach {
                mapCoordinator.removeTag(it)
            }
        // Clearing after removal keeps the set in step with the markers on the map.
        routeMarkerIds.clear()
    }

    private fun showActiveRouteAlert(
        destinationLocation: RouteStop?,
        newState: NavigationScreenState
    ) {
        // The new-route button pushes the prepared state. The add-stop button appears only with a
        // destination and appends it. Cancel does nothing.
        AlertDialog.Builder(mainActivity)
            .apply {
                setTitle(StringResources.deeplink_route_alert_activeRoutePlanning_title)
                setMessage(StringResources.deeplink_route_alert_activeRoutePlanning_message)
                setPositiveButton(StringResources.deeplink_route_alert_activeRoutePlanning_button_newRoute) { _, _ ->
                    stateManager.pushState(newState)
                }
                if (destinationLocation != null) {
                    setNeutralButton(StringResources.deeplink_route_alert_activeRoutePlanning_button_addStop) { _, _ ->
                        appendDestination(destinationLocation)
                    }
                }
                setNegativeButton(StringResources.deeplink_route_alert_activeRoutePlanning_button_cancel) { _, _ -> }
            }
            .also { mainActivity.showDialog(it) }
    }

    /**
     * Undoes what onStateApplied set up: markers, route options, view-model state, the selection
     * listener and location display. A drawer replaced by another one of a route planning still on
     * top (the sheet can be built twice while a state is applied) leaves the planning and its route
     * options, which a route link has just set, as they are.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        if (stateManager.topState is NavigationScreenState.SelectingRoute) return
        removeRouteMarkers()
        routeOptionsRepository.resetOptions()
        routeViewModel.clearLastState()
        tabViewModel.reload()
        mapCoordinator.disableFollowUser()
        mapCoordinator.routeSelectedCallback = null
        mapCoordinator.updateMap(true)
    }
}
