/*
 * Runs one Android Auto car session. It builds the per-session dependency graph, registers surface
 * and navigation callbacks with the car host, and returns the place-list root screen. Surface
 * callbacks drive drawing: layoutMap hands the host surface either to the active navigation screen
 * or to a map view it creates on demand. mapStateFlowMutable tracks map readiness, and
 * startRouteNavigation waits for INITIALIZED before it swaps the map for a navigation screen;
 * resetNavigation swaps back. Navigate intents are resolved to a location and sent on as a shared
 * route. Shutdown on lifecycle destroy releases the map and returns the state to UNINITIALIZED.
 */
package de.renmeno.mobile.navigation_auto.service

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Rect
import androidx.car.app.AppManager
import androidx.car.app.CarContext
import androidx.car.app.Screen
import androidx.car.app.ScreenManager
import androidx.car.app.Session
import androidx.car.app.SurfaceCallback
import androidx.car.app.SurfaceContainer
import androidx.car.app.navigation.NavigationManager
import androidx.car.app.navigation.NavigationManagerCallback
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.camera.AutoGestureHandler
import app.camera.NavigationMapController
import app.camera.CameraStateTracker
import app.camera.MovementState
import dagger.hilt.EntryPoints
import de.renmeno.mobile.mapcomponent.MapView
import de.renmeno.mobile.navigation_auto.ui.screens.base.BaseScreen
import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper
import de.renmeno.mobile.navigationcomponent.NavigationExitListener
import de.renmeno.mobile.navigationcomponent.NavigationRouter
import de.renmeno.mobile.navigationcomponent.NavigationScreen
import de.renmeno.mobile.navigationcomponent.RouteInfo
import di.SessionComponent
import app.ext.DimensionUtils.dpToPx
import search.GeocodingSearch
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import locale.LocaleHolder
import location.LocationAccuracy
import location.LocationManager2 as LocationManager
import app.location.UnresolvedLocationData
import logging2.debug as logDebug
import mapstate.StateHolder
import app.geo.LatLon
import app.geo.MapBuilder
import app.geo.MapInsets
import app.geo.MapModel
import policy.OnboardingSkipPolicy
import de.renmeno.mobile.navigation.R
import navigation.tunnel.SharedRoutePayload
import screen.placelist.PlaceListScreen
import address.SearchResultLocationData
import sendroute.SendRouteToAndroidAutoUseCase
import ui.text.resText as textResource
import app.car.showToast
import androidauto2.AndroidAutoToggleUseCase
import androidauto2.GetAndroidAutoSettingsSnapshotUseCase

/**
 * The session observes its own lifecycle, registered in onCreateScreen, so onDestroy reaches
 * shutdown.
 */
