/*
 * Drives the charging point detail bottom sheet for NavigationScreenState.ChargingPoiDetail2
 * states. Each inherited hook casts its state to that type. Sheet requests either reuse the held
 * ChargingPoiDetailBottomSheet or build and install a new one, and state application may recenter
 * the map. Unlike the camping coordinators, the state reaches the view model through applyState. A
 * single shared lifecycle observer clears the map's selected location when the sheet is destroyed.
 */
package de.renmeno.mobile.navigation.charging

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.charging.ChargingPoiDetailBottomSheet
import app.di3.MapControlsEventsHandler
import app.ext.hideKeyboard
import app.route.state2.NavigationScreenState
import app.route.state2.StateStackStore
import app.state.BottomSheetConfiguration
import app.state.SnappingPoint
import de.renmeno.mobile.maputils.MapView2
import de.renmeno.mobile.navigation.MainActivity
import de.renmeno.mobile.navigation.business.charging.ChargingPoiDetailViewModel
import de.renmeno.mobile.navigation.uxarchpoc.DrawersCoordinator
import de.renmeno.mobile.navigation.uxarchpoc.bottomsheet.BottomSheetFragment

class ChargingPoiDetailDrawerCoordinator(
    fragmentManager: FragmentManager,
    mainActivity: MainActivity,
    mapCoordinator: MapView2,
    stateManager: StateStackStore,
    mapControlsEventsHandler: MapControlsEventsHandler,
    private val viewModel: ChargingPoiDetailViewModel
) : DrawersCoordinator(
    fragmentManager,
    mainActivity,
    mapCoordinator,
    mapControlsEventsHandler,
    stateManager
) {

    /**
     * One observer serves every sheet this coordinator attaches. androidx LifecycleRegistry
     * ignores an observer it already holds, so repeated reuse registers it once per lifecycle.
     */
    private val fragmentLifecycleObserver = FragmentLifecycleObserver(mapCoordinator)

    override fun onStateApplied(state: NavigationScreenState) {
        // Throws ClassCastException if any other state type reaches this coordinator.
        applyChargingState(state as NavigationScreenState.ChargingPoiDetail2)
    }

    /**
     * The view model serves as the navigator the base class requires.
     */
    override val navigator get() = viewModel


    override fun createFragment(state: NavigationScreenState): BottomSheetFragment? {
        return reuseExistingSheet(state as NavigationScreenState.ChargingPoiDetail2)
    }

    override fun createSheetFragment(state: NavigationScreenState): BottomSheetFragment {
        return createNewSheet(state as NavigationScreenState.ChargingPoiDetail2)
    }


    /**
     * Opens collapsed, sized to its content; the map adapts to the collapsed sheet.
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
        // False when nothing is held, when the reference yields null, or when the held sheet is
        // not a ChargingPoiDetailBottomSheet.
        return fragmentReference?.get() is ChargingPoiDetailBottomSheet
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

    fun applyChargingState(newState: NavigationScreenState.ChargingPoiDetail2) {

        if (newState.moveMapToLocation) {
            // Recentering is handed to addSettledCallback rather than run immediately. It is
            // skipped when moveMapToLocation is false.
            addSettledCallback {
                centerOnSelectedItem(newState.poiItems, 13.0)
            }
        }
    }

    protected fun reuseExistingSheet(
        newState: NavigationScreenState.ChargingPoiDetail2
    ): BottomSheetFragment? {
        // Returns null for a missing or differently typed sheet before the observer or the view
        // model is touched.
        val existingFragment = fragmentReference?.get() as? ChargingPoiDetailBottomSheet ?: return null

        existingFragment.lifecycle.addObserver(fragmentLifecycleObserver)

        viewModel.applyState(newState)

        return existingFragment
    }

    protected fun createNewSheet(
        newState: NavigationScreenState.ChargingPoiDetail2
    ): BottomSheetFragment {
        mainActivity.hideKeyboard()

        val searchResultFragment = ChargingPoiDetailBottomSheet()

        // The view model receives the state and the observer is attached before
        // replaceSheetFragment installs the new sheet.
        viewModel.applyState(newState)

        searchResultFragment.lifecycle.addObserver(fragmentLifecycleObserver)

        replaceSheetFragment(searchResultFragment)

        return searchResultFragment
    }
}
