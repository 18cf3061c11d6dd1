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
import dc.d_2
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.abs
import vb.e_2
import vb.j_2
import vb.k_2

/** Drives navigation rendering onto an externally supplied [Surface]. */
class NavigationSurfaceController(
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner
) : OnMapReadyCallback, e_2 {

    private var presenterAttached = false
    private var navigationEnded = false
    private var surface: Surface? = null
    private var surfaceWidth: Int = 0
    private var surfaceHeight: Int = 0
    private var initialCameraPosition: CameraPosition? = null
    private var navigationReadyCallback: k_2? = null
    private var mapReady = false

    lateinit var numberFormat: NumberFormat
        private set

    private lateinit var mapView: MapView
    private var summaryBehaviorHideable = false
    private var overviewActive = false
    private lateinit var navigationPresenter: NavigationPresenter
    private lateinit var navigationViewEventDispatcher: NavigationViewEventDispatcher

    lateinit var navigationViewModel: NavigationViewModel

    private var navigationMap: d_2? = null
    private var summaryBehaviorState = BottomSheetBehavior.STATE_COLLAPSED

    /**
     * initNavigationView must run before addObserver: when the owner is already past CREATED, the
     * observer is sent its missed events during registration, and they use mapView and
     * navigationViewModel.
     */
    init {
        l_2.k(context, null)
        initNavigationView()
        lifecycleOwner.lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
            fun onCreate() {
                mapView.onCreate(null)
                navigationViewModel.k(lifecycleOwner)
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            fun onStart() {
                // Once navigation has ended, start, resume, pause and stop no longer reach
                // mapView; only ON_DESTROY still does.
                if (navigationEnded) return
                mapView.onStart()
                navigationMap?.n()
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            fun onResume() {
                if (navigationEnded) return
                mapView.onResume()
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            fun onPause() {
                if (navigationEnded) return
                mapView.onPause()
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            fun onStop() {
                if (navigationEnded) return
                mapView.onStop()
                navigationMap?.o()
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                // Ends navigation first because endNavigation still calls into the view model and
                // event dispatcher. It returns at once if navigation has already ended.
                endNavigation()
                mapView.onDestroy()
            }
        })
    }

    fun stopNavigationSession() {
        navigationViewModel.x1()
    }

    fun startNavigation(options: j_2) {
        applyOptions(options)
    }

    fun prepare(onNavigationReadyCallback: k_2, initialPosition: CameraPosition?) {
        navigationReadyCallback = onNavigationReadyCallback
        initialCameraPosition = initialPosition
        // Before the map is ready, the callback waits for onMapReady. Afterwards it fires at once,
        // and initialPosition is then never applied, since the camera is only set in
        // initNavigationMap.
        if (!mapReady) {
            mapView.getMapAsync(this)
        } else {
            onNavigationReadyCallback.a(navigationViewModel.u1())
        }
    }

    fun onStopNavigation() {
        endNavigation()
    }

    override fun r() {
        overviewActive = true
    }

    override fun g() {
        navigationMap?.q()
    }

    override fun j(
        route: DirectionsRoute?,
        fromNewRoute: Boolean
    ): Boolean = navigationMap?.f(route!!, fromNewRoute) ?: false

    override fun c(): Boolean = overviewActive

    override fun d() {
        navigationMap?.v(getPadding(context))
    }

    override fun y() {
        overviewActive = false
    }

    override fun i(route: DirectionsRoute?) {
        navigationMap?.w(route!!)
    }

    override fun A(enabled: Boolean) {
        navigationMap?.C(enabled)
    }

    override fun h(): Boolean = summaryBehaviorState == BottomSheetBehavior.STATE_HIDDEN

    override fun setSummaryBehaviorState(state: Int) {
        summaryBehaviorState = state
    }

    override fun setSummaryBehaviorHideable(hideable: Boolean) {
        summaryBehaviorHideable = hideable
        // A sheet that can no longer hide cannot stay hidden, so a hidden state falls back to
        // collapsed.
        if (!hideable && summaryBehaviorState == BottomSheetBehavior.STATE_HIDDEN) {
            summaryBehaviorState = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    override fun z(enabled: Boolean) {
        navigationMap?.x(enabled)
    }

    override fun onMapReady(mapboxMap: MapboxMap) {
        // navigationMap is built before the callback runs, so the callback already sees a live
        // map. mapReady flips only afterwards.
        initNavigationMap(mapView, mapboxMap)
        navigationReadyCallback?.a(
            navigationViewModel.u1()
        )
        mapReady = true
    }

    override fun b(location: Location?) {
        navigationMap?.y(location)
    }

    override fun w(
        route: DirectionsRoute?,
        location: Location?,
        fromLocationChangedEvent: Boolean
    ) {
        navigationMap?.t(route!!, location!!, fromLocationChangedEvent)
    }

    fun setSurface(surface: Surface?, width: Int, height: Int) {
        // Surfaces handed in after navigation ended are ignored.
        if (navigationEnded) {
            return
        }
        // The size is kept so resizeSurface can grow from it. Repeated resizes never build on each
        // other because surfaceWidth is not changed there.
        mapView.layout(0, 0, width, height)
        mapView.G(surface, width, height, 0, 0)
        this.surface = surface
        surfaceWidth = width
        surfaceHeight = height
    }

    // Widens the map by the horizontal shift and moves it left when width is smaller than xCenter.
    fun resizeSurface(width: Int, height: Int, xCenter: Int, yCenter: Int) {
        // With surfaceWidth 800, width 300 and xCenter 400, the map becomes 900 wide and shifts by
        // -100. With width 500 it is still 900 wide, with no shift. This does nothing until
        // setSurface has stored a surface.
        val oldWidth = abs(width - xCenter)
        val newWidth = surfaceWidth + oldWidth
        val xOffset = if (width < xCenter) width - xCenter else 0
        surface?.let {
            mapView.layout(0, 0, newWidth, surfaceHeight)
            mapView.G(it, newWidth, surfaceHeight, xOffset, 0)
        }
    }

    fun reloadMapStyle() {
        // This repeats the same l_2.k call that init makes before the style URL is read.
        l_2.k(context, null)
        mapView.setStyleUrl(l_2.d(context))
    }

    override fun m(point: Point?) {
        navigationMap?.a(context, point)
    }

    private fun updateRoute(
        options: j_2,
        navigation: com.mapbox.services.android.navigation.v5.navigation.d_2
    ) {
        navigationMap?.c(navigation)
        navigationViewEventDispatcher.j(context, options, navigation)
    }

    private fun setRouteProgress(options: j_2) {
        navigationMap?.A(options.f())
    }

    /**
     * Padding is always zero on every side.
     */
    private fun getPadding(context: Context): IntArray = intArrayOf(0, 0, 0, 0)

    private fun initNavigationView() {
        val mapViewOptions = MapboxMapOptions()
            .p(true)
            .r0(l_2.d(context))
        mapView = MapView(context, mapViewOptions)
        com.mapbox.services.android.navigation.ui.v5.instruction.d_2.g().k(context)
        // The view model must exist before the event dispatcher, which is registered on it.
        initViewModel()
        initEventDispatcher()
        initPresenter()
    }

    private fun initEventDispatcher() {
        navigationViewEventDispatcher = NavigationViewEventDispatcher()
        navigationViewModel.i1(navigationViewEventDispatcher)
    }

    private fun initViewModel() {
        // This throws ClassCastException if the application context is not an Application.
        navigationViewModel = NavigationViewModel(context.applicationContext as Application)
    }

    private fun initPresenter() {
        navigationPresenter = NavigationPresenter(this)
    }

    private fun initNavigationMap(mapView: MapView, mapboxMap: MapboxMap) {
        navigationMap = d_2(mapView, mapboxMap)
        initialCameraPosition?.let { position -> mapboxMap.cameraPosition = position }
    }

    private fun applyOptions(options: j_2) {
        val navigation = navigationViewModel.f1(options)
        // Rebuilt on every start. Reading numberFormat before the first start throws
        // UninitializedPropertyAccessException. One fraction digit: 12.34 formats as "12.3".
        numberFormat = NumberFormat.getNumberInstance(Locale(navigationViewModel.language))
        numberFormat.maximumFractionDigits = 1
        updateRoute(options, navigation)
        setRouteProgress(options)
        // The presenter is bound only once, however many times navigation starts.
        if (!presenterAttached) {
            bindPresenter()
        }
    }

    private fun endNavigation() {
        // This guard makes ending idempotent, since both onStopNavigation and ON_DESTROY call it.
        if (navigationEnded) {
            return
        }
        navigationEnded = true
        navigationViewEventDispatcher.p(navigationViewModel.D1())
        navigationViewModel.y1(false)
        com.mapbox.services.android.navigation.ui.v5.instruction.d_2.g().q()
        // Dropping the map turns every later navigationMap?. call into a no-op.
        navigationMap = null
    }

    private fun bindPresenter() {
        val presenterBinder = h_2(navigationPresenter)
        presenterBinder.b(lifecycleOwner, navigationViewModel)
        presenterAttached = true
    }
}
