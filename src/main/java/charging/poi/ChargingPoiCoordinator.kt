/*
 * Specializes the shared add-POI-to-route drawer coordination for charging points. The base class
 * receives the sheet class and the map, state and controls collaborators. This subclass supplies
 * the charging view model as the navigator, builds the list sheet, and turns map area selections
 * into searches.
 */
package charging.poi

import androidx.fragment.app.FragmentManager
import app.charging.ChargingPoiListSheet
import app.di3.MapControlsEventsHandler
import app.filter.SearchArea.BoundingBoxSearchArea
import app.route.state2.StateStackStore
import app.state.AppStateViewModelBase
import de.renmeno.mobile.maputils.MapStateHolder
import de.renmeno.mobile.maputils.MapView2
import de.renmeno.mobile.navigation.MainActivity
import de.renmeno.mobile.navigation.MapControlsViewModel
import de.renmeno.mobile.navigation.business.charging.ChargingPoiViewModel
import de.renmeno.mobile.navigation.poi.AddPoiToRouteDrawerCoordinator

class ChargingPoiCoordinator(
    fragmentManager: FragmentManager,
    mainActivity: MainActivity,
    mapCoordinator: MapView2,
    stateManager: StateStackStore,
    mapControlsViewModel: MapControlsViewModel,
    private val chargingPoiViewModel: ChargingPoiViewModel,
    mapControlsEventsHandler: MapControlsEventsHandler
) : AddPoiToRouteDrawerCoordinator(
    ChargingPoiListSheet::class,
    fragmentManager,
    mainActivity,
    mapCoordinator,
    stateManager,
    mapControlsViewModel,
    mapControlsEventsHandler
) {

    /**
     * Holds the same charging view model instance under its base state type, so every navigator
     * read returns that one object.
     */
    private val poiHost: AppStateViewModelBase<*> = chargingPoiViewModel

    override val navigator: AppStateViewModelBase<*>
        get() = poiHost

    override fun createFragment(): ChargingPoiListSheet {
        return ChargingPoiListSheet()
    }

    /**
     * A bounding box chosen on the map starts a charging search in that area, and the map state is
     * passed along unchanged.
     */
    override fun applyMapSelection(bbox: BoundingBoxSearchArea, mapState: MapStateHolder) {
        chargingPoiViewModel.searchInArea(bbox, mapState)
    }

}
