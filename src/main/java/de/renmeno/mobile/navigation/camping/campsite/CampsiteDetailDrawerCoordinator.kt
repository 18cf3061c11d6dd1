/*
 * Drives the campsite detail bottom sheet for NavigationScreenState.CampsiteDetail2 states. Each
 * base-class hook casts its state to that type and forwards it: createFragment tries to reuse the
 * CampsiteDetailFragment already held, createSheetFragment builds and installs a new one, and
 * onStateApplied may recenter the map. On both sheet paths the view model receives the state and
 * one shared lifecycle observer is attached, so destroying the sheet clears the map's selected
 * location.
 */
package de.renmeno.mobile.navigation.camping.campsite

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
import de.renmeno.mobile.navigation.business.camping.campsite.CampsiteDetailViewModel
import de.renmeno.mobile.navigation.uxarchpoc.DrawersCoordinator
import de.renmeno.mobile.navigation.uxarchpoc.bottomsheet.BottomSheetFragment
import ui.campsite.detail.CampsiteDetailFragment

class CampsiteDetailDrawerCoordinator(
    fragmentManager: FragmentManager,
    mainActivity: MainActivity,
    mapCoordinator: MapView2,
    stateManager: StateStackStore,
    mapControlsEventsHandler: MapControlsEventsHandler,
    private val viewModel: CampsiteDetailViewModel
) : DrawersCoordinator(
    fragmentManager,
    mainActivity,
    mapCoordinator,
    mapControlsEventsHandler,
    stateManager
) {

    /**
     * One instance is shared by every sheet this coordinator attaches. An androidx
     * LifecycleRegistry ignores an observer it already holds, so reusing the same fragment many
     * times registers it only once.
     */
    private val fragmentLifecycleObserver = FragmentLifecycleObserver(mapCoordinator)

    override fun onStateApplied(state: NavigationScreenState) {
        // The unchecked cast throws ClassCastException if a state of any other type is routed
        // here.
        applyCampsiteState(state as NavigationScreenState.CampsiteDetail2)
    }

    /**
     * The view model itself serves as the navigator the base class asks for.
     */
    override val navigator get() = viewModel


    override fun createFragment(state: NavigationScreenState): BottomSheetFragment? {
        return reuseExistingSheet(state as NavigationScreenState.CampsiteDetail2)
    }

    override fun createSheetFragment(state: NavigationScreenState): BottomSheetFragment {
        return createNewSheet(state as NavigationScreenState.CampsiteDetail2)
    }


    /**
     * Collapsed is both the default and the only point the map adapts to; the sheet is sized to
     * its content.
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
        // False when no reference is held, when the reference yields null, or when the held sheet
        // is of another type.
        return fragmentReference?.get() is CampsiteDetailFragment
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

    fun applyCampsiteState(newState: NavigationScreenState.CampsiteDetail2) {
        if (newState.moveMapToLocation) {
            // Centering is registered through addSettledCallback and does not run during this
            // call. When moveMapToLocation is false, nothing is registered and the map is not
            // recentered.
            addSettledCallback {
                centerOnSelectedItem(newState.poiItems, 13.0)
            }
        }
    }

    protected fun reuseExistingSheet(
        newState: NavigationScreenState.CampsiteDetail2
    ): BottomSheetFragment? {
        // Only a held CampsiteDetailFragment is reused. Any other sheet, or none, returns null
        // before the observer or the view model is touched.
        val existingFragment = fragmentReference?.get() as? CampsiteDetailFragment ?: return null

        existingFragment.lifecycle.addObserver(fragmentLifecycleObserver)

        viewModel.handleState(newState)

        return existingFragment
    }

    protected fun createNewSheet(
        newState: NavigationScreenState.CampsiteDetail2
    ): BottomSheetFragment {
        mainActivity.hideKeyboard()


        val searchResultFragment = CampsiteDetailFragment()

        // The state goes to the view model and the observer is attached before
        // replaceSheetFragment installs the fragment.
        viewModel.handleState(newState)

        searchResultFragment.lifecycle.addObserver(fragmentLifecycleObserver)

        replaceSheetFragment(searchResultFragment)

        return searchResultFragment
    }
}
