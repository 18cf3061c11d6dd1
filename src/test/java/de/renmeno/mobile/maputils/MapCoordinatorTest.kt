/*
 * Builds the app's main layout in a plain AppCompatActivity, attaches a traffic map to its map
 * view and wires a MapCoordinatorImpl to working collaborators. The tests then drive the Mapbox
 * map's click and long-click directly. Screen state goes through one StateStackStore subscribed to
 * its actions, so the tests read results from its top state. openMap runs after the activity has
 * started and resumed. It idles the main looper so the map-model listener and getMapAsync have
 * delivered before their values are used.
 */
package de.renmeno.mobile.maputils

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import app.di3.MapControlsComponent
import app.geo.LatLon
import app.geo.MapModel
import app.platform.PlayServicesSelector
import app.poi2.PoiTypeStore
import app.route.state2.ActionHandlers
import app.route.state2.NavigationScreenState
import app.route.state2.StateStackStore
import app.permission2.LocationPermissionHelper
import app.permission2.PermissionManager
import app.permission2.PermissionRequester
import async.state.ActivityCallbackBase
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap
import de.renmeno.mobile.mapcomponent.MapView
import de.renmeno.mobile.navigation.MapControlsViewModel
import de.renmeno.mobile.navigation.R
import de.renmeno.mobile.navigationcomponent.NavigationRouter
import gasstation.injection.LocationInfoViewFactory
import location.LocationManager2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import settings.traffic.TrafficPreferences
import storage.KeyValueStore
import traffic.map.TrafficMapOptions

/** The main map's coordinator on the map: a long press opens the pressed place, a tap on an empty spot goes to the sheet's handler. */
@RunWith(RobolectricTestRunner::class)
class MapCoordinatorTest {

    private val controller = Robolectric.buildActivity(AppCompatActivity::class.java).create()
    /**
     * The Material theme is set before setContentView so the layout's Material views can inflate.
     * The activity is started and resumed only after its content exists.
     */
    private val activity = controller.get().apply {
        setTheme(com.google.android.material.R.style.Theme_MaterialComponents_DayNight_NoActionBar)
        setContentView(R.layout.activity_main)
        controller.start().resume()
    }
    private val app = activity.application
    private val locationManager = LocationManager2(PlayServicesSelector().createServiceProvider(app))
    /**
     * subscribeToActions lets dispatched actions change the stack's top state, which both tests
     * read.
     */
    private val store = StateStackStore(ActionHandlers.create(PoiTypeStore(KeyValueStore(app)), locationManager))
        .apply { subscribeToActions() }

    private fun openMap(): Pair<MapCoordinatorImpl, MapboxMap> {
        var model: MapModel? = null
        // The listener captures the MapModel that the host's getLocationSource returns later. It
        // stays null until the map is ready.
        TrafficMapOptions(activity, TrafficPreferences(activity.getSharedPreferences("traffic", Context.MODE_PRIVATE)))
            .createMapOptions().addListener { model = it }.attachToActivity(activity, R.id.ui_map_view)
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle() // the map is ready on the main thread's next turn
        val host = object : MapControlsComponent {
            override fun getContext2(): Context = activity
            override fun getViewModel() = MapControlsViewModel()
            override fun getLifecycleOwner2(): LifecycleOwner = activity
            // model!! throws if the map was not ready by the time the coordinator asks for the
            // location source.
            override fun getLocationSource(): MapModel = model!!
        }
        val requester = object : PermissionRequester {
            override fun providePermissionsManager() = PermissionManager(activity)
            override fun getHostActivity() = activity
            // The empty override ignores permission results in these tests.
            override fun setResultListener(listener: ActivityCallbackBase) {}
        }
        val permission = LocationPermissionHelper(activity, requester, KeyValueStore(app))
        val coordinator = MapCoordinatorImpl(host, locationManager, permission, NavigationRouter(activity),
            MapStateHolder(app), LocationInfoViewFactory(), store, app, activity)
        var map: MapboxMap? = null
        // The callback is expected to run at once because the map is already ready. Otherwise
        // map!! below throws.
        activity.requireViewById<MapView>(R.id.ui_map_view).mapboxMapView.getMapAsync { map = it }
        return coordinator to map!!
    }

    @Test
    fun longPressOnTheHomeMapOpensThePressedPlace() {
        // A long press at this coordinate should push a SearchResult state located at the same
        // point.
        openMap().second.performLongClick(LatLng(52.52, 13.40))

        // The cast fails if the top state is of any other type.
        val top = store.topState as NavigationScreenState.SearchResult
        assertEquals(LatLon(52.52, 13.40), top.internalState.locationData.location?.toGeoPoint())
    }

    @Test
    fun tapOnAnEmptySpotRunsTheSheetsHandler() {
        val (coordinator, map) = openMap()
        var tapped = false
        coordinator.setOnEmptyTap { tapped = true }
        map.performClick(LatLng(48.1, 11.5))
        assertTrue(tapped)
        // An empty tap runs the handler and leaves the home state on top.
        assertTrue(store.topState is NavigationScreenState.HomeState)
    }
}
