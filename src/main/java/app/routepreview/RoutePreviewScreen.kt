/*
 * Shows the possible routes for the current waypoints in an Android Auto route preview template,
 * and lets the driver pick one and start navigation. requestRoute combines waypoints, route
 * options and a title from the route manager, computes routes in a cancellable job and writes the
 * outcome into routeState. The collectors started in onScreenCreated react to routeState: they
 * redraw the template and draw the routes on the map, or show an alert or toast on failure. The
 * selected index goes from the list listener through selectedIndex to the map selection, and map
 * changes are deferred until the camera is idle.
 */
package app.routepreview

import android.text.Spannable
import android.text.SpannableString
import androidx.car.app.CarContext
import androidx.car.app.model.Action
import androidx.car.app.model.Distance
import androidx.car.app.model.DistanceSpan
import androidx.car.app.model.DurationSpan
import androidx.car.app.model.Item
import androidx.car.app.model.ItemList
import androidx.car.app.model.Row
import androidx.car.app.navigation.model.RoutePreviewNavigationTemplate
import androidx.lifecycle.lifecycleScope
import app.carmap.MapTemplateBuilder
import de.renmeno.mobile.navigation_auto.service.AutoSession
import de.renmeno.mobile.navigation_auto.ui.screens.base.MapScreen
import de.renmeno.mobile.navigationcomponent.NavigationRouter
import de.renmeno.mobile.navigationcomponent.RouteInfo
import de.renmeno.mobile.navigationcomponent.RouteMapDisplay
import app.error2.ErrorException
import app.car.toErrorState
import app.car.showErrorToast
import formatting.DateFormatter
import io.AndroidAutoRouteManager as RouteManager
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import app.camera.MapCenter
import app.camera.AutoGestureHandler as MapInteractionHandler
import provider.InstanceProvider as ScreenComponentProvider
import app.res.DrawableIds
import app.res.StringIds
import app.resources.StringResources
import app.route.RouteUtils
import async.state.Failed
import async.state.ListDefaults
import async.state.Loadable
import async.state.Loaded
import async.state.Loading
import ui.text.TextHolder
import ui.text.TextHolders
import usecase.CalculateRouteUseCase
import usecase.SetSelectedVehicleTypeUseCase
import vehicle.VehicleType

/**
 * Auto RoutePreviewScreen
 */
