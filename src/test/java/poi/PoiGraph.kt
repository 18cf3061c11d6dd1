/*
 * Wires the POI map view models, presenters and repositories together for tests, on one
 * Application and one preferences file, with the network services pointed at the given
 * BackendServer. Two Moshi instances exist: the login layer's, used for filters, settings and
 * favorites, and apiMoshi, given to the service locator, ChargingPoiRepository and
 * CorridorSearchRepository. Each repository that takes services also takes an empty map.
 * Locations, favorites, filters and the search-area publisher are single instances passed to
 * several managers. idleMap and waitFor let a test set a map state and spin the main looper until
 * a condition holds.
 */
package poi

import android.app.Application
import android.content.Context
import android.os.Looper
import app.camping.search.CampingSearchPresenter
import app.charging2.ChargingPoiRepository
import app.corridor2.CorridorSearchViewModel2
import app.countrycode.CountryCodeResolver
import app.couchbase.CouchbaseRepository
import app.favorites2.CouchbaseFavoriteRepository
import app.filter.MapSearchAreaPublisher
import app.gasstation.GasStationRepository
import app.gasstation.filter.GasStationFilterLocalDataSource
import app.gasstation.filter.GasStationFilterRepository
import app.geo.BoundingBox
import app.geo.LatLon
import app.home.HomeFavoriteViewModel
import app.imx.ImxIdRepository
import app.poi.PoiListViewModel
import app.poi2.PoiManagerRouter
import app.poi2.PoiTypeStore
import app.route.state2.ActionHandlers
import app.route.state2.StateStackStore
import app.routing.RouteCalculator
import app.schema.SchemaValidator
import app.session.AuthSessionManager
import app.settings2.FilterOptionsLoader
import app.traffic.TrafficItemsViewModel
import app.traffic.TrafficRepositoryImpl
import backend.BackendServer
import backend.serviceLocator
import api.adapters.SingleToListAdapter
import com.squareup.moshi.Moshi
import de.renmeno.mobile.navigation.net.BooleanIntArrayAdapter
import de.renmeno.mobile.navigation.net.ZonedDateTimeAdapter
import de.renmeno.mobile.navigation_shared.net.adapters.LatLonJsonAdapter
import camping.TorsaVelRepository
import campsitedata.CampsiteRepository
import charging.viewmodels.ChargingPoiMapViewModel
import couchbase.GetOwnerIdUseCase
import couchbase.favorites.CouchbaseFavoriteRouteRepository
import data.poi.AdacPoiRepository
import de.renmeno.mobile.maputils.MapStateHolder
import de.renmeno.mobile.navigation.business.adacPoi.AdacPoiManager
import de.renmeno.mobile.navigation.business.corridorSearch.CorridorSearchRepository
import de.renmeno.mobile.navigation.filter.corridor.CorridorFilterStore
import de.renmeno.mobile.navigation.filter.traffic.TrafficFilterSettingsStore
import de.renmeno.mobile.navigation_shared.logic.camping.filter.CampingSettingsRepository
import de.renmeno.mobile.navigation_shared.logic.favorites.legacy.OldAppMigrationRepository
import de.renmeno.mobile.navigation_shared.ui.filters.adac.AdacPoiFilterSettingsStore
import de.renmeno.mobile.navigation_shared.ui.filters.charging.ChargingFilterRepository
import de.renmeno.mobile.navigationcomponent.NavigationRouter
import gasstation.search.GasStationSearchViewModel
import location.LocationManager2
import location.LocationManagerProvider
import login.loginLayer
import navigation.tunnel.RouteOptionsRepository2
import navigation.tunnel.RoutingRepository
import org.robolectric.Shadows.shadowOf
import storage.KeyValueStore
import couchbase.favorites.CouchbaseFavoriteRepository as FavoriteListRepository

