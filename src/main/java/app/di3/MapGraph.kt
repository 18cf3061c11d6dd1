package app.di3

import address.SearchHistoryStore
import android.app.Application
import android.content.SharedPreferences
import app.camping.search.CampingSearchPresenter
import app.charging2.ChargingPoiApi
import app.charging2.ChargingPoiRepository
import app.corridor2.CorridorSearchViewModel2
import app.couchbase.CouchbaseRepository
import app.di2.AppModule
import app.favorites.data.LegacyFavoriteRouteApi
import app.favorites2.FavoriteRepository
import app.filter.MapSearchAreaPublisher
import app.gasstation.GasStationApi
import app.gasstation.GasStationRepository
import app.gasstation.filter.GasStationFilterLocalDataSource
import app.gasstation.filter.GasStationFilterRepository
import app.geo.MapApiKey
import app.home.HomeFavoriteViewModel
import app.home.poi.CurrentHomePoiTypeUseCase
import app.home.poi.CurrentHomePoiUseCase
import app.home.poi.GetCurrentHomePoiManagerUseCase
import app.home.poi.GetHomePoiManagerByPoiTypeUseCase
import app.imx.ImxIdRepository
import app.mapping.IdentityMoshiConfigurer
import app.network2.NetworkModule
import app.poi.PoiListViewModel
import app.poi2.PoiManagerRouter
import app.poi2.PoiSettingsRepository
import app.routing.RouteCalculator
import app.services.ServiceFactory
import app.settings2.FilterOptionsLoader
import app.traffic.TrafficApi
import app.traffic.TrafficItemsViewModel
import app.traffic.TrafficRepositoryImpl
import camping.TorsaVelApi
import camping.TorsaVelRepository
import campsitedata.CampsiteRepository
import charging.viewmodels.ChargingPoiMapViewModel
import data.poi.AdacPoiRepository
import data.poi.AdacPoiService
import de.renmeno.mobile.core.AppServices
import de.renmeno.mobile.core.apil.poi.PoiService
import de.renmeno.mobile.geocodingcomponent.business.GeocodingRepositoryImpl
import de.renmeno.mobile.navigation.business.adacPoi.AdacPoiManager
import de.renmeno.mobile.navigation.business.corridorSearch.CorridorApi
import de.renmeno.mobile.navigation.business.corridorSearch.CorridorSearchRepository
import de.renmeno.mobile.navigation.filter.corridor.CorridorFilterStore
import de.renmeno.mobile.navigation.filter.traffic.TrafficFilterSettingsStore
import de.renmeno.mobile.navigation_shared.logic.camping.filter.CampingSettingsRepository
import de.renmeno.mobile.navigation_shared.ui.filters.adac.AdacPoiFilterSettingsStore
import de.renmeno.mobile.navigation_shared.ui.filters.charging.ChargingFilterRepository
import de.renmeno.mobile.navigationcomponent.NavigationRouter
import endpoint.EndpointApi
import gasstation.search.GasStationSearchViewModel
import location.LocationManager2
import navigation.tunnel.MatrixService
import navigation.tunnel.RouteOptionsRepository
import navigation.tunnel.RoutingRepository
import poi.sync.PoiBatchDispatcher
import search.GeocodingSearch

/**
 * The map part of the app's object graph (AppComponent): the backends' services read with the app's
 * network Moshi, the POI repositories, the map's POI managers and the search area they share, one of
 * each for the app, as MainActivity's view models and sheets use them.
 */
