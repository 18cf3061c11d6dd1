/*
 * Drives the favorites features against a local backend server and a user database reached through
 * its login layer, with all parts sharing one set of preferences. The fields wire the repositories
 * by hand in dependency order. The login supplies the database and JSON adapter, the session
 * manager picks the user's database, and the list and route repositories write into it.
 * CouchbaseFavoriteRepository combines them for the view models. A StateStackStore holds the
 * screen stack that the drawer view models read and change. Each test waits with idleUntil for
 * asynchronous writes before it asserts.
 */
package favorite

import de.renmeno.mobile.navigation.idleUntil
import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.couchbase.CouchbaseRepository
import app.countrycode.CountryCodeResolver
import app.favorites2.BasicRouteInfo
import app.favorites2.CouchbaseFavoriteRepository
import app.location.CurrentLocationData
import app.location.UnresolvedLocationData
import app.poi2.PoiTypeStore
import app.route.state2.ActionHandlers
import app.route.state2.NavigationScreenState
import app.route.state2.RouteEvent
import app.route.state2.SheetMode
import app.route.state2.StateStackStore
import app.schema.SchemaValidator
import app.session.AuthSessionManager
import app.settings2.FilterOptionsLoader
import async.state.Loaded
import backend.BackendServer
import couchbase.GetOwnerIdUseCase
import couchbase.favorites.CouchbaseFavoriteRouteRepository
import couchbase.favorites.FavoriteType
import app.charging2.ChargingPoiRepository
import app.filter.MapSearchAreaPublisher
import app.gasstation.GasStationRepository
import app.gasstation.filter.GasStationFilterLocalDataSource
import app.gasstation.filter.GasStationFilterRepository
import app.home.HomeFavoriteViewModel
import backend.serviceLocator
import campsitedata.CampsiteRepository
import com.squareup.moshi.Moshi
import de.renmeno.mobile.navigation.business.favorite.FavoritePlacesTabsDrawerViewModel
import de.renmeno.mobile.navigation.net.ZonedDateTimeAdapter
import de.renmeno.mobile.navigation_shared.logic.couchbase.datasources.CouchbaseFavorite
import de.renmeno.mobile.navigation_shared.net.adapters.LatLonJsonAdapter
import gasstation.search.GasStationSearchViewModel
import poi.sync.PoiBatchDispatcher
import app.appuser.AppUserCouchbaseDataSource
import app.appuser.AppUserRepository
import app.countrycode.CountryToIso2UseCase
import app.favorites.data.LegacyRouteRepository
import app.favorites.migration.CheckLegacyRoutesMigrated
import app.favorites.migration.CheckLegacyRoutesRemoved
import app.favorites.migration.LegacyIxraRiaCleaner
import app.favorites.migration.LegacyRoutesMigrator
import app.favorites.migration.MarkLegacyRoutesMigrated
import app.favorites.migration.MarkLegacyRoutesRemoved
import app.login4.LoginState
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.robolectric.Robolectric
import de.renmeno.mobile.navigation.business.spritpreise.MigrationViewModel
import navigation.tunnel.RouteOptionsRepository2
import de.renmeno.mobile.navigation.business.favorite.IxraRiaDrawerViewModel
import de.renmeno.mobile.navigation.business.favorite.RalviVioDrawerViewModel
import de.renmeno.mobile.navigation_shared.logic.favorites.legacy.OldAppMigrationRepository
import de.renmeno.mobile.navigation_shared.ui.filters.charging.ChargingFilterRepository
import de.renmeno.mobile.navigation_shared.ui.filters.charging.ChargingFilterSettings
import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper
import de.renmeno.mobile.navigationcomponent.NavigationRouter.RouteOptions
import favorites.tabs.FavoritePlacesTab
import location.LocationManager2
import location.LocationManagerProvider
import login.loginLayer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ralvivio.FavoritesTab
import storage.KeyValueStore
import vehicle.VehicleType
import couchbase.favorites.CouchbaseFavoriteRepository as FavoriteListRepository

/** The favorites drawer's tabs, its routes tab and the old app's favorites over the user's database, through the app's favorites repository. */
@RunWith(RobolectricTestRunner::class)
class FavoritesTest {
    /**
     * Started during construction, before the login layer below is created from it; stop() shuts
     * it down after each test.
     */
    private val server = BackendServer.start()
    private val app: Application = ApplicationProvider.getApplicationContext()

    @After
    fun stop() = server.stop()

