/*
 * Builds one DrawersCoordinator per drawer kind for the main activity. Each create method reads
 * the activity's support fragment manager, gets the view models it needs from
 * mainActivity.createViewModelsProvider(), and passes them to the matching coordinator constructor
 * together with the caller's MapView2, StateStackStore and MapControlsEventsHandler. The factory
 * keeps no state between calls, so the methods can be called in any order, and each call
 * constructs a new coordinator object. Callers see only the DrawersCoordinator type; which
 * concrete coordinator they get is fixed by the method they pick.
 */
package app.drawers

import androidx.fragment.app.FragmentManager
import app.route.state2.StateStackStore
import app.di3.MapControlsEventsHandler
import settings.traffic.TrafficPreferences
import belrenia.BelreNiaDrawerCoordinator
import charging.poi.ChargingPoiCoordinator
import de.renmeno.mobile.maputils.MapView2
import de.renmeno.mobile.navigation.MainActivity
import de.renmeno.mobile.navigation.MapControlsViewModel
import de.renmeno.mobile.navigation.adacPoi.AdacPoiDetailDrawerCoordinator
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
import de.renmeno.mobile.navigation.camping.torsaVel.TorsaVelDetailDrawerCoordinator
import de.renmeno.mobile.navigation.camping.campsite.CampsiteDetailDrawerCoordinator
import de.renmeno.mobile.navigation.charging.ChargingPoiDetailDrawerCoordinator
import de.renmeno.mobile.navigation.corridorSearch.CorridorSearchDrawerCoordinator
import de.renmeno.mobile.navigation.favorite.RalviVioDrawerCoordinator
import de.renmeno.mobile.navigation.gasstation.GasStationDetailDrawerCoordinator
import de.renmeno.mobile.navigation.gasstation.GasStationListDrawerCoordinator
import de.renmeno.mobile.navigation.home.HomeDrawerCoordinator
import de.renmeno.mobile.navigation.poi.PoiDetailDrawerCoordinator
import de.renmeno.mobile.navigation.search.SearchDrawerCoordinator
import de.renmeno.mobile.navigation.search.SearchEditDrawerCoordinator
import de.renmeno.mobile.navigation.search.SearchResultDrawerCoordinator
import de.renmeno.mobile.navigation.traffic.TrafficDetailDrawerCoordinator
import de.renmeno.mobile.navigation.uxarchpoc.DrawersCoordinator
import de.renmeno.mobile.navigation.uxarchpoc.route.RouteDrawerCoordinator
import de.renmeno.mobile.navigation.uxarchpoc.route.RouteDrawerViewModel
import de.renmeno.mobile.navigation.uxarchpoc.route.RouteTabDrawerViewModel
import location.LocationManager2
import navigation.tunnel.RouteOptionsRepository

/**
 * Creates the drawer coordinators of MainActivity from its fragment manager,
 * its view models and the given dependencies.
 */
class DrawersCoordinatorFactory {
    /**
     * Builds the home drawer, which needs three view models: the home search container, the search
     * and the home tab model. Here the parameter named mapCoordinator is the MapView2 map view,
     * and appStateManager is the StateStackStore.
     */
    fun createHomeDrawer(
        mainActivity: MainActivity,
        mapCoordinator: MapView2,
        appStateManager: StateStackStore,
        mapControlsEventsHandler: MapControlsEventsHandler,
    ): DrawersCoordinator {
        // The provider is fetched once and kept in a local, so all three view models below are
        // read from the same provider object rather than from three separate
        // createViewModelsProvider() calls.
        val viewModels = mainActivity.createViewModelsProvider()
        val supportFragmentManager: FragmentManager = mainActivity.supportFragmentManager
        val model: HomeSearchContainerViewModel = viewModels.homeSearchContainerViewModel
        // searchViewModel is also read by createSearchDrawer; the two drawers share one instance
        // only if the provider hands out the same object on both calls.
        val model1: SearchViewModel = viewModels.searchViewModel
        val model2: HomeTabViewModel = viewModels.homeTabViewModel
        // Arguments are positional, so their order must follow the HomeDrawerCoordinator
        // constructor: fragment manager, activity and map come first, then the state store, the
        // three models in the order read above, and the events handler last.
        return HomeDrawerCoordinator(
            supportFragmentManager, mainActivity, mapCoordinator, appStateManager, model,
            model1, model2, mapControlsEventsHandler,
        )
    }

