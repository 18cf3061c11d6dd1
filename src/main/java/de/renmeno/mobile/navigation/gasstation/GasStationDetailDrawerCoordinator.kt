/*
 * Drives the gas station detail bottom sheet. When a GasStationDetail state arrives, the
 * coordinator reuses the held fragment if it is a GasStationDetailBottomSheet, or builds a new
 * one. Either way it pushes the state into the detail view model and attaches an observer that
 * clears the map's selected location when the fragment is destroyed. Once the state is applied,
 * the map is centred on the state's POI items after the sheet settles, but only if the state asks
 * to move the map. Every override casts its state to GasStationDetail, so any other state type
 * throws ClassCastException.
 */
package de.renmeno.mobile.navigation.gasstation

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.di3.MapControlsEventsHandler
import de.renmeno.mobile.maputils.MapView2
import de.renmeno.mobile.navigation.MainActivity
import de.renmeno.mobile.navigation.business.gasstation.GasStationDetailViewModel
import de.renmeno.mobile.navigation.ui.gasstation.GasStationDetailBottomSheet
import de.renmeno.mobile.navigation.uxarchpoc.DrawersCoordinator
import de.renmeno.mobile.navigation.uxarchpoc.bottomsheet.BottomSheetFragment
import app.state.AppStateViewModelBase
import app.state.BottomSheetConfiguration
import app.state.SnappingPoint
import app.ext.hideKeyboard
import app.route.state2.NavigationScreenState
import app.route.state2.StateStackStore

class GasStationDetailDrawerCoordinator(
  fragmentManager: FragmentManager,
  mainActivity: MainActivity,
  mapCoordinator: MapView2,
  stateManager: StateStackStore,
  mapControlsEventsHandler: MapControlsEventsHandler,
  private val gasStationViewModel: GasStationDetailViewModel,
) : DrawersCoordinator(
  fragmentManager,
  mainActivity,
  mapCoordinator,
  mapControlsEventsHandler,
  stateManager,
) {
  /**
   * The detail view model is both the object that receives each new state and the navigator
   * exposed to the base class.
   */
  override val navigator: AppStateViewModelBase<*> = gasStationViewModel

  /**
   * When the fragment carrying this observer is destroyed, the map highlight is cleared, so no
   * station stays selected after the detail sheet is gone.
   */
  private val fragmentLifecycleObserver = object : LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
      mapCoordinator.setSelectedLocation(null)
    }
  }

  override fun onStateApplied(state: NavigationScreenState) {
    zoomOnNewState(state as NavigationScreenState.GasStationDetail)
  }

  open fun zoomOnNewState(newState: NavigationScreenState.GasStationDetail) {
    if (newState.moveMapToLocation) {
      // Zooming waits until the sheet has settled, and happens only for states that move the map.
      addSettledCallback {
        centerOnSelectedItem(newState.poiItems, 13.0)
      }
    }
  }

  /**
   * Returns null when no detail sheet is held, because only an existing
   * GasStationDetailBottomSheet is reused here.
   */
  override fun createFragment(state: NavigationScreenState): BottomSheetFragment? {
    return findExistingFragment(state as NavigationScreenState.GasStationDetail)
  }

  override fun createSheetFragment(state: NavigationScreenState): BottomSheetFragment {
    return createNewFragment(state as NavigationScreenState.GasStationDetail)
  }

  override val isContentVisible: Boolean
    get() = fragmentReference?.get() is GasStationDetailBottomSheet

  protected open fun findExistingFragment(newState: NavigationScreenState.GasStationDetail): BottomSheetFragment? {
    // The safe cast yields null both when nothing is referenced and when the held fragment is
    // another sheet type, so another drawer's sheet is never reused.
    val fragment = fragmentReference?.get() as? GasStationDetailBottomSheet

    fragment?.apply {
      lifecycle.addObserver(fragmentLifecycleObserver)
      gasStationViewModel.applyState(newState)
    }
    return fragment
  }

  /**
   * The keyboard is hidden and the state is applied to the view model before the fragment is
   * handed to replaceSheetFragment, so the view model already holds the new state when the
   * fragment is placed.
   */
  protected open fun createNewFragment(newState: NavigationScreenState.GasStationDetail): BottomSheetFragment {
    mainActivity.hideKeyboard()

    val newFragment = GasStationDetailBottomSheet()

    gasStationViewModel.applyState(newState)
    newFragment.lifecycle.addObserver(fragmentLifecycleObserver)

    replaceSheetFragment(newFragment)
    return newFragment
  }

  /**
   * The getter builds a fresh configuration on each read. The sheet opens collapsed, sizes to its
   * content, and adapts the map only at the COLLAPSED point.
   */
  override val configuration: BottomSheetConfiguration
    get() {
      return BottomSheetConfiguration(
        supportedSnappingPoints = setOf(
          SnappingPoint.COLLAPSED,
          SnappingPoint.FULL,
          SnappingPoint.HIDDEN,
        ),
        defaultSnappingPoint = SnappingPoint.COLLAPSED,
        fillScreen = false,
        adaptMapOnSnappingPoints = setOf(SnappingPoint.COLLAPSED),
        fitToContents = true,
      )
    }

}