    private val login = server.loginLayer(app)
    private val couchbase = login.services.couchbaseWrapper.get() as CouchbaseRepository
    private val moshi = login.services.moshi
    private val prefs = app.getSharedPreferences("user-data", Context.MODE_PRIVATE)
    /**
     * Decides which database the repositories write to. The migration test waits until it moves
     * from the anonymous database to the signed-in user's.
     */
    private val sessions = AuthSessionManager(GetOwnerIdUseCase(login.sessions, login.identity), login.auth, prefs, couchbase)
    private val lists = FavoriteListRepository(couchbase, moshi, SchemaValidator(app), sessions)
    private val locations = LocationManager2(LocationManagerProvider(app))
    private val chargingFilters = ChargingFilterRepository(FilterOptionsLoader(moshi, app), moshi, prefs)
    /**
     * The country resolver passed in returns codes unchanged, so no lookup alters what is stored.
     */
    private val favorites = CouchbaseFavoriteRepository(prefs, locations, OldAppMigrationRepository(moshi, prefs), lists,
        CouchbaseFavoriteRouteRepository(couchbase, moshi, SchemaValidator(app), sessions),
        chargingFilters,
        object : CountryCodeResolver { override fun normalizeCountryCode(country: String) = country }, moshi, app)
    /**
     * subscribeToActions() is called at once, so actions dispatched by the view models change the
     * stack that the tests read back.
     */
    private val store = StateStackStore(ActionHandlers.create(PoiTypeStore(KeyValueStore(app)), locations)).apply { subscribeToActions() }
    private val home = NavigationScreenState.HomeState(SheetMode.HOME)

    @Test
    fun openingTheDrawerSyncsTheDefaultListAndTheTabsKeepTheSearch() {
        // The stack starts on the charging places tab with a pending new-route search, to show
        // which parts of the state survive a tab switch.
        store.setStack(listOf(home, NavigationScreenState.TabbedSearch.PlacesTab(FavoritePlacesTab.CHARGING_STATIONS, null, RouteEvent.NewRoute)), true)
        val drawer = RalviVioDrawerViewModel(store, favorites)
        drawer.observeTabs()
        // Observing the tabs creates the default favorites list document asynchronously, so the
        // test waits until the stream holds it.
        idleUntil { lists.documentStream.blockingFirst().isNotEmpty() }
        assertEquals(listOf("favorites"), lists.documentStream.blockingFirst().map { it.refId })

        drawer.selectTab(FavoritesTab.ROUTES)
        val routes = store.topState as NavigationScreenState.TabbedSearch.RoutesTab
        // The routes tab keeps the pending RouteEvent from the places tab but has no routes loaded
        // yet.
        assertEquals(listOf(null, RouteEvent.NewRoute), listOf(routes.routes, routes.searchFor))
        drawer.selectTab(FavoritesTab.PLACES) // the places tab opens on gas stations
        assertEquals(FavoritePlacesTab.GAS_STATIONS, (store.topState as NavigationScreenState.TabbedSearch.PlacesTab).favoritePlaceTab)
        // Switching tabs replaces the top state instead of pushing a new one, so the stack stays
        // at home plus one tab.
        assertEquals(2, store.stack.size)
    }

    @Test
    fun theChargingTabShowsTheUsersSavedChargingFilterAndKeepsIt() {
        val saved = ChargingFilterSettings(minimumPower = 50)
        chargingFilters.saveSettings(saved) // as the map's charging filter stores the user's choice
        // The favorites repository reads the charging filter from the same preferences, so the
        // saved minimum power of 50 shows without further wiring.
        assertEquals(saved, favorites.observeChargingFilter().blockingFirst().chargingSettings)
        assertEquals(saved, ChargingFilterRepository(FilterOptionsLoader(moshi, app), moshi, prefs).settings) // what the next start reads
    }

    @Test
    fun aSavedRouteShowsInTheRoutesTabNewestFirstAndIsRenamedAndDeleted() {
        val berlin = UnresolvedLocationData(LocationWrapper(52.52, 13.405), "Berlin")
        // Each route runs from the current location to Berlin with default options, and
        // blockingGet waits until the write finishes.
        fun save(name: String) = favorites.saveRoute(BasicRouteInfo(VehicleType.CAR, listOf(CurrentLocationData(null), berlin), RouteOptions()), name).blockingGet()
        save("Older")
        // The pause gives the two routes distinct save times, so the newest-first order the tab
        // shows is fixed.
        Thread.sleep(20)
        save("To Berlin")
        store.setStack(listOf(home, NavigationScreenState.TabbedSearch.RoutesTab(null, RouteEvent.NewRoute)), true)
        val tab = IxraRiaDrawerViewModel(store, app, favorites)
        fun names() = (tab.routesLiveData.value as? Loaded)?.data?.map { it.name }
        // Starts loading routes if no subscription is active; results arrive as a Loaded state on
        // routesLiveData.
        tab.refreshIfDisposed()
        idleUntil { names() == listOf("To Berlin", "Older") }
        assertEquals(listOf("To Berlin", "Older"), names())

        // The first entry is the newest route, "To Berlin". Renaming and deleting act on that one
        // and leave "Older" untouched.
        val route = (tab.routesLiveData.value as Loaded).data.first()
        tab.renameRoute(route, "Trip")
        idleUntil { names() == listOf("Trip", "Older") }
        assertEquals(listOf("Trip", "Older"), names())
        tab.deleteRoute(route)
        idleUntil { names() == listOf("Older") }
        assertEquals(listOf("Older"), names())
    }