    /**
     * Builds the route drawer. Only this method and createRalviVioDrawer take TrafficPreferences,
     * and only this method and createPoiDetailDrawer take a LocationManager2; the route drawer
     * also alone receives a RouteOptionsRepository.
     */
    fun createRouteDrawer(
        mainActivity: MainActivity,
        mapControlsEventsHandler: MapControlsEventsHandler,
        mapCoordinator: MapView2,
        locationManager: LocationManager2,
        appStateManager: StateStackStore,
        trafficSettingsRepository: TrafficPreferences,
        routeOptionsRepository: RouteOptionsRepository,
    ): DrawersCoordinator {
        // One provider serves both route view models, following the same pattern as the other
        // multi-model drawers.
        val viewModels = mainActivity.createViewModelsProvider()
        val supportFragmentManager: FragmentManager = mainActivity.supportFragmentManager
        val model: RouteDrawerViewModel = viewModels.routeDrawerViewModel
        val model1: RouteTabDrawerViewModel = viewModels.routeTabDrawerViewModel
        // Unlike the home drawer, the location manager goes in before the state store, and the two
        // repositories come after the events handler, in the order the constructor declares them.
        return RouteDrawerCoordinator(
            supportFragmentManager, mainActivity, mapCoordinator, locationManager,
            appStateManager, model, model1, mapControlsEventsHandler, trafficSettingsRepository,
            routeOptionsRepository,
        )
    }

    /**
     * Drawers with a single view model call createViewModelsProvider() inline, because no second accessor
     * needs the same holder.
     */
    fun createSearchDrawer(
        mainActivity: MainActivity,
        stateManager: StateStackStore,
        mapCoordinator: MapView2,
        mapControlsEventsHandler: MapControlsEventsHandler,
    ): DrawersCoordinator {
        val supportFragmentManager: FragmentManager = mainActivity.supportFragmentManager
        // A view model read straight off a fresh provider call; the fragment manager above is
        // taken first, but the two reads do not depend on each other.
        val model: SearchViewModel = mainActivity.createViewModelsProvider().searchViewModel
        return SearchDrawerCoordinator(
            supportFragmentManager, mainActivity, mapCoordinator, stateManager, model,
            mapControlsEventsHandler,
        )
    }

    /**
     * Same inputs as createSearchDrawer, but the edit coordinator takes the events handler before
     * its view model, so the argument order differs even though the parameter list is identical.
     */
    fun createSearchEditDrawer(
        mainActivity: MainActivity,
        stateManager: StateStackStore,
        mapCoordinator: MapView2,
        mapControlsEventsHandler: MapControlsEventsHandler,
    ): DrawersCoordinator {
        val supportFragmentManager: FragmentManager = mainActivity.supportFragmentManager
        val model: SearchEditViewModel = mainActivity.createViewModelsProvider().searchEditViewModel
        return SearchEditDrawerCoordinator(
            supportFragmentManager, mainActivity, mapCoordinator, stateManager,
            mapControlsEventsHandler, model,
        )
    }

    /**
     * Builds the search result drawer; like the edit drawer it passes the events handler ahead of
     * its single view model.
     */
    fun createSearchResultDrawer(
        mainActivity: MainActivity,
        stateManager: StateStackStore,
        mapCoordinator: MapView2,
        mapControlsEventsHandler: MapControlsEventsHandler,
    ): DrawersCoordinator {
        val supportFragmentManager: FragmentManager = mainActivity.supportFragmentManager
        val model: SearchResultViewModel = mainActivity.createViewModelsProvider().searchResultViewModel
        return SearchResultDrawerCoordinator(
            supportFragmentManager, mainActivity, mapCoordinator, stateManager,
            mapControlsEventsHandler, model,
        )
    }

    /**
     * Builds the traffic detail drawer. Here the view model comes before the events handler, the
     * reverse of the search edit and result drawers.
     */
    fun createTrafficDetailDrawer(
        mainActivity: MainActivity,
        stateManager: StateStackStore,
        mapCoordinator: MapView2,
        mapControlsEventsHandler: MapControlsEventsHandler,
    ): DrawersCoordinator {
        val supportFragmentManager: FragmentManager = mainActivity.supportFragmentManager
        val model: TrafficDetailViewModel = mainActivity.createViewModelsProvider().trafficDetailViewModel
        return TrafficDetailDrawerCoordinator(
            supportFragmentManager, mainActivity, mapCoordinator, stateManager,
            model, mapControlsEventsHandler,
        )
    }

    /**
     * Builds the POI detail drawer for the Adac variant, taking one view model and the standard
     * four dependencies.
     */
    fun createAdacPoiDetailDrawer(
        mainActivity: MainActivity,
        stateManager: StateStackStore,
        mapCoordinator: MapView2,
        mapControlsEventsHandler: MapControlsEventsHandler,
    ): DrawersCoordinator {
        val supportFragmentManager: FragmentManager = mainActivity.supportFragmentManager
        val model: AdacPoiDetailViewModel = mainActivity.createViewModelsProvider().adacPoiDetailViewModel
        return AdacPoiDetailDrawerCoordinator(
            supportFragmentManager, mainActivity, mapCoordinator, stateManager,
            mapControlsEventsHandler, model,
        )
    }