class MapGraph(
    application: Application,
    services: AppServices,
    couchbase: CouchbaseRepository,
    preferences: SharedPreferences,
    val locations: LocationManager2,
    val favorites: FavoriteRepository,
    val poiTypes: PoiSettingsRepository,
    val navigationRouter: NavigationRouter,
    val routeOptions: RouteOptionsRepository,
    val chargingFilter: ChargingFilterRepository,
    val campingSettings: CampingSettingsRepository,
) {
    private val network = NetworkModule()
    val apiMoshi = network.createMoshi(application)
    private val config = services.configManager
    private val locator = services.apilRetrofitBuilder
    private val moshi = services.moshi

    /** The backends' services, each on the endpoint setting's base URL, read with [apiMoshi]. */
    val serviceMap: Map<Class<out Any>, ServiceFactory> = mapOf(
        PoiService::class.java to network.providePoiService(config, apiMoshi),
        TorsaVelApi::class.java to network.provideTorsaVelService(config, apiMoshi),
        EndpointApi::class.java to network.provideEndpointService(config, apiMoshi),
        ChargingPoiApi::class.java to network.provideChargingPoiService(config, apiMoshi),
        CorridorApi::class.java to network.provideCorridorSearchService(config, apiMoshi),
        GasStationApi::class.java to network.provideGasStationService(config, apiMoshi),
        LegacyFavoriteRouteApi::class.java to network.provideFavoriteRouteService(config, apiMoshi),
        AdacPoiService::class.java to network.provideImxService(config, apiMoshi),
        MatrixService::class.java to network.provideMatrixService(config, apiMoshi),
        TrafficApi::class.java to network.provideTrafficService(config, apiMoshi),
    )

    val publisher = MapSearchAreaPublisher()
    val geocoding = GeocodingRepositoryImpl(locator, MapApiKey.secondaryApiKey)
    val geocodingSearch = GeocodingSearch(geocoding, locations)
    val searchHistory = SearchHistoryStore(couchbase, AppModule().provideMoshi(IdentityMoshiConfigurer()))

    val gasFilter = GasStationFilterRepository(FilterOptionsLoader(moshi, application), GasStationFilterLocalDataSource(preferences, moshi))
    val trafficFilter = TrafficFilterSettingsStore(moshi, preferences)
    val corridorFilter = CorridorFilterStore(gasFilter, chargingFilter, campingSettings, preferences, moshi)

    val gasStations = GasStationRepository(serviceMap, locator)
    val chargers = ChargingPoiRepository(serviceMap, locator, apiMoshi, application)
    val campsites = CampsiteRepository(serviceMap, locator)
    val pitches = TorsaVelRepository(serviceMap, locator)
    val clubPois = AdacPoiRepository(serviceMap, locator, application)
    val imxIds = ImxIdRepository(serviceMap, locator)
    val routing = RoutingRepository(serviceMap, locations, locator)
    val corridorSearch = CorridorSearchRepository(preferences, serviceMap, locator, apiMoshi)
    val routeCalculator = RouteCalculator(navigationRouter)

    val gasStationManager = GasStationSearchViewModel(application, locations, publisher, gasStations, favorites, gasFilter)
    val trafficManager = TrafficItemsViewModel(application, locations, publisher,
        TrafficRepositoryImpl(application, serviceMap, locator), trafficFilter)
    val clubFilter = AdacPoiFilterSettingsStore(moshi, preferences)
    val clubManager = AdacPoiManager(application, locations, publisher, clubPois, clubFilter, favorites)
    val chargingManager = ChargingPoiMapViewModel(application, locations, publisher, chargers, chargingFilter, favorites)
    val campingManager = CampingSearchPresenter(application, locations, publisher, pitches, campsites, campingSettings, favorites)
    val corridorManager = CorridorSearchViewModel2(application, locations, corridorSearch, gasStations, chargers, campsites, pitches,
        corridorFilter, routeCalculator, favorites, routeOptions)
    val homeFavorites = HomeFavoriteViewModel(application, locations, favorites, gasFilter, gasStations, chargers, campsites)
    val staticPois = PoiListViewModel(application, locations)
    val managers = PoiManagerRouter(gasStationManager, trafficManager, clubManager, chargingManager, campingManager,
        corridorManager, homeFavorites, staticPois)
    val poiUpdates = PoiBatchDispatcher(gasStationManager, homeFavorites)

    private val currentHomeManager = GetCurrentHomePoiManagerUseCase(poiTypes,
        GetHomePoiManagerByPoiTypeUseCase(gasStationManager, trafficManager, clubManager, chargingManager, campingManager, homeFavorites))
    val currentHomePoiTypes = CurrentHomePoiTypeUseCase(currentHomeManager)
    val currentHomePois = CurrentHomePoiUseCase(currentHomeManager)
}
