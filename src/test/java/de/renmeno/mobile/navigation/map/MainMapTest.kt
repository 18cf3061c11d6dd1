/*
 * Checks the main map wiring under the plain Robolectric runner, without the app's application
 * class. It builds a bare AppCompatActivity with the activity_main layout and TrafficMapOptions
 * backed by its own shared preferences. openMap attaches the map to the layout's map view, runs
 * the main looper and returns both the MapModel and the underlying MapboxMap. Every test that uses
 * openMap drives that model and map. The other tests check, on their own, marker icon sizes, a
 * MapStateHolder round trip through a Parcel, device location through LocationManager2, and the
 * compass heading.
 */
package de.renmeno.mobile.navigation.map

import android.app.Application
import android.content.Context
import android.location.Location
import android.os.Parcel
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import app.geo.CameraPosition2
import app.geo.LatLon
import app.geo.MapInsets
import app.geo.MapModel
import app.geo.UserTrackingMode
import app.overlay.MarkerIcon
import app.overlay.MarkerOverlay
import app.overlay.Overlay
import com.mapbox.mapboxsdk.maps.MapboxMap
import de.renmeno.mobile.mapcomponent.MapView
import de.renmeno.mobile.maputils.MapStateHolder
import de.renmeno.mobile.maputils.PersistableMapState
import de.renmeno.mobile.navigation.MapControlsViewModel
import de.renmeno.mobile.navigation.R
import de.renmeno.mobile.navigation.databinding.ActivityMainBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.location.LocationManager
import app.platform.PlayServicesSelector
import location.LocationManager2
import settings.traffic.TrafficPreferences
import traffic.map.TrafficMapOptions

/** The main map's parts as MainActivity joins them: its layout, map options, the map model on the map stand-in, map state. */
@RunWith(RobolectricTestRunner::class)
class MainMapTest {

