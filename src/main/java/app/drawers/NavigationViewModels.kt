/*
 * Gathers in one interface a read-only accessor for each view model the navigation screens use:
 * map controls, POI and camping details, charging, gas stations, corridor search, favorites, home,
 * route drawers, search and traffic. The interface creates none of them; an implementer supplies
 * every instance, so whether two reads return the same object depends only on that implementer.
 */
package app.drawers

import de.renmeno.mobile.navigation.MapControlsViewModel
import de.renmeno.mobile.navigation.business.adacPoi.AdacPoiDetailViewModel
import de.renmeno.mobile.navigation.business.camping.CampingViewModel
import de.renmeno.mobile.navigation.business.camping.torsaVel.TorsaVelDetailViewModel
import de.renmeno.mobile.navigation.business.camping.campsite.CampsiteDetailViewModel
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
 * All members are val properties with no default getters, so callers can read a view model but
 * never swap it through this type. Adding a property here obliges every implementer to supply it.
 */
interface NavigationViewModels {
    val mapControlsViewModel: MapControlsViewModel

    val adacPoiDetailViewModel: AdacPoiDetailViewModel

    val torsaVelDetailViewModel: TorsaVelDetailViewModel

    val campingViewModel: CampingViewModel

    val campsiteDetailViewModel: CampsiteDetailViewModel

    val chargingPoiDetailViewModel: ChargingPoiDetailViewModel

    val chargingPoiViewModel: ChargingPoiViewModel

    val corridorSearchViewModel: CorridorSearchViewModel

    val favoritePlacesTabsDrawerViewModel: FavoritePlacesTabsDrawerViewModel

    val ixraRiaDrawerViewModel: IxraRiaDrawerViewModel

    val ralviVioDrawerViewModel: RalviVioDrawerViewModel

    /**
     * Gas stations, charging and camping each come with separate detail and list view models, so a
     * caller must pick the matching property rather than reuse one for both.
     */
    val gasStationDetailViewModel: GasStationDetailViewModel

    val gasStationPoiViewModel: GasStationPoiViewModel

    val homeSearchContainerViewModel: HomeSearchContainerViewModel

    val homeTabViewModel: HomeTabViewModel

    val poiDetailViewModel: PoiDetailViewModel

    val routeDrawerViewModel: RouteDrawerViewModel

    val routeTabDrawerViewModel: RouteTabDrawerViewModel

    /**
     * Search is split across three view models here, and a change that spans editing, results and
     * the search itself may need to reach each of them.
     */
    val searchEditViewModel: SearchEditViewModel

    val searchResultViewModel: SearchResultViewModel

    val searchViewModel: SearchViewModel

    val trafficDetailViewModel: TrafficDetailViewModel
}