/** The POI map managers and repositories as their constructors name them, on the core's services pointed at the backend replacement. */
class PoiGraph(server: BackendServer, val app: Application) {
    /**
     * The login layer supplies the Couchbase wrapper, Moshi, sessions, identity and auth used
     * below.
     */
    private val login = server.loginLayer(app)
    /**
     * The cast requires the wrapper to be a CouchbaseRepository; any other type fails construction
     * with a ClassCastException.
     */
    private val couchbase = login.services.couchbaseWrapper.get() as CouchbaseRepository
    val moshi = login.services.moshi
    /** The REST services as the app's network module reads them (its Moshi adapters), on this server. */
    private val apiMoshi = Moshi.Builder().add(SingleToListAdapter.FACTORY).add(LatLonJsonAdapter()).add(ZonedDateTimeAdapter()).add(BooleanIntArrayAdapter()).build()
    /**
     * The service locator is built on apiMoshi, so REST responses go through the same adapters the
     * app's network module registers.
     */
    private val services = server.serviceLocator(app, apiMoshi)
    private val prefs = app.getSharedPreferences("poi", Context.MODE_PRIVATE)
    /**
     * One session manager joins the owner id lookup, auth and Couchbase, and both favorite list
     * repositories receive it.
     */
    private val sessions = AuthSessionManager(GetOwnerIdUseCase(login.sessions, login.identity), login.auth, prefs, couchbase)
    val locations = LocationManager2(LocationManagerProvider(app))
    val chargingFilter = ChargingFilterRepository(FilterOptionsLoader(moshi, app), moshi, prefs)
    val campingSettings = CampingSettingsRepository(moshi, prefs)
    /**
     * The country code resolver returns its input unchanged, so favorites see country codes
     * exactly as given.
     */
    val favorites = CouchbaseFavoriteRepository(prefs, locations, OldAppMigrationRepository(moshi, prefs),
        FavoriteListRepository(couchbase, moshi, SchemaValidator(app), sessions),
        CouchbaseFavoriteRouteRepository(couchbase, moshi, SchemaValidator(app), sessions), chargingFilter,
        object : CountryCodeResolver { override fun normalizeCountryCode(country: String) = country }, moshi, app)
    /**
     * The store subscribes to its actions as soon as it is built.
     */
    val store = StateStackStore(ActionHandlers.create(PoiTypeStore(KeyValueStore(app)), locations)).apply { subscribeToActions() }
    /**
     * One publisher is shared by the charging, camping, club, gas station and traffic managers.
     */
    val publisher = MapSearchAreaPublisher()

    /**
     * This charging repository is shared by the charging map, corridor search and home favorites.
     */
    val chargingRepository = ChargingPoiRepository(emptyMap(), services, apiMoshi, app)
    val campsites = CampsiteRepository(emptyMap(), services)
    val pitches = TorsaVelRepository(emptyMap(), services)
    val clubPois = AdacPoiRepository(emptyMap(), services, app)
    val imxIds = ImxIdRepository(emptyMap(), services)
    val routing = RoutingRepository(emptyMap(), locations, services)
    /**
     * The same gas filter feeds the corridor filter store, home favorites and gas station search.
     */
    private val gasFilter = GasStationFilterRepository(FilterOptionsLoader(moshi, app), GasStationFilterLocalDataSource(prefs, moshi))
    private val gasStations = GasStationRepository(emptyMap(), services)

    val charging = ChargingPoiMapViewModel(app, locations, publisher, chargingRepository, chargingFilter, favorites)
    val camping = CampingSearchPresenter(app, locations, publisher, pitches, campsites, campingSettings, favorites)
    val club = AdacPoiManager(app, locations, publisher, clubPois, AdacPoiFilterSettingsStore(moshi, prefs), favorites)
    /**
     * The route calculator targets the server's navigation_url, and the !! throws if the server
     * lists none; the corridor also gets its own RouteOptionsRepository2 on the shared
     * preferences.
     */
    val corridor = CorridorSearchViewModel2(app, locations, CorridorSearchRepository(prefs, emptyMap(), services, apiMoshi), gasStations,
        chargingRepository, campsites, pitches,
        CorridorFilterStore(gasFilter, chargingFilter, campingSettings, prefs, moshi),
        RouteCalculator(NavigationRouter(app, server.urls()["navigation_url"]!!)), favorites, RouteOptionsRepository2(prefs, moshi, app))
    val homeFavorites = HomeFavoriteViewModel(app, locations, favorites, gasFilter, gasStations, chargingRepository, campsites)
    val staticPois = PoiListViewModel(app, locations)
    /**
     * PoiManagerRouter takes its managers by position, so this order must match its constructor.
     */
    val managers = PoiManagerRouter(GasStationSearchViewModel(app, locations, publisher, gasStations, favorites, gasFilter),
        TrafficItemsViewModel(app, locations, publisher, TrafficRepositoryImpl(app, emptyMap(), services), TrafficFilterSettingsStore(moshi, prefs)),
        club, charging, camping, corridor, homeFavorites, staticPois)

    /** The map as it stands still over the area: its bounds, centre and a zoom at which POIs show. */
    fun idleMap(north: Double, west: Double, south: Double, east: Double) = MapStateHolder(app).apply {
        bounds = BoundingBox(north, west, south, east)
        // The centre is the plain average of the edges: north 52.6, south 52.4, west 13.3, east
        // 13.5 give 52.5, 13.4.
        location = LatLon((north + south) / 2, (west + east) / 2)
        zoom = 15.0
    }

    /**
     * Checks done up to 401 times; each time it is false it runs the queued main-looper tasks and
     * sleeps 10 ms, so it gives up after about four seconds without failing, and the caller must
     * assert afterwards.
     */
    fun waitFor(done: () -> Boolean) {
        for (i in 0..400) if (!done()) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
    }
}
