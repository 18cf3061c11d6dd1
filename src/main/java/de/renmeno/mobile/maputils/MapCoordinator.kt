/*
 * Keeps a MapView in step with saved camera targets, routes and point-of-interest markers, and
 * turns map gestures into listener callbacks and control-mode changes. POI lists from setPois flow
 * through markerSubject. They are re-adapted to the saved zoom each time the map reports idle,
 * diffed against shownMarkers on the computation scheduler, and applied on the main thread.
 * Applied diffs register MapChangeEvents in markersByTag or queue them in markersToRemove, and
 * syncOverlays later pushes those pending changes to the map as overlays or GeoJSON features.
 * Camera targets are stored first and only applied by updateMap, which also redraws routes. The
 * map view is attached on ON_CREATE and dropped on ON_DESTROY, so map work outside that window
 * returns early or is skipped.
 */
package de.renmeno.mobile.maputils

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import common.android.util.ext.dpToPixels
import app.ext.dpToPx
import common.android.util.ext.dpToPxFloat
import app.ext.hasPermission
import app.geo.BoundingBox as Bbox
import de.renmeno.mobile.mapcomponent.BoundsCalculator
import app.geo.LatLon
import de.renmeno.mobile.mapcomponent.MapInsets
import de.renmeno.mobile.mapcomponent.MapView
import de.renmeno.mobile.mapcomponent.overlay.MarkerIcon
import de.renmeno.mobile.mapcomponent.overlay.Overlay
import de.renmeno.mobile.mapcomponent.overlay.PoiOverlay
import de.renmeno.mobile.mapcomponent.style.GeoJsonSource
import de.renmeno.mobile.mapcomponent.style.StyleLayer
import de.renmeno.mobile.mapcomponent.style.addImage
import de.renmeno.mobile.mapcomponent.style.addLayer
import de.renmeno.mobile.mapcomponent.style.addSource
import de.renmeno.mobile.mapcomponent.style.queryRenderedFeatures
import de.renmeno.mobile.mapcomponent.style.sources
import de.renmeno.mobile.maputils.charging.ChargingPoiMapMarker
import de.renmeno.mobile.maputils.charging.ChargingPoiMarkerData
import app.di3.CameraMode as ControlMode
import de.renmeno.mobile.navigation.MapControlsViewModel
import de.renmeno.mobile.navigation.MapNavigator
import de.renmeno.mobile.navigation.MapOwner
import de.renmeno.mobile.navigation.R
import de.renmeno.mobile.navigation.business.adacPoi.AdacPoiDisplayItem
import de.renmeno.mobile.navigation.business.adacPoi.AdacPoiLocationType
import de.renmeno.mobile.navigation.business.charging.PoiDetailModel
import de.renmeno.mobile.navigation.business.gasstation.GasStationItem
import de.renmeno.mobile.navigation.business.traffic.TrafficItem
import app.traffic.TrafficFilterType
import de.renmeno.mobile.navigation.data.bounds.DefaultBounds
import de.renmeno.mobile.navigation.data.location.LocationManager
import de.renmeno.mobile.navigation.data.markers.MarkerKind
import de.renmeno.mobile.navigation.rx.ActionSheetHelper
import de.renmeno.mobile.navigation.ui.gasstation.GasStationMarkerManager
import de.renmeno.mobile.navigation.util.createMarkerIcon
import de.renmeno.mobile.navigation.util.extensions.applyCameraOptions
import de.renmeno.mobile.navigation.util.extensions.toBoundingBox
import de.renmeno.mobile.navigation.util.log.logd
import de.renmeno.mobile.navigation.util.log.logi
import de.renmeno.mobile.navigation.util.permission.LocationPermissionManager
import de.renmeno.mobile.navigation.util.view.ViewHelper
import de.renmeno.mobile.navigation.uxarchpoc.DrawerStates
import de.renmeno.mobile.navigation.uxarchpoc.MapNavigationTarget
import de.renmeno.mobile.navigation.uxarchpoc.StateManager
import de.renmeno.mobile.navigation.uxarchpoc.route.FavoriteItem
import de.renmeno.mobile.navigationcomponent.NavigationComponent
import de.renmeno.mobile.navigationcomponent.Route
import de.renmeno.mobile.navigationcomponent.RouteOverlay

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.atomic.AtomicReference

/**
 * Handles all logic related to the core functionality of handling the {@link MapView} state,
 * including displaying markers, routes and positioning the camera.
 */
