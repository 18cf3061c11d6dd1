/*
 * Drives the pitch detail bottom sheet for NavigationScreenState.TorsaVelDetail2 states. The base
 * coordinator's hooks are cast to that state and forwarded to three methods. reuseExistingSheet
 * keeps the held TorsaVelDetailFragment, createNewSheet builds and installs a fresh one, and
 * applyPitchState optionally recenters the map. Both sheet paths pass the state to the view model
 * and attach one shared lifecycle observer, so the map's selected location is cleared when the
 * sheet is destroyed.
 */
package de.renmeno.mobile.navigation.camping.torsaVel

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.di3.MapControlsEventsHandler
import app.ext.hideKeyboard
import app.route.state2.NavigationScreenState
import app.route.state2.StateStackStore
import app.state.BottomSheetConfiguration
import app.state.SnappingPoint
import de.renmeno.mobile.maputils.MapView2
import de.renmeno.mobile.navigation.MainActivity
import de.renmeno.mobile.navigation.business.camping.torsaVel.TorsaVelDetailViewModel
import de.renmeno.mobile.navigation.uxarchpoc.DrawersCoordinator
import de.renmeno.mobile.navigation.uxarchpoc.bottomsheet.BottomSheetFragment
import ui.camping.pitchdetail.TorsaVelDetailFragment

class TorsaVelDetailDrawerCoordinator(
    fragmentManager: FragmentManager,
    mainActivity: MainActivity,
    mapCoordinator: MapView2,
    stateManager: StateStackStore,
    mapControlsEventsHandler: MapControlsEventsHandler,
    private val viewModel: TorsaVelDetailViewModel
) : DrawersCoordinator(
    fragmentManager,
    mainActivity,
    mapCoordinator,
    mapControlsEventsHandler,
    stateManager
) {

    /**
     * Shared across every sheet this coordinator creates or reuses. Re-adding it to a lifecycle
     * that already holds it has no effect in androidx LifecycleRegistry, so repeated reuse does
     * not stack registrations.
     */
    private val fragmentLifecycleObserver = FragmentLifecycleObserver(mapCoordinator)

    /**
     * Throws ClassCastException if any state other than TorsaVelDetail2 reaches this
     * coordinator.
     */
    override fun onStateApplied(state: NavigationScreenState) {
        applyPitchState(state as NavigationScreenState.TorsaVelDetail2)
    }

    /**
     * The view model doubles as the navigator required by DrawersCoordinator.
     */
    override val navigator get() = viewModel


    /**
     * Returns null when no sheet is held or the held one is not a TorsaVelDetailFragment.
     */
    override fun createFragment(state: NavigationScreenState): BottomSheetFragment? {
        return reuseExistingSheet(state as NavigationScreenState.TorsaVelDetail2)
    }

    override fun createSheetFragment(state: NavigationScreenState): BottomSheetFragment {
        return createNewSheet(state as NavigationScreenState.TorsaVelDetail2)
    }


    /**
     * The sheet opens collapsed, sized to its content; the map adapts to the collapsed sheet.
     */
    override val configuration: BottomSheetConfiguration get() {
        val supportedSnappingPoints = setOf(
            SnappingPoint.COLLAPSED,
            SnappingPoint.FULL,
            SnappingPoint.HIDDEN
        )

        return BottomSheetConfiguration(
            supportedSnappingPoints = supportedSnappingPoints,
            defaultSnappingPoint = SnappingPoint.COLLAPSED,
            adaptMapOnSnappingPoints = setOf(SnappingPoint.COLLAPSED),
            fitToContents = true
        )
    }

    override val isContentVisible: Boolean get() {
        // A missing reference, a null result from it, or a sheet of another type all give false.
        return fragmentReference?.get() is TorsaVelDetailFragment
    }

    // Resets the map selection once the detail sheet is destroyed.
    private class FragmentLifecycleObserver(
        private val mapView: MapView2
    ) : LifecycleObserver {

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            mapView.setSelectedLocation(null)
            mapView.updateMap(true)
        }
    }

    fun applyPitchState(newState: NavigationScreenState.TorsaVelDetail2) {
        if (newState.moveMapToLocation) {
            // The recentering is deferred into addSettledCallback instead of running now. It is
            // skipped entirely when moveMapToLocation is false.
            addSettledCallback {
                centerOnSelectedItem(newState.poiItems, 13.0)
            }
        }
    }

    protected fun reuseExistingSheet(
        newState: NavigationScreenState.TorsaVelDetail2
    ): BottomSheetFragment? {
        // In the null case neither the observer nor the view model is touched.
        val existingFragment = fragmentReference?.get() as? TorsaVelDetailFragment ?: return null

        existingFragment.lifecycle.addObserver(fragmentLifecycleObserver)

        // The existing fragment stays in place, and only the view model receives the new state.
        viewModel.handleState(newState)

        return existingFragment
    }

    protected fun createNewSheet(
        newState: NavigationScreenState.TorsaVelDetail2
    ): BottomSheetFragment {
        // A new sheet replaces the current one, so the keyboard is dismissed first.
        mainActivity.hideKeyboard()


        val searchResultFragment = TorsaVelDetailFragment()

        // The view model gets the state and the observer is attached before replaceSheetFragment
        // puts the fragment in place.
        viewModel.handleState(newState)

        searchResultFragment.lifecycle.addObserver(fragmentLifecycleObserver)

        replaceSheetFragment(searchResultFragment)

        return searchResultFragment
    }
}
