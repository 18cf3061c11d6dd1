/*
 * Coordinates the bottom sheet for traffic details by either building a new
 * TrafficDetailBottomSheetFragment or reusing the one held in fragmentReference. In both paths it
 * pushes the TrafficDetail state into the shared TrafficDetailViewModel and hooks a lifecycle
 * observer that clears the map selection when that fragment is destroyed. After a state is
 * applied, centering the map on the state's POI items can be queued through a settled callback.
 * Every override casts its NavigationScreenState to TrafficDetail, so only that state may be
 * routed here.
 */
package de.renmeno.mobile.navigation.traffic

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.state.AppStateViewModelBase
import app.state.BottomSheetConfiguration
import app.state.SnappingPoint
import app.di3.MapControlsEventsHandler
import de.renmeno.mobile.maputils.MapView2
import de.renmeno.mobile.navigation.MainActivity
import de.renmeno.mobile.navigation.business.traffic.TrafficDetailViewModel
import de.renmeno.mobile.navigation.uxarchpoc.DrawersCoordinator
import de.renmeno.mobile.navigation.uxarchpoc.bottomsheet.BottomSheetFragment
import app.ext.hideKeyboard
import app.route.state2.NavigationScreenState
import app.route.state2.StateStackStore
import app.hilt.TrafficDetailBottomSheetFragment

class TrafficDetailDrawerCoordinator(
    fragmentManager: FragmentManager,
    mainActivity: MainActivity,
    mapCoordinator: MapView2,
    stateManager: StateStackStore,
    private val trafficViewModel: TrafficDetailViewModel,
    mapControlsEventsHandler: MapControlsEventsHandler
) : DrawersCoordinator(
    fragmentManager = fragmentManager,
    mainActivity = mainActivity,
    mapCoordinator = mapCoordinator,
    stateManager = stateManager,
    mapControlsHandler = mapControlsEventsHandler
) {

    /**
     * Same object as trafficViewModel, held under the base type so navigator can expose it.
     */
    private val stateHolder: AppStateViewModelBase<*> = trafficViewModel

    // Resets the map selection once the sheet fragment is destroyed
    private val fragmentLifecycleObserver = object : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            mapCoordinator.setSelectedLocation(null)
            mapCoordinator.updateMap(true)
        }
    }

    /**
     * Always builds a fresh sheet; the cast throws ClassCastException for any state other than
     * TrafficDetail.
     */
    override fun createSheetFragment(state: NavigationScreenState): BottomSheetFragment =
        createNewSheet(state as NavigationScreenState.TrafficDetail)

    /**
     * Built anew on each read; the sheet starts at COLLAPSED, and that is the only snapping point
     * at which the map adapts.
     */
    override val configuration: BottomSheetConfiguration
        get() = BottomSheetConfiguration(
            supportedSnappingPoints = setOf(
                SnappingPoint.COLLAPSED,
                SnappingPoint.FULL,
                SnappingPoint.HIDDEN
            ),
            defaultSnappingPoint = SnappingPoint.COLLAPSED,
            fillScreen = false,
            adaptMapOnSnappingPoints = setOf(SnappingPoint.COLLAPSED),
            fitToContents = true
        )

    override val navigator: AppStateViewModelBase<*>
        get() = stateHolder

    /**
     * Returns null when no traffic sheet is currently held, without creating one.
     */
    override fun createFragment(state: NavigationScreenState): BottomSheetFragment? =
        attachExistingSheet(state as NavigationScreenState.TrafficDetail)

    /**
     * False when the reference is null, its fragment is gone, or it holds a different fragment
     * type.
     */
    override val isContentVisible: Boolean get() = fragmentReference?.get() is TrafficDetailBottomSheetFragment

    override fun onStateApplied(state: NavigationScreenState) {
        handleNewState(state as NavigationScreenState.TrafficDetail)
    }

    /**
     * Does nothing unless moveMapToLocation is set; otherwise centering on poiItems is deferred
     * through addSettledCallback rather than run at once.
     */
    fun handleNewState(newState: NavigationScreenState.TrafficDetail) {
        if (newState.moveMapToLocation) {
            addSettledCallback {
                centerOnSelectedItem(newState.poiItems, 13.0)
            }

        }
    }

    protected fun attachExistingSheet(newState: NavigationScreenState.TrafficDetail): BottomSheetFragment? {
        val currentFragment = fragmentReference?.get() as? TrafficDetailBottomSheetFragment
        currentFragment?.let {
            it.lifecycle.addObserver(fragmentLifecycleObserver)
            trafficViewModel.applyState(newState)
        }
        return currentFragment
    }

    /**
     * The state is applied and the observer added before replaceSheetFragment, so the view model
     * already holds the new state when the sheet is swapped in.
     */
    protected fun createNewSheet(newState: NavigationScreenState.TrafficDetail): BottomSheetFragment {
        mainActivity.hideKeyboard()
        val newSheetFragment = TrafficDetailBottomSheetFragment().also {
            trafficViewModel.applyState(newState)
            it.lifecycle.addObserver(fragmentLifecycleObserver)
            this.replaceSheetFragment(it)
        }
        return newSheetFragment
    }
}
