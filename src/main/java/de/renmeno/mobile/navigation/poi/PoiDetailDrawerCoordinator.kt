/*
 * Coordinates the POI detail bottom sheet. Each applied PoiLocationState is pushed to
 * PoiDetailViewModel, which also serves as navigator, and a PoiDetailFragment is reused or created
 * to show it. Once the sheet settles, an observation of stateData2 tied to the bookmark button
 * centres the map on the POI. Centring hides the map controls, adds a pin marker tagged PIN_ICON
 * and moves the camera. The PoiDetailFragmentLifecycleObserver attached to each fragment removes
 * that pin on destroy. Every override that takes a state casts it to PoiLocationState, so any
 * other state type throws ClassCastException.
 */
package de.renmeno.mobile.navigation.poi

import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.state.AppStateViewModelBase
import app.state.BottomSheetConfiguration
import app.state.SnappingPoint
import app.navigation.ui.PoiDetailFragment
import de.renmeno.mobile.maputils.MapView2
import de.renmeno.mobile.navigation.MainActivity
import de.renmeno.mobile.navigation.business.poi.PoiDetailViewModel
import de.renmeno.mobile.navigation.uxarchpoc.DrawersCoordinator
import de.renmeno.mobile.navigation.uxarchpoc.bottomsheet.BottomSheetFragment
import app.ext.checkDebug
import app.ext.hideKeyboard
import app.geo.LatLon
import app.di3.DrawableIds
import app.di3.ViewIds
import app.di3.MapControlsEventsHandler
import location.LocationManager2
import app.route.state2.NavigationScreenState
import app.route.state2.StateStackStore

class PoiDetailDrawerCoordinator(
    fragmentManager: FragmentManager,
    mainActivity: MainActivity,
    mapCoordinator: MapView2,
    stateManager: StateStackStore,
    mapControlsEventsHandler: MapControlsEventsHandler,
    private val locationManager: LocationManager2,
    private val poiDetailViewModel: PoiDetailViewModel
) : DrawersCoordinator(
    fragmentManager,
    mainActivity,
    mapCoordinator,
    mapControlsEventsHandler,
    stateManager
) {
    private val detailViewModel = poiDetailViewModel
    /**
     * Single backing store for stateLive. The init block assigns this same instance to
     * stateLiveData, and onPoiSelected observes it.
     */
    private val stateData2: MutableLiveData<Int> = MutableLiveData()
    private val stateLiveData: MutableLiveData<Int>
    private val eventLiveData: MutableLiveData<Float> = MutableLiveData()
    private val fragmentLifecycleObserver: PoiDetailFragmentLifecycleObserver

    private fun centreOnPoiInternal(latLon: LatLon) {
        checkDebug("Centring on $latLon ")
        setMapControlsVisible(false)
        showPinIcon(latLon)
        // With a route state present the map only recentres; otherwise it goes to the POI's
        // coordinates with the fixed values shown.
        if (stateManager.hasRouteState()) {
            mapCoordinator.recenter()
        } else {
            mapCoordinator.goToLocation(latLon, 11.5, 0.0, 0.0)
        }
    }

    /** Shows or hides the map's control buttons (zoom, my position). */
    private fun setMapControlsVisible(visible: Boolean) {
        mainActivity.findViewById<View>(ViewIds.ui_map_controls)?.isVisible = visible
    }

    private fun showPinIcon(position: LatLon) {
        val pinIcon = mainActivity.getDrawable(DrawableIds.ic_map_pin)!!
        // The id and tag are both PIN_ICON. PoiDetailFragmentLifecycleObserver removes markers by
        // that tag, so the strings must match.
        mapCoordinator.addMarkerWithIcon(
            "PIN_ICON",
            "PIN_ICON",
            position,
            pinIcon,
            0f,
            0f
        )
    }

    override fun onStateApplied(newState: NavigationScreenState) {
        onPoiSelected((newState as NavigationScreenState.PoiLocationState))
    }

    override fun createFragment(newState: NavigationScreenState): BottomSheetFragment? {
        return findExistingFragment(newState as NavigationScreenState.PoiLocationState)
    }

    override fun createSheetFragment(newState: NavigationScreenState): BottomSheetFragment {
        return createDetailFragment(newState as NavigationScreenState.PoiLocationState)
    }

    override val isContentVisible: Boolean
        get() = fragmentReference?.get() is PoiDetailFragment

    fun onPoiSelected(newState: NavigationScreenState.PoiLocationState) {
        poiDetailViewModel.updateState(newState)
        // Runs after the sheet settles, so the fragment is read then, not at selection time. If no
        // PoiDetailFragment or bookmark button exists at that point, nothing is observed.
        addSettledCallback {
            val fragment = fragmentReference?.get()
            val poiDetailFragment = fragment as? PoiDetailFragment
            val button = poiDetailFragment?.uiBookmarkButton
            if (button != null) {
                // Each stateData2 emission centres on the location captured from this state; a
                // state without a location does nothing.
                observeWithLifecycle(button, stateData2) { newState.poiLocationData.location?.let {
                        location -> centreOnPoiInternal(location.toGeoPoint()) }
                }
            }
        }
    }

    /**
     * Returns the current fragment only if it is a PoiDetailFragment, and attaches the observer so
     * that its destruction still clears the pin.
     */
    protected open fun findExistingFragment(newState: NavigationScreenState.PoiLocationState): BottomSheetFragment? {
        val fragment = fragmentReference?.get() as? PoiDetailFragment
        if (fragment != null) {
            fragment.lifecycle.addObserver(fragmentLifecycleObserver)
        }
        return fragment
    }

    /**
     * The view model gets the state only after the new fragment has replaced the old one.
     */
    protected open fun createDetailFragment(newState: NavigationScreenState.PoiLocationState): BottomSheetFragment {
        mainActivity.hideKeyboard()
        val fragment: PoiDetailFragment = PoiDetailFragment().apply {
            lifecycle.addObserver(fragmentLifecycleObserver)
        }
        replaceSheetFragment(fragment)
        poiDetailViewModel.updateState(newState)
        return fragment
    }

    override val offsetLive: LiveData<Float>
        get() = eventLiveData

    override val stateLive: LiveData<Int>
        get() = stateLiveData

    /**
     * Only collapsed and hidden are allowed, unlike the add-POI drawer, which also allows full.
     * The map adapts only at the collapsed point.
     */
    override val configuration: BottomSheetConfiguration
        get() = BottomSheetConfiguration(
            defaultSnappingPoint = SnappingPoint.COLLAPSED,
            supportedSnappingPoints = setOf(SnappingPoint.COLLAPSED, SnappingPoint.HIDDEN),
            fitToContents = false,
            adaptMapOnSnappingPoints = setOf(SnappingPoint.COLLAPSED),
            showMinimizedPill = true
        )

    /**
     * Same instance as poiDetailViewModel, so updateState and navigator calls reach one view
     * model.
     */
    override val navigator: AppStateViewModelBase<*>
        get() = detailViewModel

    companion object {}

    /**
     * Runs after the property initialisers above. It gives stateLiveData the same instance as
     * stateData2 and builds the observer from mapCoordinator.
     */
    init {
        this.stateLiveData = stateData2
        this.fragmentLifecycleObserver = PoiDetailFragmentLifecycleObserver(mapCoordinator)
    }
}