    @Test
    fun theOldAppsFavoritesAndRouteSettingsMoveOver() {
        // Writes the legacy bookmarks file that the migration reads: a gas station with a POI id,
        // an address with a label and a display name, and an entry without coordinates. Only two
        // favorites are expected to result.
        app.openFileOutput("bookmarks.json", Context.MODE_PRIVATE).writer().use {
            it.write("""[{"name": "My station", "address": {"POIID": "st1", "POICategory": "BPD", "Point1_X": "1286500", "Point1_Y": "6130000"}},
                {"name": "Work", "displayName": "Office", "address": {"Point1_X": "1300000", "Point1_Y": "6100000", "Label": "Main St 1"}},
                {"name": "Nowhere", "address": {"Label": "no coordinates"}}]""")
        }
        // commit() writes synchronously, so the legacy route settings are in place before the
        // repository reads them. The test expects means of transport 3 to come back as TRAILER.
        prefs.edit().putInt("routeEntry.meansOfTransport", 3).putBoolean("routeEntry.routeAvoidHighways", true).commit()
        val options = RouteOptionsRepository2(prefs, moshi, app)
        val migration = MigrationViewModel(app, OldAppMigrationRepository(moshi, prefs), favorites, options)
        migration.migrateFavorites()
        migration.migrateRouteOptions()
        idleUntil { favorites.observeFavorites().blockingFirst().size == 2 }

        // Sorting by type puts the address first and the gas station second, which is the order
        // the destructuring relies on.
        val (address, station) = favorites.observeFavorites().blockingFirst().sortedBy { it.type }
        // The station keeps its POI id, gets a subtype derived from its category, and takes the
        // bookmark name as its custom name.
        assertEquals(listOf(FavoriteType.GAS_STATION, "st1", "MTSK", "My station"), listOf(station.type, station.id, station.subtype, station.customName))
        // For the address, the label becomes the name and the display name becomes the custom
        // name.
        assertEquals(listOf(FavoriteType.SEARCH_RESULT, "Main St 1", "Office"), listOf(address.type, address.name, address.customName))
        assertEquals(11.57, station.location.lon, 0.01) // the old app's Mercator coordinates
        assertEquals(VehicleType.TRAILER, options.observeVehicleType().blockingFirst())
        assertEquals(true, options.observeRouteOptions().blockingFirst().avoidMotorways)
    }

    @Test
    fun theOldAppsSavedRoutesOfTheUserMoveOverOnceAndLeaveTheServer() {
        // Signs in through a real activity first, because the legacy route API and the user's
        // database both need the authenticated session.
        assertEquals(LoginState.LoggedIn, login.signIn.signIn(Robolectric.buildActivity(FragmentActivity::class.java).setup().get()).blockingGet())
        // Legacy routes are read from the backend server through the login's Retrofit builder and
        // auth.
        val legacy = LegacyRouteRepository(emptyMap(), login.services.apilRetrofitBuilder, login.auth)
        val appUser = AppUserRepository(AppUserCouchbaseDataSource(couchbase, moshi, SchemaValidator(app), sessions))
        val databases = sessions.databaseStream().test() // the user's own database once the login is through
        // Waits for a database other than the anonymous one, so the migration writes into the
        // user's database.
        idleUntil { databases.values().lastOrNull().let { it != null && it != sessions.anonymousDatabase() } }
        // The migrator checks and marks its migrated and removed state on the app user document,
        // alongside reading, saving and cleaning the legacy routes.
        val migrator = LegacyRoutesMigrator(app, legacy, favorites, CountryToIso2UseCase(), CheckLegacyRoutesMigrated(appUser),
            MarkLegacyRoutesMigrated(appUser), LegacyIxraRiaCleaner(legacy, MarkLegacyRoutesRemoved(appUser)), CheckLegacyRoutesRemoved(appUser))
        // The timeout bounds the calls to the test server, so a hang fails the test instead of
        // blocking it.
        runBlocking { withTimeout(20_000) { migrator.migrate() } }

        // The moved route is deleted on the server; a route of one stop is no route and is not offered.
        assertEquals(emptyList<Any>(), runBlocking { legacy.loadVehicleTypes() })
        val route = favorites.observeRoutes().blockingFirst().single()
        assertEquals("To the Alps", route.name)
        assertEquals(listOf("Munich", "Innsbruck", "Bolzano"), route.waypoints.map { it.name })
        val settings = route.settings
        // The legacy settings map to a trailer, toll avoidance, vignette avoidance for two
        // countries, and a maximum tunnel length of 500.0.
        assertEquals(listOf(VehicleType.TRAILER, true, setOf("AT", "CH"), 500.0), listOf(settings.vehicleType.vehicleType, settings.avoidTolls, settings.avoidVignettes, settings.maxTunnelLength))

        runBlocking { withTimeout(20_000) { migrator.migrate() } } // once only
        // A second run adds no copy of the route.
        assertEquals(1, favorites.observeRoutes().blockingFirst().size)
    }

