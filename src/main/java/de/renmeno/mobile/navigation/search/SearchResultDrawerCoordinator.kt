/*
 * Drives the bottom sheet that shows a search result. It turns a
 * NavigationScreenState.SearchResult into sheet snapping points, reuses the live
 * SearchResultDrawerFragment or builds a new one, and passes each applied state to
 * SearchResultViewModel. Every override casts the incoming state to SearchResult, so any other
 * state subtype throws ClassCastException. A shared lifecycle observer is attached to each
 * fragment it shows; when that fragment is destroyed, the observer clears the map selection.
 */
package de.renmeno.mobile.navigation.search

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.ext.hideKeyboard
import app.ext.withArguments
import app.di3.MapControlsEventsHandler
import app.location.UnresolvedLocationData
import app.maps.model.MapTarget
import app.route.state2.DrawerCallbacks as CallbacksBase
import app.route.state2.NavigationScreenState
import app.route.state2.RouteAction
import app.route.state2.StateStackStore
import app.search.SearchMode
import app.state.AppStateViewModelBase
import app.state.BottomSheetConfiguration
import app.state.SnappingPoint
import de.renmeno.mobile.maputils.MapView2
import de.renmeno.mobile.navigation.MainActivity
import de.renmeno.mobile.navigation.business.search.SearchResultViewModel
import de.renmeno.mobile.navigation.ui.search.SearchResultDrawerFragment
import de.renmeno.mobile.navigation.uxarchpoc.DrawersCoordinator
import de.renmeno.mobile.navigation.uxarchpoc.bottomsheet.BottomSheetFragment

class SearchResultDrawerCoordinator(
    fragmentManager: FragmentManager,
    mainActivity: MainActivity,
    mapCoordinator: MapView2,
    stateManager: StateStackStore,
    mapControlsEventsHandler: MapControlsEventsHandler,
    private val viewModel: SearchResultViewModel,
) :
    DrawersCoordinator(fragmentManager, mainActivity, mapCoordinator, mapControlsEventsHandler, stateManager) {

    override val navigator: AppStateViewModelBase<*> = viewModel

    class DrawerCallbacks(mapCoordinator: MapView2, stateManager: StateStackStore) : CallbacksBase() {
        /**
         * Back goes through the state store as RouteAction.Back, so the store decides which screen
         * comes next.
         */
        override val onBackPressed: () -> Unit = { stateManager.dispatch(RouteAction.Back) }
        /**
         * Closing removes only the map marker tagged "PIN_ICON".
         */
        override val onClose: () -> Unit = { mapCoordinator.removeTag("PIN_ICON") }
    }

    /**
     * An expanded result opens at FULL; anything else opens at COLLAPSED.
     */
    override fun getStateOverride(state: NavigationScreenState): SnappingPoint {
        return resolveTargetState(state as NavigationScreenState.SearchResult)
    }

    override val callbacks = DrawerCallbacks(mapCoordinator, stateManager)

    override fun onStateApplied(state: NavigationScreenState) {
        dispatchState(state as NavigationScreenState.SearchResult)
    }

    override fun createFragment(state: NavigationScreenState): BottomSheetFragment? {
        return updateExistingSheet(state as NavigationScreenState.SearchResult)
    }

    override fun createSheetFragment(state: NavigationScreenState): BottomSheetFragment {
        return createNewSheet(state as NavigationScreenState.SearchResult)
    }

    /**
     * This is false when the reference is empty or holds a fragment of another type.
     */
    override val isContentVisible: Boolean get() = fragmentReference?.get() is SearchResultDrawerFragment

    override fun canHandle(deeplinkData: MapTarget): Boolean {
        // A location target is always reported as handled, even when the top state is not a
        // SearchResult; in that case nothing is pushed.
        if (deeplinkData is MapTarget.LocationTarget) {
            (stateManager.topState as? NavigationScreenState.SearchResult)?.let {
                // The new state keeps the current search but swaps in the deeplink's unresolved
                // location and forces the collapsed sheet.
                val newState = it.copy(
                    internalState = it.internalState.copy(locationData = UnresolvedLocationData(deeplinkData.location, deeplinkData.name), expanded = false)
                )
                stateManager.pushState(newState, true)
            }
            return true
        }
        return super.canHandle(deeplinkData)
    }

    /**
     * Both the reuse and the create paths register this observer. On destroy it clears the
     * selected location and redraws the map with updateMap(true).
     */
    private val fragmentLifecycleObserver = object : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            mapCoordinator.setSelectedLocation(null)
            mapCoordinator.updateMap(true)
        }
    }

    protected fun resolveTargetState(state: NavigationScreenState.SearchResult): SnappingPoint {
        return if (state.internalState.expanded) SnappingPoint.FULL else SnappingPoint.COLLAPSED
    }

    fun dispatchState(newState: NavigationScreenState.SearchResult) {
        viewModel.updateState(newState)
    }

    override val configuration: BottomSheetConfiguration get() {
        val mode = (currentState as? NavigationScreenState.SearchResult)?.internalState?.mode
        val collapsedSP = SnappingPoint.COLLAPSED
        // setOfNotNull drops the null entry, so only NEW_ROUTE mode gets FULL. For example, any
        // other mode yields {COLLAPSED, HIDDEN}.
        val supportedPoints = setOfNotNull(
            collapsedSP,
            SnappingPoint.HIDDEN,
            if (mode == SearchMode.NEW_ROUTE) SnappingPoint.FULL else null
        )
        return BottomSheetConfiguration(
            supportedSnappingPoints = supportedPoints,
            defaultSnappingPoint = collapsedSP,
            fitToContents = false,
            adaptMapOnSnappingPoints = setOf(collapsedSP),
            showMinimizedPill = true
        )
    }


    /**
     * This returns null when there is no live fragment or it is not a SearchResultDrawerFragment;
     * the existing sheet is updated in place rather than replaced.
     */
    protected fun updateExistingSheet(newState: NavigationScreenState.SearchResult): BottomSheetFragment? {
        return fragmentReference?.get()?.let { fragment ->
            (fragment as? SearchResultDrawerFragment)?.let { f ->
                f.lifecycle.addObserver(fragmentLifecycleObserver)
                // The fragment's arguments are overwritten so they match the state now being
                // shown.
                f.withArguments("ARG_STATE" to newState.internalState)
                f.showSearchResult(newState.internalState)
                f
            }
        }
    }

    protected fun createNewSheet(newState: NavigationScreenState.SearchResult): BottomSheetFragment {
        // The keyboard is hidden before the sheet appears, since the keyboard may still be up from
        // typing the search.
        mainActivity.hideKeyboard()
        val fragment = SearchResultDrawerFragment.newInstance(newState.internalState)
        fragment.lifecycle.addObserver(fragmentLifecycleObserver)
        // replace swaps out whatever sheet was in the container. commit is not immediate, so the
        // fragment may not be attached yet when it is returned.
        fragmentManager.beginTransaction().replace(sheetContainerId, fragment).commit()
        return fragment
    }
}