class AutoSession(
    private val sessionComponentProvider: Provider<SessionComponent.Builder>,
    private val locationManager: LocationManager,
    private val mapCameraStateObserver: CameraStateTracker,
    private val navigation: NavigationRouter,
    private val sendRouteToAndroidAutoUseCase: SendRouteToAndroidAutoUseCase,
    private val searchForLocationsUseCase: GeocodingSearch,
    private val getCurrentAndroidAutoSettingsUseCase: GetAndroidAutoSettingsSnapshotUseCase,
    private val enableRouteSimulationUseCase: AndroidAutoToggleUseCase,
    private val mapInteractionHandler: AutoGestureHandler
) : Session(),
    DefaultLifecycleObserver {
    /**
     * The car service lookup is deferred until first use instead of running at construction.
     */
    private val screenManagerLazy = lazy { carContext.getCarService(ScreenManager::class.java) }
    /**
     * Serializes runWhenCameraIdle requests, so overlapping requests apply one after another, each
     * after its own idle wait.
     */
    private val cameraMutex = Mutex()
    /**
     * Holds the last insets derived from the host's stable area. It stays ZERO until the host
     * first reports one.
     */
    private var mapPadding = MapInsets.ZERO
    /**
     * Non-null only between onSurfaceAvailable and onSurfaceDestroyed. While null, layoutMap and
     * startRouteNavigation return without drawing.
     */
    private var surfaceContainer: SurfaceContainer? = null
    /**
     * Assigned only in initMap, so code here guards reads with isInitialized, as layoutMap and
     * withMapView do.
     */
    lateinit var mapView: MapView
    /**
     * Filled in by the MapBuilder listener once the map has loaded, and null before that.
     */
    private var mapModel: MapModel? = null
    private val mapStateFlowMutable = MutableStateFlow(StateHolder.UNINITIALIZED)
    /**
     * INITIALIZING counts as false, so waiters continue only once the map has fully loaded.
     */
    private val mapInitializedFlow = mapStateFlowMutable.map { it == StateHolder.INITIALIZED }
    /**
     * While non-null, layoutMap, stable-area changes and dark-mode changes go to this screen
     * instead of the map view.
     */
    private var navigationScreen: NavigationScreen? = null

    val mapInitialized: Flow<Boolean> get() = mapInitializedFlow

    private val screenManager: ScreenManager
        get() = screenManagerLazy.value

    fun getCurrentMapModel(): MapModel? = mapModel

    fun getMapPadding(): MapInsets = mapPadding

    private fun getNavigationManager(): NavigationManager = carContext.getCarService(NavigationManager::class.java)

    fun isNavigating(): Boolean = navigationScreen != null

    private fun bindAppManagerCallbacks() {
        carContext.getCarService(AppManager::class.java).setSurfaceCallback(
            object : SurfaceCallback {
                override fun onStableAreaChanged(stableArea: Rect) {
                    val insetTop = stableArea.top
                    // Bottom and right insets are distances from the view's edges. With an 800x480
                    // view and a stable area of (10, 30, 790, 470), bottom is 480 - 470 = 10 and
                    // right is 800 - 790 = 10.
                    val insetBottom = mapView.height - stableArea.bottom
                    val insetLeft = stableArea.left
                    val insetRight = mapView.width - stableArea.right
                    // Top and right insets no larger than 24 dp are treated as zero. Left and
                    // bottom are always kept. In the example above, if the threshold came to 24
                    // px, top 30 is kept and right 10 becomes 0.
                    val threshhold = dpToPx(24)
                    val padding =
                        MapInsets(
                            left = insetLeft.toDouble(),
                            top = if (insetTop > threshhold) insetTop.toDouble() else 0.0,
                            right = if (insetRight > threshhold) insetRight.toDouble() else 0.0,
                            bottom = insetBottom.toDouble()
                        )
                    mapPadding = padding
                    // A navigation screen takes the padding at once. Otherwise it is applied after
                    // the camera settles, and only when the top screen is a BaseScreen.
                    if (navigationScreen != null) {
                        navigationScreen?.viewPadding = padding
                    } else {
                        runWhenCameraIdle { model ->
                            (screenManager.top as? BaseScreen)?.applyMapInsets(model, padding, true)
                        }
                    }
                }

                // Only the stable area feeds the padding, so visible-area changes are ignored.
                override fun onVisibleAreaChanged(visibleArea: Rect) {}

                override fun onSurfaceAvailable(surfaceContainer: SurfaceContainer) {
                    this@AutoSession.surfaceContainer = surfaceContainer
                    layoutMap()
                }

                override fun onSurfaceDestroyed(surfaceContainer: SurfaceContainer) {
                    // Both renderers are detached before the surface reference is dropped.
                    clearNavigationScreen()
                    this@AutoSession.surfaceContainer = null
                    super.onSurfaceDestroyed(surfaceContainer)
                }

                override fun onFling(distanceX: Float, distanceY: Float) {
                    // Gestures go to the handler, which layoutMap attaches to this session.
                    mapInteractionHandler.onFling(distanceX, distanceY)
                    super.onFling(distanceX, distanceY)
                }

                override fun onScale(focusX: Float, focusY: Float, scaleFactor: Float) {
                    mapInteractionHandler.onScale(focusX, focusY, scaleFactor)
                    super.onScale(focusX, focusY, scaleFactor)
                }

                override fun onScroll(distanceX: Float, distanceY: Float) {
                    mapInteractionHandler.onScroll(distanceX, distanceY)
                    super.onScroll(distanceX, distanceY)
                }
            }
        )
    }

    // Binds NavigationManager callbacks in order to update the simulation enabled state
    private fun bindNavigationCallbacks() {
        getNavigationManager().setNavigationManagerCallback(
            object : NavigationManagerCallback {
                override fun onAutoDriveEnabled() {
                    super.onAutoDriveEnabled()
                    // When the host turns on auto drive, the route simulation preference is
                    // switched on in the background.
                    lifecycleScope.launch {
                        enableRouteSimulationUseCase.applyPreference(true, false)
                    }
                }
            }
        )
    }

    // Layouts the current map in the surface container
    private fun layoutMap() {
        val container = surfaceContainer ?: return
        val navScreen = navigationScreen
        // During navigation, only the navigation screen gets the surface, and the map view is left
        // untouched.
        if (navScreen != null) {
            navScreen.setSurface(container.surface, container.width, container.height)
        } else {
            mapInteractionHandler.attachSession(this)
            // A map is built only when no view exists or after shutdown has reset the state. While
            // the state is INITIALIZING, a second map is not created.
            if (!::mapView.isInitialized || mapStateFlowMutable.value == StateHolder.UNINITIALIZED) {
                // Falls back to the default center when no location is known yet.
                val lastKnownPosition = locationManager.currentLocation ?: NavigationMapController.DEFAULT_CENTER
                initMap(lastKnownPosition)
            }
            // The view is sized to the surface before it receives it, so it draws at the surface's
            // size.
            mapView.layout(0, 0, container.width, container.height)
            mapView.setSurface(container.surface, container.width, container.height)
        }
    }

    private fun handleNavigateIntent(intent: Intent) {
        when (intent.action) {
            CarContext.ACTION_NAVIGATE -> {
                // A URI query is geocoded off the main thread. Without a query, the data string is
                // parsed as a geo location.
                val query = intent.data?.query
                if (query != null) {
                    lifecycleScope.launch(Dispatchers.IO) {
                        // When the search finds nothing, no route is sent.
                        val locationData = getLocationFromQuery(query) ?: return@launch
                        sendRouteToAndroidAutoUseCase.send(SharedRoutePayload.SharedRoute(listOf(locationData)))
                    }
                } else {
                    lifecycleScope.launch {
                        // Returns silently when there is no data string or it cannot be parsed.
                        val location = LocationWrapper.fromGeoString(intent.dataString ?: return@launch) ?: return@launch
                        sendRouteToAndroidAutoUseCase.send(
                            SharedRoutePayload.SharedRoute(listOf(UnresolvedLocationData(location)))
                        )
                    }
                }
            }
        }
    }

    private suspend fun getLocationFromQuery(query: String): SearchResultLocationData? {
        // substringAfter returns the whole string when "q=" is absent, so "q=Main Street 5" and
        // "Main Street 5" both become "Main Street 5".
        val cleanedQuery = query.substringAfter("q=")
        // Suspends until the approximate location is emitted, and that location is passed to the
        // address search.
        val currentLocation = locationManager.getLocation(LocationAccuracy.APPROXIMATE).await()
        val results = searchForLocationsUseCase.searchAddresses(cleanedQuery, currentLocation)
        // Only the first match is used, and an empty result gives null.
        return results.firstOrNull()
    }

    private fun initMap(center: LatLon) {
        // The state is set before the view exists, so another layoutMap call does not start a
        // second map while this one loads.
        mapStateFlowMutable.value = StateHolder.INITIALIZING
        mapView = MapView(carContext)
        // The camera starts at zoom 10 on the given center, and the load listener then sets zoom
        // 24.
        MapBuilder()
            .withStyleUrl(LocaleHolder.forDarkMode(carContext.isDarkMode))
            .setInitialCamera(center.latitude, center.longitude, 10.0)
            .setUseCompass(true)
            .addListener { model ->
                mapModel = model
                // mapModel is set before INITIALIZED is emitted, so anything woken by
                // mapInitialized finds a non-null model.
                mapStateFlowMutable.value = StateHolder.INITIALIZED
                model.setZoom(24.0)
                model.addObserver(mapCameraStateObserver)
                // The location layer is turned on only when the onboarding skip policy says so.
                model.setLocationEnabled(OnboardingSkipPolicy.shouldSkip(carContext))
            }.attach(carContext, lifecycle, mapView)
    }

    // Waits until the map camera is idle, then hands the current map model to the callback
    fun runWhenCameraIdle(callback: (MapModel) -> Unit) {
        lifecycleScope.launch {
            logDebug("waiting for map camera to become idle")
            cameraMutex.withLock {
                // The camera state must hold still for 100 ms, and the first IDLE after that
                // releases the wait, so even an already idle camera adds about 100 ms. The mutex
                // stays held while waiting. If the model is still null, the callback is skipped.
                mapCameraStateObserver.stateFlow
                    .debounce(100L)
                    .filter { it == MovementState.IDLE }
                    .first()
                logDebug("map camera idle, calling callback")
                val model = mapModel
                if (model != null) {
                    callback(model)
                }
            }
        }
    }

    /**
     * Does nothing when no map view has been created yet.
     */
    private fun withMapView(block: (MapView) -> Unit) {
        if (!::mapView.isInitialized) return
        block(mapView)
    }

    private fun clearNavigationScreen() {
        // A null surface with size 0 x 0 detaches whichever renderer holds the surface.
        navigationScreen?.setSurface(null, 0, 0)
        withMapView { it.setSurface(null, 0, 0) }
    }

    private fun isNavigateIntent(intent: Intent) = intent.action == CarContext.ACTION_NAVIGATE

    override fun onCreateScreen(intent: Intent): Screen {
        // The component is built with this session and car context before the callbacks that use
        // them are registered.
        val componentBuilder = sessionComponentProvider.get()
        componentBuilder.attach(this)
        componentBuilder.setCarContext(carContext)
        val component = componentBuilder.build()

        bindAppManagerCallbacks()
        bindNavigationCallbacks()

        // The root screen comes from the session component through the RootScreenProvider entry
        // point.
        val rootScreenProvider = EntryPoints.get(component, RootScreenProvider::class.java)
        lifecycle.addObserver(this)
        // The launch intent is handled like a later navigate intent, but without the popToRoot
        // step.
        handleNavigateIntent(intent)
        return rootScreenProvider.getScreen()
    }

    fun startRouteNavigation(route: RouteInfo) {
        lifecycleScope.launch {
            // Waits for the first true value. If the map is already loaded, the current value
            // passes at once.
            mapInitialized.filter { it }.take(1).collect {
                // The map view lets go of the surface before the navigation screen takes it.
                clearNavigationScreen()
                // Without a surface, navigation is not started.
                val container = surfaceContainer ?: return@collect
                // The current simulateRoutes setting decides whether the route is simulated.
                val settings = getCurrentAndroidAutoSettingsUseCase.getSettings()
                val navScreen = navigation.createNavigationScreen(
                    this@AutoSession,
                    route,
                    NavigationRouter.NavigationOptions(settings.simulateRoutes)
                )
                navScreen.setSurface(container.surface, container.width, container.height)
                navScreen.forceDark = carContext.isDarkMode
                // The field is set before the push, so isNavigating reports true from then on.
                navigationScreen = navScreen
                screenManager.push(navScreen)
                navScreen.exitListener = (
                    object : NavigationExitListener {
                        override fun onExit() {
                            // Leaving navigation restores the map through resetNavigation.
                            resetNavigation()
                        }
                    }
                )
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A navigate intent during navigation only shows a toast. Otherwise the stack is popped to
        // the root, unless a PlaceListScreen is already on top, and the intent is then handled.
        if (isNavigateIntent(intent)) {
            if (isNavigating()) {
                carContext.showToast(textResource(R.string.car_navigation_active_alert_message))
            } else {
                if (screenManager.top !is PlaceListScreen) {
                    screenManager.popToRoot()
                }
                handleNavigateIntent(intent)
            }
        }
    }

    /**
     * This is reached because the session registered itself as a lifecycle observer.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        shutdown()
        super.onDestroy(owner)
    }

    interface RootScreenProvider {
        fun getScreen(): PlaceListScreen
    }

    /**
     * On a theme change, the map style URL is reloaded and the navigation screen's dark flag is
     * updated.
     */
    override fun onCarConfigurationChanged(newConfiguration: Configuration) {
        super.onCarConfigurationChanged(newConfiguration)
        val style = LocaleHolder.forDarkMode(carContext.isDarkMode)
        getCurrentMapModel()?.setStyleUrl(style)
        navigationScreen?.forceDark = carContext.isDarkMode
    }

    fun shutdown() {
        clearNavigationScreen()
        lifecycleScope.launch {
            // The route simulation preference is switched off in the background.
            enableRouteSimulationUseCase.applyPreference(false, false)
        }
        // Releasing the map view is skipped when it was never created.
        withMapView { it.release() }
        mapCameraStateObserver.reset()
        // Returning to UNINITIALIZED makes the next layoutMap build a fresh map.
        mapStateFlowMutable.tryEmit(StateHolder.UNINITIALIZED)
    }

    // Drops the navigation screen and brings the map back to the root screen
    private fun resetNavigation() {
        // The navigation screen releases the surface before the field is cleared, so layoutMap
        // draws the map view rather than the navigation screen.
        clearNavigationScreen()
        navigationScreen = null
        // With the field now null, this reattaches the map view to the current surface.
        layoutMap()
        // Registers this session's NavigationManager callback again.
        bindNavigationCallbacks()
        // Removes the navigation screen from the stack, leaving the root screen.
        screenManager.popToRoot()
    }
}
