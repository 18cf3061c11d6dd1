/*
 * Checks the long-press detail flow against a local backend. Home with an unresolved point state
 * on top is set as the stack, and PoiDetailViewModel reloads. The test waits until the top state's
 * point has been replaced by a resolved address. A second reload shows that address's headline.
 * Toggling the favorite is then confirmed through the callback and by reading the favorites
 * repository taken from the same PoiGraph.
 */
package de.renmeno.mobile.navigation.business.poi

import de.renmeno.mobile.navigation.idleUntil
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import address.SearchResultLocationData
import app.geo.LatLon
import app.location.UnresolvedLocationData
import app.route.state2.NavigationScreenState
import app.route.state2.RouteEvent
import app.route.state2.SheetMode
import async.state.Loaded
import backend.BackendServer
import backend.serviceLocator
import de.renmeno.mobile.geocodingcomponent.business.GeocodingRepositoryImpl
import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import poi.PoiGraph

/** Location detail: a long-pressed point is resolved to its nearest address, shown, and saved as a favorite. */
@RunWith(RobolectricTestRunner::class)
class PoiDetailViewModelTest {
    private val server = BackendServer.start()
    private val app: Application = ApplicationProvider.getApplicationContext()

    @After
    fun stop() = server.stop()

    @Test
    fun longPressedPointShowsItsAddressAndIsSavedAsFavorite() {
        val graph = PoiGraph(server, app)
        val favorites = graph.favorites
        val store = graph.store
        val point = UnresolvedLocationData(LocationWrapper.fromLatLon(LatLon(52.5126, 13.3889)))
        // The point state must end up on top, because shown() casts topState to PoiLocationState.
        store.setStack(listOf(NavigationScreenState.HomeState(SheetMode.HOME), NavigationScreenState.PoiLocationState(point, RouteEvent.NewRoute)), true)
        val viewModel = PoiDetailViewModel(app, store, GeocodingRepositoryImpl(server.serviceLocator(app, graph.moshi), "key"), favorites)

        viewModel.reload()
        fun shown() = (store.topState as NavigationScreenState.PoiLocationState).poiLocationData
        idleUntil { shown() is SearchResultLocationData }
        val address = shown() as SearchResultLocationData
        assertEquals("address.friedrichstrasse", address.id)
        // The second reload runs once the resolved address is on top; the headline is then read
        // from the loaded result.
        viewModel.reload()
        assertEquals("Friedrichstrasse", (viewModel.resultLiveData.value as Loaded).data.headline)

        var saved: Boolean? = null
        viewModel.dispatchToggleFavorite { saved = it }
        // The toggle reports through a callback, so the test idles until it has been called; true
        // is expected, and the repository must then find the saved address.
        idleUntil { saved != null }
        assertEquals(true, saved)
        assertTrue(favorites.findFavoriteLocation(address).blockingFirst().isPresent)
    }
}
