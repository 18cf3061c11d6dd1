/*
 * Renders turn-by-turn navigation onto a Surface handed in by the caller. While it is being
 * constructed, it builds a texture-mode MapView along with the view model, the event dispatcher
 * and the presenter. It then forwards the given owner's lifecycle events to that map view. Callers
 * use prepare to wait for the map, startNavigation to set up the session, and setSurface,
 * resizeSurface and setPadding to place the map. The presenter calls back through the
 * NavigationContract.View overrides, and most of these forward to navigationMap, so they do
 * nothing before the map is ready and after navigation ends. endNavigation runs only once, whether
 * ON_DESTROY or onStopNavigation triggers it.
 */
package com.mapbox.services.android.navigation.ui.v5

import android.app.Application
import android.content.Context
import android.location.Location
import android.view.Surface
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.mapbox.api.directions.v5.models.DirectionsRoute
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.MapboxMapOptions
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback
import com.mapbox.services.android.navigation.ui.v5.instruction.ImageCreator
import com.mapbox.services.android.navigation.ui.v5.map.NavigationMapboxMap
import com.mapbox.services.android.navigation.v5.navigation.MapboxNavigation
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.abs

/** Drives navigation rendering onto an externally supplied [Surface]. */
class NavigationSurfaceController(
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner
) : OnMapReadyCallback, NavigationContract.View {

    /**
     * Set by bindPresenter so that calling startNavigation again does not subscribe the presenter
     * a second time.
     */
    private var presenterAttached = false
    /**
     * Once set to true by endNavigation it is never reset; setSurface and the start and resume
     * handlers then return early.
     */
    private var navigationEnded = false
    /**
     * Recorded by setSurface and read by resizeSurface, which does nothing while this is null.
     */
    private var surface: Surface? = null
    private var surfaceWidth: Int = 0
    private var surfaceHeight: Int = 0
    /**
     * Applied only when onMapReady runs after prepare; if the map is already ready, prepare stores
     * it but nothing applies it.
     */
    private var initialCameraPosition: CameraPosition? = null
    private var navigationReadyCallback: OnNavigationReadyCallback? = null
    /**
     * Set to true after the first onMapReady; from then on prepare calls its callback directly
     * instead of asking for the map again.
     */
    private var mapReady = false
    /**
     * This flag and mapViewResumed keep the MapView's stop and pause calls paired with a start or
     * resume that actually happened.
     */
    private var mapViewStarted = false
    private var mapViewResumed = false

    /**
     * Assigned in applyOptions, so reading it before startNavigation throws
     * UninitializedPropertyAccessException.
     */
    lateinit var numberFormat: NumberFormat
        private set

    private lateinit var mapView: MapView
    private var summaryBehaviorHideable = false
    /**
     * Stands in for the recenter button's visibility; no button is drawn here.
     */
    private var overviewActive = false
    private lateinit var navigationPresenter: NavigationPresenter
    private lateinit var navigationViewEventDispatcher: NavigationViewEventDispatcher

    lateinit var navigationViewModel: NavigationViewModel

    /**
     * Null until onMapReady builds it, and set back to null by endNavigation.
     */
    private var navigationMap: NavigationMapboxMap? = null
    /**
     * There is no real bottom sheet; the state is only kept so that isSummaryBottomSheetHidden can
     * answer the presenter.
     */
    private var summaryBehaviorState = BottomSheetBehavior.STATE_COLLAPSED

    /**
     * The theme has to be set before initNavigationView reads the map style. The MapView and view
     * model must exist before addObserver, because the lifecycle replays any events the owner has
     * already passed to the new observer right away.
     */
    init {
        ThemeSwitcher.setTheme(context, null)
        initNavigationView()
        lifecycleOwner.lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
            fun onCreate() {
                // Null means there is no saved instance state to restore.
                mapView.onCreate(null)
                navigationViewModel.onCreate(lifecycleOwner)
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            fun onStart() {
                // Once navigation has ended, start and resume no longer reach mapView; pause and
                // stop still do if it was resumed or started before, as does ON_DESTROY.
                if (navigationEnded) return
                mapView.onStart()
                mapViewStarted = true
                navigationMap?.onStart()
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            fun onResume() {
                if (navigationEnded) return
                mapView.onResume()
                mapViewResumed = true
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            fun onPause() {
                // Pauses only a map view that was resumed, which also covers a resume that was
                // skipped after navigation ended.
                if (!mapViewResumed) return
                mapView.onPause()
                mapViewResumed = false
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            fun onStop() {
                if (!mapViewStarted) return
                mapView.onStop()
                mapViewStarted = false
                navigationMap?.onStop()
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                // Listeners and the view model are torn down while the MapView is still alive;
                // mapView.onDestroy runs even if navigation had already ended.
                endNavigation()
                mapView.onDestroy()
            }
        })
    }

    fun stopNavigationSession() {
        // Only stops the view model's navigation; unlike onStopNavigation, this does not set
        // navigationEnded.
        navigationViewModel.stopNavigation()
    }

    fun startNavigation(options: NavigationViewOptions) {
        applyOptions(options)
    }

    fun prepare(onNavigationReadyCallback: OnNavigationReadyCallback, initialPosition: CameraPosition?) {
        navigationReadyCallback = onNavigationReadyCallback
        initialCameraPosition = initialPosition
        if (!mapReady) {
            // onMapReady later delivers the callback stored above.
            mapView.getMapAsync(this)
        } else {
            onNavigationReadyCallback.onNavigationReady(navigationViewModel.isRunning())
        }
    }

    fun onStopNavigation() {
        endNavigation()
    }

    override fun showRecenterBtn() {
        overviewActive = true
    }

    override fun resetCameraPosition() {
        navigationMap?.resetCameraPosition()
    }

    /**
     * Returns false while the map is not ready.
     */
    override fun updateRoute(
        route: DirectionsRoute?,
        fromNewRoute: Boolean
    ): Boolean = navigationMap?.updateRoute(route!!, fromNewRoute) ?: false

    override fun isRecenterButtonVisible(): Boolean = overviewActive

    override fun updateCameraRouteOverview() {
        navigationMap?.showRouteOverview(getPadding(context))
    }

    override fun hideRecenterBtn() {
        overviewActive = false
    }

    override fun drawRoute(route: DirectionsRoute?) {
        navigationMap?.drawRoute(route!!)
    }

    override fun updateWayNameVisibility(enabled: Boolean) {
        navigationMap?.updateWaynameVisibility(enabled)
    }

    override fun isSummaryBottomSheetHidden(): Boolean = summaryBehaviorState == BottomSheetBehavior.STATE_HIDDEN

    override fun setSummaryBehaviorState(state: Int) {
        summaryBehaviorState = state
    }

    override fun setSummaryBehaviorHideable(hideable: Boolean) {
        summaryBehaviorHideable = hideable
        // Example: setting hideable to false while the state is HIDDEN moves the state to
        // COLLAPSED, so isSummaryBottomSheetHidden then returns false.
        if (!hideable && summaryBehaviorState == BottomSheetBehavior.STATE_HIDDEN) {
            summaryBehaviorState = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    override fun setWayNameActive(enabled: Boolean) {
        navigationMap?.updateWaynameQueryMap(enabled)
    }

    override fun onMapReady(mapboxMap: MapboxMap) {
        // navigationMap is built before the ready callback, so the callback can already draw on
        // the map.
        initNavigationMap(mapView, mapboxMap)
        navigationReadyCallback?.onNavigationReady(
            navigationViewModel.isRunning()
        )
        mapReady = true
    }

    override fun resumeCamera(location: Location?) {
        navigationMap?.resumeCamera(location)
    }

    override fun startCamera(
        route: DirectionsRoute?,
        location: Location?,
        fromLocationChangedEvent: Boolean
    ) {
        navigationMap?.startCamera(route!!, location!!, fromLocationChangedEvent)
    }

    fun setSurface(surface: Surface?, width: Int, height: Int) {
        if (navigationEnded) {
            return
        }
        // Sizes the MapView to the full surface before handing the surface over with no offset.
        mapView.layout(0, 0, width, height)
        mapView.setSurface(surface, width, height, 0, 0)
        this.surface = surface
        surfaceWidth = width
        surfaceHeight = height
    }

    // Widens the map by the horizontal shift and moves it left when width is smaller than xCenter.
    fun resizeSurface(width: Int, height: Int, xCenter: Int, yCenter: Int) {
        // Example: with surfaceWidth 800, width 600 and xCenter 700, oldWidth is 100, newWidth is
        // 900 and xOffset is -100. With width 700 and xCenter 600, newWidth is still 900 but
        // xOffset is 0. surfaceWidth is not updated, so each call starts from the width given to
        // setSurface.
        val oldWidth = abs(width - xCenter)
        val newWidth = surfaceWidth + oldWidth
        val xOffset = if (width < xCenter) width - xCenter else 0
        surface?.let {
            mapView.layout(0, 0, newWidth, surfaceHeight)
            mapView.setSurface(it, newWidth, surfaceHeight, xOffset, 0)
        }
    }

    /** Keeps the car screen's insets (top, left, bottom, right) free of map content. */
    fun setPadding(top: Int, left: Int, bottom: Int, right: Int) {
        // Waits for the map, then reorders the values into MapboxMap.setPadding's left, top,
        // right, bottom order.
        mapView.getMapAsync { it.setPadding(left, top, right, bottom) }
    }

    fun reloadMapStyle() {
        // This repeats the same ThemeSwitcher.setTheme call that init makes before the style URL is read.
        ThemeSwitcher.setTheme(context, null)
        mapView.setStyleUrl(ThemeSwitcher.retrieveMapStyle(context))
    }

    override fun addMarker(point: Point?) {
        navigationMap?.addMarker(context, point)
    }

    private fun initializeNavigationListeners(
        options: NavigationViewOptions,
        navigation: MapboxNavigation
    ) {
        // The progress listener is attached only if the map is already ready when navigation
        // starts.
        navigationMap?.addProgressChangeListener(navigation)
        navigationViewEventDispatcher.initializeListeners(context, options, navigation)
    }

    private fun setRouteProgress(options: NavigationViewOptions) {
        navigationMap?.updateRouteProgress(options.routeProgress())
    }

    /**
     * Always zero on every side, whatever the context, so the route overview uses no padding.
     */
    private fun getPadding(context: Context): IntArray = intArrayOf(0, 0, 0, 0)

    private fun initNavigationView() {
        val mapViewOptions = MapboxMapOptions()
            .textureMode(true)
        mapView = MapView(context, mapViewOptions)
        mapView.setStyleUrl(ThemeSwitcher.retrieveMapStyle(context))
        // Paired with the shutdown call in endNavigation.
        ImageCreator.getInstance().initialize(context)
        // The view model must come first, because initEventDispatcher registers the dispatcher
        // with it.
        initViewModel()
        initEventDispatcher()
        initPresenter()
    }

    private fun initEventDispatcher() {
        navigationViewEventDispatcher = NavigationViewEventDispatcher()
        navigationViewModel.initializeEventDispatcher(navigationViewEventDispatcher)
    }

    private fun initViewModel() {
        // The cast throws ClassCastException if the application context is not an Application.
        navigationViewModel = NavigationViewModel(context.applicationContext as Application)
    }

    private fun initPresenter() {
        navigationPresenter = NavigationPresenter(this)
    }

    private fun initNavigationMap(mapView: MapView, mapboxMap: MapboxMap) {
        navigationMap = NavigationMapboxMap(mapView, mapboxMap)
        // The position is applied once, when the map first becomes ready.
        initialCameraPosition?.let { position -> mapboxMap.cameraPosition = position }
    }

    private fun applyOptions(options: NavigationViewOptions) {
        // The MapboxNavigation returned here is what the listeners attach to.
        val navigation = navigationViewModel.initialize(options)
        numberFormat = NumberFormat.getNumberInstance(Locale(navigationViewModel.language))
        // Example: 3.14 formats as "3.1".
        numberFormat.maximumFractionDigits = 1
        initializeNavigationListeners(options, navigation)
        setRouteProgress(options)
        if (!presenterAttached) {
            bindPresenter()
        }
    }

    private fun endNavigation() {
        if (navigationEnded) {
            return
        }
        navigationEnded = true
        // The dispatcher gets the navigation object before the view model is destroyed.
        navigationViewEventDispatcher.onDestroy(navigationViewModel.retrieveNavigation())
        navigationViewModel.onDestroy(false)
        ImageCreator.getInstance().shutdown()
        // Clearing the map turns the View callbacks that forward to it into no-ops.
        navigationMap = null
    }

    private fun bindPresenter() {
        val presenterBinder = NavigationViewSubscriber(navigationPresenter)
        // The subscription is tied to lifecycleOwner, which is the same owner this controller
        // observes.
        presenterBinder.subscribe(lifecycleOwner, navigationViewModel)
        presenterAttached = true
    }
}
