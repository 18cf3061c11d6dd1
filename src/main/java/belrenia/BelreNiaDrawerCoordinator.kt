/*
 * Plugs the camping bottom sheet into the shared add-POI-to-route drawer base class, which
 * receives the CampingBottomSheetFragment class along with the host, map, state stack and
 * map-control dependencies. The camping view model is kept here and serves both as the navigator
 * the base consults and as the target for map area selections.
 */
package belrenia

import androidx.fragment.app.FragmentManager
import app.camping2.CampingBottomSheetFragment
import app.di3.MapControlsEventsHandler
import app.filter.SearchArea
import app.route.state2.StateStackStore
import app.state.AppStateViewModelBase
import de.renmeno.mobile.maputils.MapStateHolder
import de.renmeno.mobile.maputils.MapView2
import de.renmeno.mobile.navigation.MainActivity
import de.renmeno.mobile.navigation.MapControlsViewModel
import de.renmeno.mobile.navigation.business.camping.CampingViewModel
import de.renmeno.mobile.navigation.poi.AddPoiToRouteDrawerCoordinator

/**
 * Coordinator for the camping sheet whose POIs can be added to the route.
 */
class BelreNiaDrawerCoordinator(
    fragmentManager: FragmentManager,
    mainActivity: MainActivity,
    mapCoordinator: MapView2,
    stateManager: StateStackStore,
    mapControlsViewModel: MapControlsViewModel,
    private val campingViewModel: CampingViewModel,
    mapControlsEventsHandler: MapControlsEventsHandler,
) : AddPoiToRouteDrawerCoordinator(
    CampingBottomSheetFragment::class,
    fragmentManager,
    mainActivity,
    mapCoordinator,
    stateManager,
    mapControlsViewModel,
    mapControlsEventsHandler,
) {
    override val navigator: AppStateViewModelBase<*> = campingViewModel

    override fun createFragment() = CampingBottomSheetFragment()

    /**
     * Passes the chosen bounding box and map state straight to the camping view model; nothing is
     * checked or stored here.
     */
    override fun applyMapSelection(bbox: SearchArea.BoundingBoxSearchArea, mapState: MapStateHolder) {
        campingViewModel.publishSearchArea(bbox, mapState)
    }
}
