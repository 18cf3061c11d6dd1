/*
 * Builds the gas station detail view model with its collaborators, then checks the details it
 * loads for a listed station. A station list is first fetched for a box and one fuel type and
 * turned into detail items that carry only that fuel's price. Loading details for station 1001
 * must return all three fuel prices and a non-favorited flag. Loading an id the backend does not
 * know must fail. Favorites and the map lifecycle are interface proxies, and the main scheduler is
 * a trampoline for the test's length.
 */
package de.renmeno.mobile.navigation.business.gasstation

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import api.adapters.SingleToListAdapter
import app.charging2.ChargingPoiRepository
import app.corridor2.CorridorSearchViewModel2
import app.favorites2.FavoriteRepository
import app.filter.MapSearchAreaPublisher
import app.gasstation.GasStationRepository
import app.gasstation.filter.GasStationFilterLocalDataSource
import app.gasstation.filter.GasStationFilterRepository
import app.geo.BoundingBox
import app.home.HomeFavoriteViewModel
import app.imx.ImxIdRepository
import app.poi.PoiListViewModel
import app.poi2.PoiMapLifecycleManager
import app.route.state2.StateStackStore
import app.routing.RouteCalculator
import app.settings2.FilterOptionsLoader
import backend.BackendServer
import backend.serviceLocator
import camping.TorsaVelRepository
import campsitedata.CampsiteRepository
import com.squareup.moshi.Moshi
import de.renmeno.mobile.navigation.business.corridorSearch.CorridorSearchRepository
import de.renmeno.mobile.navigation.filter.corridor.CorridorFilterStore
import de.renmeno.mobile.navigation.net.ZonedDateTimeAdapter
import de.renmeno.mobile.navigation_shared.logic.camping.filter.CampingSettingsRepository
import de.renmeno.mobile.navigation_shared.net.adapters.LatLonJsonAdapter
import de.renmeno.mobile.navigation_shared.ui.filters.charging.ChargingFilterRepository
import de.renmeno.mobile.navigationcomponent.NavigationRouter
import fuel.FuelType
import gasstation.search.GasStationSearchViewModel
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers
import location.LocationManager2
import location.LocationManagerProvider
import navigation.tunnel.RouteOptionsRepository2
import navigation.tunnel.RoutingRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import poi.sync.PoiBatchDispatcher
import java.lang.reflect.Proxy
import java.util.Optional

/** A gas station's details as the detail drawer loads them: all its prices from the backend replacement. */
@RunWith(RobolectricTestRunner::class)
class GasStationDetailTest {
    private val server = BackendServer.start()

    @After
    fun stop() {
        server.stop()
        // Resets the main-thread scheduler set inside the test, so later tests get the default
        // one.
        RxAndroidPlugins.reset()
    }

    @Test
    fun detailsOfAListedStationCarryAllItsPricesAndAnUnknownOneFails() {
        // Set inside the test rather than in a setup method, so the reset in stop must follow
        // every run.
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        val app = ApplicationProvider.getApplicationContext<Application>()
        val moshi = Moshi.Builder().add(SingleToListAdapter.FACTORY).add(LatLonJsonAdapter()).add(ZonedDateTimeAdapter()).build()
        val prefs = app.getSharedPreferences("gas-detail", Context.MODE_PRIVATE)
        val services = server.serviceLocator(app, moshi)
        val locations = LocationManager2(LocationManagerProvider(app))
        // no favorites stored for this user
        val favorites = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(FavoriteRepository::class.java)) { _, method, _ ->
            when (method.name) {
                "findFavoriteLocation" -> Flowable.just(Optional.empty<Any>())
                "observeFavorites" -> Flowable.just(emptyList<Any>())
                else -> throw UnsupportedOperationException(method.name)
            }
        } as FavoriteRepository
        // Every call on this proxy returns null and does nothing.
        val lifecycle = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PoiMapLifecycleManager::class.java)) { _, _, _ -> null } as PoiMapLifecycleManager
        val gasStations = GasStationRepository(emptyMap(), services)
        val filter = GasStationFilterRepository(FilterOptionsLoader(moshi, app), GasStationFilterLocalDataSource(prefs, moshi))
        val publisher = MapSearchAreaPublisher()
        val list = GasStationSearchViewModel(app, locations, publisher, gasStations, favorites, filter)
        val charging = ChargingPoiRepository(emptyMap(), services, moshi, app)
        val home = HomeFavoriteViewModel(app, locations, favorites, filter, gasStations, charging, CampsiteRepository(emptyMap(), services))
        // The detail view model needs a corridor view model; it is built with the same
        // repositories, filter and favorites as the others.
        val corridor = CorridorSearchViewModel2(app, locations, CorridorSearchRepository(prefs, emptyMap(), services, moshi), gasStations,
            charging, CampsiteRepository(emptyMap(), services), TorsaVelRepository(emptyMap(), services),
            CorridorFilterStore(filter, ChargingFilterRepository(FilterOptionsLoader(moshi, app), moshi, prefs), CampingSettingsRepository(moshi, prefs), prefs, moshi),
            RouteCalculator(NavigationRouter(app, server.urls()["navigation_url"]!!)), favorites, RouteOptionsRepository2(prefs, moshi, app))
        // Only loadLocationDetails is called below; the other collaborators are given so the view
        // model can be constructed.
        val model = GasStationDetailViewModel(gasStations, favorites, filter, PoiBatchDispatcher(list, home), ImxIdRepository(emptyMap(), services),
            StateStackStore(emptyMap<Class<*>, Any>()), list, corridor, home, PoiListViewModel(app, locations),
            RoutingRepository(emptyMap(), locations, services), lifecycle, publisher)

        // The list is loaded for E10 only, and each entry is converted with that same fuel type,
        // so each item holds one price.
        val listed = gasStations.loadGasStationList(BoundingBox(48.20, 11.50, 48.10, 11.65), FuelType.SUPER_E10).blockingGet()
            .map { it.toStationDetails(null, false, FuelType.SUPER_E10) }
        val details = model.loadLocationDetails(listed.first { it.id == "1001" }).blockingGet()
        // the list carries the chosen fuel's price only; the details all of the station's prices
        assertEquals(listOf(FuelType.SUPER_E10, FuelType.SUPER, FuelType.DIESEL), details.price!!.map { it.type })
        assertEquals(1799, details.gasStationPriceData!!.value)
        // False, since the favorites proxy finds no favorite location.
        assertFalse(details.isFavorited)

        // blockingGet throws a RuntimeException on error, so a failed load for the unknown id 9999
        // is caught here.
        assertThrows(RuntimeException::class.java) {
            model.loadLocationDetails(listed.first().copy(id = "9999")).blockingGet()
        }
    }
}
