/*
 * Shows the corridor search bottom sheet and keeps its view model in step with the navigation
 * state. Each incoming NavigationScreenState is cast to CorridorSearch and either passed to the
 * view model or used to reuse or create a CorridorSearchBottomSheet. Both the reuse and the create
 * path attach one shared lifecycle observer, so the map is refreshed whenever a sheet it watches
 * is destroyed. The sheet opens collapsed and can also go full or hidden.
 */
package de.renmeno.mobile.navigation.corridorSearch

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.di3.MapControlsEventsHandler
import app.ext.hideKeyboard
import app.route.state2.NavigationScreenState
import app.route.state2.StateStackStore
import app.state.AppStateViewModelBase
import app.state.BottomSheetConfiguration
import app.state.SnappingPoint
import galreza.CorridorSearchBottomSheet
import de.renmeno.mobile.maputils.MapView2
import de.renmeno.mobile.navigation.MainActivity
import de.renmeno.mobile.navigation.business.corridorSearch.CorridorSearchViewModel
import de.renmeno.mobile.navigation.uxarchpoc.DrawersCoordinator
import de.renmeno.mobile.navigation.uxarchpoc.bottomsheet.BottomSheetFragment

class CorridorSearchDrawerCoordinator(
    fragmentManager: FragmentManager,
    mainActivity: MainActivity,
    mapCoordinator: MapView2,
    stateManager: StateStackStore,
    mapControlsEventsHandler: MapControlsEventsHandler,
    corridorSearchViewModel: CorridorSearchViewModel
) : DrawersCoordinator(fragmentManager, mainActivity, mapCoordinator, mapControlsEventsHandler, stateManager) {

    /**
     * Same instance as navigator, kept under its concrete type so applyFilterState can be called
     * on it.
     */
    private val viewModel: CorridorSearchViewModel = corridorSearchViewModel

    override val navigator: AppStateViewModelBase<*> = corridorSearchViewModel

    // Resets the map once the corridor search sheet is destroyed
    private val fragmentLifecycleObserver = object : LifecycleObserver {

        // Runs for every sheet the observer was added to, once that sheet reaches ON_DESTROY.
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            // The camera state is first read back from the map, then the map is updated with
            // false.
            mapCoordinator.syncCameraFromMap()
            mapCoordinator.updateMap(false)
        }
    }

    override fun onStateApplied(state: NavigationScreenState) {
        // Throws ClassCastException for any other state type, so this coordinator must only
        // receive CorridorSearch states.
        publishState(state as NavigationScreenState.CorridorSearch)
    }

    override fun createFragment(state: NavigationScreenState): BottomSheetFragment? {
        // Never builds a sheet: it returns the current one only if it is a
        // CorridorSearchBottomSheet, otherwise null.
        return findExistingFragment((state as NavigationScreenState.CorridorSearch))
    }

    override fun createSheetFragment(state: NavigationScreenState): BottomSheetFragment {
        return createNewFragment((state as NavigationScreenState.CorridorSearch))
    }

    /**
     * False when there is no fragment reference, when it has been cleared, or when it holds
     * another sheet type.
     */
    override val isContentVisible: Boolean get() {
        return fragmentReference?.get() is CorridorSearchBottomSheet
    }

    fun publishState(newState: NavigationScreenState.CorridorSearch) {
        viewModel.applyState(newState)
    }

    protected fun findExistingFragment(newState: NavigationScreenState.CorridorSearch): BottomSheetFragment? {
        // The safe cast yields null for any other fragment type. Adding the same observer again on
        // reuse is ignored by the lifecycle registry.
        val fragment = fragmentReference?.get() as? CorridorSearchBottomSheet
        fragment?.lifecycle?.addObserver(fragmentLifecycleObserver)
        return fragment
    }

    protected fun createNewFragment(newState: NavigationScreenState.CorridorSearch): BottomSheetFragment {
        // The keyboard is hidden before the sheet takes over the screen.
        mainActivity.hideKeyboard()

        val sheetFragment = CorridorSearchBottomSheet()
        sheetFragment.lifecycle.addObserver(fragmentLifecycleObserver)

        // The sheet is put in place before the view model gets the state. Only this creation path
        // also applies the filter state; the reuse path applies the plain state only.
        replaceSheetFragment(sheetFragment)
        viewModel.applyState(newState)
        viewModel.applyFilterState(newState)
        return sheetFragment
    }

    override val configuration: BottomSheetConfiguration get() {
        // The default point must also be in the supported set, so it is reused for both.
        val defaultSnappingPoint = SnappingPoint.COLLAPSED
        return BottomSheetConfiguration(
            supportedSnappingPoints = setOf(
                defaultSnappingPoint,
                SnappingPoint.FULL,
                SnappingPoint.HIDDEN
            ),
            defaultSnappingPoint = defaultSnappingPoint,
            fitToContents = false,
            fillScreen = true
        )
    }
}
