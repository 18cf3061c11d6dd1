/*
 * Specialises the add-POI-to-route drawer for gas stations. It supplies GasStationListSheet as
 * both the fragment class and the factory result, uses the gas station POI view model as
 * navigator, and forwards map area selections to that view model as a new search area.
 */
package de.renmeno.mobile.navigation.gasstation

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.di3.MapControlsEventsHandler
import de.renmeno.mobile.maputils.MapStateHolder
import de.renmeno.mobile.maputils.MapView2
import de.renmeno.mobile.navigation.MainActivity
import de.renmeno.mobile.navigation.MapControlsViewModel
import de.renmeno.mobile.navigation.business.gasstation.GasStationPoiViewModel
import de.renmeno.mobile.navigation.poi.AddPoiToRouteDrawerCoordinator
import app.state.AppStateViewModelBase
import gasstation.injection.GasStationListSheet
import app.route.state2.StateStackStore
import app.filter.SearchArea

class GasStationListDrawerCoordinator(
  fragmentManager: FragmentManager,
  mainActivity: MainActivity,
  mapCoordinator: MapView2,
  stateManager: StateStackStore,
  mapControlsViewModel: MapControlsViewModel,
  private val gasStationPoiViewModel: GasStationPoiViewModel,
  mapControlsEventsHandler: MapControlsEventsHandler,
) : AddPoiToRouteDrawerCoordinator(
  fragmentClass = GasStationListSheet::class,
  fragmentManager = fragmentManager,
  mainActivity = mainActivity,
  mapCoordinator = mapCoordinator,
  stateManager = stateManager,
  mapControlsViewModel = mapControlsViewModel,
  mapControlsEventsHandler = mapControlsEventsHandler,
) {

  override val navigator: AppStateViewModelBase<*> = gasStationPoiViewModel

  private val fragmentLifecycleObserver = object : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
      mapCoordinator.updateMap(false)
      fragmentReference?.get()?.lifecycle?.removeObserver(this)
    }
  }

  /**
   * The bounding box and map state are passed on unchanged; the view model decides how the search
   * area and results change.
   */
  override fun applyMapSelection(bbox: SearchArea.BoundingBoxSearchArea, mapState: MapStateHolder) {
    gasStationPoiViewModel.updateSearchArea(bbox, mapState)
  }

  /**
   * Each call builds a new sheet instance; this method never reuses an earlier one.
   */
  override fun createFragment(): GasStationListSheet {
    return GasStationListSheet()
  }

}
