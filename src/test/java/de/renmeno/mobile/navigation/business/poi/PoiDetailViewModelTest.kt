package de.renmeno.mobile.navigation.business.poi

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import address.SearchResultLocationData
import app.couchbase.CouchbaseRepository
import app.countrycode.CountryCodeResolver
import app.favorites2.CouchbaseFavoriteRepository
import app.geo.LatLon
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
import backend.serviceLocator
import couchbase.GetOwnerIdUseCase
import couchbase.favorites.CouchbaseFavoriteRouteRepository
import de.renmeno.mobile.geocodingcomponent.business.GeocodingRepositoryImpl
import de.renmeno.mobile.navigation_shared.logic.favorites.legacy.OldAppMigrationRepository
import de.renmeno.mobile.navigation_shared.ui.filters.charging.ChargingFilterRepository
import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper
import location.LocationManager2
import location.LocationManagerProvider
import login.loginLayer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import storage.KeyValueStore
import couchbase.favorites.CouchbaseFavoriteRepository as FavoriteListRepository

/** Location detail: a long-pressed point is resolved to its nearest address, shown, and saved as a favorite. */
@RunWith(RobolectricTestRunner::class)
class PoiDetailViewModelTest {
    private val server = BackendServer.start()
    private val app: Application = ApplicationProvider.getApplicationContext()

    @After
    fun stop() = server.stop()

    private fun waitFor(done: () -> Boolean) {
        for (i in 0..300) if (!done()) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
    }

    @Test
    fun longPressedPointShowsItsAddressAndIsSavedAsFavorite() {
        val login = server.loginLayer(app)
        val couchbase = login.services.couchbaseWrapper.get() as CouchbaseRepository
        val moshi = login.services.moshi
        val prefs = app.getSharedPreferences("user-data", Context.MODE_PRIVATE)
        val sessions = AuthSessionManager(GetOwnerIdUseCase(login.sessions, login.identity), login.auth, prefs, couchbase)
        val locations = LocationManager2(LocationManagerProvider(app))
        val favorites = CouchbaseFavoriteRepository(prefs, locations, OldAppMigrationRepository(moshi, prefs),
            FavoriteListRepository(couchbase, moshi, SchemaValidator(app), sessions),
            CouchbaseFavoriteRouteRepository(couchbase, moshi, SchemaValidator(app), sessions),
            ChargingFilterRepository(FilterOptionsLoader(moshi, app), moshi, prefs),
            object : CountryCodeResolver { override fun normalizeCountryCode(country: String) = country }, moshi, app)
        val store = StateStackStore(ActionHandlers.create(PoiTypeStore(KeyValueStore(app)), locations)).apply { subscribeToActions() }
        val point = UnresolvedLocationData(LocationWrapper.fromLatLon(LatLon(52.5126, 13.3889)))
        store.setStack(listOf(NavigationScreenState.HomeState(SheetMode.HOME), NavigationScreenState.PoiLocationState(point, RouteEvent.NewRoute)), true)
        val viewModel = PoiDetailViewModel(app, store, GeocodingRepositoryImpl(server.serviceLocator(app, moshi), "key"), favorites)

        viewModel.reload()
        fun shown() = (store.topState as NavigationScreenState.PoiLocationState).poiLocationData
        waitFor { shown() is SearchResultLocationData }
        val address = shown() as SearchResultLocationData
        assertEquals("address.friedrichstrasse", address.id)
        viewModel.reload()
        assertEquals("Friedrichstrasse", (viewModel.resultLiveData.value as Loaded).data.headline)

        var saved: Boolean? = null
        viewModel.dispatchToggleFavorite { saved = it }
        waitFor { saved != null }
        assertEquals(true, saved)
        assertTrue(favorites.findFavoriteLocation(address).blockingFirst().isPresent)
    }
}
