/*
 * Coordinates the home and search bottom sheet. Applying a HomeState resets slide tracking, snaps
 * the sheet to a state that fits the mode, pushes the state into three view models, and records it
 * for back handling. Fragments are reused or created as SearchBottomSheetFragment. Each one gets a
 * lifecycle observer and the sheet behaviour callback; on destroy the callback is removed and the
 * map camera is synced, then the map is updated. The callback turns sheet gestures into route
 * actions and hides the search clear button on downward slides. Back in HOME mode finishes the
 * activity; in any other mode it dispatches BackCommand.
 */
package de.renmeno.mobile.navigation.home

import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.di3.MapControlsEventsHandler
import app.di3.StringResources
import de.renmeno.mobile.maputils.MapView2
import de.renmeno.mobile.navigation.MainActivity
import de.renmeno.mobile.navigation.business.home.HomeSearchContainerViewModel
import de.renmeno.mobile.navigation.business.home.HomeTabViewModel
import de.renmeno.mobile.navigation.business.search.SearchViewModel
import de.renmeno.mobile.navigation.uxarchpoc.DrawersCoordinator
import de.renmeno.mobile.navigation.uxarchpoc.bottomsheet.BottomSheetFragment
import de.renmeno.mobile.navigation.uxarchpoc.bottomsheet.behavior.CustomBottomSheetBehavior
import app.state.AppStateViewModelBase
import app.state.BottomSheetUiElement
import app.state.BottomSheetConfiguration
import app.state.SnappingPoint
import logging2.Logs
import app.route.state2.DrawerCallbacks
import app.route.state2.NavigationScreenState
import app.route.state2.RouteAction
import app.route.state2.SheetMode
import app.route.state2.StateStackStore
import app.search2.SearchBottomSheetFragment