    @Test
    fun starredPlacesFillTheirTabsWithTheirCurrentDataAndAreRenamedAndDeleted() {
        // The service locator parses the server's POI responses with its own Moshi instance, which
        // has lat/lon and date adapters.
        val locator = server.serviceLocator(app, Moshi.Builder().add(LatLonJsonAdapter()).add(ZonedDateTimeAdapter()).build())
        val stations = GasStationRepository(emptyMap(), locator)
        val filter = GasStationFilterRepository(FilterOptionsLoader(moshi, app), GasStationFilterLocalDataSource(prefs, moshi))
        val chargers = ChargingPoiRepository(emptyMap(), locator, moshi, app)
        val campsites = CampsiteRepository(emptyMap(), locator)
        // The tabs view model receives this dispatcher, which is built from the gas station search
        // and home view models over the same repositories.
        val dispatcher = PoiBatchDispatcher(GasStationSearchViewModel(app, locations, MapSearchAreaPublisher(), stations, favorites, filter),
            HomeFavoriteViewModel(app, locations, favorites, filter, stations, chargers, campsites))
        store.setStack(mutableListOf(home, NavigationScreenState.TabbedSearch.PlacesTab(FavoritePlacesTab.GAS_STATIONS, null, RouteEvent.NewRoute)), true) // the store keeps the stack it is given
        val tabs = FavoritePlacesTabsDrawerViewModel(store, app, favorites, stations, filter, locations, chargers, campsites, dispatcher)
        // Writes a favorite straight into the list repository, using its id as its name;
        // blockingAwait returns once it is stored.
        fun star(id: String, type: FavoriteType, subtype: String?, lat: Double, lon: Double) =
            lists.saveFavorite(CouchbaseFavorite(id, id, null, type, subtype, null, null, LocationWrapper(lat, lon), null)).blockingAwait()
        // Station 1001 and charger ch-101 are ids the test server answers for, and the name, price
        // and operator asserted below come from those answers.
        star("1001", FavoriteType.GAS_STATION, "fuel", 48.1372, 11.5755)
        star("ch-101", FavoriteType.CHARGING_STATION, null, 48.1365, 11.576)
        star("home", FavoriteType.SEARCH_RESULT, "address", 48.2, 11.6)

        tabs.observeFavorites()
        // The stored favorites show at once; the gas station then gets its prices, the charger its operator.
        idleUntil { tabs.getGasStationsLiveData().value?.singleOrNull()?.price != null && tabs.getChargingLiveData().value?.singleOrNull()?.operator != null }
        assertEquals("Aral", tabs.getGasStationsLiveData().value!!.single().name)
        assertEquals("Stadtwerke", tabs.getChargingLiveData().value!!.single().operator)
        // The address favorite is neither a station nor a charger, so it lands in the
        // other-favorites tab.
        assertEquals(listOf("home"), tabs.getOtherFavoritesLiveData().value!!.map { it.id })

        val address = tabs.getOtherFavoritesLiveData().value!!.single()
        tabs.renameFavorite(address, "Home")
        idleUntil { tabs.getOtherFavoritesLiveData().value?.singleOrNull()?.customName == "Home" }
        assertEquals("Home", tabs.getOtherFavoritesLiveData().value!!.single().customName)
        tabs.removeFavorite(tabs.getChargingLiveData().value!!.single())
        idleUntil { tabs.getChargingLiveData().value?.isEmpty() == true }
        // Removing the charger deletes it from the stored list, while the gas station and the
        // address remain in stored order.
        assertEquals(listOf("1001", "home"), lists.getFavoriteLists().blockingFirst().map { it.id })
    }
}