    /**
     * Parameter order here starts with the events handler after the activity, and a
     * LocationManager2 is added so the detail coordinator receives it ahead of its view model.
     */
    fun createPoiDetailDrawer(
        mainActivity: MainActivity,
        mapControlsEventsHandler: MapControlsEventsHandler,
        stateManager: StateStackStore,
        mapCoordinator: MapView2,
        locationManager: LocationManager2,
    ): DrawersCoordinator {
        val supportFragmentManager: FragmentManager = mainActivity.supportFragmentManager
        val model: PoiDetailViewModel = mainActivity.createViewModelsProvider().poiDetailViewModel
        // The location manager is passed between the events handler and the view model, matching
        // the PoiDetailDrawerCoordinator constructor.
        return PoiDetailDrawerCoordinator(
            supportFragmentManager, mainActivity, mapCoordinator, stateManager,
            mapControlsEventsHandler, locationManager, model,
        )
    }

    /**
     * Builds the charging POI detail drawer with one view model; the list of charging POIs is
     * built separately by createChargingPoiDrawer.
     */
    fun createChargingPoiDetailDrawer(
        mainActivity: MainActivity,
        stateManager: StateStackStore,
        mapCoordinator: MapView2,
        mapControlsEventsHandler: MapControlsEventsHandler,
    ): DrawersCoordinator {
        val supportFragmentManager: FragmentManager = mainActivity.supportFragmentManager
        val model: ChargingPoiDetailViewModel = mainActivity.createViewModelsProvider().chargingPoiDetailViewModel
        return ChargingPoiDetailDrawerCoordinator(
            supportFragmentManager, mainActivity, mapCoordinator, stateManager,
            mapControlsEventsHandler, model,
        )
    }

    /**
     * Builds the gas station detail drawer; the list counterpart is createGasStationPoiListDrawer.
     */
    fun createGasStationPoiDetailDrawer(
        mainActivity: MainActivity,
        stateManager: StateStackStore,
        mapCoordinator: MapView2,
        mapControlsEventsHandler: MapControlsEventsHandler,
    ): DrawersCoordinator {
        val supportFragmentManager: FragmentManager = mainActivity.supportFragmentManager
        val model: GasStationDetailViewModel = mainActivity.createViewModelsProvider().gasStationDetailViewModel
        return GasStationDetailDrawerCoordinator(
            supportFragmentManager, mainActivity, mapCoordinator, stateManager,
            mapControlsEventsHandler, model,
        )
    }

    /**
     * Builds the charging POI list drawer. Like the gas station list and camping drawers, it pairs
     * the shared mapControlsViewModel with a type-specific view model.
     */
    fun createChargingPoiDrawer(
        mainActivity: MainActivity,
        stateManager: StateStackStore,
        mapCoordinator: MapView2,
        mapControlsEventsHandler: MapControlsEventsHandler,
    ): DrawersCoordinator {
        val viewModels = mainActivity.createViewModelsProvider()
        val supportFragmentManager: FragmentManager = mainActivity.supportFragmentManager
        // mapControlsViewModel is read in three methods: this one, createGasStationPoiListDrawer
        // and createCampingDrawer.
        val model: MapControlsViewModel = viewModels.mapControlsViewModel
        val model1: ChargingPoiViewModel = viewModels.chargingPoiViewModel
        // The map controls model goes in before the charging model, and the events handler comes
        // last, in the order ChargingPoiCoordinator declares.
        return ChargingPoiCoordinator(
            supportFragmentManager, mainActivity, mapCoordinator, stateManager, model, model1,
            mapControlsEventsHandler,
        )
    }

    /**
     * Mirrors createChargingPoiDrawer: one provider, the map controls model first and the gas
     * station list model second.
     */
    fun createGasStationPoiListDrawer(
        mainActivity: MainActivity,
        stateManager: StateStackStore,
        mapCoordinator: MapView2,
        mapControlsEventsHandler: MapControlsEventsHandler,
    ): DrawersCoordinator {
        val viewModels = mainActivity.createViewModelsProvider()
        val supportFragmentManager: FragmentManager = mainActivity.supportFragmentManager
        val model: MapControlsViewModel = viewModels.mapControlsViewModel
        val model1: GasStationPoiViewModel = viewModels.gasStationPoiViewModel
        return GasStationListDrawerCoordinator(
            supportFragmentManager, mainActivity, mapCoordinator, stateManager,
            model, model1, mapControlsEventsHandler,
        )
    }