class HomeDrawerCoordinator(
  fragmentManager: FragmentManager,
  mainActivity: MainActivity,
  mapCoordinator: MapView2,
  stateManager: StateStackStore,
  private val homeSearchContainerViewModel: HomeSearchContainerViewModel,
  private val searchViewModel: SearchViewModel,
  private val homeTabViewModel: HomeTabViewModel,
  mapControls: MapControlsEventsHandler,
) : DrawersCoordinator(
  fragmentManager,
  mainActivity,
  mapCoordinator,
  mapControls,
  stateManager
) {

  /**
   * Last HomeState applied. It is null until applyNewState first runs; while null, a back press
   * falls to the else branch and dispatches BackCommand.
   */
  private var currentHomeState: NavigationScreenState.HomeState? = null

  override val navigator: AppStateViewModelBase<*> = homeSearchContainerViewModel

  private val bottomSheetCallback = object : CustomBottomSheetBehavior.BottomSheetCallback() {

    // Null means no offset has been seen since the last reset, so the first onSlide afterwards
    // only records the offset and changes nothing.
    private var lastSlideOffset: Float? = null


    override fun onSlide(bottomSheet: View, slideOffset: Float) {
      val lastSlide = lastSlideOffset
      // A falling offset means the sheet is moving down. For example, 0.6 followed by 0.4 gives
      // -0.2 and hides the clear button, while 0.4 followed by 0.6 leaves the button unchanged.
      if (lastSlide != null && slideOffset - lastSlide < 0) {
        searchViewModel.clearButtonVisible.value = false
      }
      lastSlideOffset = slideOffset
    }

    // Sheet states: 4 collapsed, 5 hidden, 6 half expanded
    override fun onStateChanged(bottomSheet: View, newState: Int) {
      when (newState) {
        4, 6 -> {
          stateManager.dispatch(RouteAction.CollapseCommand)
          Logs.error("Action collapse")
        }
        5 -> {
          stateManager.dispatch(RouteAction.HideCommand)
          Logs.error("Action hidden")
        }
        else -> Logs.warn("Transcient action")
      }
    }

    // Called from applyNewState so that the first slide after a state change is not compared with
    // an offset from before that change.
    fun resetSlideOffset() {
      lastSlideOffset = null
    }
  }

  private val fragmentLifecycleObserver = object : LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
      // The callback is detached first so a destroyed sheet no longer dispatches route actions.
      // The camera is then synced from the map before updateMap(false) runs.
      behavior?.removeCallback(bottomSheetCallback)
      mapCoordinator.syncCameraFromMap()
      mapCoordinator.updateMap(false)
      fragmentReference?.get()?.lifecycle?.removeObserver(this)
    }
  }

  // Sheet states: 3 expanded, 4 collapsed, 6 half expanded
  private fun updateSheetStates(newState: NavigationScreenState.HomeState) {
    // The when expression must be exhaustive over SheetMode, so adding a mode fails to compile
    // until it is given a set of accepted states here.
    val expectedState = when (newState.mode) {
      SheetMode.SEARCH -> setOf(
        3
      )
      SheetMode.HOME ->
        setOf(
          6,
          4
        )
    }

    // The sheet is snapped only when its current state is not acceptable, so a HOME sheet that is
    // already half expanded or collapsed stays put. setOf keeps insertion order, so last() targets
    // 4 (collapsed) for HOME and 3 (expanded) for SEARCH. A null behavior counts as not in the
    // set.
    if (behavior?.state !in expectedState) {
      fragmentReference?.get()?.setupSheet()
      behavior?.setState(expectedState.last())
    }
  }

  override fun onStateApplied(state: NavigationScreenState) {
    applyNewState(state as NavigationScreenState.HomeState)
  }

  override fun createFragment(state: NavigationScreenState): BottomSheetFragment? {
    return findExistingFragment(state as NavigationScreenState.HomeState)
  }

  override fun createSheetFragment(state: NavigationScreenState): BottomSheetFragment {
    return createNewFragment(state as NavigationScreenState.HomeState)
  }

  /**
   * Used through getStateOverride: SEARCH mode maps to FULL, and every other mode maps to HALF.
   */
  protected open fun getInitialSheetState(state: NavigationScreenState.HomeState): SnappingPoint {
    return when (state.mode) {
      SheetMode.SEARCH -> SnappingPoint.FULL
      else -> SnappingPoint.HALF
    }
  }

  override val isContentVisible: Boolean
    get() {
      return fragmentReference?.get() is SearchBottomSheetFragment
    }

  /**
   * The slide offset is reset before the snap, and currentHomeState is recorded only after all
   * three view models have taken the new state.
   */
  open fun applyNewState(newState: NavigationScreenState.HomeState) {
    bottomSheetCallback.resetSlideOffset()
    updateSheetStates(newState)
    homeTabViewModel.applyState(newState)
    homeSearchContainerViewModel.applyState(newState)
    searchViewModel.applyState(newState.searchState)
    currentHomeState = newState

  }

  /**
   * Reuses whatever fragment is held, whatever its type, and reattaches the observer and the sheet
   * callback to it.
   */
  protected open fun findExistingFragment(newState: NavigationScreenState.HomeState): BottomSheetFragment? {
    return fragmentReference?.get()
      ?.also {
        it.lifecycle.addObserver(fragmentLifecycleObserver)
        behavior?.addCallback(bottomSheetCallback)
      }
  }

  /**
   * The observer is attached before replaceSheetFragment, and the callback is added after it.
   */
  protected open fun createNewFragment(newState: NavigationScreenState.HomeState): BottomSheetFragment {
    return SearchBottomSheetFragment()
      .also {
        it.lifecycle.addObserver(fragmentLifecycleObserver)
        replaceSheetFragment(it)
        behavior?.addCallback(bottomSheetCallback)
      }
  }

  /**
   * The map adapts only at HALF, which is also the default point. fitToContents is false, so the
   * sheet uses the fixed snapping points rather than its content height.
   */
  override val configuration: BottomSheetConfiguration
    get() {
      return BottomSheetConfiguration(
        supportedSnappingPoints = setOf(
          SnappingPoint.COLLAPSED,
          SnappingPoint.HALF,
          SnappingPoint.FULL,
          SnappingPoint.HIDDEN,
        ),
        adaptMapOnSnappingPoints = setOf(SnappingPoint.HALF),
        defaultSnappingPoint = SnappingPoint.HALF,
        fitToContents = false,
        minimizedPillText =  StringResources.drawer_uncollapse_home_title,
        uiElements = setOf(BottomSheetUiElement.FAVORITES_BUTTON, BottomSheetUiElement.ROUTE_BUTTON),
      )
    }

  override val callbacks: DrawerCallbacks
    get() = backActionProvider

  override fun getStateOverride(state: NavigationScreenState): SnappingPoint {
    return getInitialSheetState(state as NavigationScreenState.HomeState)
  }

  /**
   * The command reads currentHomeState when back is pressed, not when this provider is created, so
   * it always follows the most recently applied mode.
   */
  private val backActionProvider: DrawerCallbacks = object : DrawerCallbacks() {
    private val command: () -> Unit = {
      when (currentHomeState?.mode) {
        SheetMode.HOME -> mainActivity.supportFinishAfterTransition()
        else -> stateManager.dispatch(RouteAction.BackCommand)
      }
    }

    override val onBackPressed: () -> Unit
      get() = command
  }

}
