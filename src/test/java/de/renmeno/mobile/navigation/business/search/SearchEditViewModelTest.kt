/*
 * Tests the waypoint edit view model over a real state stack store and a geocoding repository
 * pointed at the local server. movePin sets home, any given states, and the edit state on top, and
 * reloads the view model. It then asks the view model to reverse geocode a set point and polls
 * until the events leave Loading. The first test checks that the result lands in the edit state
 * without growing the stack. The second puts a route selection under the edit and confirms that
 * the resolved place replaces the edited end stop.
 */
package de.renmeno.mobile.navigation.business.search

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.geo.LatLon
import app.location.CurrentLocationData
import app.location.LocationItem
import app.location.RouteStop
import app.routetime.RouteSearchButtonData
import app.routetime.RouteWaypointType
import app.search.SearchMode
import async.state.ListDefaults
import app.poi2.PoiTypeStore
import app.route.state2.ActionHandlers
import app.route.state2.NavigationScreenState
import app.route.state2.SheetMode
import app.route.state2.StateStackStore
import app.service.ServiceLocator
import async.state.Loaded
import async.state.Loading
import backend.BackendServer
import com.squareup.moshi.Moshi
import de.renmeno.mobile.geocodingcomponent.business.GeocodingRepositoryImpl
import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper
import location.LocationManager2
import location.LocationManagerProvider
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import storage.KeyValueStore

/** Waypoint search (SE3): a moved pin is reverse geocoded against the backend replacement into the edit state, and then into the edited stop. */
@RunWith(RobolectricTestRunner::class)
class SearchEditViewModelTest {
    private val server = BackendServer.start()
    private val app: Application = ApplicationProvider.getApplicationContext()

    @After
    fun stop() = server.stop()

    /**
     * Created on first use and shared by movePin and the assertions of the same test;
     * subscribeToActions is called once at creation.
     */
    private val store by lazy {
        StateStackStore(ActionHandlers.create(PoiTypeStore(KeyValueStore(app)), LocationManager2(LocationManagerProvider(app)))).apply { subscribeToActions() }
    }

    /** The view model of [edit] on top of home and [below], the pin moved to Unter den Linden and resolved. */
    private fun movePin(edit: NavigationScreenState.SearchEdit, vararg below: NavigationScreenState): SearchEditViewModel {
        // Retrofit with Moshi conversion and RxJava 3 call adapters against the server's apim_url;
        // getValue throws if that key is absent.
        val retrofit = Retrofit.Builder().baseUrl(server.urls().getValue("apim_url"))
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().build()))
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create()).build()
        // The ServiceLocator lambdas hand out this retrofit, a new OkHttpClient and a bare Any().
        val repository = GeocodingRepositoryImpl(ServiceLocator({ retrofit }, { OkHttpClient() }, { Any() }), "key")
        // The spread keeps the order home, then the given states, then edit, so edit is always the
        // top state.
        store.setStack(mutableListOf(NavigationScreenState.HomeState(SheetMode.HOME), *below, edit), true)
        val viewModel = SearchEditViewModel(store, app, repository).apply { reload() }

        viewModel.reverseGeocodeLocation(LocationWrapper.fromGeoPoint(LatLon(52.5168, 13.3905)))
        // Polls every 20 ms for at most 10 seconds, idling the main looper each round so results
        // posted there are delivered. On timeout it returns anyway, and the assertions then fail.
        val deadline = System.currentTimeMillis() + 10_000
        while (viewModel.events.value is Loading && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return viewModel
    }

    @Test
    fun movedPinResolvesNearestAddressIntoTheEditState() {
        val viewModel = movePin(NavigationScreenState.SearchEdit())

        val top = store.topState as NavigationScreenState.SearchEdit
        assertEquals("address.unter-den-linden", top.resolvedLocation?.id)
        // Two entries, home and the edit, show that the resolution replaced the top state rather
        // than pushing a new one.
        assertEquals(2, store.stack.size)
        assertEquals(top, viewModel.state.value)
        assertEquals("Unter den Linden 10", (viewModel.events.value as Loaded).data.headline)
    }

    @Test
    fun theResolvedPinReplacesTheEditedStopOfTheRoute() {
        val start = RouteSearchButtonData(RouteWaypointType.START, CurrentLocationData(null))
        val end = RouteSearchButtonData(RouteWaypointType.END, RouteStop.createFromLocation(LatLon(48.2, 16.4), null, null))
        val route = NavigationScreenState.SelectingRoute(listOf(start, end), ListDefaults, ListDefaults, null, ListDefaults,
            listOf(null, null), false, null, null, null)
        val viewModel = movePin(NavigationScreenState.SearchEdit(SearchMode.CHANGE_WAYPOINT, changingWaypoint = end), route)

        // With isCurrentLocation false the resolved pin is committed; afterwards the route
        // selection must be on top again, or the cast below fails.
        viewModel.onCurrentLocationRequested(isCurrentLocation = false)
        val planned = store.topState as NavigationScreenState.SelectingRoute
        // The ids keep their order, so the end stop is replaced in place with its internal id
        // kept, not removed and appended.
        assertEquals(listOf(start.internalId, end.internalId), planned.waypoints.map { it.internalId })
        assertEquals(start, planned.waypoints[0])
        assertEquals("address.unter-den-linden", (planned.waypoints[1].searchItem as LocationItem).id)
    }
}