class MapCoordinator(
    private val mapOwner: MapOwner,
    private val mapControlsViewModel: MapControlsViewModel,
    private val locationManager: LocationManager,
    private val locationPermissionManager: LocationPermissionManager,
    private val navigation: NavigationComponent,
    private val mapState: MapState,
    private val gasStationMarkerManager: GasStationMarkerManager,
    private val appStateManager: StateManager,
    private val application: Application
) : LifecycleObserver, MapView.MapViewListener, ActionSheetHelper, MapNavigator {

    /**
     * Heading and tilt that updateCameraCenter puts into the next CameraOptions; the gesture and
     * reset methods keep them in sync with the current camera.
     */
    var heading: Double = 0.0
    var tilt: Double = 0.0

    /**
     * Set in onCreate and cleared in onDestroy; every map call goes through a null check on it.
     */
    private var mapView: MapView? = null

    /**
     * The route that updateRoute looks up by equality to pick the overlay index; it falls back to
     * index 0 when the route is not in routes.
     */
    private var selectedRoute: Route? = null
    /**
     * Created lazily by updateRoute and reused for later selection changes; setRoutes and
     * clearRoutes remove it and reset it to null.
     */
    private var routeOverlay: RouteOverlay? = null

    var routeSelectedListener: ((Route) -> Unit)? = null
    var emptyTapListener: (() -> Unit)? = null

    /**
     * Receives the tag and the MapChangeEvent of a tapped marker, looked up in markersByTag.
     */
    var poiTapListener: ((Any, MapChangeEvent) -> Unit)? = null

    /**
     * Written by onCameraChanged and read by onMapMoved, so that only camera moves reported with
     * reason USER count as user gestures.
     */
    private var lastCameraReason: MapView.CameraReason? = null

    private val mapModelListeners: MutableList<(MapView) -> Unit> = mutableListOf()

    private val userMoveListeners: MutableList<(MapView) -> Unit> = mutableListOf()

    /**
     * 48 dp converted to pixels once, at construction, from the owner's context.
     */
    private val iconPadding: Double = dpToPixels(mapOwner.context, 48)
    /**
     * Equal padding on all four sides, used only when fitting a saved bounding box.
     */
    private val edgeInsets: MapInsets = MapInsets(iconPadding, iconPadding, iconPadding, iconPadding)

    override val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * The POI list whose diff was last applied. The init pipeline reads it on the computation
     * thread and applyDiff writes it on the main thread, so it is held in an AtomicReference.
     */
    private val shownMarkers: AtomicReference<List<PoiMarkerInfo>> = AtomicReference(emptyList())

    /**
     * The Kotlin initializer writes the backing field directly, so the minZoom check below applies
     * only to later assignments, such as the one in onMapLoaded.
     */
    private var savedZoom: Double? = mapState.zoom
        set(value) {
            // Any zoom below mapState.minZoom is stored as null. For example, if minZoom were 4.0,
            // assigning 3.0 would leave savedZoom null, which is then passed on to withZoom and
            // the marker factories.
            field = if (value != null && value >= mapState.minZoom) {
                value
            } else {
                null
            }
        }

    /**
     * Every registered marker event, keyed by its tag. This is the lock taken first whenever both
     * marker locks are needed.
     */
    private val markersByTag: MutableMap<Any, MapChangeEvent> = mutableMapOf()

    /**
     * Events waiting to be taken off the map by the next syncOverlays. Registering an equal event
     * again cancels its pending removal.
     */
    private val markersToRemove: MutableSet<MapChangeEvent> = mutableSetOf()

    /**
     * Events that syncOverlays has already pushed to the map. The difference between markersByTag
     * and this set is what the next sync adds.
     */
    private val displayedMarkers: MutableSet<MapChangeEvent> = mutableSetOf()

    /**
     * Set to true whenever a non-null center or bounding box is stored, and to false on user
     * gestures or disableFollowUser. It is copied into buildMapState snapshots and persisted
     * state.
     */
    private var followUser: Boolean = true

    private var locationDisposable: Disposable = Disposables.empty()

    /**
     * Replaced only by setRoutes, when the new list differs, and emptied by clearRoutes. Route hit
     * indexes from the overlay are looked up in it.
     */
    private var routes: List<Route> = emptyList()

    /**
     * Content insets in dp. They are applied to the map view and subtracted from the view size in
     * computeBounds.
     */
    var mapInsets: MapInsets = MapInsets.empty()

    /**
     * Filled once by pinMapIconCreate, one PinLayerIcon per PinType. It is read by addPinLayers
     * and createLayerMarker, which both wait for that Completable first.
     */
    private val pinLayerIcons = mutableListOf<PinLayerIcon>()

    /**
     * loadPinBitmap builds each Single with Single.just, so every PinType drawable is turned into
     * a bitmap on the constructing thread while this property is initialized. Only the pairing and
     * offset work below runs when the Completable is subscribed.
     */
    private val pinMapIconCreate: Completable =
        Single.merge(PinType.values().map { pin ->
            loadPinBitmap(application, pin.drawableRes)
                .map { bitmap -> pin to bitmap }
        }).toList().doOnSuccess { allPinBitmaps ->
            allPinBitmaps.forEach {
                // Pairs are processed in list order, and each pin's own bitmap comes with it from
                // the merge.
                val pin = it.first
                val bitmap = it.second
                // A pin with a basePin takes that pin's bitmap from the same list. first{} would
                // throw if the base pin were not among the loaded pins, but every PinType value is
                // loaded above.
                val basePinBitmap = pin.basePin?.let { basePin ->
                    allPinBitmaps.first { pinBitmap -> pinBitmap.first == basePin }.second
                }
                // The offset is computed from the pin's bitmap and the optional base bitmap, and
                // becomes one case of the icon-pin-offset expression in addPinLayers.
                pinLayerIcons.add(pin.toLayerIcon(bitmap, pin.createOffset(bitmap, basePinBitmap)))
            }
        }.ignoreElement().cache()

    /**
     * Starts with true, so the switchMap below emits each new marker list at once. Every later
     * emitMapIdle re-emits the list re-adapted to the current savedZoom.
     */
    private val mapIdleSubject: BehaviorProcessor<Boolean> = BehaviorProcessor.createDefault(true)

    /**
     * Holds the latest POI list published by setPois or clearPois. Being a BehaviorProcessor, the
     * last list is replayed on each subscription.
     */
    private val markerSubject = BehaviorProcessor.create<List<PoiMarkerInfo>>()

    /**
     * Registers for lifecycle events, starts the cached pin-bitmap work, and wires the marker
     * pipeline. Subscriptions go into disposables.
     */
    init {
        // Registering here is what makes onCreate, onResume and onDestroy run for the owner's
        // lifecycle.
        mapOwner.lifecycle.addObserver(this)
        // The first subscription runs the cached pin work. observePinIcons and createLayerMarker
        // later reuse the cached completion without redoing it.
        pinMapIconCreate.subscribeCompletable(subscribeScheduler = Schedulers.computation())

        // markers are re-adapted to the saved zoom each time the map reports idle
        val adaptedMarkerFlowable = markerSubject
            .hide()
            .observeOn(Schedulers.computation())
            .distinctUntilChanged()
            .switchMap { newMarkers ->
                mapIdleSubject.map { newMarkers.map { marker -> marker.withZoom(savedZoom) } }
            }
            .distinctUntilChanged()

        // Skips lists equal to the one already shown, so repeated idle emissions with unchanged
        // zoom adaptation cause no work.
        adaptedMarkerFlowable
            .filter { newMarkers -> newMarkers != shownMarkers.get() }
            .map { newMarkers ->
                // runs on the computation thread
                val oldMarkers = shownMarkers.get()

                // A marker counts as new when no equal marker was shown before. Example: old [A,
                // B] and new [B, C] gives an add list of [C].
                val markersToAdd = newMarkers.filter { marker ->
                    oldMarkers.none { it == marker }
                }

                // Removal uses the generated tag strings, because markersByTag is keyed by the
                // same ids the marker factories put into MarkerData. For old [A, B] and new [B,
                // C], only A's id is removed.
                val removeIds = oldMarkers
                    .filter { oldMarker ->
                        newMarkers.none { it == oldMarker }
                    }
                    .map(::generateMarkerId)

                logd("found changed poi markers. toRemove: ${removeIds.size}, toAdd: ${markersToAdd.size}")

                // The full new list travels with the diff so that applyDiff can record it as
                // shownMarkers on the main thread.
                newMarkers to MarkerDiff(removed = removeIds, added = markersToAdd)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // runs on the main thread
                applyDiff(it.first, it.second)
            }
            .addTo(disposables)
    }

    /**
     * Turns favorite items into marker infos for the current savedZoom and publishes them. Items
     * of any other type are dropped.
     */
    fun setPois(pois: List<FavoriteItem>, showAlways: Boolean = false) {
        // An empty list goes through clearPois, which also syncs overlays right away instead of
        // waiting for the pipeline.
        if (pois.isEmpty()) {
            clearPois()
        }
        else {
            // Each factory's create may return null, and mapNotNull drops those items before
            // publishing.
            pois.mapNotNull {
                when (it) {
                    is GasStationItem -> GasStationMarkerInfo.create(it, savedZoom, showAlways)
                    is TrafficItem -> TrafficMarkerInfo.create(it, savedZoom, showAlways)
                    is AdacPoiDisplayItem -> AdacPoiMarkerInfo.create(it, savedZoom, showAlways)
                    is PoiDetailModel -> ChargingPoiMarkerInfo.create(it, savedZoom, showAlways)
                    else -> null
                }
            }.let(::publishMarkers)
        }
    }

    /**
     * Publishes an empty list so the pipeline removes every shown POI. It then syncs whatever
     * removals are already queued.
     */
    fun clearPois() {
        markerSubject.onNext(emptyList())
        syncOverlays()
    }

    /**
     * Returns the area visible around the current camera after subtracting mapInsets and the given
     * pixel offsets, or null while there is no map view or camera state.
     */
    fun getCameraInsets(offsetTop: Int = 0, offsetBottom: Int = 0, offsetStart: Int = 0, offsetEnd: Int = 0): Bbox? {
        return mapView?.cameraState?.let { camera ->
            computeBounds(camera.center, camera.zoom, offsetTop, offsetBottom, offsetStart, offsetEnd)
        }
    }

    /**
     * Hands a new list to the marker pipeline; duplicates of the previous list are filtered there
     * by distinctUntilChanged.
     */
    private fun publishMarkers(newMarkers: List<PoiMarkerInfo>) {
        markerSubject.run { onNext(newMarkers) }
    }

    /**
     * Makes the pipeline re-map the current markers with the current savedZoom.
     */
    private fun emitMapIdle() {
        mapIdleSubject.onNext(true)
    }

    /**
     * Runs on the main thread for every diff. Removals are queued synchronously, while additions
     * first have their marker data built asynchronously.
     */
    private fun applyDiff(markers: List<PoiMarkerInfo>, diff: MarkerDiff) {
        // Recorded before additions finish, so the next diff is computed against this list even
        // while bitmaps are still being created.
        shownMarkers.set(markers)

        // Only queues the removals; the overlays disappear when one of the syncOverlays calls
        // below runs.
        if (diff.removed.isNotEmpty()) {
            removeTagsFromMarkers(diff.removed)
        }
        if (diff.added.isNotEmpty()) {
            // Markers whose type returns no Single, such as MarkerType.NONE entries, are left out
            // here.
            diff.added.mapNotNull { marker ->
                createMarkerObservable(application, marker)
            }.let { markerCreationObservables ->
                if (markerCreationObservables.isNotEmpty()) {
                    // All creations are zipped, so registration happens once every marker of the
                    // diff is built. A single failure logs the error and registers none of them.
                    Single.zip(markerCreationObservables) { it }.subscribeSingle(
                        consumer = { markerObjects ->
                            markerObjects.map { it as MarkerData }.let(::registerMarkers)
                            syncOverlays()
                        },
                        errorConsumer = { logd(it.toString()) },
                        subscribeScheduler = Schedulers.computation()
                    )
                } else {
                    syncOverlays()
                }
            }
        } else {
            syncOverlays()
        }
    }

    /**
     * Both lock sets are held for the whole sync, so registrations and removals from other threads
     * cannot interleave with a half-applied diff. Locks are taken markersByTag first, then
     * markersToRemove.
     */
    private fun syncOverlays() {
        // Lock order is markersByTag, then markersToRemove, then displayedMarkers. This matches
        // clearMarkers, registerMarkers and removeTagsFromMarkers, which take the first two in the
        // same order.
        synchronized(markersByTag) {
            synchronized(markersToRemove) {
                // Without a camera there is no bounding box; the sync is abandoned and the queued
                // removals stay queued for a later sync.
                val bounds = buildMapState().boundingBox ?: return
                // Every registered event that is not yet displayed is added, including events
                // registered while the map was unavailable.
                val markersToAdd = markersByTag.values.toSet() - displayedMarkers

                // Both sets empty means the map already matches markersByTag.
                if (markersToAdd.isEmpty() && markersToRemove.isEmpty()) {
                    logd("no overlay added/removed during sync")
                    return
                }

                // Events are split by whether their location lies in the current visible bounds.
                val visibleToRemove = markersToRemove.filter {
                    bounds.contains(it.getLocation())
                }
                val invisibleToRemove = markersToRemove - visibleToRemove

                val visibleToAdd = markersToAdd.filter {
                    bounds.contains(it.getLocation())
                }
                val invisibleToAdd = markersToAdd - visibleToAdd

                // Visible changes are pushed before off-screen ones, so the markers in view are
                // updated first.
                if (visibleToAdd.isNotEmpty()) {
                    addOverlays(visibleToAdd)
                    logd("added ${visibleToAdd.size} visible overlays")
                }

                if (visibleToRemove.isNotEmpty()) {
                    removeOverlays(visibleToRemove)
                    logd("removed ${visibleToRemove.size} visible overlays")
                }

                // Off-screen events are still added, so they already exist when the camera moves
                // to them.
                if (invisibleToAdd.isNotEmpty()) {
                    addOverlays(invisibleToAdd)
                    logd("added ${invisibleToAdd.size} non-visible overlays")
                }

                if (invisibleToRemove.isNotEmpty()) {
                    removeOverlays(invisibleToRemove)
                    logd("removed ${invisibleToRemove.size} non-visible overlays")
                }

                // Cleared only after both removal groups went to the map; an early return above
                // leaves the set untouched.
                markersToRemove.clear()

                // All of markersToAdd is marked displayed, including Keyed events whose
                // GeoJsonSource was not found in addOverlays.
                synchronized(displayedMarkers) {
                    displayedMarkers.removeAll(visibleToRemove)
                    displayedMarkers.removeAll(invisibleToRemove)
                    displayedMarkers.addAll(markersToAdd)
                }
            }
        }
    }

    /**
     * Overlay events go to the map view directly. Keyed events are grouped by source id so each
     * GeoJsonSource receives its features in one call. When no source is registered under an id,
     * nothing is added for that group.
     */
    private fun addOverlays(markers: Collection<MapChangeEvent>) {
        val overlayMarkers = markers.filterIsInstance<MapChangeEvent.OverlayEvent>()
        mapView?.showOverlays(overlayMarkers.map { it.overlay })

        markers.filterIsInstance<MapChangeEvent.Keyed>()
            .groupBy { it.sourceId }
            .forEach { (sourceId, sourceMarkers) ->
                findGeoJsonSource(sourceId)?.addFeatures(sourceMarkers.map { it.feature }.toSet())
            }
    }

    /**
     * Mirrors addOverlays: overlays are hidden, and Keyed features are removed per source id.
     */
    private fun removeOverlays(markers: Collection<MapChangeEvent>) {
        val overlayMarkers = markers.filterIsInstance<MapChangeEvent.OverlayEvent>()
        mapView?.hideOverlays(overlayMarkers.map { it.overlay })

        markers.filterIsInstance<MapChangeEvent.Keyed>()
            .groupBy { it.sourceId }
            .forEach { (sourceId, sourceMarkers) ->
                findGeoJsonSource(sourceId)?.removeFeatures(sourceMarkers.map { it.feature }.toSet())
            }
    }

    /**
     * Sources are added per PoiLayer in addPinLayers. Before that runs, or for a non-GeoJSON
     * source, this returns null.
     */
    private fun findGeoJsonSource(dataSource: String): GeoJsonSource? {
        return mapView?.sources?.get(dataSource) as? GeoJsonSource
    }

    /**
     * Converts a camera center and zoom into the bounding box of the usable map area.
     */
    fun computeBounds(
        mapCenter: LatLon,
        zoomLevel: Double,
        offsetTop: Int,
        offsetBottom: Int,
        offsetStart: Int,
        offsetEnd: Int
    ): Bbox {
        // The view size in pixels, minus the dp insets converted to pixels and the raw pixel
        // offsets. Example: width 1080, start and end insets of 48 px in total and a start offset
        // of 100 give 932. Without a map view the size starts at 0, so the result can be negative.
        val availableSize = Pair<Number, Number>(
            (mapView?.width ?: 0f) - dpToPxFloat(mapInsets.start) - dpToPxFloat(mapInsets.end) -
                offsetStart - offsetEnd,
            (mapView?.height ?: 0f) - dpToPxFloat(mapInsets.top) - dpToPxFloat(mapInsets.bottom) -
                offsetTop - offsetBottom
        )

        // Width and height are passed as floats to BoundsCalculator together with the center and
        // zoom.
        return BoundsCalculator.fromCenter(
            mapCenter.latitude,
            mapCenter.longitude,
            zoomLevel,
            availableSize.first.toDouble().toFloat(),
            availableSize.second.toDouble().toFloat()
        )
    }

    /**
     * Applies the stored camera target: a saved bounding box wins, then a saved center, and
     * otherwise only zoom, heading and tilt are applied.
     */
    private fun updateCameraCenter(animate: Boolean) {
        val mapView = mapView ?: return

        // setCenter and setBoundingBox each clear the other when given a value, so at most one of
        // these is normally non-null.
        val center = getSavedCenter()
        val savedBounds = getSavedBounds()

        logi("MapInsets:Setting camera center $center with insets $mapInsets ")
        // Insets are set without animation before the camera moves, so the fit and centering below
        // use the current padding.
        applyInsets(false)

        // Fits the saved bounds with the 48 dp edge padding and the requested animation.
        if (savedBounds != null) {
            mapView.fitBounds(savedBounds, edgeInsets, animate)
        } else if (center != null) {
            this.mapView?.cameraState?.let { cameraState ->
                val newCamera = CameraOptions(
                    center = center,
                    zoom = getZoom() ?: 5.5,
                    heading = heading,
                    tilt = tilt
                )

                // The new options are compared with the current camera state, so an unchanged
                // target does not trigger a camera move.
                if (newCamera.requiresUpdate(cameraState)) {
                    logd("camera diff requires update. applying update")
                    mapView.applyCameraOptions(newCamera)
                } else {
                    logd("camera diff did not require update, ignored")
                }
            }
        } else {
            // No center is given here, so these options carry only the stored zoom, heading and
            // tilt.
            this.mapView?.cameraState?.let { cameraState ->
                val newCamera = CameraOptions(
                    zoom = getZoom(),
                    heading = heading,
                    tilt = tilt
                )

                if (newCamera.requiresUpdate(cameraState)) {
                    logd("camera diff requires update. applying update")
                    mapView.applyCameraOptions(newCamera)
                } else {
                    logd("camera diff did not require update, ignored")
                }
            }
        }
    }

    /**
     * Pushes the current mapInsets to the map view; does nothing without a view.
     */
    fun applyInsets(animate: Boolean) {
        mapView?.setContentInsets(mapInsets, animate)
    }

    /**
     * Brings overlays, camera and route up to date, in that order. Most camera and route methods
     * finish by calling this.
     */
    fun updateMap(animate: Boolean) {
        logd("update map started")

        syncOverlays()

        updateCameraCenter(animate)

        updateRoute()
    }

    /**
     * Adds the pin style layers, images and sources once the cached pin bitmaps are ready.
     */
    fun observePinIcons() {
        pinMapIconCreate.subscribeCompletable(consumer = { addPinLayers() })
    }

    /**
     * Builds two symbol layers that read their image from the icon-pin feature property and their
     * offset from icon-pin-offset. It then registers every pin image under its icon key and one
     * GeoJSON source per PoiLayer.
     */
    private fun addPinLayers() {
        // Pins without an offset add no case, so their features fall back to the literal [0,0].
        val offsetExpression = buildCaseExpression("icon-pin-offset", pinLayerIcons.mapNotNull { it.offset }, "[0,0]")

        val defaultLayer = PoiLayer.DefaultLayer
        val selectedLayer = PoiLayer.SelectedLayer
        // Both layers share the same layout and differ only in id and source, taken from
        // DefaultLayer and SelectedLayer.
        listOf(
            "\n            {\n               \"id\": \"${defaultLayer.id}\",\n               \"source\": \"${defaultLayer.sourceId}\"," +
                "\n               \"type\": \"symbol\",\n               \"layout\": {" +
                "\n                   \"icon-image\": [\"get\", \"icon-pin\"]," +
                "\n                   \"symbol-placement\": \"point\"," +
                "\n                   \"icon-allow-overlap\": true," +
                "\n                   \"icon-ignore-placement\": true," +
                "\n                   \"icon-offset\" : $offsetExpression," +
                "\n                   \"icon-padding\" : 0," +
                "\n                   \"icon-anchor\" : \"right\"" +
                "\n               }\n            }\n            ",
            "\n           {\n               \"id\": \"${selectedLayer.id}\",\n               \"source\": \"${selectedLayer.sourceId}\"," +
                "\n               \"type\": \"symbol\",\n               \"layout\": {" +
                "\n                   \"icon-image\": [\"get\", \"icon-pin\"]," +
                "\n                   \"symbol-placement\": \"point\"," +
                "\n                   \"icon-allow-overlap\": true," +
                "\n                   \"icon-ignore-placement\": true," +
                "\n                   \"icon-offset\" : $offsetExpression," +
                "\n                   \"icon-padding\" : 0," +
                "\n                   \"icon-anchor\" : \"right\"" +
                "\n               }\n           }\n            "
        ).mapIndexed { index, layerJson ->
            StyleLayer.fromJson(layerJson, index + 5000)
        }.forEach { layer ->
            mapView?.addLayer(layer)
        }

        // Images are registered under the same keys that createLayerMarker matches against
        // poiMarkerInfo.markerKey.
        pinLayerIcons.forEach { layerIcon ->
            mapView?.addImage(layerIcon.iconKey, layerIcon.bitmap)
        }

        // These sources are the ones findGeoJsonSource looks up when Keyed markers are synced.
        PoiLayer.values().forEach { layer ->
            mapView?.addSource(GeoJsonSource.create(layer.sourceId))
        }
    }

    // builds a style "case" expression that picks a literal value by the given feature property
    private fun <T : StyleSwitchCase> buildCaseExpression(
        propertyName: String,
        switchCases: List<T>,
        fallbackValue: String
    ): String {
        // Example: one case with key k and value [0,-10] gives [ "case", ["==",
        // ["get","icon-pin-offset"], "k"], ["literal", [0,-10]], ["literal", [0,0]]], with
        // whitespace aside.
        val expression = StringBuilder("[ \"case\",")
        switchCases.forEach { switchCase ->
            expression.append(
                "\n                    [\"==\", [ \"get\", \"$propertyName\"] , \"${switchCase.key}\"]," +
                    "\n                    [\"literal\", ${switchCase.value}],\n                "
            )
        }
        // The fallback literal closes the case expression and applies to every feature that
        // matches no key.
        return expression.append("[\"literal\", $fallbackValue]]").toString()
    }

    /**
     * Stores a bounding box for the next updateMap. A non-null box replaces any saved center and
     * turns following back on.
     */
    fun setBoundingBox(value: Bbox?) {
        mapState.boundingBox = value

        if (value != null) {
            mapState.center = null
            followUser = true
        }
    }

    /**
     * Enables the location layer only when the fine location permission is granted.
     */
    fun updateLocationPermission() {
        // Only the fine location permission string is checked.
        val locationPermissionAllowed = hasPermission(mapOwner.context, "android.permission.ACCESS_FINE_LOCATION")
        mapView?.setLocationEnabled(locationPermissionAllowed)
    }

    fun getSavedBounds(): Bbox? {
        return mapState.boundingBox
    }

    fun getSavedCenter(): LatLon? {
        return mapState.center
    }

    /**
     * Stores a center for the next updateMap. A non-null center replaces any saved bounding box
     * and turns following back on.
     */
    fun setCenter(value: LatLon?) {
        logi("Center Updated $value")
        mapState.center = value
        if (value != null) {
            mapState.boundingBox = null
            followUser = true
        }
    }

    /**
     * Stored as is; a null zoom lets updateCameraCenter fall back to 5.5 when a center is set.
     */
    fun setZoom(value: Double?) {
        mapState.zoom = value
    }

    fun getZoom(): Double? {
        return mapState.zoom
    }

    /**
     * Only changes the mode shown by the controls view model; the camera is not touched.
     */
    fun setOffCenter() {
        setControlMode(ControlMode.OFF_CENTER)
    }

    fun disableFollowUser() {
        followUser = false
    }

    /**
     * All control-mode changes in this class go through the view model's mapMode value.
     */
    private fun setControlMode(controlMode: ControlMode) {
        mapControlsViewModel.mapMode.value = controlMode
    }

    /**
     * Shows routes on the map, reusing the existing overlay when there is one.
     */
    private fun updateRoute() {
        val mapView = mapView ?: return

        // Falls back to index 0 when no route is selected or the selected route is not in the
        // list.
        val selectedIndex = routes.withIndex().firstOrNull { it.value == selectedRoute }?.index ?: 0
        val overlay = routeOverlay
        // An empty route list removes any existing overlay.
        if (routes.isNotEmpty()) {
            if (overlay != null) {
                overlay.selectIndex(selectedIndex)
            } else {
                // Only created when no overlay exists yet; setRoutes and clearRoutes reset the
                // field so the next call builds a fresh one.
                routeOverlay = navigation.showRoutes(routes.toTypedArray(), selectedIndex, mapView)
            }
        } else {
            overlay?.remove()
        }
    }

    /**
     * Replaces the route list only when it differs from the current one, then selects the first
     * route and redraws.
     */
    fun setRoutes(aRoutes: Iterable<Route>) {
        val newRoutes = aRoutes.toList()
        // Lists are compared by equality, so passing the same routes again does nothing.
        if (routes != newRoutes) {
            routes = newRoutes
            routeOverlay?.remove()
            routeOverlay = null
            // An empty iterable leaves selectedRoute null, and updateRoute then removes nothing
            // because the overlay was already dropped.
            selectedRoute = newRoutes.firstOrNull()
            updateMap(true)
        }
    }

    /**
     * Stores the selection and forwards it to an existing overlay, or builds the overlay through
     * updateMap when none exists yet.
     */
    fun selectRoute(selected: Route) {
        selectedRoute = selected
        val overlay = routeOverlay
        if (overlay == null) {
            updateMap(true)
        } else {
            overlay.select(selected)
        }
    }

    /**
     * Drops routes and overlay state without running updateMap.
     */
    fun clearRoutes() {
        routes = emptyList()
        routeOverlay?.remove()
        routeOverlay = null
        selectedRoute = null
    }

    /**
     * Callbacks are run with the loaded map in onMapLoaded, in the order they were added.
     */
    fun addMapModelListener(callback: (MapView) -> Unit) {
        mapModelListeners.add(callback)
    }

    fun addUserMoveListener(callback: (MapView) -> Unit) {
        userMoveListeners.add(callback)
    }

    fun removeMapModelListener(callback: (MapView) -> Unit) {
        mapModelListeners.remove(callback)
    }

    fun removeUserMoveListener(callback: (MapView) -> Unit) {
        userMoveListeners.remove(callback)
    }

    /**
     * Returns null while there is no map view or camera state.
     */
    fun getPersistableState(): PersistableMapState? {
        return mapView?.cameraState?.let { cameraState ->
            mapState.toPersistable(cameraState, mapInsets)
        }
    }

    /**
     * Stores the saved targets, then applies insets and camera directly without going through
     * updateMap.
     */
    fun restoreState(state: PersistableMapState) {
        setZoom(state.zoom ?: state.camera.zoom)
        setBoundingBox(state.boundingBox?.toBbox())
        // Runs after setBoundingBox, so when a state holds both a center and a bounds the center
        // wins and the bounds are cleared.
        setCenter(state.center?.toLatLon())
        // Set after the setters, since they force following on whenever a value is given.
        followUser = state.followUser
        mapInsets = state.insets.toMapInsets()
        tilt = state.camera.tilt
        heading = state.camera.heading
        // Without a map view only the stored fields change, and they take effect on the next
        // updateMap.
        mapView?.let {
            it.setContentInsets(mapInsets, false)
            it.setCameraState(state.camera.toCameraState(), false)
        }
    }

    /**
     * Centers on a fresh location when permission is granted; otherwise shows the default bounds.
     */
    fun zoomToUserLocation() {
        if (locationPermissionManager.hasLocationPermission()) {
            mapView?.setLocationEnabled(true)
            // On success the camera moves to the location at zoom 11.5. A failure is only logged
            // and leaves the camera alone.
            locationManager.requestLocation().subscribeSingle(
                consumer = { location ->
                    setCenter(LatLon(location.lat, location.lon))
                    setZoom(11.5)
                    mapControlsViewModel.mapMode.value = ControlMode.CENTERED_ON_USER
                    updateMap(true)
                },
                errorConsumer = { logd(it.toString()) }
            )
        } else {
            // Without permission no location is requested; the camera fits DefaultBounds instead.
            setBoundingBox(DefaultBounds.create())
            updateMap(true)
        }
    }

    /**
     * Always calls back, falling back to the manager's default location when the request fails.
     */
    private fun withCurrentLocation(callback: (LatLon?) -> Unit) {
        locationManager.requestLocation().subscribeSingle(
            consumer = { callback(it) },
            errorConsumer = {
                callback(locationManager.defaultLocation())
            }
        )
    }

    /**
     * Moves to the current or default location at zoom 12.5 with a 60 degree tilt, keeping the
     * current heading.
     */
    override fun tiltView() {
        withCurrentLocation { location ->
            if (location != null) {
                setCenter(LatLon(location.lat, location.lon))
                setZoom(12.5)
                tilt = 60.0
                updateMap(true)
                setControlMode(ControlMode.TILTED)
            }
        }
    }

    /**
     * Centers on the user at zoom 11.5 and resets heading and tilt. A failed location request is
     * only logged.
     */
    override fun centerOnUser() {
        locationManager.requestLocation().subscribeSingle(
            consumer = { location ->
                setCenter(LatLon(location.lat, location.lon))
                setZoom(11.5)
                heading = 0.0
                tilt = 0.0
                updateMap(true)
                setControlMode(ControlMode.CENTERED_ON_USER)
            },
            errorConsumer = { logd(it.toString()) }
        )
    }

    /**
     * Stores a full camera target, redraws, and picks the control mode from heading and tilt.
     */
    override fun moveCamera(location: LatLon, zoomLevel: Double, heading: Double, tilt: Double) {
        setCenter(location)
        setZoom(zoomLevel)
        this.tilt = tilt
        this.heading = heading
        updateMap(true)
        // Example: heading 90 with tilt 0 gives ROTATED; both non-zero gives TILTED_AND_ROTATED;
        // both zero gives OFF_CENTER.
        setControlMode(
            when {
                heading != 0.0 && tilt != 0.0 -> ControlMode.TILTED_AND_ROTATED
                heading != 0.0 -> ControlMode.ROTATED
                tilt != 0.0 -> ControlMode.TILTED
                else -> ControlMode.OFF_CENTER
            }
        )
    }

    override fun getControlMode(): ControlMode {
        return mapControlsViewModel.mapMode.value ?: ControlMode.OFF_CENTER
    }

    /**
     * Frames the route bounds and every registered marker.
     */
    override fun centerOnContent() {
        val points = mutableListOf<LatLon>()
        // The route bounds contribute their four corners, so a route alone already yields more
        // than one point.
        calculateRouteBounds(routes)?.boundingBox?.let { box ->
            points.add(LatLon(box.north, box.west))
            points.add(LatLon(box.north, box.east))
            points.add(LatLon(box.south, box.east))
            points.add(LatLon(box.south, box.west))
        }
        // Includes every registered marker, whether on screen or not.
        points.addAll(markersByTag.values.map { it.getLocation() })

        // Two or more points are framed as a bounding box. A single point is centered at zoom
        // 11.5, and no points leaves the camera unchanged.
        if (points.size > 1) {
            points.toBoundingBox()?.let { bounds ->
                setBoundingBox(bounds)
                updateMap(true)
                setControlMode(ControlMode.CENTERED_ON_AREA)
            }
        } else {
            // Reached only with one marker and no routes.
            points.firstOrNull()?.let { location ->
                moveCamera(location, 11.5)
            }
        }
    }

    /**
     * Clears saved targets so that updateCameraCenter keeps the current center, resets tilt, and
     * keeps the current zoom and heading.
     */
    override fun resetTilt() {
        // With both center and bounds null, updateCameraCenter only applies zoom, heading and
        // tilt.
        setBoundingBox(null)
        setCenter(null)
        tilt = 0.0
        // A missing camera state stores null here.
        setZoom(mapView?.cameraState?.zoom)
        val currentHeading = mapView?.cameraState?.heading ?: 0.0
        heading = currentHeading
        updateMap(true)
        if (currentHeading != 0.0) {
            setControlMode(ControlMode.ROTATED)
        } else {
            setControlMode(ControlMode.OFF_CENTER)
        }
    }

    /**
     * Same as resetTilt, but resets heading and keeps the camera's tilt.
     */
    override fun resetHeading() {
        setBoundingBox(null)
        setCenter(null)
        heading = 0.0
        setZoom(mapView?.cameraState?.zoom)
        // The mode check below reads the camera's tilt again instead of this stored value.
        tilt = mapView?.cameraState?.tilt ?: 0.0
        updateMap(true)
        if (mapView?.cameraState?.tilt != 0.0) {
            setControlMode(ControlMode.TILTED)
        } else {
            setControlMode(ControlMode.OFF_CENTER)
        }
    }

    /**
     * The owner must already have a map view at ON_CREATE; the non-null assertion throws
     * otherwise.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        val mapView = mapOwner.mapView!!
        mapView.addMapViewListener(this)
        this.mapView = mapView
    }

    /**
     * After this, methods that reach the map through the nullable field skip their map work.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        mapView = null
        routeOverlay = null
        lastCameraReason = null
    }

    /**
     * Disposes locationDisposable whenever the owner resumes.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        locationDisposable.dispose()
    }

    /**
     * Once the map has loaded, markers are re-adapted to its zoom and the model listeners are
     * notified.
     */
    override fun onMapLoaded(mapModel: MapView) {
        super.onMapLoaded(mapModel)
        // Goes through the savedZoom setter, so a zoom below minZoom is stored as null.
        savedZoom = buildMapState().zoom
        // Re-emits idle so the marker pipeline re-maps the current list with the new savedZoom.
        emitMapIdle()
        mapModelListeners.forEach { listener ->
            listener.invoke(mapModel)
        }
    }

    /**
     * A PoiOverlay tap is resolved to the registered marker whose overlay was hit.
     * With no markers, or with another overlay type, nothing is reported.
     */
    override fun onMapTapped(mapModel: MapView, location: LatLon, overlay: Overlay?) {
        // Overlay taps are matched against OverlayEvents, while taps without an overlay query the
        // pin layers, then routes, then fall back to the empty-tap listener.
        logi("map tapped")
        if (overlay != null) {
            when (overlay) {
                is PoiOverlay -> {
                    synchronized(markersByTag) {
                        markersByTag.entries.firstOrNull { (it.value as? MapChangeEvent.OverlayEvent)?.overlay == overlay }
                    }?.also {
                        poiTapListener?.invoke(it.key, it.value)
                        return
                    }
                }

                else -> {}
            }
        }
        else {
            // A square of about 10 dp around the tap. With density 3.0 it spans -30 to 30 px.
            val size = mapOwner.context.resources.displayMetrics.density * 10
            val queryArea = RectF(-size, -size, size, size)

            // Only features rendered in the PoiLayer layers are queried, and the first hit is
            // used.
            val trafficId = PoiLayer.values().map { it.id }.let { layerIds ->
                mapModel.queryRenderedFeatures(location, queryArea, layerIds.toSet())
            }.firstOrNull()

            // The hit is matched against the feature of each Keyed marker. When nothing matches,
            // no listener is called and neither are the route and empty-tap checks.
            if (trafficId != null) {
                synchronized(markersByTag) {
                    markersByTag.entries.firstOrNull {
                        (it.value as? MapChangeEvent.Keyed)?.feature == trafficId
                    }
                }?.also {
                    poiTapListener?.invoke(it.key, it.value)
                }
            }
            else {
                // route hit detection
                routeOverlay?.hitTest(location)?.also { routeIndex ->
                    routes.getOrNull(routeIndex)?.also { route ->
                        routeSelectedListener?.invoke(route)
                        return
                    }
                }

                // Reached when no pin feature was hit and no valid route index was returned.
                emptyTapListener?.invoke()
            }
        }
    }

    /**
     * Camera changes only record their reason here; the reaction happens in onMapMoved.
     */
    override fun onCameraChanged(mapModel: MapView, reason: MapView.CameraReason) {
        super.onCameraChanged(mapModel, reason)
        logi("Changed camera location $reason")
        // Kept until the next change, so onMapMoved judges each move by the most recent reason.
        this.lastCameraReason = reason
    }

    /**
     * Collapses the map drawer when the app is in the open map state, then dispatches a long-press
     * navigation target with the pressed location.
     */
    override fun onMapLongPress(mapModel: MapView, location: LatLon, overlay: Overlay?) {
        logi("map long pressed $location")

        val mapState: DrawerStates? = appStateManager.currentState

        mapState?.takeIf { it is DrawerStates.MapOpen }?.also {
            ViewHelper.instance.collapseMapDrawer()
        }
        appStateManager.dispatch(MapNavigationTarget.LongPress(location))
    }

    /**
     * Always forwards heading and tilt to the controls. User-driven moves also notify listeners,
     * stop following, and adopt the camera as the new target.
     */
    override fun onMapMoved(mapModel: MapView) {
        super.onMapMoved(mapModel)
        mapControlsViewModel.updateCameraOrientation(mapModel.cameraState.heading, mapModel.cameraState.tilt)

        // Camera changes triggered by this class, such as applyCameraOptions or fitBounds, do not
        // report USER and are ignored below.
        val moved = lastCameraReason == MapView.CameraReason.USER

        if (moved) {
            userMoveListeners.forEach { listener ->
                listener.invoke(mapModel)
            }

            // Following stops as soon as the user pans the map.
            followUser = false
            logi("Map position updated ${mapModel.cameraState}")
            // Clears the saved targets so the next updateMap does not move the camera back to an
            // old center or bounds.
            syncCameraFromMap()

            // Uses the heading and tilt just copied from the camera.
            if (tilt != 0.0 && heading != 0.0) {
                setControlMode(ControlMode.TILTED_AND_ROTATED)
            } else if (tilt != 0.0) {
                setControlMode(ControlMode.TILTED)
            }
            else if (heading != 0.0) {
                setControlMode(ControlMode.ROTATED)
            }
            else {
                setControlMode(ControlMode.OFF_CENTER)
            }
        }
    }

    /**
     * Forgets stored center, bounds and zoom and adopts the live tilt and heading. A later
     * updateMap then only re-applies the current orientation.
     */
    fun syncCameraFromMap() {
        setCenter(null)
        setBoundingBox(null)
        setZoom(null)
        mapView?.cameraState?.let { tilt = it.tilt }
        mapView?.cameraState?.let { heading = it.heading }
    }

    /**
     * A new snapshot of the live camera on each call. Its boundingBox is the visible area after
     * mapInsets, or null without a camera.
     */
    fun buildMapState(): MapState = MapState(application).also { state ->
        state.followUser = followUser
        state.zoom = mapView?.cameraState?.zoom
        // syncOverlays uses this box to decide which markers are visible.
        state.boundingBox = getCameraInsets()
        state.center = mapView?.cameraState?.center
    }

    // -------------------------------------------------------------------- //
    // region Markers
    // -------------------------------------------------------------------- //

    fun addIconMarker(tag: Any, iconKey: String, location: LatLon, bitmap: Bitmap, offX: Float, offY: Float) {
        // An icon already known under the key is reused, and the given bitmap and offsets are then
        // ignored.
        val markerIcon = MarkerIcon.fromKey(iconKey) ?: MarkerIcon(bitmap, offX, offY, iconKey)

        addMarker(tag, location, markerIcon)
    }

    /**
     * The drawable is rendered at its intrinsic size before the key lookup, even when a cached
     * icon then wins.
     */
    fun addDrawableMarker(tag: Any, iconKey: String, location: LatLon, drawable: Drawable, offX: Float, offY: Float) {
        addIconMarker(tag, iconKey, location, drawable.toBitmap(), offX, offY)
    }

    /**
     * Registers the marker without syncing; it appears on the next syncOverlays.
     */
    private fun addMarker(tag: Any, location: LatLon, icon: MarkerIcon) {
        registerMarkers(
            listOf(
                MarkerData.IconMarkerData(
                    tag,
                    location,
                    icon
                )
            )
        )
    }

    fun findMarkerIcon(iconKey: String): MarkerIcon? {
        return MarkerIcon.fromKey(iconKey)
    }

    /**
     * Queues the tag's marker for removal; the map changes on the next sync.
     */
    fun removeTag(tag: Any) {
        removeTagsFromMarkers(listOf(tag))
    }

    /**
     * Queues every registered marker for removal and forgets all tags, without syncing.
     */
    fun clearMarkers() {
        synchronized(markersByTag) {
            // Resetting shownMarkers makes the next published list diff against an empty list.
            shownMarkers.set(emptyList())

            // These are the map's values view, copied into markersToRemove before the map is
            // cleared below.
            val toRemove = markersByTag.values
            synchronized(markersToRemove) {
                markersToRemove.addAll(toRemove)
            }

            markersByTag.clear()
        }
    }

    /**
     * Replaces the markers for the given tags, so a tag maps to at most one event.
     */
    private fun registerMarkers(markers: List<MarkerData>) {
        val tagsToRemove = markers.map(MarkerData::tag)

        // Existing events for these tags are queued for removal first.
        removeTagsFromMarkers(tagsToRemove)

        synchronized(markersByTag) {
            synchronized(markersToRemove) {
                // Example: tag T holds E1 and is re-registered with E2. E1 is queued for removal
                // and E2 is stored. If E2 equals E1, the removal is cancelled and the displayed
                // marker stays.
                markers.forEach {
                    val marker = MapChangeEvent.from(it)
                        ?: return@forEach

                    // MapChangeEvent.from returning null skips the tag, but its previous event was
                    // already queued for removal above.
                    markersByTag[it.tag] = marker
                    // Equality decides whether a queued removal is cancelled.
                    markersToRemove.remove(marker)
                }
            }
        }
    }

    /**
     * Moves the events of the given tags from markersByTag to markersToRemove. Unknown tags are
     * ignored by mapNotNull.
     */
    private fun removeTagsFromMarkers(tagsToRemove: List<Any>) {
        synchronized(markersByTag) {
            val toRemove = tagsToRemove.mapNotNull(markersByTag::remove)

            synchronized(markersToRemove) {
                markersToRemove.addAll(toRemove)
            }
        }
    }

    /**
     * The prefixes are the ones markerKindOf recognizes, so tags built here map back to a
     * MarkerKind. The generic prefix maps to null there.
     */
    private fun generateMarkerId(markerInfo: PoiMarkerInfo): String {
        return when (markerInfo) {
            is GasStationMarkerInfo -> String.format("GAS_STATION_MARKER_DETAIL_%s", markerInfo.id)
            is TrafficMarkerInfo -> String.format("TRAFFIC_MARKER_DETAIL_%s", markerInfo.id)
            is ChargingPoiMarkerInfo -> String.format("CHARGING_POI_MARKER_DETAIL_%s", markerInfo.id)
            is AdacPoiMarkerInfo -> String.format("ADAC_POI_MARKER_DETAIL_%s", markerInfo.id)
            else -> String.format("GENERIC_MARKER_DETAIL_%s", markerInfo.id)
        }
    }

    /**
     * Returns null when a marker type has no factory or its marker type asks for no marker.
     */
    private fun createMarkerObservable(context: Context, marker: PoiMarkerInfo): Single<out MarkerData>? {
        return when (marker) {
            is GasStationMarkerInfo -> createGasStationMarkers(context, marker)
            is TrafficMarkerInfo -> createTrafficMarkers(context, marker)
            is AdacPoiMarkerInfo -> createAdacPoiMarkers(context, marker)
            is ChargingPoiMarkerInfo -> createChargingPoiMarkers(marker)
            else -> null
        }
    }

    /**
     * Detail markers are rendered from a layout, and compact markers use a fixed drawable per
     * location type.
     */
    private fun createAdacPoiMarkers(context: Context, markerData: AdacPoiMarkerInfo): Single<MarkerData.IconMarkerData>? {
        return when (markerData.markerType) {
            MarkerType.DETAIL -> createDetailMarkerObservable(context, markerData)

            // The when over the location type has no else branch, so every type needs a drawable
            // here.
            MarkerType.COMPACT -> {
                val drawable = when (markerData.adacPoiItem.type) {
                    AdacPoiLocationType.ADAC_LOCATION -> R.drawable.pin_adac_poi_adac_compact
                    AdacPoiLocationType.MOBILITY_PARTNER -> R.drawable.pin_adac_poi_mobility_compact
                    AdacPoiLocationType.SAFETY_TRAINING_CENTER -> R.drawable.pin_adac_poi_training_compact
                }

                createIconMarker(context, markerData, drawable)
            }

            MarkerType.NONE -> null
        }
    }

    /**
     * Charging POIs use the pin layer icons for both detail and compact markers.
     */
    private fun createChargingPoiMarkers(marker: ChargingPoiMarkerInfo): Single<out MarkerData>? {
        return when (marker.markerType) {
            MarkerType.DETAIL -> createLayerMarker(marker)
            MarkerType.COMPACT -> createLayerMarker(marker)
            MarkerType.NONE -> null
        }
    }

    /**
     * Gas stations with MarkerType.NONE still get a layer marker when showAlways is set.
     */
    private fun createGasStationMarkers(context: Context, marker: GasStationMarkerInfo): Single<out MarkerData>? {
        return when (marker.markerType) {
            MarkerType.DETAIL -> createDetailMarkerObservable(context, marker)
            MarkerType.COMPACT -> createLayerMarker(marker)
            // showAlways comes from the setPois argument through GasStationMarkerInfo.create.
            MarkerType.NONE -> if (marker.showAlways) createLayerMarker(marker) else null
        }
    }

    /**
     * Any marker type other than DETAIL or COMPACT yields no marker.
     */
    private fun createTrafficMarkers(context: Context, marker: TrafficMarkerInfo): Single<MarkerData.IconMarkerData>? {
        return when (marker.markerType) {
            MarkerType.DETAIL -> createDetailMarkerObservable(context, marker)
            MarkerType.COMPACT -> createIconMarker(
                context,
                marker,
                if (marker.trafficItem.type == TrafficFilterType.CONTRUCTION_SITE) {
                    R.drawable.ic_poi_construction_compact
                } else {
                    R.drawable.ic_poi_incident_compact
                }
            )
            else -> null
        }
    }

    /**
     * An icon already cached under the marker key is reused without rendering. An unsupported type
     * throws when called, not inside the returned Single.
     */
    private fun createDetailMarkerObservable(context: Context, marker: PoiMarkerInfo): Single<MarkerData.IconMarkerData> {
        return findMarkerIcon(marker.markerKey)?.let { icon ->
            Single.just(MarkerData.IconMarkerData(generateMarkerId(marker), marker.getLocation(), icon))
        } ?: when (marker) {
            is GasStationMarkerInfo -> createGasStationMarker(context, marker)
            is AdacPoiMarkerInfo -> createAdacPoiMarker(context, marker)
            is TrafficMarkerInfo -> createTrafficDetailMarker(context, marker)
            is ChargingPoiMarkerInfo -> createChargingPoiMarker(context, marker)
            else -> throw Exception("poi type not supported for detail marker data")
        }
    }

    /**
     * Picks the drawable from traffic type and selection; selected markers are larger.
     */
    private fun createTrafficDetailMarker(context: Context, marker: TrafficMarkerInfo): Single<MarkerData.IconMarkerData> {
        val type = marker.trafficItem.type
        val selected = marker.selected

        return createIconMarker(
            context,
            marker,
            when {
                // Example: a selected construction site uses the selected construction drawable,
                // and an unselected one falls to the next case.
                type == TrafficFilterType.CONTRUCTION_SITE && selected -> R.drawable.ic_poi_construction_selected
                marker.trafficItem.type == TrafficFilterType.CONTRUCTION_SITE -> R.drawable.ic_poi_construction_detail
                marker.trafficItem.type == TrafficFilterType.INCIDENT && selected -> R.drawable.ic_poi_incident_selected
                else -> R.drawable.ic_poi_incident_detail
            },
            if (selected) {
                // 90 dp when selected and 46 dp otherwise, both converted to pixels.
                IconSize(dpToPx(90), dpToPx(90))
            } else {
                IconSize(dpToPx(46), dpToPx(46))
            },
            if (selected) {
                // The vertical offset moves the icon up by about half its height: 45 of 90 dp, or
                // 23 of 46 dp.
                IconOffset(0f, -dpToPx(45).toFloat())
            } else {
                IconOffset(0f, -dpToPx(23).toFloat())
            }
        )
    }

    /**
     * Wraps an already computed icon in a Single; all work happens when called.
     */
    private fun createIconMarker(
        context: Context,
        marker: PoiMarkerInfo,
        drawableRes: Int,
        iconSize: IconSize? = null,
        offset: IconOffset? = null
    ): Single<MarkerData.IconMarkerData> {
        // The id doubles as the tag in markersByTag, so it must match the ids computed for
        // removals.
        val markerId = generateMarkerId(marker)
        // A cached icon for the marker key wins. Otherwise the drawable, which must exist, is
        // rendered at the optional size with the optional offset, or 0,0.
        val icon = MarkerIcon.fromKey(marker.markerKey) ?: ContextCompat.getDrawable(context, drawableRes)!!.let {
            val bitmap = if (iconSize != null) {
                it.toBitmap(iconSize.width, iconSize.height)
            } else {
                it.toBitmap()
            }
            MarkerIcon(bitmap, offset?.x ?: 0f, offset?.y ?: 0f, marker.markerKey)
        }

        return Single.just(
            MarkerData.IconMarkerData(
                markerId,
                marker.getLocation(),
                icon
            )
        )
    }

    /**
     * Waits until pinMapIconCreate has filled pinLayerIcons, then fails with
     * IllegalArgumentException when no pin layer icon matches the key.
     */
    private fun createLayerMarker(poiMarkerInfo: PoiMarkerInfo): Single<MarkerData.LayerMarkerData> {
        return pinMapIconCreate.andThen(Single.fromCallable {
            // Matching is by iconKey against the marker key, the same keys added as map images in
            // addPinLayers.
            val layerIcon = pinLayerIcons.firstOrNull { it.iconKey == poiMarkerInfo.markerKey }
            requireNotNull(layerIcon) { "Layer icon for ${PoiMarkerInfo::class} is not defined" }

            MarkerData.LayerMarkerData(generateMarkerId(poiMarkerInfo), poiMarkerInfo.getLocation(), layerIcon)
        })
    }

    /**
     * Loads a drawable as a bitmap at its intrinsic size or at the given size; a missing drawable
     * throws at the non-null assertion.
     */
    private fun loadPinBitmap(context: Context, drawableRes: Int, iconSize: IconSize? = null): Single<Bitmap> {
        // Runs at call time, because Single.just receives an already computed value.
        return Single.just(ContextCompat.getDrawable(context, drawableRes)!!.let {
            if (iconSize != null) {
                it.toBitmap(iconSize.width, iconSize.height)
            } else it.toBitmap()
        })
    }

    /**
     * Renders an AdacPoiMapMarker layout with type, selection and favorite state into a bitmap,
     * and emits once the render callback delivers it.
     */
    private fun createAdacPoiMarker(context: Context, marker: AdacPoiMarkerInfo): Single<MarkerData.IconMarkerData> {
        // Single.create waits for the callback; the Single succeeds only when
        // createBitmapFromLayout calls back.
        return Single.create { emitter ->
            val markerLayout = AdacPoiMapMarker(context)

            markerLayout.setData(
                AdacPoiMarkerData(
                    marker.adacPoiItem.type,
                    marker.selected,
                    marker.adacPoiItem.isFavorited
                )
            )

            // The layout supplies its own offsets, which become the icon offsets.
            markerLayout.createBitmapFromLayout { bitmap, horizontalOffset, verticalOffset ->
                val icon = createMarkerIcon(
                    bitmap,
                    marker.markerKey,
                    horizontalOffset.toFloat(),
                    verticalOffset.toFloat()
                )

                emitter.onSuccess(
                    MarkerData.IconMarkerData(
                        generateMarkerId(marker),
                        marker.getLocation(),
                        icon
                    )
                )
            }
        }
    }

    /**
     * Same flow as the ADAC marker, rendering a ChargingPoiMapMarker from selection and favorite
     * state.
     */
    private fun createChargingPoiMarker(context: Context, marker: ChargingPoiMarkerInfo): Single<MarkerData.IconMarkerData> {
        return Single.create { emitter ->
            val markerLayout = ChargingPoiMapMarker(context)

            markerLayout.setData(
                ChargingPoiMarkerData(
                    marker.selected,
                    marker.chargingPoiItem.isFavorited
                )
            )

            markerLayout.createBitmapFromLayout { bitmap, horizontalOffset, verticalOffset ->
                val icon = createMarkerIcon(
                    bitmap,
                    marker.markerKey,
                    horizontalOffset.toFloat(),
                    verticalOffset.toFloat()
                )

                emitter.onSuccess(
                    MarkerData.IconMarkerData(
                        generateMarkerId(marker),
                        marker.getLocation(),
                        icon
                    )
                )
            }
        }
    }

    /**
     * Same flow again, with the layout created by gasStationMarkerManager from the gas station
     * item.
     */
    private fun createGasStationMarker(context: Context, marker: GasStationMarkerInfo): Single<MarkerData.IconMarkerData> {
        return Single.create { emitter ->
            val gasStationMarker =
                gasStationMarkerManager.createMarker(context, marker.gasStationItem)

            // The icon is cached under the marker key by createMarkerIcon's arguments, and the id
            // from generateMarkerId becomes the tag.
            gasStationMarker.createBitmapFromLayout { bitmap, horizontalOffset, verticalOffset ->
                val icon = createMarkerIcon(
                    bitmap,
                    marker.markerKey,
                    horizontalOffset.toFloat(),
                    verticalOffset.toFloat()
                )

                emitter.onSuccess(
                    MarkerData.IconMarkerData(
                        generateMarkerId(marker),
                        marker.getLocation(),
                        icon
                    )
                )
            }
        }
    }

    /**
     * Shared helper for telling marker kinds apart from tags alone.
     */
    companion object {
        /**
         * Maps tags built by generateMarkerId back to a MarkerKind by prefix. Non-string tags and
         * the generic prefix give null.
         */
        fun markerKindOf(tag: Any): MarkerKind? {
            return if (tag is String) {
                when {
                    tag.startsWith("TRAFFIC_MARKER_DETAIL_") -> MarkerKind.TRAFFIC
                    tag.startsWith("GAS_STATION_MARKER_DETAIL_") -> MarkerKind.GAS_STATION
                    tag.startsWith("ADAC_POI_MARKER_DETAIL_") -> MarkerKind.ADAC
                    tag.startsWith("CHARGING_POI_MARKER_DETAIL_") -> MarkerKind.CHARGING
                    else -> null
                }
            } else {
                null
            }
        }
    }
}
