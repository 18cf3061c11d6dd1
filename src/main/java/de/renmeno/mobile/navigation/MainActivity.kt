/*
 * Hosts the main map screen: a map view, floating map controls and a bottom sheet whose height
 * sets how much of the map stays visible. Control follows the activity callbacks. onCreate builds
 * the map and binds the window insets, the map-ready callback moves a separate map lifecycle, and
 * onResume/onPause attach the per-visit listeners. State is shared through mapModel,
 * persistedMapState and topInset. topInset, set from the top window inset, is later subtracted
 * from the sheet height in applyMapInsets. A saved map state goes into persistedMapState on
 * restore and is applied only once the map is ready and the sheet reaches one of the awaited
 * states.
 */
package de.renmeno.mobile.navigation

import app.route.state2.RouteAction as AppAction
import app.route.state2.StateStackStore
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import de.renmeno.mobile.navigation.ui.menu.MenuActivity
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.widget.ContentFrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.doOnLayout
import androidx.core.view.doOnNextLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import app.changelog.ChangelogPresenter as CheckAndShowChangelog
import app.coachmark.CircleCoachmark
import app.coachmark.Coachmark
import com.google.android.material.floatingactionbutton.FloatingActionButton
import core.LocationIconState
import app.di3.MapControlsEventsHandler as MapEventsHandler
import core.MapHost
import de.renmeno.mobile.navigation.R
import de.renmeno.mobile.MainViewModel
import de.renmeno.mobile.mapcomponent.MapView
import de.renmeno.mobile.maputils.MapView2 as MapCoordinator
import de.renmeno.mobile.maputils.MapStateRepository as MapPersistenceManager
import de.renmeno.mobile.maputils.PersistableMapState
import de.renmeno.mobile.navigation.base.binding.AppCompatActivityViewBinding
import de.renmeno.mobile.navigation.business.adacPoi.AdacPoiDetailViewModel
import de.renmeno.mobile.navigation.business.camping.CampingViewModel
import de.renmeno.mobile.navigation.business.camping.torsaVel.TorsaVelDetailViewModel
import de.renmeno.mobile.navigation.business.camping.campsite.CampsiteDetailViewModel
import de.renmeno.mobile.navigation.business.charging.ChargingPoiDetailViewModel
import de.renmeno.mobile.navigation.business.charging.ChargingPoiViewModel
import de.renmeno.mobile.navigation.business.corridorSearch.CorridorSearchViewModel
import de.renmeno.mobile.navigation.business.favorite.FavoritePlacesTabsDrawerViewModel
import de.renmeno.mobile.navigation.business.favorite.IxraRiaDrawerViewModel
import de.renmeno.mobile.navigation.business.favorite.RalviVioDrawerViewModel
import de.renmeno.mobile.navigation.business.gasstation.GasStationDetailViewModel
import de.renmeno.mobile.navigation.business.gasstation.GasStationPoiViewModel
import de.renmeno.mobile.navigation.business.home.HomeSearchContainerViewModel
import de.renmeno.mobile.navigation.business.home.HomeTabViewModel
import de.renmeno.mobile.navigation.business.poi.PoiDetailViewModel
import de.renmeno.mobile.navigation.business.poi.PoiTypesSearchViewModel
import de.renmeno.mobile.navigation.business.search.SearchEditViewModel
import de.renmeno.mobile.navigation.business.search.SearchResultViewModel
import de.renmeno.mobile.navigation.business.search.SearchViewModel
import de.renmeno.mobile.navigation.business.traffic.TrafficDetailViewModel
import de.renmeno.mobile.navigation.databinding.ActivityMainBinding
import de.renmeno.mobile.navigation.uxarchpoc.AppStatePropagator
import de.renmeno.mobile.navigation.uxarchpoc.bottomsheet.behavior.CustomBottomSheetBehavior
import de.renmeno.mobile.navigation.uxarchpoc.route.RouteDrawerViewModel
import de.renmeno.mobile.navigation.uxarchpoc.route.RouteTabDrawerViewModel
import app.maps.model.MapTarget as DeeplinkData
import app.maps.model.DeeplinkRouter as DrawerCoordinatorDeeplinkHandler
import app.common.mergeLiveData
import kotlinx.coroutines.rx3.asFlow
import app.common.fadeIn
import app.common.fadeOut
import app.common.getOffsetYInside as relativeY
import app.common.hide as toGone
import app.common.show as toVisible
import javax.inject.Inject
import lifecycleowner.MapLifecycleOwner
import logging2.Logs as Logger
import app.geo.MapInsets as EdgeInsets
import app.geo.MapModel
import traffic.map.TrafficMapOptions as DefaultMapConfiguration
import app.permission2.LocationPermissionHelper as LocationPermissionManager
import app.usage.AppUsageTracker as CoachmarkManager
import app.usage.ZoomToastPreferences as ZoomLevelSettingManager
import app.usage.AppUsageTracker
import settings.traffic.TrafficPreferences as TrafficSettingsRepository
import app.ext.dpToPx
import app.ext.setTint as tint
import app.ext.observeStatusBarHeight as topInsets
import app.ext.setMargins as updateMargins
import app.drawers.NavigationViewModels as MainViewModelsProvider

