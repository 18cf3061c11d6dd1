/*
 * Wraps a MapboxMap and its MapView, turning SDK events into MapModelObserver callbacks and
 * converting camera values between the internal display zoom and the SDK zoom through
 * MapConverter. Camera moves go through notifyCameraIfChanged, which stores pendingCamera and
 * reports onCameraChanged. Camera idle posts deferredCameraUpdate 50 ms later on the main looper,
 * and that runnable clears pendingCamera and releases any onMapIdle held back meanwhile. Each
 * style load reloads layerRegistry, forces fill-extrusion visibility to be reapplied and reports
 * onMapLoaded. Overlays, padding and the location component are also driven from here, and destroy
 * clears the registries and drops all observers.
 */
package app.geo

import android.graphics.PointF
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import app.mapdata.MapLayerRegistry
import app.mapdata.clientIdPrefix
import app.overlay.Overlay
import app.overlay.OverlayManager
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.location.LocationComponent
import com.mapbox.mapboxsdk.location.LocationComponentActivationOptions
import com.mapbox.mapboxsdk.location.LocationComponentOptions
import com.mapbox.mapboxsdk.style.layers.FillExtrusionLayer
import de.renmeno.mobile.mapcomponent.MapView
import kotlin.math.roundToInt

class MapModel(
    val mapView: MapView,
    private val mapboxMap: MapboxMap
) {

    /**
     * Pixels per dp; setCameraForBbox and setCameraAt divide pixel values by it to get dp.
     */
    private val density = mapView.context.resources.displayMetrics.density

    /** edge insets in pixels */
    var insets: MapInsets = MapInsets.ZERO
        /**
         * Written only by setPadding; setCameraForBbox subtracts it from the view size.
         */
        private set

    /**
     * Resolves clicked markers and polylines back to their Overlay; destroy clears it.
     */
    private val overlayRegistry = OverlayManager(mapboxMap)
    /**
     * reloadStyle is called on every DID_FINISH_LOADING_STYLE event, and destroy clears it.
     */
    val layerRegistry = MapLayerRegistry(mapboxMap)

    /**
     * Holds the map's width in pixels; setCameraForBbox uses the dp form, minZoomLevelDp, as the
     * usable width.
     */
    val minZoomLevel get() = mapboxMap.width
    val minZoomLevelDp get() = minZoomLevel / density
    /**
     * Holds the map's maximum zoom shifted by +1 to the display zoom scale, not a latitude; maxLat
     * does the same with the minimum zoom.
     */
    val minLat get() = MapConverter.toDisplayZoom(mapboxMap.maxZoomLevel)
    val maxLat get() = MapConverter.toDisplayZoom(mapboxMap.minZoomLevel)
    val viewHeightPx get() = mapboxMap.height
    /**
     * For example, a height of 1920 px at density 3.0 gives 640 dp.
     */
    val viewHeightDp get() = viewHeightPx / density

    /**
     * Every method has an empty default, so an observer overrides only the events it needs.
     */
    interface MapModelObserver {
        fun onDestroyed(mapModel: MapModel) {}

        fun onCameraMoveStarted(mapModel: MapModel, reason: CameraChangeSource) {}
        fun onBeforeCameraUpdate(mapModel: MapModel) {}
        fun onMapIdle(mapModel: MapModel) {}
        fun onLocationSelected(mapModel: MapModel, location: LatLon, overlay: Overlay?) {}
        fun onCameraChanged(mapModel: MapModel) {}
        fun onMapLongClicked(mapModel: MapModel, location: LatLon, overlay: Overlay?) {}
        fun onMapLoaded(mapModel: MapModel) {}
    }

    /**
     * Runs deferredCameraUpdate; a camera move start removes the posted runnable before it fires.
     */
    private val handler = Handler(Looper.getMainLooper())

    private val observers = arrayListOf<MapModelObserver>()

    /**
     * Holds the fill-extrusion visibility last applied, 1.0 for shown and 0.0 for hidden; -1.0
     * matches neither, so the next update always applies.
     */
    private var lastZoom = -1.0

    private val deferredCameraUpdate = Runnable {
        observers.forEach { it.onBeforeCameraUpdate(this@MapModel) }
        // Clearing this lets the next move report onCameraMoveStarted again and the next camera
        // count as changed.
        pendingCamera = null
        // This flag is set when DID_BECOME_IDLE came while a camera change was pending, so
        // onMapIdle follows onBeforeCameraUpdate instead of arriving first.
        if (cameraRefreshPending) {
            cameraRefreshPending = false
            observers.forEach { it.onMapIdle(this@MapModel) }
        }
    }

    /**
     * Holds the camera last reported through onCameraChanged; it is non-null from the first move
     * until the deferred update runs.
     */
    private var pendingCamera: CameraPosition2? = null
    private var cameraRefreshPending = false
    private var inMotion = false
    private var locationPlugin: LocationComponent? = null
    private var locationEnabled = false

    /**
     * Passed to onCameraMoveStarted; the SDK's reason code 1 maps to USER and any other code to
     * API.
     */
    enum class CameraChangeSource(code: Int) {
        API(1),
        USER(2)
    }

    init {
        // Registers this model on the view it wraps.
        mapView.mapModel = this
        mapView.addOnMapChangedListener { event ->
            when (event) {
                MapView.WILL_START_LOADING_MAP -> {
                    inMotion = false
                    // Drops any idle report held back from before the new map load.
                    cameraRefreshPending = false
                }
                MapView.DID_FINISH_LOADING_STYLE -> {
                    inMotion = true
                    layerRegistry.reloadStyle()
                    // Resetting this makes the next line apply extrusion visibility to the new
                    // style's layers even if the tilt category has not changed.
                    lastZoom = -1.0
                    updateFillExtrusionVisibility()
                    observers.forEach { it.onMapLoaded(this@MapModel) }
                }
                MapView.DID_BECOME_IDLE -> {
                    // While a change is pending, onMapIdle waits for deferredCameraUpdate.
                    if (pendingCamera != null) {
                        cameraRefreshPending = true
                    } else {
                        observers.forEach { it.onMapIdle(this@MapModel) }
                    }
                }
            }
        }

        // Cancelling the deferred update means a move that restarts within 50 ms of idle keeps
        // pendingCamera set, so it reports no new move start and counts as the same motion.
        mapboxMap.addOnCameraMoveStartedListener { reason ->
            handler.removeCallbacks(deferredCameraUpdate)

            // only report a start while no camera change is pending; reason 1 is a user gesture
            if (pendingCamera == null) {
                val source = if (reason == 1) {
                    CameraChangeSource.USER
                } else {
                    CameraChangeSource.API
                }
                observers.forEach { it.onCameraMoveStarted(this@MapModel, source) }
            }

            notifyCameraIfChanged()
        }
        mapboxMap.addOnCameraMoveListener {
            notifyCameraIfChanged()
        }
        mapboxMap.addOnCameraIdleListener {
            // The 50 ms delay lets a quickly following move cancel this runnable before it fires.
            handler.postDelayed(deferredCameraUpdate, 50)
        }
        // A long press on a marker's info window reports the marker position together with its
        // overlay.
        mapboxMap.setOnInfoWindowLongClickListener { marker ->
            notifyMapLongClicked(MapConverter.toLatLon(marker.position), overlayRegistry.findOverlay(marker))
        }
        // The first point of the polyline is reported, and first() throws NoSuchElementException
        // when the polyline has no points.
        mapboxMap.setOnPolylineClickListener { polyline ->
            notifyLocationSelected(MapConverter.toLatLon(polyline.points.first()), overlayRegistry.findOverlay(polyline))
        }
        mapboxMap.addOnMapLongClickListener { latLng ->
            notifyMapLongClicked(LatLon(latLng.latitude, latLng.longitude), null)
            // Returning false leaves the long click unconsumed for other listeners.
            false
        }
        mapboxMap.setOnMarkerClickListener { marker ->
            notifyLocationSelected(MapConverter.toLatLon(marker.position), overlayRegistry.findOverlay(marker))

            // Returning true marks the marker click as consumed, and the map click listener below
            // only reports clicks that hit no marker.
            true
        }
        mapboxMap.addOnMapClickListener {
            notifyLocationSelected(LatLon(it.latitude, it.longitude), overlay = null)
            false
        }
    }

    /**
     * Called on every move start and move, and reports onCameraChanged only when cameraState
     * differs from pendingCamera by equals.
     */
    private fun notifyCameraIfChanged() {
        updateFillExtrusionVisibility()
        val update = cameraState
        if (pendingCamera != update) {
            pendingCamera = update
            observers.forEach { it.onCameraChanged(this@MapModel) }
        }
    }

    /**
     * Builds the location component once the style has loaded; the map view's lifecycle drives it.
     */
    private fun ensureLocationPlugin() {
        // Only one component is built; without a loaded style this returns early, leaving
        // locationPlugin null so a later call retries.
        if (locationPlugin != null) return

        val style = mapboxMap.style ?: return
        val options = LocationComponentOptions.builder(mapView.context)
            .staleStateTimeout(2147483647L)
            .padding(mapboxMap.padding)
            .build()

        locationPlugin = mapboxMap.locationComponent.also {
            it.activateLocationComponent(
                LocationComponentActivationOptions.builder(mapView.context, style)
                    .locationComponentOptions(options)
                    .build()
            )
        }
    }

    /**
     * Runs on each camera move and each style load; it only touches layers when the shown or
     * hidden state flips, for example when tilt goes from 10 to 20.
     */
    private fun updateFillExtrusionVisibility() {
        // only show fill extrusions while the map is tilted
        val newZoom = if (cameraState.tilt > 15) 1.0 else 0.0
        // When no style is loaded, lastZoom stays unchanged, so the next call tries again.
        if (lastZoom != newZoom && mapboxMap.style != null) {
            lastZoom = newZoom
            // One visibility property is built and applied to each fill-extrusion layer whose id
            // does not start with clientIdPrefix().
            com.mapbox.mapboxsdk.style.layers.PropertyFactory.visibility(if (lastZoom > 0.0) "visible" else "none").apply {
                mapboxMap.style!!.layers.forEach { layer ->
                    if (layer is FillExtrusionLayer && !layer.id.startsWith(clientIdPrefix())) {
                        layer.setProperties(this)
                    }
                }
            }
        }
    }

    private fun notifyLocationSelected(latLng: LatLon, overlay: Overlay?) {
        observers.forEach { it.onLocationSelected(this@MapModel, latLng, overlay) }
    }

    private fun notifyMapLongClicked(latLng: LatLon, overlay: Overlay?) {
        observers.forEach {
            it.onMapLongClicked(this@MapModel, latLng, overlay)
        }
    }

    /**
     * viewPx is in pixels within the map view.
     */
    fun screenToLatLon(viewPx: PointF): LatLon {
        val latLng = mapboxMap.projection.fromScreenLocation(viewPx)
        return MapConverter.toLatLon(latLng)
    }

    fun latLonToScreen(latLon: LatLon): PointF {
        val latLng = MapConverter.toLatLng(latLon)
        return mapboxMap.projection.toScreenLocation(latLng)
    }

    fun removeObserver(observer: MapModelObserver) = apply {
        observers.remove(observer)
    }

    fun addOverlays(overlays: Collection<Overlay>) = apply {
        overlayRegistry.addOverlays(overlays)
    }

    /**
     * The zoom is shifted to the SDK scale, so a display zoom of 10 becomes 9. animated picks
     * animateCamera; otherwise moveCamera jumps straight there.
     */
    fun setCamera(camera: CameraPosition2, animated: Boolean = true) = apply {
        val cameraUpdate = com.mapbox.mapboxsdk.camera.CameraUpdateFactory.newCameraPosition(MapConverter.toCameraPosition(camera))
        if (animated) {
            mapboxMap.animateCamera(cameraUpdate)
        } else {
            mapboxMap.moveCamera(cameraUpdate)
        }
    }

    /**
     * The usable size is the view's dp size minus the stored padding in dp; for example, 640 dp of
     * height with a 300 px top padding at density 3 leaves 540 dp. The insets argument is also
     * scaled to dp and passed on, together with the display-scale minimum zoom (maxLat) and
     * maximum zoom (minLat).
     */
    fun setCameraForBbox(bbox: BoundingBox, insets: MapInsets, animated: Boolean) = apply {
        val scale = 1.0 / density
        val viewInsets = this.insets.scaleBy(scale)
        setCamera(
            MapProjection.cameraForBbox(
                bbox,
                maxLat,
                minLat,
                MapSize(
                    viewHeightDp - viewInsets.top - viewInsets.bottom,
                    this.minZoomLevelDp - viewInsets.left - viewInsets.right
                ),
                insets.scaleBy(scale)
            ), animated
        )
    }

    fun setCameraAt(
        lat: Double,
        lon: Double,
        zoom: Double,
        insets: MapInsets = MapInsets.ZERO,
        animated: Boolean = true
    ) = apply {
        // The offsets are half the inset difference, in dp and negated; top 200 px, bottom 0 at
        // density 2 gives -50.
        val offsetLat = -(insets.top - insets.bottom) / 2.0 / density
        val offsetLon = -(insets.left - insets.right) / 2.0 / density
        val center = MapProjection.offsetCenter(lat, lon, zoom, offsetLat, offsetLon)
        val state = CameraPosition2(center, zoom)
        setCamera(state, animated)
    }

    fun setZoom(zoom: Double) {
        // The camera jumps without animation, and a display zoom of 12 becomes 11 for the SDK.
        mapboxMap.moveCamera(CameraUpdateFactory.zoomTo(MapConverter.toMapZoom(zoom)))
    }

    /**
     * Enabling builds the location component if a style is loaded; disabling first switches
     * tracking to NONE. If no component exists, only the flag changes.
     */
    fun setLocationEnabled(isEnabled: Boolean) {
        locationEnabled = isEnabled
        if (isEnabled) {
            ensureLocationPlugin()
        } else {
            setTrackingMode(UserTrackingMode.NONE)
        }

        locationPlugin?.isLocationComponentEnabled = isEnabled
    }

    fun setStyleUrl(styleUrl: String) = apply {
        mapboxMap.setStyle(MapApiKey.appendApiKey(styleUrl))
    }

    /**
     * Any mode other than NONE enables location first, so the component exists before cameraMode
     * is set, while NONE never calls back into setLocationEnabled.
     */
    fun setTrackingMode(value: UserTrackingMode) {
        if (value != UserTrackingMode.NONE) {
            setLocationEnabled(true)
        }

        locationPlugin?.cameraMode = UserTrackingMode.getTrackingModeValue(value)
    }

    fun removeOverlays(overlays: Collection<Overlay>) = apply {
        overlayRegistry.removeOverlays(overlays)
    }

    fun addObserver(observer: MapModelObserver) = apply {
        observers += observer
    }

    /**
     * The camera is read before the padding changes and set again afterwards, so it keeps the same
     * center, zoom, heading and tilt under the new padding. Insets are rounded to whole pixels, so
     * 10.6 becomes 11.
     */
    fun setPadding(viewInsets: MapInsets, animated: Boolean = true) = apply {
        this.insets = viewInsets
        val camera = cameraState
        mapboxMap.setPadding(
            viewInsets.left.roundToInt(),
            viewInsets.top.roundToInt(),
            viewInsets.right.roundToInt(),
            viewInsets.bottom.roundToInt()
        )
        setCamera(camera, animated)
    }

    /** Puts the map's own controls (the compass) at the top of the map, or at its bottom. */
    fun setControlsOnTop(onTop: Boolean) {
        // The controls stay at the END edge in both cases.
        mapboxMap.uiSettings.compassGravity = (if (onTop) Gravity.TOP else Gravity.BOTTOM) or Gravity.END
    }

    fun setPaddingInsets(value: MapInsets) {
        // The padding change is always animated here, through setPadding's default.
        setPadding(value)
    }

    /**
     * Registries are cleared before observers hear onDestroyed, and clearing the list afterwards
     * stops every later event from reaching them.
     */
    fun destroy() {
        overlayRegistry.clear()
        layerRegistry.clear()
        observers.forEach { it.onDestroyed(this) }
        observers.clear()
    }

    /**
     * The camera is read fresh from the SDK on each access, with zoom shifted up by 1, so an SDK
     * zoom of 9 reads as 10.
     */
    val cameraState: CameraPosition2
        get() = MapConverter.toCameraState(mapboxMap.cameraPosition)

    companion object {
        // MapBuilder uses brightStyleUrl as its default style.
        val brightStyleUrl = "https://geoservices.mapvendor.example/map/styles/bright/style.json"
        private val brightLosStyleUrl = "https://geoservices.mapvendor.example/map/styles/bright-los/style.json"
        val darkStyleUrl = "https://geoservices.mapvendor.example/map/styles/dark/style.json"
        private val darkLosStyleUrl = "https://geoservices.mapvendor.example/map/styles/dark-los/style.json"
    }
}
