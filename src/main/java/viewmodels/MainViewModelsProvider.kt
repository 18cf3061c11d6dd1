package viewmodels

import de.renmeno.mobile.navigation.MapControlsViewModel
import de.renmeno.mobile.navigation.business.adacPoi.AdacPoiDetailViewModel
import de.renmeno.mobile.navigation.business.camping.CampingViewModel
import de.renmeno.mobile.navigation.business.camping.campsite.CampsiteDetailViewModel
import de.renmeno.mobile.navigation.business.camping.torsaVel.TorsaVelDetailViewModel
import de.renmeno.mobile.navigation.business.charging.ChargingPoiDetailViewModel
import de.renmeno.mobile.navigation.business.charging.ChargingPoiViewModel
import de.renmeno.mobile.navigation.business.corridorSearch.CorridorSearchViewModel
import de.renmeno.mobile.navigation.business.favorite.FavoritePlacesTabsDrawerViewModel
import de.renmeno.mobile.navigation.business.favorite.IxraRiaDrawerViewModel
import de.renmeno.mobile.navigation.business.favorite.RalviVioDrawerViewModel
import de.renmeno.mobile.navigation.business.gasstation.GasStationDetailViewModel
import de.renmeno.mobile.navigation.business.gasstation.GasStationPoiViewModel
import de.renmeno.mobile.navigation.business.home.HomeSearchContainerViewModel
import de.renmeno.mobile.navigation.business.home.HomeTabViewModel
import de.renmeno.mobile.navigation.business.poi.PoiDetailViewModel
import de.renmeno.mobile.navigation.business.search.SearchEditViewModel
import de.renmeno.mobile.navigation.business.search.SearchResultViewModel
import de.renmeno.mobile.navigation.business.search.SearchViewModel
import de.renmeno.mobile.navigation.business.traffic.TrafficDetailViewModel
import de.renmeno.mobile.navigation.uxarchpoc.route.RouteDrawerViewModel
import de.renmeno.mobile.navigation.uxarchpoc.route.RouteTabDrawerViewModel

/**
 * The main screen's view models, one per sheet, as MainActivity hands them to the drawer
 * coordinators (activity-scoped: the same instances the activity itself uses).
 */
interface MainViewModelsProvider {
    val searchViewModel: SearchViewModel
    val searchResultViewModel: SearchResultViewModel
    val searchEditViewModel: SearchEditViewModel
    val poiDetailViewModel: PoiDetailViewModel
    val mapControlsViewModel: MapControlsViewModel
    val gasStationPoiViewModel: GasStationPoiViewModel
    val chargingPoiViewModel: ChargingPoiViewModel
    val corridorSearchViewModel: CorridorSearchViewModel
    val gasStationDetailViewModel: GasStationDetailViewModel
    val trafficDetailViewModel: TrafficDetailViewModel
    val adacPoiDetailViewModel: AdacPoiDetailViewModel
    val chargingPoiDetailViewModel: ChargingPoiDetailViewModel
    val campsiteDetailViewModel: CampsiteDetailViewModel
    val torsaVelDetailViewModel: TorsaVelDetailViewModel
    val campingViewModel: CampingViewModel
    val routeDrawerViewModel: RouteDrawerViewModel
    val routeTabDrawerViewModel: RouteTabDrawerViewModel
    val ralviVioDrawerViewModel: RalviVioDrawerViewModel
    val ixraRiaDrawerViewModel: IxraRiaDrawerViewModel
    val favoritePlacesTabsDrawerViewModel: FavoritePlacesTabsDrawerViewModel
    val homeSearchContainerViewModel: HomeSearchContainerViewModel
    val homeTabViewModel: HomeTabViewModel
}