    /**
     * Builds the drawer backed by three view models, the most of any method here, and also takes
     * TrafficPreferences.
     */
    fun createRalviVioDrawer(
        mainActivity: MainActivity,
        mapCoordinator: MapView2,
        appStateManager: StateStackStore,
        mapControlsEventsHandler: MapControlsEventsHandler,
        trafficSettingsRepository: TrafficPreferences,
    ): DrawersCoordinator {
        // A single provider is used for all three view models so they come from one holder call.
        val viewModels = mainActivity.createViewModelsProvider()
        val supportFragmentManager: FragmentManager = mainActivity.supportFragmentManager
        val model: RalviVioDrawerViewModel = viewModels.ralviVioDrawerViewModel
        val model1: FavoritePlacesTabsDrawerViewModel = viewModels.favoritePlacesTabsDrawerViewModel
        val model2: IxraRiaDrawerViewModel = viewModels.ixraRiaDrawerViewModel
        // The state store is passed last here, whereas the other coordinators take it fourth or
        // fifth, right after the map; keep this position when editing the call.
        return RalviVioDrawerCoordinator(
            supportFragmentManager, mainActivity, mapCoordinator,
            mapControlsEventsHandler, model, model1, model2, trafficSettingsRepository, appStateManager,
        )
    }

    /**
     * Builds the campsite detail drawer from one view model and the standard four dependencies.
     */
    fun createCampsiteDetailDrawer(
        mainActivity: MainActivity,
        stateManager: StateStackStore,
        mapCoordinator: MapView2,
        mapControlsEventsHandler: MapControlsEventsHandler,
    ): DrawersCoordinator {
        val supportFragmentManager: FragmentManager = mainActivity.supportFragmentManager
        val model: CampsiteDetailViewModel = mainActivity.createViewModelsProvider().campsiteDetailViewModel
        return CampsiteDetailDrawerCoordinator(
            supportFragmentManager, mainActivity, mapCoordinator, stateManager,
            mapControlsEventsHandler, model,
        )
    }

    /**
     * Builds the TorsaVel detail drawer; its arguments follow the same order as the campsite
     * detail drawer.
     */
    fun createTorsaVelDetailDrawer(
        mainActivity: MainActivity,
        stateManager: StateStackStore,
        mapCoordinator: MapView2,
        mapControlsEventsHandler: MapControlsEventsHandler,
    ): DrawersCoordinator {
        val supportFragmentManager: FragmentManager = mainActivity.supportFragmentManager
        val model: TorsaVelDetailViewModel = mainActivity.createViewModelsProvider().torsaVelDetailViewModel
        return TorsaVelDetailDrawerCoordinator(
            supportFragmentManager, mainActivity, mapCoordinator,
            stateManager, mapControlsEventsHandler, model,
        )
    }

    /**
     * Builds the corridor search drawer from one view model, with the events handler before the
     * model.
     */
    fun createCorridorSearchDrawer(
        mainActivity: MainActivity,
        stateManager: StateStackStore,
        mapCoordinator: MapView2,
        mapControlsEventsHandler: MapControlsEventsHandler,
    ): DrawersCoordinator {
        val supportFragmentManager: FragmentManager = mainActivity.supportFragmentManager
        val model: CorridorSearchViewModel = mainActivity.createViewModelsProvider().corridorSearchViewModel
        return CorridorSearchDrawerCoordinator(
            supportFragmentManager, mainActivity, mapCoordinator, stateManager,
            mapControlsEventsHandler, model,
        )
    }

    /**
     * Returns BelreNiaDrawerCoordinator, although the method and its view model are named
     * after camping.
     */
    fun createCampingDrawer(
        mainActivity: MainActivity,
        stateManager: StateStackStore,
        mapCoordinator: MapView2,
        mapControlsEventsHandler: MapControlsEventsHandler,
    ): DrawersCoordinator {
        // One provider supplies both the map controls model and the camping model.
        val viewModels = mainActivity.createViewModelsProvider()
        val supportFragmentManager: FragmentManager = mainActivity.supportFragmentManager
        val model: MapControlsViewModel = viewModels.mapControlsViewModel
        val model1: CampingViewModel = viewModels.campingViewModel
        // The map controls model is passed before the camping model, and the events handler comes
        // last, the same layout as the charging and gas station list coordinators.
        return BelreNiaDrawerCoordinator(
            supportFragmentManager, mainActivity, mapCoordinator, stateManager, model, model1,
            mapControlsEventsHandler,
        )
    }
}