class MainActivity : NavigationBaseActivity(
    R.layout.activity_main
),
    MapHost {

    @Inject lateinit var eventsHandler: MapEventsHandler
    @Inject lateinit var drawerCoordinatorDeeplinkHandler: DrawerCoordinatorDeeplinkHandler

    @Inject lateinit var trafficSettingsRepository: TrafficSettingsRepository
    @Inject lateinit var mapCoordinator: MapCoordinator
    @Inject lateinit var coachmarkManager: CoachmarkManager
    @Inject lateinit var defaultMapConfiguration: DefaultMapConfiguration
    @Inject lateinit var mapPersistenceManager: MapPersistenceManager
    @Inject lateinit var zoomLevelSettingManager: ZoomLevelSettingManager
    @Inject lateinit var checkAndShowChangelog: CheckAndShowChangelog
    @Inject lateinit var locationPermissionManager: LocationPermissionManager

    @Inject
    lateinit var appStatePropagator: AppStatePropagator

    @Inject
    lateinit var actionDispatcher: StateStackStore

    protected val viewBinding: ActivityMainBinding by AppCompatActivityViewBinding(ActivityMainBinding::bind)

    private val poiTypesSearchViewModel: PoiTypesSearchViewModel by viewModels()
    val searchViewModel: SearchViewModel by viewModels()

    override val mapControlsViewModel: MapControlsViewModel by viewModels()


    private val mainViewModel: MainViewModel by viewModels()


    /**
     * Combines the map mode from mapControlsViewModel with the location state from the permission
     * manager, turned into LiveData through a Flow. A new LocationIconState is built when either
     * source emits. Being lazy, the merge starts on first access, which is observeLocationFab.
     */
    private val locationIconState: LiveData<LocationIconState> by lazy {
        mapControlsViewModel.mapMode.mergeLiveData(
            locationPermissionManager.locationState.asFlow().asLiveData()
        ) { locationState, permissionState ->
            LocationIconState(locationState, permissionState)
        }
    }
    /**
     * Exposes only the drawable id from locationIconState, so the FAB icon observer gets just that
     * id.
     */
    val fabIcon: LiveData<Int> by lazy {
        locationIconState.map { it.icon }
    }

    /**
     * Stays null until the map-ready listener from setupMapView runs, so every use goes through a
     * safe call.
     */
    override var mapModel: MapModel? = null

    private var mapView: MapView? = null

    /**
     * Filled from the "mapstate" bundle entry in onRestoreInstanceState and read once the sheet
     * settles in onMapModelReady. onDestroy clears it.
     */
    private var persistedMapState: PersistableMapState? = null

    @Inject
    lateinit var appUsageTracker: AppUsageTracker

    /**
     * Gives the map its own lifecycle, separate from the activity's. It is driven by
     * onMapModelReady, onResume and mapModelListener, and exposed through mapLifecycle.
     */
    private val mapLifecycleOwner = MapLifecycleOwner()

    override val activityContext: Context = this

    /**
     * When the map model reports itself destroyed, the map lifecycle goes to DESTROYED, whatever
     * state the activity is in.
     */
    private val mapModelListener = object : MapModel.MapModelObserver {
        override fun onDestroyed(mapModel: MapModel) {
            mapLifecycleOwner.moveTo(Lifecycle.State.DESTROYED)
        }
    }

    /**
     * Passes the "controls on top" flag to the map. Until the map is ready mapModel is null and
     * the value is dropped.
     */
    private val mapControlsTopListener = Observer<Boolean> { onTop ->
        mapModel?.setControlsOnTop(onTop)
    }

    /**
     * Cancels the previous toast before making a new one, so fast zooming shows only the latest
     * zoom level and toasts do not queue up.
     */
    private val mapZoomCallback: (MapModel) -> Unit = { model ->
        toast?.cancel()
        toast = Toast.makeText(
            this,
            getString(R.string.zoom_level_debug_toast_format, model.cameraState.zoom),
            Toast.LENGTH_SHORT
        )
        toast?.show()
    }

    /**
     * A null query is sent as an empty string, so the store always receives a non-null search
     * text.
     */
    private val mapStatusListener = Observer<String?> { searchText ->
        actionDispatcher.dispatch(AppAction.SearchTextChanged(searchText ?: ""))
    }

    private var toast: Toast? = null

    /**
     * Holds the top window inset plus INITIAL_TOP_MARGIN_DP in pixels, or 0 before the inset first
     * arrives. applyMapInsets subtracts it from the sheet height.
     */
    private var topInset: Int = 0

    /**
     * Tracks whether the header was made visible, so repeated calls skip the visibility change.
     */
    private var sheetHeaderVisible: Boolean = false

    override val mapLifecycle: Lifecycle
        get() = mapLifecycleOwner.lifecycle

    /**
     * Accepts any deeplink. handleDeeplink hands it on to the router.
     */
    override fun canHandleDeeplink(deeplinkData: DeeplinkData): Boolean {
        return true
    }

    fun onDeeplinkReceived(deeplinkData: DeeplinkData) {
    }

    override fun handleDeeplink(deeplinkData: DeeplinkData) {
        // Handles deeplinks.
        drawerCoordinatorDeeplinkHandler.routeDeeplink(deeplinkData)
    }

    private fun onRoutesFabClick() {
        eventsHandler.onRoutesClick.invoke()
    }

    private fun onZoomInClick() {
        eventsHandler.onZoomInClick()
    }

    private fun onFavoritesClick() {
        eventsHandler.onFavoritesClick.invoke()
    }

    private fun onLocateFabClick() {
        eventsHandler.onMyPositionClick()
    }

    private fun onSearchClick() {
        eventsHandler.onSearchClick.invoke()
    }

    fun showLoading() {
        viewBinding.uiProgressBar?.fadeIn()
    }

    fun hideLoading() {
        viewBinding.uiProgressBar?.fadeOut()
    }

    /**
     * The title is set on every call, even when the header is already showing. Only the first call
     * after hiding changes visibility.
     */
    fun showSheetHeader(header: Int) {
        viewBinding.uiSheetHeaderTitle?.setText(header)
        if (!sheetHeaderVisible) {
            viewBinding.uiSheetHeader?.toVisible()
            sheetHeaderVisible = true
        }
    }

    fun hideSheetHeader() {
        if (sheetHeaderVisible) {
            viewBinding.uiSheetHeader?.toGone()
            sheetHeaderVisible = false
        }
    }

    /**
     * LAYOUT_FULLSCREEN lets content draw under the status bar. That is why the map controls and
     * the bottom sheet are pushed down by the top inset in onCreate.
     */
    override fun onAttachedToWindow() {
        window.decorView.systemUiVisibility =
                window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        super.onAttachedToWindow()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger.d("Started")
        super.onCreate(savedInstanceState)

        mainViewModel.initialize()

        bindOnSuccess(topInsets(), { inset ->
            viewBinding.uiMapControls.updateMargins(top = inset)
        })

        coachmarkManager.recordAppOpen()

        // The Boolean is ignored. Any change to the traffic setting re-reads the style URL from
        // freshly created map options and applies it to the current map, if there is one.
        trafficSettingsRepository.setOnChangeListener { _: Boolean ->
            mapModel?.setStyleUrl(defaultMapConfiguration.createMapOptions().styleUrl)
        }

        // Creates the map before the observers below are attached. Those observers tolerate a null
        // mapModel until the ready callback fires.
        setupMapView()

        mapControlsViewModel.mapControlsTop.observe(this, mapControlsTopListener)
        searchViewModel.queryText.observe(this, mapStatusListener)

        // The bottom sheet's top padding follows the top window inset.
        bindOnSuccess(topInsets(), { inset ->
            topInset = inset

            // Example: a 72 px inset at a density of 2 gives 72 + dpToPx(4) = 80 stored in
            // topInset, while the sheet padding stays at 72.
            viewBinding.bottomSheet.setPadding(0, topInset, 0, 0)

            // Keeps an extra margin below the top inset.
            topInset += dpToPx(INITIAL_TOP_MARGIN_DP).toInt()
        })

        observeLocationFab()

        setViewListeners()

        checkAndShowChangelog.showChangelog(this)
    }

    /**
     * Detaches the model observer, destroys the map view and drops any saved map state that was
     * not applied.
     */
    override fun onDestroy() {
        super.onDestroy()
        mapModel?.removeObserver(mapModelListener)
        mapView?.destroy()
        persistedMapState = null
        try {
            poiTypesSearchViewModel.stopPoiMapLifecycle()
        } catch (e: Exception) {
        }
    }

    /**
     * Replacing the activity intent lets onResume see extras, such as the pay-at-pump flag, from
     * an intent delivered to the running instance.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
    }

    override fun onPause() {
        super.onPause()
        // Removed on every pause. It is added again in onResume only while the zoom toast setting
        // is on.
        mapCoordinator.removeMapModelListener(mapZoomCallback)
    }

    /**
     * The saved state is read before super, so it is already in persistedMapState when the
     * map-ready code asks for it.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        (savedInstanceState.getParcelable<PersistableMapState>("mapstate"))?.also {
            persistedMapState = it
        }
        super.onRestoreInstanceState(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        locationPermissionManager.refreshLocationState()
        // The extra is removed after the alert, so later resumes with the same intent do not show
        // it again.
        if (intent?.getBooleanExtra("pay_at_pump_successful", false) == true) {
            showPayAtPumpSuccessAlert()
            intent = intent?.apply { removeExtra("pay_at_pump_successful") }
        }
        // Moves the map lifecycle to RESUMED only once it has reached at least CREATED, which
        // onMapModelReady does when the map is ready.
        if (mapLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            mapLifecycleOwner.moveTo(Lifecycle.State.RESUMED)
        }
        // Insets are reapplied on each resume, using the current orientation and sheet height.
        applyMapInsets()
        mapCoordinator.updateLocationPermission()
        if (zoomLevelSettingManager.isZoomToastShown) {
            mapCoordinator.addMapModelListener(mapZoomCallback)
        }
        deeplinkManager.resumePending()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stores the coordinator's current map state under the same "mapstate" key that
        // onRestoreInstanceState reads.
        outState.putParcelable("mapstate", mapCoordinator.getPersistableState())
        super.onSaveInstanceState(outState)
    }

    /**
     * The safe calls cover binding views that may be null in some layout variants. The menu FAB is
     * looked up by id instead of through the binding.
     */
    private fun setViewListeners() {
        viewBinding.uiRoutesFab?.setOnClickListener { onRoutesFabClick() }
        viewBinding.uiMyPositionFab.setOnClickListener { onLocateFabClick() }
        viewBinding.uiZoomInButton.setOnClickListener { onZoomInClick() }
        viewBinding.uiFavoritesButton?.setOnClickListener { onFavoritesClick() }
        viewBinding.uiSheetHeader?.setOnClickListener { onSearchClick() }
        findViewById<View>(R.id.uiMenuFab).setOnClickListener { MenuActivity.launch(this, true) }
    }

    private fun observeLocationFab() {
        mapControlsViewModel.heading.observe(this) { angle: Float? -> rotateFab(angle) }
        fabIcon.observe(this) { drawableId: Int? -> setFabIcon(drawableId) }
        locationIconState.observe(this) { iconState: LocationIconState ->
            tintFab(
                iconState
            )
        }
    }

    private fun rotateFab(angle: Float?) {
        viewBinding.uiMyPositionFab.rotation = angle!!
    }

    private fun setFabIcon(drawableId: Int?) {
        viewBinding.uiMyPositionFab.setImageResource(drawableId!!)
    }

    /**
     * With no tint color in the state, the image tint list is cleared so the icon shows its own
     * colors.
     */
    private fun tintFab(iconState: LocationIconState) {
        if (iconState.tintColor != null) {
            viewBinding.uiMyPositionFab.tint(context.getColor(iconState.tintColor!!))
        } else {
            viewBinding.uiMyPositionFab.imageTintList = null
        }
    }

    private fun showLocationFabCoachmark() {
        // Marked as shown only when showCoachmarks reports success, so a coachmark that failed to
        // appear is tried again on a later map ready.
        if (coachmarkManager.shouldShowCoachmark(LOCATION_FAB_COACHMARK_SHOWN_KEY)) {
            val coachmark: Coachmark? = CircleCoachmark.create(
                viewBinding.uiMyPositionFab,
                null,
                R.string.tutorial_home_locate_message,
                R.string.tutorial_button_close,
                0
            )
            coachmark?.let {
                val coachmarksShown = coachmarkManager.showCoachmarks(
                    this, listOf(it)
                )
                if (coachmarksShown) {
                    coachmarkManager.markCoachmarkShown(LOCATION_FAB_COACHMARK_SHOWN_KEY)
                }
            }
        }
    }

    private fun showPayAtPumpSuccessAlert() {
        showAlert(
            title = getString(R.string.gasStations_detail_payAtPump_callback_success_alert_title),
            message = getString(R.string.gasStations_detail_payAtPump_callback_success_alert_message),
            getString(R.string.button_ok),
        )
    }

    /**
     * The stored collapsed height includes the top inset. Example: height 408 with inset 72 gives
     * 480.
     */
    fun setCollapsedHeight(height: Int, liveData: MutableLiveData<Int>) {
        bindOnSuccess(topInsets(), { inset -> liveData.value = height + inset })
    }

    /**
     * Sets the sheet's collapsed height so that it ends at the bottom edge of the given view,
     * measured inside the bottom sheet. Example: y 300, measured height 96, bottom margin 12 gives
     * 408, which setCollapsedHeight then raises by the top inset. If the offset cannot be computed
     * yet, it waits for the sheet's next layout and retries, and onAligned runs only after a
     * successful alignment.
     */
    fun alignCollapsedHeight(view: View, liveData: MutableLiveData<Int>, onAligned: (() -> Unit)?) {
        val bottomSheet: ContentFrameLayout? = viewBinding.bottomSheet
        if (bottomSheet != null) {
            view.doOnLayout {
                view.relativeY(bottomSheet)?.let { y ->
                    val measuredHeight = view.measuredHeight
                    val bottomMargin = (view.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
                    Logger.d("aligning collapsed height to view with y: $y")
                    Logger.d("aligning collapsed height to view with height: $measuredHeight")
                    Logger.d("aligning collapsed height to view with margin: $bottomMargin")
                    setCollapsedHeight((y + measuredHeight + bottomMargin).toInt(), liveData)
                    onAligned?.invoke()
                    // The let block returns the non-null y, so the retry branch runs only when
                    // relativeY returned null.
                    y
                } ?: bottomSheet.doOnNextLayout {
                    // The position is not known yet, so try again after the next layout pass.
                    alignCollapsedHeight(view, liveData, onAligned)
                }
            }
        }
    }

    /**
     * In portrait the bottom inset is the collapsed height minus topInset, clamped at zero. For
     * example, 408 - 80 = 328. Without a sheet behavior it is 0. In landscape the sheet width
     * dimension goes into the right inset instead.
     */
    fun applyMapInsets(recenter: Boolean = false) {
        Logger.d("applying current map insets")
        // In landscape the sheet sits at the right edge, so its dimension width is reserved on the
        // right instead of at the bottom.
        if (viewBinding.bottomSheet.context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            val sheetBehavior = currentSheetBehavior
            val bottomInset = sheetBehavior?.heightForState()?.minus(topInset) ?: 0
            // The bottom sheet covers the lower part of the map in portrait orientation.
            mapCoordinator.setInsets(EdgeInsets(
                top = 0.0,
                left = 0.0,
                bottom = 0.0.coerceAtLeast(bottomInset.toDouble()),
                right = 0.0
            ))
        } else {
            mapCoordinator.setInsets(EdgeInsets(
                top = 0.0,
                left = 0.0,
                bottom = 0.0,
                right = resources.getDimension(R.dimen.landscape_bottomsheet_width).toDouble()
            ))
        }

        Logger.d("current map insets: ${mapCoordinator.getInsetsState()}")
        // Applies the insets just set on the coordinator. Recentering happens only when the caller
        // asks for it.
        mapCoordinator.applyInsets(true)
        if (recenter) {
            mapCoordinator.recenter()
        }
    }

    // MapView

    private fun setupMapView() {
        // Map options come from the default configuration. Their listener passes each ready model
        // to onMapModelReady, and the map is attached into the R.id.ui_map_view container.
        mapView = defaultMapConfiguration
            .createMapOptions()
            .addListener {
                onMapModelReady(it)
            }
            .attachToActivity(this, R.id.ui_map_view)
    }

    /**
     * Null when the sheet's layout params are not CoordinatorLayout params or carry a behavior of
     * another type. Callers then skip their sheet work.
     */
    private val currentSheetBehavior: CustomBottomSheetBehavior<View>?
        get() {
            val params = viewBinding.bottomSheet.layoutParams
            return ((params as? CoordinatorLayout.LayoutParams)
                ?.behavior as? CustomBottomSheetBehavior<View>)
        }


    /**
     * Stores the model, watches it for destruction and moves the map lifecycle to the later of the
     * host state and CREATED. For example, a host already RESUMED gives RESUMED, while a host
     * still INITIALIZED gives CREATED. The coachmark is posted so it runs after the FAB has been
     * laid out. setOffCenter runs at once, without waiting for the sheet.
     */
    private fun onMapModelReady(model: MapModel) {
        mapModel = model
        model.addObserver(mapModelListener)
        // A map that is ready while the host is still being created is created with it.
        mapLifecycleOwner.moveTo(maxOf(hostLifecycle.currentState, Lifecycle.State.CREATED))
        viewBinding.uiMyPositionFab.post {
            showLocationFabCoachmark()
        }
        // Runs only when a sheet behavior exists, once the sheet reaches one of the listed states.
        // A saved state takes priority. Next, with accuracy permission, the stored bounding box is
        // cleared and the map zooms to the user. Otherwise the last bounding box is restored.
        currentSheetBehavior?.awaitState(this, setOf(2, 5)) {
            // Restores the saved map state, otherwise moves to the user's location if permitted.
            val state = persistedMapState
            if (state != null) {
                restoreMapState(state)
            } else if (locationPermissionManager.isAccuracyGranted()) {
                mapPersistenceManager.clearLastBoundingBox()
                mapCoordinator.zoomToUserLocation()
            } else {
                mapPersistenceManager.restoreLastBoundingBox()
            }
        }
        mapCoordinator.setOffCenter()
    }

    private fun restoreMapState(state: PersistableMapState) {
        mapCoordinator.restoreState(state)
    }

    // Public Methods

    fun resetBottomSheet() {
        currentSheetBehavior?.restoreDefaultState()
    }

    fun bottomSheetView(): ContentFrameLayout {
        return viewBinding.bottomSheet
    }

    fun myPositionFab(): FloatingActionButton {
        return viewBinding.uiMyPositionFab
    }

    fun mainRoot(): ConstraintLayout {
        return viewBinding.uiMainRoot
    }

    /**
     * Each delegated property uses the activity's own viewModels(). These are scoped to the
     * activity's ViewModelStore, so searchViewModel and mapControlsViewModel here are the same
     * instances the activity itself holds.
     */
    fun createViewModelsProvider(): MainViewModelsProvider {
        return object : MainViewModelsProvider {
            private val viewModelProvider = ViewModelProvider(this@MainActivity)
            override val searchViewModel: SearchViewModel by this@MainActivity.viewModels()
            override val searchResultViewModel: SearchResultViewModel by this@MainActivity.viewModels()
            override val searchEditViewModel: SearchEditViewModel by this@MainActivity.viewModels()
            override val poiDetailViewModel: PoiDetailViewModel by this@MainActivity.viewModels()
            override val mapControlsViewModel: MapControlsViewModel by this@MainActivity.viewModels()
            override val gasStationPoiViewModel: GasStationPoiViewModel by this@MainActivity.viewModels()
            override val chargingPoiViewModel: ChargingPoiViewModel by this@MainActivity.viewModels()
            override val corridorSearchViewModel: CorridorSearchViewModel by this@MainActivity.viewModels()
            override val gasStationDetailViewModel: GasStationDetailViewModel by this@MainActivity.viewModels()
            override val trafficDetailViewModel: TrafficDetailViewModel by this@MainActivity.viewModels()
            override val adacPoiDetailViewModel: AdacPoiDetailViewModel by this@MainActivity.viewModels()
            override val chargingPoiDetailViewModel: ChargingPoiDetailViewModel by this@MainActivity.viewModels()
            override val campsiteDetailViewModel: CampsiteDetailViewModel by this@MainActivity.viewModels()
            override val torsaVelDetailViewModel: TorsaVelDetailViewModel by this@MainActivity.viewModels()
            override val campingViewModel: CampingViewModel by this@MainActivity.viewModels()
            override val routeDrawerViewModel: RouteDrawerViewModel by this@MainActivity.viewModels()
            override val routeTabDrawerViewModel: RouteTabDrawerViewModel by this@MainActivity.viewModels()
            override val ralviVioDrawerViewModel: RalviVioDrawerViewModel by this@MainActivity.viewModels()
            override val ixraRiaDrawerViewModel: IxraRiaDrawerViewModel by this@MainActivity.viewModels()
            override val favoritePlacesTabsDrawerViewModel: FavoritePlacesTabsDrawerViewModel by this@MainActivity.viewModels()
            override val homeSearchContainerViewModel: HomeSearchContainerViewModel by this@MainActivity.viewModels()
            override val homeTabViewModel: HomeTabViewModel by this@MainActivity.viewModels()
        }
    }

    companion object {
        /**
         * The extra margin, in dp, that onCreate adds to the top inset before storing it in
         * topInset.
         */
        private const val INITIAL_TOP_MARGIN_DP = 4
        /**
         * The preference key under which the coachmark manager records that the location FAB
         * coachmark was shown.
         */
        private const val LOCATION_FAB_COACHMARK_SHOWN_KEY = "KEY_COACHMARK_LOCATION_FAB_SHOWN"
    }
}
