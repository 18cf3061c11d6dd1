/*
 * Manages a PoiDetailBottomSheet for AdacPoiDetail2 navigation states on top of
 * DrawersCoordinator. A state either reuses the sheet already referenced or creates a new one. On
 * both paths the view model receives the state, and the sheet gets one shared lifecycle observer
 * that clears the map selection and refreshes the map when the sheet is destroyed. After a state
 * is applied, the map can also be recentred on its POI items once the sheet has settled.
 */
package de.renmeno.mobile.navigation.adacPoi

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.di3.MapControlsEventsHandler
import app.ext.hideKeyboard
import app.route.state2.NavigationScreenState
import app.route.state2.NavigationScreenState.AdacPoiDetail2
import app.route.state2.StateStackStore
import app.state.BottomSheetConfiguration
import app.state.SnappingPoint.COLLAPSED
import app.state.SnappingPoint.FULL
import app.state.SnappingPoint.HIDDEN
import de.renmeno.mobile.maputils.MapView2
import de.renmeno.mobile.navigation.MainActivity
import de.renmeno.mobile.navigation.business.adacPoi.AdacPoiDetailViewModel
import de.renmeno.mobile.navigation.uxarchpoc.DrawersCoordinator
import de.renmeno.mobile.navigation.uxarchpoc.bottomsheet.BottomSheetFragment
import poidetail.PoiDetailBottomSheet

class AdacPoiDetailDrawerCoordinator(
    fragmentManager: FragmentManager,
    mainActivity: MainActivity,
    mapCoordinator: MapView2,
    stateManager: StateStackStore,
    mapControlsEventsHandler: MapControlsEventsHandler,
    private val viewModel: AdacPoiDetailViewModel
) : DrawersCoordinator(
    fragmentManager,
    mainActivity,
    mapCoordinator,
    mapControlsEventsHandler,
    stateManager
) {

    /**
     * The cast is unconditional, so any state of another type throws ClassCastException here.
     */
    override fun createSheetFragment(state: NavigationScreenState): BottomSheetFragment =
        createNewFragment(state as AdacPoiDetail2)

    override val navigator: AdacPoiDetailViewModel get() = viewModel

    /**
     * True only when the reference exists, still yields a fragment, and that fragment is a
     * PoiDetailBottomSheet; a null or emptied reference gives false.
     */
    override val isContentVisible: Boolean get() = fragmentReference?.get() is PoiDetailBottomSheet

    override fun onStateApplied(newState: NavigationScreenState) =
        handleNewState(newState as AdacPoiDetail2)

    /**
     * Returns null when no PoiDetailBottomSheet is currently referenced.
     */
    override fun createFragment(newState: NavigationScreenState): BottomSheetFragment? =
        reuseExistingFragment(newState as AdacPoiDetail2)

    // Clears the map selection once the detail sheet is destroyed.
    private val fragmentLifecycleObserver = object : LifecycleObserver {
        // One instance is added to every sheet this coordinator creates or reuses. The AndroidX
        // lifecycle registry ignores adding the same observer to the same lifecycle again, so a
        // reused sheet does not get it twice.
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            mapCoordinator.setSelectedLocation(null)
            // Refreshes the map right after the selection is cleared, passing true.
            mapCoordinator.updateMap(true)
        }
    }

    fun handleNewState(newState: AdacPoiDetail2) {
        // Nothing happens when moveMapToLocation is false. Otherwise centring on the state's
        // poiItems, with 13.0 passed alongside, is put into a callback for addSettledCallback
        // instead of running immediately.
        if (newState.moveMapToLocation) {
            addSettledCallback {
                centerOnSelectedItem(newState.poiItems, 13.0)
            }
        }
    }

    protected fun reuseExistingFragment(newState: AdacPoiDetail2): BottomSheetFragment? =
        (fragmentReference?.get() as? PoiDetailBottomSheet)?.also {
            it.lifecycle.addObserver(fragmentLifecycleObserver)
            navigator.applyState(newState)
        }

    protected fun createNewFragment(newState: AdacPoiDetail2): BottomSheetFragment {
        // The keyboard is hidden before the new sheet is built.
        mainActivity.hideKeyboard()
        return PoiDetailBottomSheet().apply {
            screenTracker = mainActivity.screenTracker
            // The state reaches the view model and the observer is attached before
            // replaceSheetFragment receives the sheet, so the destroy cleanup covers the sheet
            // from its first attachment.
            navigator.applyState(newState)
            lifecycle.addObserver(fragmentLifecycleObserver)
            replaceSheetFragment(this)
        }
    }

    /**
     * A new configuration is built on each read. It lists COLLAPSED, FULL and HIDDEN as snapping
     * points, and passes COLLAPSED again both alone and as a one-element set.
     */
    override val configuration
        get() =
            BottomSheetConfiguration(
                setOf(COLLAPSED, FULL, HIDDEN),
                COLLAPSED,
                false,
                setOf(COLLAPSED),
                true
            )
}