class RoutePreviewScreen(
    carContext: CarContext,
    screenComponentProvider: ScreenComponentProvider,
    session: AutoSession,
    mapInteractionHandler: MapInteractionHandler,
    private val navigation: NavigationRouter,
    private val calculateRouteUseCase: CalculateRouteUseCase,
    private val routeManager: RouteManager,
    private val setSelectedVehicleTypeUseCase: SetSelectedVehicleTypeUseCase,
) : MapScreen(carContext, screenComponentProvider, session, mapInteractionHandler) {

    /**
     * Returned by getMapActionIconRes as the icon of the map action.
     */
    private val focusIconRes: Int = DrawableIds.ic_focus_area_white

    /**
     * Starts with the default route title; requestRoute replaces it, and each distinct new value
     * rebuilds the template.
     */
    private val routeTitle = MutableStateFlow<TextHolder>(
        TextHolders.resText(StringResources.androidAuto_route_title)
    )
    /**
     * Until a Loaded value arrives, createTemplateBuilder shows the loading state instead of the
     * list.
     */
    private val routeState = MutableStateFlow<Loadable<RoutePreviewData>>(ListDefaults)
    /**
     * Index of the highlighted route. It is reset to 0 by every requestRoute, written by the
     * list's selection listener and forwarded to the map selection.
     */
    private val selectedIndex = MutableStateFlow(0)

    /**
     * Set by navigation.showRoutes once the camera is idle, and null until routes have been drawn.
     * startNavigation and resetMapMode read its routes and selected index.
     */
    private var selection: RouteMapDisplay? = null
    /**
     * Only the latest route calculation may write routeState, so the previous job is cancelled
     * before a new one starts.
     */
    private var routeJob: Job? = null

    override fun onScreenCreated() {
        super.onScreenCreated()
        // The collectors run in lifecycleScope for the screen's whole life, so a restart adds no
        // second set.
        startCollectors()
    }

    /**
     * Each start asks for fresh routes and resets the selection to the first route.
     */
    override fun onScreenStarted() {
        super.onScreenStarted()
        requestRoute()
    }

    /**
     * The drawn routes are cleared while the screen pauses; the clearing itself waits for the
     * camera to be idle.
     */
    override fun onScreenPaused() {
        clearSelection()
        super.onScreenPaused()
    }

    private fun startCollectors() {
        lifecycleScope.launch {
            // collectLatest forwards each index to the current map selection. While selection is
            // null, nothing happens.
            selectedIndex.collectLatest { index ->
                setSelectedIndex(index)
            }
        }
        lifecycleScope.launch {
            routeState.collect { state ->
                when (state) {
                    is Failed -> {
                        // Only this particular cause leads to the vehicle alert; every other
                        // failure takes the toast branch.
                        val error = state.exception.cause
                        if (error == ErrorException.INCOMPATIBLE_VEHICLE_TYPE_FOR_ROUTE) {
                            // Confirm switches the vehicle type to car and pops only the alert.
                            // Cancel pops the alert and then this screen as well.
                            showAlert(
                                title = TextHolders.resText(StringResources.car_route_incompatibleVehicle_alert_title),
                                message = TextHolders.resText(StringResources.car_route_incompatibleVehicle_alert_message),
                                positiveButtonText = TextHolders.resText(StringResources.car_route_incompatibleVehicle_alert_button_confirm),
                                negativeButtonText = TextHolders.resText(StringResources.car_route_incompatibleVehicle_alert_button_cancel),
                                positiveAction = { screen ->
                                    // The vehicle is switched before this screen starts again, so
                                    // its new request does not fail the same way.
                                    lifecycleScope.launch {
                                        routeManager.updateOptions(VehicleType.CAR)
                                        setSelectedVehicleTypeUseCase.execute(VehicleType.CAR)
                                    }
                                    screen.screenManager.pop()
                                },
                                negativeAction = { screen ->
                                    screen.screenManager.pop()
                                    screenManager.pop()
                                },
                            )
                        } else {
                            // Any other failure is shown as a toast and the preview is closed.
                            state.exception.showErrorToast(carContext)
                            screenManager.pop()
                        }
                    }
                    else -> {
                        // Rebuilds the template so that the list or the loading view matches the
                        // new state.
                        invalidate()
                        val routeResult = state.data?.routeResult
                        val routes = routeResult?.routes
                        val routeCount = routeResult?.routes?.size ?: 0
                        // The stored index is clamped to the route count. For example, index 2
                        // with 2 routes gives min(2, 1) = 1. With no routes, max(-1, 0) gives 0,
                        // and null routes draw nothing.
                        updateSegments(
                            routeSegments = routes,
                            selectedIndex = minOf(selectedIndex.value, maxOf(routeCount - 1, 0)),
                        )
                    }
                }
            }
        }
        lifecycleScope.launch {
            // distinctUntilChanged keeps a repeated title from rebuilding the template.
            routeTitle.asSharedFlow().distinctUntilChanged().collect {
                invalidate()
            }
        }
    }

    private fun clearSelection() {
        // Clearing waits until the camera is idle, the same way drawing does in updateSegments.
        session.runWhenCameraIdle {
            selection?.clear()
        }
    }

    private fun buildRouteRow(routeSegment: RouteInfo, options: NavigationRouter.RouteOptions): Item {
        // The title is the separator padded with spaces. A duration span covers its first
        // character and a distance span its last, so the host shows duration and distance with the
        // separator between them.
        return with(Row.Builder()) {
            val rowSpannableString = SpannableString(" ${carContext.getString(StringIds.androidAuto_list_item_text_separator)} ").apply {
                setSpan(DurationSpan.create(routeSegment.duration.toLong()), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                // The rounded distance is divided by 1000 and passed as kilometres, so a rounded
                // 12300 becomes 12.3 km.
                val distanceDouble: Double = DateFormatter.roundDistance(routeSegment.distance.toLong()) / 1000.toDouble()
                setSpan(DistanceSpan.create(Distance.create(distanceDouble, Distance.UNIT_KILOMETERS)), length - 1, length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            }
            setTitle(rowSpannableString)
            addText(RouteUtils.formatRouteTime(carContext, routeSegment, options))

            val additionalInfo = mutableListOf<String>()

            // Null or empty charges add nothing. Otherwise the country codes are joined with
            // commas, such as "AT, CH", and put into the vignettes format string.
            routeSegment.charges?.let { vignettes ->
                if (vignettes.isNotEmpty()) {
                    val vignettesList = vignettes.map { it.countryCode }.joinToString(", ")
                    val vignettesText = carContext.getString(
                        StringIds.autoAuto_vignettes_format,
                        vignettesList
                    )
                    additionalInfo.add(vignettesText)
                }
            }

            // A third text line is added only when there is extra information.
            if (additionalInfo.isNotEmpty()) {
                val separator = carContext.getString(StringIds.androidAuto_list_item_text_separator)
                addText(additionalInfo.joinToString(separator))
            }

            build()
        }
    }

    /**
     * MapTemplateBuilder gets the builder plus lambdas that cast it back to build the template and
     * to attach the map action strip and pan listener.
     */
    override fun createTemplateBuilder(): MapTemplateBuilder {
        return MapTemplateBuilder(
            RoutePreviewNavigationTemplate.Builder().apply {
                setTitle(routeTitle.value.resolveText(carContext))
                setHeaderAction(Action.BACK)

                when (val state = routeState.value) {
                    is Loaded -> {

                        setItemList(
                            ItemList.Builder().apply {
                                // The list's highlight is taken from the map selection, not from
                                // the selectedIndex flow, so it is 0 before routes are drawn.
                                setSelectedIndex(selection?.selectedIndex ?: 0)
                                // Picking a row updates selectedIndex, and the collector then
                                // moves the highlight on the map.
                                setOnSelectedListener { index -> updateSelectedIndex(index) }

                                state.data.routeResult.routes.forEach { segment ->
                                    with(buildRouteRow(segment, state.data.options)) {
                                        addItem(this)
                                    }
                                }
                            }.build()
                        )

                        setNavigateAction(
                            Action.Builder()
                                .setTitle(carContext.getString(StringResources.androidAuto_route_button_start))
                                .setOnClickListener { startNavigation() }
                                .build()
                        )
                    }
                    else -> {
                        // Every non-Loaded state shows loading, Failed included; its collector
                        // pops the screen or shows the alert.
                        setLoading(true)
                    }
                }
            },
            { (it as RoutePreviewNavigationTemplate.Builder).build() },
            { builder, mapActionStrip -> (builder as RoutePreviewNavigationTemplate.Builder).setMapActionStrip(mapActionStrip) },
            { builder, panModeListener -> (builder as RoutePreviewNavigationTemplate.Builder).setPanModeListener(panModeListener) },
        )
    }

    override fun getMapActionIconRes(): Int {
        return focusIconRes
    }

    /**
     * Frames the camera on the union of the drawn routes' bounds. It falls back to the current
     * location when there is no selection or no bounds.
     */
    override fun resetMapMode() {
        selection?.routes?.let {
            val bbox = RouteUtils.unionBounds(it)
            if (bbox != null) {
                mapInteractionHandler.setListener(MapCenter.BoundingBox(bbox))
            } else {
                mapInteractionHandler.setListener(MapCenter.CurrentLocation)
            }
        } ?: mapInteractionHandler.setListener(MapCenter.CurrentLocation)
    }

    private fun requestRoute() {
        // Loading makes the template show its loading view until the first result or failure.
        routeState.value = Loading()
        selectedIndex.value = 0
        lifecycleScope.launch {
            // combine emits once all three flows have emitted, and again on every later change.
            // Values arrive in the order observeLocationUpdates, optionsFlow, locationFlow.
            combine(
                routeManager.observeLocationUpdates(), routeManager.optionsFlow, routeManager.locationFlow
            ) { waypoints, routeOptions, title ->
                RoutePreviewInput(title, routeOptions, waypoints)
            }.collect { input ->
                routeTitle.emit(input.title ?: TextHolders.resText(StringResources.androidAuto_route_title))
                val routeOptions = input.routeOptions
                val waypoints = input.waypoints
                // Routes are computed only when both options and waypoints are loaded.
                if (routeOptions is Loaded && waypoints is Loaded) {
                    val options = routeOptions.data
                    val stops = waypoints.data
                    routeJob?.cancel()
                    routeJob = lifecycleScope.launch {
                        // runCatching also catches the CancellationException of a replaced job. It
                        // is filtered out below, so a cancelled calculation never reports a
                        // failure.
                        val result = runCatching {
                            val routeResult = calculateRouteUseCase.execute(stops, options)
                            routeState.value = Loaded(RoutePreviewData(routeResult, options))
                        }
                        val error = result.exceptionOrNull()
                        if (error != null && error !is CancellationException) {
                            routeState.value = Failed(error.toErrorState())
                        }
                    }
                } else {
                    // Pass on the failure of the route options first, otherwise the state of the waypoints.
                    routeState.value = Loadable.copyState(if (routeOptions is Failed) routeOptions else waypoints)
                }
            }
        }
    }

    private fun setSelectedIndex(index: Int) {
        selection?.selectedIndex = index
    }

    /**
     * Looks up the route at the selection's current index in its routes array.
     */
    private fun selectedRoute(): RouteInfo? {
        return selection?.let { currentSelection ->
            currentSelection.routes[currentSelection.selectedIndex]
        }
    }

    private fun updateSelectedIndex(index: Int) {
        selectedIndex.value = index
    }

    private fun startNavigation() {
        // Before routes are drawn there is no selection, and the start button does nothing.
        selectedRoute()?.let { selection ->
            session.startRouteNavigation(selection)
        }
    }

    /**
     * The old drawing is cleared first, then the new routes are drawn when the camera is idle;
     * null routes leave the map empty.
     */
    private fun updateSegments(routeSegments: Array<RouteInfo>?, selectedIndex: Int) {
        clearSelection()
        if (routeSegments != null) {
            session.runWhenCameraIdle { displayMap ->
                selection = navigation.showRoutes(routeSegments, selectedIndex, displayMap, true)
                // Re-frames the camera on the newly drawn routes.
                resetMapMode()
            }
        }
    }

    /**
     * The pan button re-centres the camera the same way resetMapMode does.
     */
    override fun onPanClicked() {
        resetMapMode()
    }

    /**
     * Only delegates to the base screen.
     */
    override fun onScreenDestroyed() {
        super.onScreenDestroyed()
    }
}
