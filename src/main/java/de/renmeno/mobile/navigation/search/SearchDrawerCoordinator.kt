/*
 * Coordinates the search bottom sheet for a Search state: applying a state passes it to the search
 * view model, clears the slide baseline and expands the sheet. The fragment is either the one
 * already held in fragmentReference or a new SearchBottomSheetFragment with prefilled text and an
 * icon behaviour picked from the route event. Both paths attach the destroy observer and the sheet
 * callback, and destroying the fragment detaches that callback again. The callback turns settled
 * sheet states into route commands on the store and hides the clear button while the sheet slides
 * down.
 */
package de.renmeno.mobile.navigation.search

import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.di3.MapControlsEventsHandler
import app.di3.ViewIds
import app.ext.checkDebug
import app.ext.checkMessage
import app.ext.withArguments
import app.route.state2.DrawerCallbacks
import app.route.state2.NavigationScreenState
import app.route.state2.RouteAction
import app.route.state2.RouteEvent
import app.route.state2.StateStackStore
import app.search.SearchBottomSheetFragment
import app.search.SearchIconBehaviour
import app.state.AppStateViewModelBase
import app.state.BottomSheetConfiguration
import app.state.SnappingPoint
import com.google.android.material.bottomsheet.BottomSheetBehavior
import de.renmeno.mobile.maputils.MapView2
import de.renmeno.mobile.navigation.MainActivity
import de.renmeno.mobile.navigation.business.search.SearchViewModel
import de.renmeno.mobile.navigation.uxarchpoc.DrawersCoordinator
import de.renmeno.mobile.navigation.uxarchpoc.bottomsheet.BottomSheetFragment
import de.renmeno.mobile.navigation.uxarchpoc.bottomsheet.behavior.CustomBottomSheetBehavior

class SearchDrawerCoordinator(
    fragmentManager: FragmentManager,
    mainActivity: MainActivity,
    mapCoordinator: MapView2,
    stateManager: StateStackStore,
    private val searchViewModel: SearchViewModel,
    mapControlsEventsHandler: MapControlsEventsHandler
) : DrawersCoordinator(fragmentManager, mainActivity, mapCoordinator, mapControlsEventsHandler, stateManager) {

    /**
     * The same object as searchViewModel, typed as the base view model and returned by navigator.
     */
    private val drawerViewModel: AppStateViewModelBase<*> = searchViewModel

    /**
     * Closing the drawer dispatches ResetCommand to the state store, so the base coordinator's
     * close handling resets the route state.
     */
    class DismissActionProvider(stateManager: StateStackStore) : DrawerCallbacks() {
        override val onClose = { stateManager.dispatch(RouteAction.ResetCommand) }
    }

    /**
     * Pairs with both addCallback calls, so a destroyed fragment leaves no callback on the shared
     * behavior that could keep dispatching commands.
     */
    private val fragmentLifecycleObserver = object : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            behavior?.removeCallback(bottomSheetCallback)
        }
    }

    private val bottomSheetCallback = object : CustomBottomSheetBehavior.BottomSheetCallback() {
        // Null until the first onSlide after a reset, so that first event only records a baseline
        // and is not compared.
        private var lastSlideOffset: Float? = null

        override fun onStateChanged(bottomSheet: View, newState: Int) {
            // Only while the search is on top: the sheet's moves towards the next state are not the search's.
            if (stateManager.topState::class.java != currentState?.javaClass) return
            // 3 = expanded, 4 = collapsed, 5 = hidden
            when (newState) {
                3 -> {
                    stateManager.dispatch(RouteAction.ExpandCommand)
                    checkDebug("Action expanded")
                }
                4 -> {
                    stateManager.dispatch(RouteAction.CollapseCommand)
                    checkDebug("Action collapse")
                }
                5 -> {
                    stateManager.dispatch(RouteAction.HiddenCommand)
                    checkDebug("Action hidden")
                }
                else -> checkMessage("Transcient action")
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            lastSlideOffset?.let { lastSlideOffset ->
                if (slideOffset - lastSlideOffset < 0) {
                    getViewModel().clearButtonVisible.setValue(false)
                }
            }
            lastSlideOffset = slideOffset
        }

        // Called from onNewState so that the first slide under a new state is not compared with an
        // offset left over from the previous one.
        fun reset() {
            this.lastSlideOffset = null
        }
    }

    private val stateActions: DrawerCallbacks = DismissActionProvider(stateManager)

    fun getViewModel(): SearchViewModel = searchViewModel

    override val callbacks: DrawerCallbacks = stateActions

    /**
     * Only FULL and HIDDEN are offered as stops, with FULL as the starting point, so the search
     * sheet has no collapsed position between them.
     */
    override val configuration get() = BottomSheetConfiguration(
        setOf(
            SnappingPoint.FULL,
            SnappingPoint.HIDDEN
        ),
        SnappingPoint.FULL,
        false
    )

    override val navigator: AppStateViewModelBase<*> get() = drawerViewModel

    override fun onStateApplied(state: NavigationScreenState) {
        // The cast throws ClassCastException if a state other than Search is routed to this
        // coordinator.
        onNewState(state as NavigationScreenState.Search)
    }

    override fun createFragment(state: NavigationScreenState): BottomSheetFragment? {
        return createExistingFragment(state as NavigationScreenState.Search)
    }

    override fun createSheetFragment(state: NavigationScreenState): BottomSheetFragment {
        return createRouteFragment(state as NavigationScreenState.Search)
    }

    override val isContentVisible: Boolean
        get() = fragmentManager.findFragmentById(ViewIds.bottomSheetContent) is SearchBottomSheetFragment

    private fun expandSheet(newState: NavigationScreenState.Search) {
        behavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
    }

    /**
     * The view model gets the state before the sheet moves. The baseline is reset before the
     * expand, which can itself fire onSlide and onStateChanged.
     */
    fun onNewState(newState: NavigationScreenState.Search) {
        searchViewModel.applyState(newState)
        bottomSheetCallback.reset()
        expandSheet(newState)
    }

    /**
     * Returns null when no fragment is held. Otherwise the held fragment gets the observer and the
     * callback again.
     */
    protected fun createExistingFragment(newState: NavigationScreenState.Search): BottomSheetFragment? {
        val bottomSheet = fragmentReference?.get()
        bottomSheet?.apply {
            lifecycle.addObserver(fragmentLifecycleObserver)
            behavior?.addCallback(bottomSheetCallback)
        }
        return bottomSheet
    }

    protected fun createRouteFragment(newState: NavigationScreenState.Search): BottomSheetFragment {
        // Exhaustive over the two route events: a new route leads on to route planning, and
        // editing a waypoint adds it to the route.
        val iconBehaviour = when (newState.search) {
            is RouteEvent.NewRoute -> SearchIconBehaviour.GO_TO_ROUTE_PLANNING
            is RouteEvent.WaypointEdit -> SearchIconBehaviour.ADD_ROUTE
        }
        val bottomSheet = SearchBottomSheetFragment().withArguments(
            "PREFILLED_TEXT_EXTRA" to newState.internalState,
            "SEARCH_ICON_BEHAVIOUR" to iconBehaviour
        )
        // The behavior is read only after the new fragment has been placed; if it is null at that
        // point, the callback is not attached.
        bottomSheet.lifecycle.addObserver(fragmentLifecycleObserver)
        replaceSheetFragment(bottomSheet)
        behavior?.addCallback(bottomSheetCallback)
        return bottomSheet
    }
}