    /**
     * The theme is set before setContentView, because the layout's Material widgets read their
     * attributes from the theme during inflation.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).create().get().apply {
        setTheme(com.google.android.material.R.style.Theme_MaterialComponents_DayNight_NoActionBar)
        setContentView(R.layout.activity_main)
    }
    /**
     * The first child of the content frame is the root inflated from activity_main, so the binding
     * is built on the same views the map is attached to.
     */
    private val binding =
        ActivityMainBinding.bind(activity.requireViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0))
    /**
     * The map options read this same preferences instance. Changing it changes what the next
     * createMapOptions call returns, as the style test shows.
     */
    private val trafficPreferences =
        TrafficPreferences(activity.getSharedPreferences("traffic", Context.MODE_PRIVATE))
    private val mapOptions = TrafficMapOptions(activity, trafficPreferences)
    private val mapView = activity.requireViewById<MapView>(R.id.ui_map_view)

    /**
     * The listener receives the model once the map is attached. The return relies on both
     * callbacks having run after the looper idles. If either has not, the !! throws and the test
     * fails at this point.
     */
    private fun openMap(): Pair<MapModel, MapboxMap> {
        var model: MapModel? = null
        mapOptions.createMapOptions().addListener { model = it }.attachToActivity(activity, R.id.ui_map_view)
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle() // the map is ready on the main thread's next turn
        var map: MapboxMap? = null
        mapView.mapboxMapView.getMapAsync { map = it }
        return model!! to map!!
    }

    @Test
    fun mapOpensInTheMainLayoutOnTheConfiguredCameraAndTheTrafficToggleSwitchesTheStyle() {
        val (model, map) = openMap()
        assertTrue(binding.uiMainRoot.indexOfChild(mapView) >= 0)
        assertEquals(mapView, model.mapView)
        // The initial camera comes from the map options, not from any saved state, because this
        // activity starts fresh.
        assertEquals(LatLon(51.1657, 10.4515), model.cameraState.center)
        assertEquals(5.5, model.cameraState.zoom, 1e-9)
        assertTrue(map.style.uri.endsWith("/spritpreise-bright/style.json"))

        trafficPreferences.setTrafficEnabled(true)
        // Fresh options are built after the preference flips, so the style URL switches to the
        // traffic variant of the same style.
        model.setStyleUrl(mapOptions.createMapOptions().styleUrl)
        assertTrue(map.style.uri.endsWith("/spritpreise-bright-los/style.json"))
    }

    @Test
    fun zoomAndMyPositionMoveTheCamera() {
        val (model, map) = openMap()
        model.setZoom(12.0)
        assertEquals(12.0, model.cameraState.zoom, 1e-9)

        // In FOLLOW mode, a forced fix moves the camera centre to the fix and keeps the zoom of
        // 12. After NONE, a later fix leaves the centre at the previous fix.
        model.setTrackingMode(UserTrackingMode.FOLLOW)
        map.locationComponent.forceLocationUpdate(Location("test").apply { latitude = 48.1; longitude = 11.6 })
        assertEquals(LatLon(48.1, 11.6), model.cameraState.center)
        assertEquals(12.0, model.cameraState.zoom, 1e-9)

        model.setTrackingMode(UserTrackingMode.NONE)
        map.locationComponent.forceLocationUpdate(Location("test").apply { latitude = 50.0; longitude = 8.0 })
        assertEquals(LatLon(48.1, 11.6), model.cameraState.center)
    }

    @Test
    fun tapSelectsTheLocationAndLongPressIsTheMapsLongClick() {
        val (model, map) = openMap()
        val selected = mutableListOf<LatLon>()
        val clicked = mutableListOf<LatLon>()
        model.addObserver(object : MapModel.MapModelObserver {
            override fun onLocationSelected(mapModel: MapModel, location: LatLon, overlay: Overlay?) { selected += location }
            override fun onMapLongClicked(mapModel: MapModel, location: LatLon, overlay: Overlay?) { clicked += location }
        })
        // The long click is performed first and goes to its own list. That way each observer
        // method can be checked to receive only its own gesture.
        map.performLongClick(com.mapbox.mapboxsdk.geometry.LatLng(52.5, 13.4))
        map.performClick(com.mapbox.mapboxsdk.geometry.LatLng(53.5, 10.0))
        assertEquals(listOf(LatLon(53.5, 10.0)), selected)
        assertEquals(listOf(LatLon(52.5, 13.4)), clicked)
    }

    @Test
    fun idleHeldBackWhileTheCameraSettlesIsDeliveredDespiteALaterMapEvent() {
        val (model, _) = openMap()
        var idles = 0
        model.addObserver(object : MapModel.MapModelObserver {
            override fun onMapIdle(mapModel: MapModel) { idles++ }
        })
        // The zoom change starts a camera move. The style change makes the map idle while that
        // move is unsettled, so that idle is held back.
        model.setZoom(12.0)
        model.setStyleUrl(MapModel.darkStyleUrl) // the map turns idle while the zoom still settles: held back
        // the map view reports another change (a style loaded) before the camera has settled
        mapView.mapboxMapView.javaClass.getDeclaredMethod("notifyStyleLoaded").apply { isAccessible = true }.invoke(mapView.mapboxMapView)
        // Fifty milliseconds of main-looper time let the camera settle. Exactly one idle must then
        // arrive, neither lost to the later event nor sent twice.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
        assertEquals(1, idles)
    }

    @Test
    fun markersGoOnTheMapAndATapOnOneReportsItsOverlay() {
        val (model, map) = openMap()
        val icon = MarkerIcon(android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888), 0.5f, 1f, null)
        val station = MarkerOverlay(LatLon(48.2, 11.5), icon)
        val charger = MarkerOverlay(LatLon(48.3, 11.4), icon)
        // Both overlays are added in one call, and the map should then hold one marker for each.
        model.addOverlays(listOf(station, charger))
        assertEquals(2, map.markers.size)

        val tapped = mutableListOf<Overlay?>()
        model.addObserver(object : MapModel.MapModelObserver {
            override fun onLocationSelected(mapModel: MapModel, location: LatLon, overlay: Overlay?) { tapped += overlay }
        })
        // The marker is picked by latitude, because the order of map.markers is not assumed. The
        // tap must report the overlay object that was added, not a copy.
        map.performMarkerClick(map.markers.first { it.position.latitude == 48.3 })
        assertEquals(listOf<Overlay?>(charger), tapped)

        // Only the station is removed, so the one remaining marker is the charger's at latitude
        // 48.3.
        model.removeOverlays(listOf(station))
        assertEquals(listOf(48.3), map.markers.map { it.position.latitude })
    }

    @Test
    fun favoritedSelectionMarkerIsShiftedByHalfItsExtraWidth() {
        // Worked from the comment below: the favorited pin is 8 px wider than the plain one, and
        // half of that is 4. Padding by twice 4 gives 40 + 8 = 48 wide, while the plain pin stays
        // 32. A 40 px height lifted by half is padded by 2 * 20, giving 80.
        val factory = map.MarkerIconFactory(activity)
        val plain = factory.createMarker(favorited = false).bitmap
        val favorited = factory.createMarker(favorited = true).bitmap
        // pins of 32 and 40 px, lifted by half their height: the icon is padded by twice each offset
        assertEquals(32 to 80, plain.width to plain.height)
        assertEquals(48 to 80, favorited.width to favorited.height)
    }

    @Test
    fun mapStateSurvivesSaveAndRestore() {
        val holder = MapStateHolder(ApplicationProvider.getApplicationContext<Application>())
        // With no POI zoom level set, 9.5 counts as below it. After the level is set to 9.0, 9.5
        // is no longer below.
        holder.zoom = 9.5
        assertTrue(holder.isZoomBelowPoi())
        holder.setPoiZoomLevel(9.0)
        assertFalse(holder.isZoomBelowPoi())

        val camera = CameraPosition2(LatLon(48.0, 11.0), 9.5, heading = 30.0, tilt = 10.0)
        val insets = MapInsets(top = 80.0, left = 0.0, bottom = 300.0, right = 16.0)
        val parcel = Parcel.obtain()
        holder.createState(camera, insets).writeToParcel(parcel, 0)
        // Writing leaves the position at the end of the data, so it is reset to 0 before the
        // CREATOR reads it back.
        parcel.setDataPosition(0)
        val restored = PersistableMapState.CREATOR.createFromParcel(parcel)
        assertEquals(camera, restored.currentCamera.toCameraPosition())
        assertEquals(insets, restored.currentInsets.toInsets())
    }

    @Test
    fun myPositionComesFromTheDeviceFixAndIsKept() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Fine location is granted first, so the provider from PlayServicesSelector may request
        // updates. test() subscribes a test observer that holds nothing before a fix.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        val locationManager = LocationManager2(PlayServicesSelector().createServiceProvider(app))
        val position = locationManager.currentLocation().test()
        position.assertNoValues()

        shadowOf(app.getSystemService(LocationManager::class.java))
            .simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 48.1; longitude = 11.6 })
        // Location callbacks are posted to the main looper, so it is idled before the value is
        // checked.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        position.assertValue(LatLon(48.1, 11.6))
        // The property keeps the last fix, so it still answers after the stream has emitted.
        assertEquals(LatLon(48.1, 11.6), locationManager.currentLocation)
    }

    @Test
    fun compassHeadingIsTheInverseOfTheCameraBearing() {
        val viewModel = MapControlsViewModel()
        // Worked: a bearing of 90 gives 360 - 90 = 270. Null angles behave like a bearing of 0 and
        // give 360, not 0.
        viewModel.updateCameraAngles(90.0, 30.0)
        assertEquals(270f, viewModel.heading.value)
        viewModel.updateCameraAngles(null, null)
        assertEquals(360f, viewModel.heading.value)
    }
}
