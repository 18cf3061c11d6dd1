/*
 * Keeps a map model, its markers, its route overlay and its camera in step with what the screens
 * ask for, and implements MapView2 for them. Marker lists pass through markerFlow: a coroutine
 * started in init builds MarkerData, diffs the tags against currentMarkers, waits for
 * mapReadyEvents and applies the result on the main thread. There, markersByTag, dirtyMarkers and
 * renderedMarkers record the wanted, dropped and drawn markers until syncMarkers reconciles them
 * with the map. Camera requests are only stored in mapState and in fields; updateMap pushes them
 * to the map and refreshes the route overlay. Lifecycle and map callbacks attach and drop the map
 * model, turn taps into marker, route or empty-tap callbacks, and turn user moves into camera
 * modes.
 */
package de.renmeno.mobile.maputils

import analytics.tracking.HomeScreen as HomeTracking
import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import android.graphics.drawable.Drawable
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import app.route.state2.NavigationScreenState
import app.route.state2.RouteAction
import app.route.state2.StateStackStore
import camping.pitch.TorsaVelItem
import camping2.CampsiteItem
import app.charging2.ChargingPoiItem
import de.renmeno.mobile.navigation.MapControlsViewModel
import de.renmeno.mobile.navigation_shared.logic.adacPoi.AdacPoiItem as ClubPoiItem
import de.renmeno.mobile.navigation_shared.logic.adacPoi.AdacPoiType as ClubPoiType
import de.renmeno.mobile.navigation_shared.logic.couchbase.datasources.CouchbaseFavorite
import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper
import de.renmeno.mobile.navigationcomponent.NavigationRouter
import de.renmeno.mobile.navigationcomponent.RouteInfo
import de.renmeno.mobile.navigationcomponent.RouteMapDisplay
import app.utils.logError
import app.ext.dp
import app.ext.dpToPx
import app.ext.hasPermission
import app.gasstation.GasStationItem
import gasstation.injection.LocationInfoViewFactory
import app.geo.BoundingBox
import app.geo.LatLon
import app.geo.MapInsets
import app.geo.MapModel
import app.geo.MapProjection
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import location.LocationManager2
import logging2.Logs
import app.di3.CameraMode
import app.di3.MapControlsComponent
import de.renmeno.mobile.navigation.R
import app.mapdata.FeatureCollectionSource
import app.mapdata.MapLayer
import app.mapdata.addDataSource
import app.mapdata.addImage
import app.mapdata.addLayer
import app.mapdata.dataSources
import app.mapdata.queryFeatures
import app.common.applyDiff
import app.common.unionBounds
import app.camera.CameraDiff
import icon.IconMode
import mapstyle.IconOffset
import mapstyle.IconSize
import mapstyle.PinIconType
import mapstyle.PinLayerId
import layer.LayerMarkerStyle as PoiMarkerData
import mapstyle.StyleIcon
import mapstyle.SwitchCase
import markerdetail.MarkerDetailType
import map.marker.TorsaVelMarkerInfo
import map.marker.CampsiteMarkerInfo
import map.marker.ChargingPoiMarkerInfo
import map.marker.AdacPoiMarkerInfo as ClubPoiMarkerInfo
import map.marker.GasStationMarkerInfo
import map.marker.GenericFavoriteMarkerInfo
import map.marker.MarkerInfo
import map.marker.TrafficMarkerInfo
import app.support.createMarker
import gardarel.ChargingPoiMarkerData
import gardarel.PoiMarkerView as ChargingPoiMarkerView
import gardarel.AdacPoiMarkerData as ClubPoiMarkerData
import gardarel.AdacPoiMarkerView as ClubPoiMarkerView
import gardarel.GenericFavoriteMarkerData
import gardarel.SimplePinView as GenericFavoriteMarkerView
import app.overlay.Overlay as MapObject
import app.overlay.MarkerIcon
import app.overlay.MarkerOverlay as MarkerObject
import app.permission2.LocationPermissionHelper
import app.location.LocationItem
import app.route.RouteUtils
import app.traffic.TrafficFilterType as PoiCategory
import app.traffic.TrafficItem
import traffic.map.TrafficMapOptions
import java.util.concurrent.atomic.AtomicReference

/**
 * mapOwner supplies the context, the lifecycle owner, the controls view model and the map model
 * that is attached in onCreate. mapState keeps the requested camera target, and appStateManager
 * receives long-press destinations.
 */
class MapCoordinatorImpl(
    private val mapOwner: MapControlsComponent,
    private val locationManager: LocationManager2,
    private val locationPermissionManager: LocationPermissionHelper,
    private val navigation: NavigationRouter,
    private val mapState: MapStateHolder,
    private val gasStationMarkerManager: LocationInfoViewFactory,
    private val appStateManager: StateStackStore,
    private val application: Application,
    private val activity: AppCompatActivity
) : MapView2 {

    companion object {
        /**
         * Resolves the kind of detail marker from a marker tag built by [buildMarkerDetailKey].
         */
        fun lookupType(tag: Any): MarkerDetailType? {
            // Any tag that is not a String gives null. Prefixes are checked in the order listed,
            // so a tag such as "GAS_STATION_MARKER_DETAIL_42" resolves to GAS_STATION. Keys that
            // buildMarkerDetailKey makes with other prefixes, such as the generic or campsite
            // ones, resolve to null.
            return (tag as? String)?.let {
                when {
                    it.startsWith("TRAFFIC_MARKER_DETAIL_") -> MarkerDetailType.TRAFFIC
                    it.startsWith("GAS_STATION_MARKER_DETAIL_") -> MarkerDetailType.GAS_STATION
                    it.startsWith("ADAC_POI_MARKER_DETAIL_") -> MarkerDetailType.ADAC
                    it.startsWith("CHARGING_POI_MARKER_DETAIL_") -> MarkerDetailType.CHARGING

                    else -> null
                }
            }
        }
    }

    /**
     * Set by onCameraMoveStarted and read in onMapIdle to decide whether the settled move came
     * from the user. onDestroy resets it to null.
     */
    private var cameraChangeReason: MapModel.CameraChangeSource? = null

    /**
     * The bearing asked for by the next updateCameraPosition. It is set through setRotation and
     * copied back from the camera by syncCameraFromMap.
     */
    private var rotation: Double = 0.0

    /**
     * The tilt asked for by the next updateCameraPosition, kept in the same way as rotation.
     */
    private var tilt: Double = 0.0

    private var pendingBoundingBox: BoundingBox? =
        null // Bounding box that is requested before map becomes fully initialized

    /**
     * The map model taken from mapOwner.locationSource in onCreate and set to null in onDestroy.
     * Every use goes through ?. so that map calls outside that window do nothing.
     */
    private var mapView: MapModel? = null

    /**
     * Drawn for the current routes list. When it is null, the next updateRouteOverlay builds a new
     * one from routes.
     */
    private var routeOverlay: RouteMapDisplay? = null

    /**
     * Matched against routes by equality to find the highlighted index. When no entry matches,
     * index 0 is used.
     */
    private var selectedRoute: RouteInfo? = null

    override var routeSelectedCallback: ((RouteInfo) -> Unit)? = null

    override var emptyTapCallback: (() -> Unit)? = null

    /**
     * Invoked from onLocationSelected with the marker's tag and its MarkerItem.
     */
    override var markerTapCallback: ((Any, Any) -> Unit)? = null

    /**
     * Set once the initial camera has been placed by zoomToUserLocation or restoreState. Until then
     * bounding boxes are deferred.
     */
    private var restoringState: Boolean = false

    /**
     * Run on each onBeforeCameraUpdate and filled by addMapModelListener.
     */
    private val mapModelListeners: ArrayList<(MapModel) -> Unit> = ArrayList()

    /**
     * Run after user-driven moves settle and filled by addUserMoveListener.
     */
    private val userMoveListeners: ArrayList<(MapModel) -> Unit> = ArrayList()
    /**
     * 48 dp converted to pixels; at a density of 2 this is 96.0. The same value pads all four
     * sides when the camera is fitted to a bounding box.
     */
    private val pinPaddingPx: Double = mapOwner.context2.dpToPx(48).toDouble()
    private val cameraPadding =
        MapInsets(
            top = pinPaddingPx,
            bottom = pinPaddingPx,
            left = pinPaddingPx,
            right = pinPaddingPx
        )

    override val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Holds the tags of the last list built from markerFlow. getAndSet swaps in the new list and
     * returns the old one in a single atomic step, and that old list is what the removals are
     * diffed against.
     */
    private val currentMarkers: AtomicReference<List<Any>> = AtomicReference(emptyList())

    /**
     * Holds the zoom that is passed to the MarkerInfo factories. setZoomLevel keeps it null while
     * the camera is below mapState.poiZoomLevel.
     */
    private var currentZoom: Double? = mapState.zoom

    /**
     * Maps each tag to the marker wanted on the map. The runtime type is a LinkedHashMap, so
     * iteration follows insertion order. Code that takes more than one marker lock takes them in
     * the order markersByTag, dirtyMarkers, renderedMarkers.
     */
    private val markersByTag: HashMap<Any, MarkerItem> = LinkedHashMap()

    // Markers that were removed and still have to be taken off the map
    private val dirtyMarkers: MutableSet<MarkerItem> = LinkedHashSet()

    // Markers that are currently drawn on the map
    private val renderedMarkers: MutableSet<MarkerItem> = LinkedHashSet()

    /**
     * True while the camera should track the selected center or box. User moves and disableFollowUser
     * clear it.
     */
    private var cameraFollowEnabled: Boolean = true

    /**
     * Compared by equality in setRoutes and indexed by route-overlay hits in onLocationSelected.
     */
    private var routes: List<RouteInfo> = emptyList()

    /**
     * Applied as map padding before every camera update, and subtracted from the view size in
     * computeCameraBounds.
     */
    override var mapInsets: MapInsets = MapInsets.ZERO

    /**
     * Stays null until loadPoiIcons finishes in init. first() on this StateFlow returns the
     * current value at once, so a caller that runs before loading finishes sees null.
     */
    private val markerDataFlow = MutableStateFlow<List<PoiMarkerData>?>(null)
    /**
     * replay = 1 keeps the last emission, so once onBeforeCameraUpdate has run, later first()
     * calls return immediately; before that they suspend.
     */
    private val mapReadyEvents = MutableSharedFlow<Boolean>(replay = 1)
    /**
     * Being a StateFlow, it does not re-emit a list equal to the current one, so an identical POI
     * list does not rebuild the markers.
     */
    private val markerFlow = MutableStateFlow<List<MarkerInfo>>(emptyList())

    init {
        // Registers the @OnLifecycleEvent methods onCreate and onDestroy, which attach and drop
        // the map model.
        mapOwner.lifecycleOwner2.lifecycle.addObserver(this)
        activity.lifecycleScope.launch(Dispatchers.Default) {
            // The icons are loaded before the collector starts, so createLayerIconMarker always
            // finds markerDataFlow filled when the flow calls it.
            markerDataFlow.value = loadPoiIcons()
            // mapLatest cancels a marker build still in progress when a newer list arrives, and
            // mapNotNull drops items for which no marker is created.
            markerFlow
                .mapLatest { markers ->
                    markers.mapNotNull { createMarkerForInfo(application, it) }
                }
                .map { markerData ->
                    val markerTags = markerData.map { it.tag }
                    // Holds the new tags, the built data, and the previous tags missing from the
                    // new list. For example, previous [A, B] and new [B, C] give removals [A]; B
                    // is replaced by addMarkers because it removes each incoming tag first.
                    Triple(
                        markerTags,
                        markerData,
                        currentMarkers.getAndSet(markerTags).filterNot { markerTags.contains(it) }
                    )
                }
                .onEach { mapReadyEvents.first() }
                .collect { (markerTags, markerData, tagsToRemove) ->
                    launch(Dispatchers.Main) {
                        // Runs on the main thread, because the map calls inside syncMarkers touch
                        // the map view.
                        applyMarkerUpdate(markerTags, markerData, tagsToRemove)
                        syncMarkers()
                    }
                }
        }
    }

    private fun getControlsViewModel(): MapControlsViewModel = mapOwner.viewModel

    /**
     * Overlay markers are removed from the map in one call. Layer markers are grouped by data
     * source id and their features are removed from that source; if the source is not found,
     * nothing happens for that group.
     */
    private fun removeVisibleMarkers(markers: Collection<MarkerItem>) {
        markers
            .filterIsInstance<MarkerItem.OverlayMarker>()
            .also { mapView?.removeOverlays(it.map { m -> m.marker }) }
        markers
            .filterIsInstance<MarkerItem.LayerMarker>()
            .groupBy { it.dataSource }
            .forEach { findMarkerLayer(it.key)?.removeFeatures(it.value.map { m -> m.feature }.toSet()) }
    }

    /**
     * Resolves to null when there is no map, no source with that id, or a source of another type.
     */
    private fun findMarkerLayer(dataSource: String) =
        mapView
            ?.dataSources
            ?.get(dataSource)
            ?.let { it as? FeatureCollectionSource }

    /**
     * Emits on every onBeforeCameraUpdate; only the latest value is replayed.
     */
    private fun observeMapReady() {
        lifecycleScopeFromActivity().launch {
            mapReadyEvents.emit(true)
        }
    }

    private fun lifecycleScopeFromActivity() = activity.lifecycleScope

    /**
     * Adds pending markers and removes dropped ones, handling those inside the visible area first.
     */
    private fun syncMarkers() {
        // Holds all three locks in the fixed order used elsewhere. When currentMapState has no
        // bounds, for example with no map or no camera, nothing changes and the dirty markers wait
        // for a later sync.
        synchronized(markersByTag) {
            synchronized(dirtyMarkers) {
                synchronized(renderedMarkers) {
                    val bbox = currentMapState.bounds
                    if (bbox != null) {
                        // Wanted markers that are not drawn yet. Each set is split by whether the
                        // marker lies inside the current bounds, and the inside part is handled
                        // first.
                        val markers = markersByTag.values.toSet() - renderedMarkers
                        if (markers.isEmpty() && dirtyMarkers.isEmpty()) {
                            Logs.debug("no overlay added/removed during sync")
                        } else {
                            //Find inside bounds deleted markers
                            val markersToRemove = dirtyMarkers.filter { bbox.contains(it.location) }.toSet()
                            //Find outside bounds deleted markers
                            val outsideMarkersToRemove = dirtyMarkers - markersToRemove
                            //Find inside bounds added markers
                            val markersToAdd = markers.filter { bbox.contains(it.location) }.toSet()
                            //Find outside bounds added markers
                            val outsideMarkersToAdd = markers - markersToAdd
                            // Example: wanted {A, B}, rendered {A}, dirty {C}, with B inside the
                            // bounds and C outside. B is added in this step and C is removed under
                            // outsideMarkersToRemove. Afterwards rendered is {A, B} and dirty is
                            // empty.
                            if (markersToAdd.isNotEmpty()) {
                                addVisibleMarkers(markersToAdd)
                                Logs.debug("added ${markersToAdd.size} visible markers")
                            }
                            if (markersToRemove.isNotEmpty()) {
                                removeVisibleMarkers(markersToRemove)
                                Logs.debug("removed ${markersToRemove.size} visible markers")
                            }
                            if (outsideMarkersToAdd.isNotEmpty()) {
                                addVisibleMarkers(outsideMarkersToAdd)
                                Logs.debug("added ${outsideMarkersToAdd.size} non-visible markers")
                            }
                            if (outsideMarkersToRemove.isNotEmpty()) {
                                removeVisibleMarkers(outsideMarkersToRemove)
                                Logs.debug("removed ${outsideMarkersToRemove.size} non-visible markers")
                            }
                            // The bookkeeping runs only after the map calls. It drops every dirty
                            // marker from rendered, records the newly added ones, and empties
                            // dirty for the next round.
                            renderedMarkers.removeAll(dirtyMarkers)
                            renderedMarkers.addAll(markers)
                            dirtyMarkers.clear()
                        }
                    }
                }
            }
        }
    }

    /**
     * Only tagsToRemove and addedMarkers are used. Both steps just record changes in markersByTag
     * and dirtyMarkers, and the caller's syncMarkers draws them.
     */
    private fun applyMarkerUpdate(
        markers: List<Any>,
        addedMarkers: List<MarkerData>,
        tagsToRemove: List<Any>
    ) {

        // currentMarkers already holds this list, set when it was diffed. Removal runs before adding.

        if (tagsToRemove.isNotEmpty()) {
            removeMarkersByTags(tagsToRemove)
        }
        if (addedMarkers.isNotEmpty()) {
            addMarkers(addedMarkers)
        }
    }

    /**
     * The counterpart of removeVisibleMarkers: overlays are added in one call, and layer features
     * are added to the FeatureCollectionSource named by their dataSource.
     */
    private fun addVisibleMarkers(markers: Collection<MarkerItem>) {
        markers
            .filterIsInstance<MarkerItem.OverlayMarker>()
            .also { m -> mapView?.addOverlays(m.map { it.marker }) }
        markers
            .filterIsInstance<MarkerItem.LayerMarker>()
            .groupBy { it.dataSource }
            .forEach { findMarkerLayer(it.key)?.addFeatures(it.value.map { m -> m.feature }.toSet()) }
    }

    private fun setMarkerFlowValue(value: List<MarkerInfo>) {
        markerFlow.value = value
    }

    private fun setCameraMode(mode: CameraMode) {
        getControlsViewModel().mapMode.value = mode
    }

    /**
     * Example with poiZoomLevel 10: a zoom of 12.0 is kept and a zoom of 9.0 becomes null. A null
     * input also gives null.
     */
    private fun setZoomLevel(value: Double?) {
        currentZoom = value?.takeIf { it >= mapState.poiZoomLevel }
    }

    private fun updateRouteLayers(pinIcons: List<PoiMarkerData>) {
        val iconMapping: List<StyleIcon> = pinIcons.mapNotNull { it.icon }
        // The offset for each pin comes from its icon-pin-offset property matched against the
        // icons' keys, and [0,0] is used when no key matches.
        val iconOffset = buildSwitchExpression("icon-pin-offset", iconMapping, "[0,0]")
        val defaultLayer = PinLayerId.DefaultLayer
        val selectedLayer = PinLayerId.SelectedLayer
        val routePinsLayer = PinLayerId.RoutePinsLayer

        // The three symbol layers differ only in id and source. Each reads its image from the
        // feature's icon-pin property and allows overlap, so pins are not hidden by collision.
        val routeLayers =
            listOf(
                """
            {
               "id": "${defaultLayer.id}",
               "source": "${defaultLayer.sourceId}",
               "type": "symbol",
               "layout": {
                   "icon-image": ["get", "icon-pin"],
                   "symbol-placement": "point",
                   "icon-allow-overlap": true,
                   "icon-ignore-placement": true,
                   "icon-offset" : $iconOffset,
                   "icon-padding" : 0,
                   "icon-anchor" : "right"
               }
            }
            """,
                """
           {
               "id": "${selectedLayer.id}",
               "source": "${selectedLayer.sourceId}",
               "type": "symbol",
               "layout": {
                   "icon-image": ["get", "icon-pin"],
                   "symbol-placement": "point",
                   "icon-allow-overlap": true,
                   "icon-ignore-placement": true,
                   "icon-offset" : $iconOffset,
                   "icon-padding" : 0,
                   "icon-anchor" : "right"
               }
           }
            """,
                """
           {
               "id": "${routePinsLayer.id}",
               "source": "${routePinsLayer.sourceId}",
               "type": "symbol",
               "layout": {
                   "icon-image": ["get", "icon-pin"],
                   "symbol-placement": "point",
                   "icon-allow-overlap": true,
                   "icon-ignore-placement": true,
                   "icon-offset" : $iconOffset,
                   "icon-padding" : 0,
                   "icon-anchor" : "right"
               }
           }
            """
            ).mapIndexed { index, layer ->
                MapLayer.create(
                    layer,
                    index + 5000
                )
            }

        // Each layer created below is the JSON from above, with its list index plus 5000 (5000,
        // 5001, 5002) passed as the second argument to MapLayer.create.
        routeLayers.forEach { layer ->
            mapView?.addLayer(layer)
        }

        // Registers each bitmap under its marker id, which is the value that features put in
        // icon-pin.
        pinIcons.forEach {
            mapView?.addImage(it.id, it.bitmap)
        }

        // Adds one empty feature source per PinLayerId. findMarkerLayer later finds these sources
        // to add and remove layer markers.
        PinLayerId.values().forEach { layer ->
            mapView?.addDataSource(FeatureCollectionSource.create(layer.sourceId))
        }
    }

    private fun buildSwitchExpression(
        propertyName: String,
        switchCases: List<SwitchCase>,
        fallbackValue: String
    ): String {
        // Example with one case whose key is "a" and value is [0,-10]: the result is ["case",
        // ["==", ["get","icon-pin-offset"], "a"], ["literal", [0,-10]], ["literal", [0,0]]]. Keys
        // and values are inserted as they are, without escaping. With no cases, only the fallback
        // literal remains.
        val builder = StringBuilder("[ \"case\",")
        switchCases.forEach {
            val currentLine =
                """
                    ["==", [ "get", "$propertyName"] , "${it.key}"],
                    ["literal", ${it.value}],
                """
            builder.append(currentLine)
        }
        builder.append("[\"literal\", $fallbackValue]]")
        return builder.toString()
    }

    /**
     * Returns at once without a map. A stored bounding box takes precedence over a stored center,
     * and the box is fitted with cameraPadding on every side.
     */
    private fun updateCameraPosition(animate: Boolean) {
        val it = mapView ?: return
        val loc = getMapCenter()
        val bbox = getMapBoundingBox()

        Logs.info("MapInsets:Setting camera center $loc with insets $mapInsets ")
        // The insets are applied through setPadding, not animated, before every camera update.
        applyInsets(false)
        if (bbox != null) {
            it.setCameraForBbox(bbox, cameraPadding, animate)
            return
        }

        val current = mapView?.cameraState ?: return
        // With a center and no stored zoom, zoom 5.5 is used. Without a center, the diff carries
        // only zoom, bearing and tilt, so the camera keeps its position.
        val diff = if (loc != null) {
            CameraDiff(
                loc,
                getZoom() ?: 5.5,
                getRotation(),
                getTilt()
            )
        } else {
            CameraDiff(
                zoom = getZoom(),
                bearing = getRotation(),
                tilt = getTilt()
            )
        }
        // Comparing against the live camera state skips the update when nothing would change.
        if (diff.requiresUpdate(current)) {
            Logs.debug("camera diff requires update. applying update")
            it.applyDiff(diff)
            return
        }
        Logs.debug("camera diff did not require update, ignored")
    }

    private fun updateRouteOverlay() {
        val mapView = mapView ?: return

        // If selectedRoute is null or not in routes, the first route is highlighted.
        val currentSelectedRouteIndex =
            routes.withIndex().firstOrNull { it.value == selectedRoute }?.index ?: 0
        val overlay = routeOverlay
        if (routes.isNotEmpty()) {
            // The overlay is drawn once per route list, and later calls only move the selection.
            // setRoutes and clearRoutes drop the overlay so that it is drawn again.
            if (overlay != null) {
                overlay.selectedIndex = currentSelectedRouteIndex
            } else {
                routeOverlay =
                    RouteMapDisplay(application, routes.toTypedArray(), currentSelectedRouteIndex, mapView, false)
            }

        } else {
            // With no routes the overlay is cleared but kept. Only setRoutes and clearRoutes null
            // it, which forces a new overlay to be drawn.
            overlay?.clear()
        }
    }

    /**
     * The offsets are pixels taken away from the map area on each side. The result is null while
     * the map has no camera state.
     */
    fun getMapBounds(offsetTop: Int = 0, offsetBottom: Int = 0, offsetStart: Int = 0, offsetEnd: Int = 0): BoundingBox? {
        val it = mapView?.cameraState ?: return null
        val center = it.center

        return computeCameraBounds(
            center = center,
            zoomLevel = it.zoom,
            offsetTop = offsetTop,
            offsetBottom = offsetBottom,
            offsetStart = offsetStart,
            offsetEnd = offsetEnd
        )
    }

    /**
     * Builds the box from the visible area rather than the raw view size. Example: a width of 1080
     * px with left and right insets of 100 each and no offsets gives 880 px for
     * MapProjection.bboxForCenter. Without a view, the width and height start from 0.
     */
    private fun computeCameraBounds(
        center: LatLon,
        zoomLevel: Double,
        offsetTop: Int,
        offsetBottom: Int,
        offsetStart: Int,
        offsetEnd: Int
    ): BoundingBox {

        fun mapWidth(): Float {
            val mapWidth: Float = mapView?.mapView?.width?.toFloat() ?: 0f
            val paddingLeft = mapInsets.left.toFloat()
            val paddingRight = mapInsets.right.toFloat()
            return mapWidth - paddingLeft - paddingRight - offsetStart - offsetEnd
        }

        fun mapHeight(): Float {
            val mapHeight = mapView?.mapView?.height?.toFloat() ?: 0f
            val paddingTop = mapInsets.top.toFloat()
            val paddingBottom = mapInsets.bottom.toFloat()
            return mapHeight - paddingTop - paddingBottom - offsetTop - offsetBottom
        }

        val mapWidth = mapWidth()
        val mapHeight = mapHeight()

        return MapProjection.bboxForCenter(
            center.latitude,
            center.longitude,
            zoomLevel,
            mapWidth,
            mapHeight
        )
    }

    /**
     * Dropping the overlay reference makes the next updateRouteOverlay draw a new one.
     */
    override fun clearRoutes() {
        routes = emptyList()
        routeOverlay?.clear()
        routeOverlay = null
        selectedRoute = null
    }

    /**
     * A center and bounds exclude each other: setting a center clears the bounds and turns
     * following back on. Passing null clears only the center and leaves the follow flag unchanged.
     */
    override fun setSelectedLocation(value: LatLon?) {
        Logs.info("Center Updated $value")
        mapState.location = value
        if (value != null) {
            mapState.bounds = null
            cameraFollowEnabled = true
        }
    }

    override fun addUserMoveListener(callback: (MapModel) -> Unit) {
        userMoveListeners.add(callback)
    }

    /**
     * With no overlay yet, updateMap draws one with this selection. Otherwise the index is looked
     * up in the overlay's own routes, and a missing route (-1) is coerced to 0.
     */
    override fun selectRoute(selected: RouteInfo) {
        selectedRoute = selected
        val overlay = routeOverlay
        if (overlay == null) {
            updateMap(true)
        } else {
            overlay.selectedIndex = overlay.routes.indexOf(selected).coerceAtLeast(0)
        }
    }

    /**
     * The markers are not removed from the map here. They all become dirty and the next
     * syncMarkers takes them off. Resetting currentMarkers means the next flow emission has no
     * tags left to remove.
     */
    override fun clearMarkers() {
        synchronized(markersByTag) {
            currentMarkers.set(emptyList())
            val markers = markersByTag.values
            synchronized(dirtyMarkers) {
                dirtyMarkers.addAll(markers)
            }
            markersByTag.clear()
        }
    }

    override fun disableFollowUser() {
        cameraFollowEnabled = false
    }

    override fun getZoom(): Double? = mapState.zoom

    override fun setZoom(value: Double?) {
        mapState.zoom = value
    }

    /**
     * Null when there is no map or no camera state. Otherwise it combines the live camera and
     * mapInsets through mapState.createState.
     */
    override fun getPersistableState(): PersistableMapState? {
        return mapView
            ?.let {
                it.cameraState
                    ?.let {
                        mapState.createState(it, mapInsets)
                    }
            }
    }

    /**
     * Collects the four corners of the union of all route bounds, plus the location of every
     * registered marker.
     */
    override fun recenter() {
        val boxPoints = ArrayList<LatLon>()
        val boundingBox = RouteUtils.unionBounds(routes.toTypedArray())
        if (boundingBox != null) {
            boxPoints.add(LatLon(boundingBox.north, boundingBox.west))
            boxPoints.add(LatLon(boundingBox.north, boundingBox.east))
            boxPoints.add(LatLon(boundingBox.south, boundingBox.east))
            boxPoints.add(LatLon(boundingBox.south, boundingBox.west))
        }
        val markers = markersByTag.values.map { it.location }

        boxPoints.addAll(markers)

        // Two or more points are fitted as a box in CENTERED_ON_AREA mode. A single point, for
        // example one marker and no routes, is zoomed to at 11.5. With no points nothing happens.
        if (boxPoints.size > 1) {
            val bbox = boxPoints.unionBounds()
            bbox?.let {
                setBounds(bbox)
                updateMap(true)
                setCameraMode(CameraMode.CENTERED_ON_AREA)
            }
        } else {
            boxPoints.firstOrNull()?.also {
                zoomTo(it, 11.5)
            }
        }
    }

    override fun setOffCenter() {
        setCameraMode(CameraMode.OFF_CENTER)
    }

    /**
     * Clears the center and bounds, so the camera update changes only the angles and keeps the
     * position. The current zoom and heading are kept, and the mode becomes ROTATED when the
     * heading is non-zero.
     */
    override fun resetTilt() {
        setBounds(null)
        setSelectedLocation(null)
        setTilt(0.0)
        setZoom(mapView?.cameraState?.zoom)
        val bearing = mapView?.cameraState?.heading ?: 0.0
        setRotation(bearing)
        updateMap(true)
        setCameraMode(if (bearing != 0.0) CameraMode.ROTATED else CameraMode.OFF_CENTER)
    }

    /**
     * Resets only the bearing and keeps the live zoom and tilt. The tilt is read again after the
     * update to choose between TILTED and OFF_CENTER.
     */
    override fun resetRotation() {
        setBounds(null)
        setSelectedLocation(null)
        setRotation(0.0)
        setZoom(mapView?.cameraState?.zoom)
        setTilt(mapView?.cameraState?.tilt ?: 0.0)
        updateMap(true)
        val currentTilt = mapView?.cameraState?.tilt
        setCameraMode(if (currentTilt != 0.0) CameraMode.TILTED else CameraMode.OFF_CENTER)
    }

    /**
     * Updates the POI zoom before signalling that the map is ready, so marker builds released by
     * mapReadyEvents see the current zoom. Listeners run last.
     */
    override fun onBeforeCameraUpdate(mapModel: MapModel) {
        super.onBeforeCameraUpdate(mapModel)
        setZoomLevel(currentMapState.zoom)
        observeMapReady()
        mapModelListeners.forEach { it(mapModel) }
    }

    override fun addMarker(tag: Any, location: LatLon, icon: MarkerIcon) {
        addMarkers(
            listOf(
                MarkerData.IconMarkerData(
                    tag,
                    location,
                    icon
                )
            )
        )
    }

    /**
     * Every read creates a new MapStateHolder, so its bounds and zoom are null whenever the map
     * has no camera state.
     */
    override val currentMapState: MapStateHolder
        get() {
        // Returns a fresh snapshot of the live camera and never touches mapState. followUser
        // carries cameraFollowEnabled.
        val state = MapStateHolder(application)
        state.followUser = cameraFollowEnabled
        state.zoom = mapView?.cameraState?.zoom
        state.bounds = getMapBounds()
        state.location = mapView?.cameraState?.center
        return state
    }

    override fun setInsets(insets: MapInsets) {
        mapInsets = insets
    }

    override fun getInsetsState(): MapInsets = mapInsets

    override fun setOnEmptyTap(callback: (() -> Unit)?) {
        emptyTapCallback = callback
    }

    /**
     * Wraps the callback so that the tag and the MarkerItem from onLocationSelected are passed
     * through as they are.
     */
    override fun setOnMarkerClick(onMarkerClick: (Any?, Any?) -> Unit) {
        markerTapCallback = { tag, marker -> onMarkerClick(tag, marker) }
    }

    // The map view contract under the names the screens call.
    override fun pauseFollowing() = disableFollowUser()

    override fun resumeFollowing() = centerOnUser()

    override fun setLocationListener(bounds: BoundingBox) = setBoundingBox(bounds)

    override fun clearRoute() = clearRoutes()

    override fun goToLocation(location: LatLon, zoom: Double, bearing: Double, tilt: Double) =
        zoomTo(location, zoom, bearing, tilt)

    /**
     * Removing the incoming tags first marks any old item for a tag as dirty. The new item is
     * stored and then taken out of dirty in case it is equal to the old one. Example: re-adding
     * tag T with a new icon leaves the old item dirty and stores the new one; the next sync swaps
     * them on the map. If MarkerItem.create returns null, the tag ends up with no marker.
     */
    override fun addMarkers(markerData: List<MarkerData>) {
        val tagsToRemove = markerData.map { it.tag }
        removeMarkersByTags(tagsToRemove)
        synchronized(markersByTag) {
            synchronized(dirtyMarkers) {
                markerData.forEach { data ->
                    MarkerItem
                        .create(data)
                        ?.let {
                            markersByTag.put(data.tag, it)
                            dirtyMarkers.remove(it)
                        }
                }
            }
        }
    }

    override fun removeUserMoveListener(callback: (MapModel) -> Unit) {
        // Removes a callback added by addUserMoveListener; it must be the same instance.
        userMoveListeners.remove(callback)
    }

    /**
     * Uses the current location or, if that fails, the last known one. When neither exists,
     * nothing happens. Otherwise the camera moves there at zoom 12.5, tilt 60 and TILTED mode.
     */
    override fun enableCompass() {
        withMapLocation { latLon: LatLon? ->
            latLon?.let {
                setSelectedLocation(LatLon(it.latitude, it.longitude))
                setZoom(12.5)
                setTilt(60.0)
                updateMap(true)
                setCameraMode(CameraMode.TILTED)
            }
        }
    }

    override fun onLocationSelected(
        mapModel: MapModel,
        location: LatLon,
        marker: MapObject?
    ) {
        Logs.info("map tapped")

        // When the map reports an object, only marker overlays that are registered here trigger a
        // callback. Other objects, and unregistered overlays, do nothing and never reach the
        // empty-tap callback.
        if (marker != null) {
            if (marker is MarkerObject) {
                // Tapped on a marker overlay: pick the known marker that was hit
                val entry = synchronized(markersByTag) {
                    // A marker tap resolves to the registered marker whose overlay object was hit.
                    // Taps on other map objects do nothing.
                    markersByTag.entries.firstOrNull {
                        (it.value as? MarkerItem.OverlayMarker)?.marker == marker
                    }
                }
                if (entry != null) {
                    markerTapCallback?.invoke(entry.key, entry.value)
                    return
                }
            }
        } else {
            // The hit area is a square reaching 10 dp from the tap on each side; at a density of
            // 3, that is 30 px. Only the pin layers are queried, and the first feature found is
            // used.
            val touchRadius = mapOwner.context2.resources.displayMetrics.density * 10
            val touchArea = RectF(-touchRadius, -touchRadius, touchRadius, touchRadius)
            val layerIds = PinLayerId.values().map { it.id }.toSet()
            val feature = mapModel.queryFeatures(location, touchArea, layerIds).firstOrNull()
            if (feature != null) {
                // A feature that belongs to no registered layer marker is ignored, and neither the
                // route nor the empty-tap callback runs.
                val entry = synchronized(markersByTag) {
                    markersByTag.entries.firstOrNull {
                        (it.value as? MarkerItem.LayerMarker)?.feature == feature
                    }
                }
                if (entry != null) {
                    markerTapCallback?.invoke(entry.key, entry.value)
                }
            } else {
                // With no pin hit, a route under the tap is reported through
                // routeSelectedCallback. Otherwise the empty-tap callback runs; it also runs when
                // the route index has no matching entry in routes.
                val routeIndex = routeOverlay?.findRouteIndexAt(location)
                if (routeIndex != null) {
                    val route = routes.getOrNull(routeIndex)
                    if (route != null) {
                        routeSelectedCallback?.invoke(route)
                        return
                    }
                }
                emptyTapCallback?.invoke()
            }
        }
    }

    /**
     * Unknown tags are skipped. Removed items go to dirtyMarkers and stay on the map until the
     * next syncMarkers.
     */
    override fun removeMarkersByTags(tags: List<Any>) {
        synchronized(markersByTag) {
            val tagsToRemove: List<MarkerItem> =
                tags.mapNotNull { markersByTag.remove(it) }

            synchronized(dirtyMarkers) {
                dirtyMarkers.addAll(tagsToRemove)
            }
        }
    }

    /**
     * Mirrors setSelectedLocation: a box clears the center and turns following on, while null
     * clears only the box.
     */
    override fun setBounds(value: BoundingBox?) {
        mapState.bounds = value
        if (value != null) {
            mapState.location = null
            cameraFollowEnabled = true
        }
    }

    override fun zoomToMarkers() {
        val points = synchronized(markersByTag) { markersByTag.values.map { it.location } }
        // With no marker the camera stays where it is.
        if (points.isEmpty()) return
        // Passes the maximum latitude, minimum longitude, minimum latitude and maximum longitude.
        // Markers at (50, 8) and (52, 10) give (52, 8, 50, 10). A single marker gives a box of
        // zero size.
        setBoundingBox(BoundingBox(points.maxOf { it.latitude }, points.minOf { it.longitude },
            points.minOf { it.latitude }, points.maxOf { it.longitude }))
    }

    override fun setBoundingBox(bbox: BoundingBox) {
        // Until restoringState is set, the box is only stored in pendingBoundingBox and
        // zoomToUserLocation applies it later. Only the latest stored box is kept.
        if (!restoringState) {
            pendingBoundingBox = bbox
        } else {
            setBounds(bbox)
            // A box that is applied immediately moves the camera without animation.
            updateMap(false)
            setCameraMode(CameraMode.CENTERED_ON_AREA)
        }
    }

    override fun restoreState(state: PersistableMapState) {
        // The saved zoom falls back to the camera's zoom. The bounds are set before the center, so
        // when both are present the center wins because setSelectedLocation clears the bounds.
        setZoom(state.zoom ?: state.currentCamera.zoom)
        setBounds(state.bbox?.toBoundingBox())
        setSelectedLocation(state.center?.toGeoPoint())
        // This is set after the setters, because they would turn following back on.
        cameraFollowEnabled = state.isFocused
        mapInsets = state.currentInsets.toInsets()
        setTilt(state.currentCamera.tilt)
        setRotation(state.currentCamera.heading)
        // The padding and camera are applied directly and without animation. updateMap is skipped,
        // so markers and routes are not synced here.
        mapView?.let {
            it.setPadding(mapInsets, false)
            it.setCamera(state.currentCamera.toCameraPosition(), false)
        }
        // From here on, setBoundingBox applies boxes at once instead of deferring them.
        restoringState = true
    }

    override fun getMapCenter(): LatLon? {
        return mapState.location
    }

    override fun getMapBoundingBox(): BoundingBox? {
        return mapState.bounds
    }

    override fun onMapLongClicked(
        mapModel: MapModel,
        location: LatLon,
        marker: MapObject?
    ) {
        Logs.info("map long pressed $location")
        // The tracking event fires only when the top app state is the home state. The
        // LocationChosen action is dispatched in every case.
        appStateManager.topState.takeIf { l -> l is NavigationScreenState.HomeState }?.run {
            HomeTracking.trackDestinationLongPressOpen()
        }
        appStateManager.dispatch(RouteAction.LocationChosen(location))
    }

    override fun centerOnUser() {
        // On success, the camera centers on the user at zoom 11.5 with no rotation or tilt. An
        // error is only logged and the camera does not move.
        bindSingleWithDefaults(
            locationManager.currentLocation(),
            { location: LatLon ->
                setSelectedLocation(LatLon(location.latitude, location.longitude))
                setZoom(11.5)
                setRotation(0.0)
                setTilt(0.0)
                updateMap(true)
                setCameraMode(CameraMode.CENTERED_ON_USER)
            },
            { it.logError() }
        )
    }

    override fun updateMap(animate: Boolean) {
        // animate is passed on to the camera update. Markers are synced
        // against the camera bounds as they are before the camera moves; then the camera moves,
        // then the route overlay is updated.
        Logs.debug("update map started")
        //Marker sync
        syncMarkers()
        //Zoom / Location sync
        updateCameraPosition(animate)
        //Route overlay sync
        updateRouteOverlay()
    }

    override fun addBitmapMarker(
        tag: Any,
        iconKey: String,
        location: LatLon,
        bitmap: Bitmap,
        xOffset: Float,
        yOffset: Float
    ) {
        // When MarkerIcon.acquire returns an icon for the key, that icon is used, and the given
        // bitmap and offsets are ignored.
        val icon = MarkerIcon.acquire(iconKey)
        addMarker(tag, location, icon ?: MarkerIcon(bitmap, xOffset, yOffset, iconKey))
    }

    override fun syncCameraFromMap() {
        // Clearing the center, bounds and zoom stops the next updateMap from pulling the camera
        // back to an old target. Tilt and heading are copied from the live camera so the mode can
        // be derived from them.
        setSelectedLocation(null)
        setBounds(null)
        setZoom(null)
        mapView?.cameraState?.let {
            setTilt(it.tilt)
        }
        mapView?.cameraState?.let {
            setRotation(it.heading)
        }
    }

    fun findMarkerIcon(iconKey: String): MarkerIcon? {
        return MarkerIcon.acquire(iconKey)
    }

    override fun setTilt(value: Double) {
        tilt = value
    }

    override fun applyInsets(animate: Boolean) {
        // The second setPadding argument is its animated flag.
        mapView?.setPadding(mapInsets, animate)
    }

    override fun onCameraMoveStarted(
        mapModel: MapModel,
        reason: MapModel.CameraChangeSource
    ) {
        super.onCameraMoveStarted(mapModel, reason)
        Logs.info("Changed camera location $reason")
        this.cameraChangeReason = reason
    }

    /**
     * The mode follows from the requested angles. For example, rotation 30 with tilt 0 gives
     * ROTATED, and both non-zero gives TILTED_AND_ROTATED.
     */
    override fun zoomTo(location: LatLon, zoom: Double, rotation: Double, tilt: Double) {
        setSelectedLocation(location)
        setZoom(zoom)
        setTilt(tilt)
        setRotation(rotation)
        updateMap(true)
        setCameraMode(
            when {
                rotation != 0.0 && tilt != 0.0 -> CameraMode.TILTED_AND_ROTATED
                rotation != 0.0 -> CameraMode.ROTATED
                tilt != 0.0 -> CameraMode.TILTED
                else -> CameraMode.OFF_CENTER
            }
        )
    }

    override fun removeMapModelListener(callback: (MapModel) -> Unit) {
        // Removes a callback added by addMapModelListener; it must be the same instance.
        mapModelListeners.remove(callback)
    }

    /**
     * The view model receives the angles after every settled move. The rest runs only when the
     * last move started with reason USER.
     */
    override fun onMapIdle(mapModel: MapModel) {
        super.onMapIdle(mapModel)
        getControlsViewModel().updateCameraAngles(mapModel.cameraState.heading, mapModel.cameraState.tilt)
        if (cameraChangeReason == MapModel.CameraChangeSource.USER) {
            // The listeners run before the stored target is cleared. Following is turned off, so
            // later camera-follow updates stop until a new center or box is set.
            userMoveListeners.forEach { it(mapModel) }
            cameraFollowEnabled = false
            Logs.info("Map position updated ${mapModel.cameraState}")
            syncCameraFromMap()
            // The mode is derived from the tilt and rotation that syncCameraFromMap just copied from the
            // camera.
            setCameraMode(
                when {
                    getTilt() != 0.0 && getRotation() != 0.0 -> CameraMode.TILTED_AND_ROTATED
                    getTilt() != 0.0 -> CameraMode.TILTED
                    getRotation() != 0.0 -> CameraMode.ROTATED
                    else -> CameraMode.OFF_CENTER
                }
            )
        }
    }

    override fun addMapModelListener(callback: (MapModel) -> Unit) {
        mapModelListeners.add(callback)
    }

    /**
     * Runs one of three paths, and each ends with restoringState set, so later boxes are applied
     * immediately.
     */
    override fun zoomToUserLocation() {
        if (pendingBoundingBox != null) {
            // The flag is set before the call so that setBoundingBox applies the deferred box
            // instead of storing it again.
            restoringState = true
            setBoundingBox(requireNotNull(pendingBoundingBox))
            pendingBoundingBox = null
        } else if (locationPermissionManager.isAccuracyGranted()) {
            // With fine accuracy granted, the map's location layer is shown and the camera centers
            // on the user at zoom 11.5. restoringState is set after the camera update on success,
            // and it is also set after an error.
            mapView?.setLocationEnabled(true)
            bindSingleWithDefaults(
                locationManager.currentLocation(),
                { location: LatLon ->
                    setSelectedLocation(LatLon(location.latitude, location.longitude))
                    setZoom(11.5)
                    getControlsViewModel().mapMode.value = CameraMode.CENTERED_ON_USER
                    updateMap(true)
                    restoringState = true
                },
                { error ->
                    error.logError()
                    restoringState = true
                }
            )
        } else {
            // Without location permission the camera falls back to TrafficMapOptions.germanyBounds.
            setBounds(TrafficMapOptions.germanyBounds)
            updateMap(true)
            restoringState = true
        }
    }

    override fun removeTag(tag: Any) {
        removeMarkersByTags(listOf(tag))
    }

    override fun setPoiMarkers(
        pois: List<LocationItem>,
        highlighted: Boolean
    ) {
        // An empty list clears the markers through removeMarkers and skips the factory calls.
        if (pois.isEmpty()) {
            removeMarkers()
            return
        }

        val poiMarkersToAdd = mutableListOf<MarkerInfo>()

        for (poi in pois) {
            // Items of any other type are dropped. All items share the same highlighted flag and
            // the currentZoom at the time of the call.
            val markerInfo = when (poi) {
                is GasStationItem -> GasStationMarkerInfo.create(poi, currentZoom, highlighted)
                is TrafficItem -> TrafficMarkerInfo.create(poi, currentZoom, highlighted)
                is ClubPoiItem -> ClubPoiMarkerInfo.create(poi, currentZoom, highlighted)
                is ChargingPoiItem -> ChargingPoiMarkerInfo.create(poi, currentZoom, highlighted)
                is CampsiteItem -> CampsiteMarkerInfo.create(poi, currentZoom, highlighted)
                is TorsaVelItem -> TorsaVelMarkerInfo.create(poi, currentZoom, highlighted)
                is CouchbaseFavorite -> GenericFavoriteMarkerInfo.create(poi, currentZoom, highlighted)

                else -> null
            }

            if (markerInfo != null) {
                poiMarkersToAdd.add(markerInfo)
            }
        }

        // The marker flow then builds, diffs and draws the markers in the background.
        setMarkerFlowValue(poiMarkersToAdd)
    }

    override fun removeMarkers() {
        // The collector in init removes every previous tag once the map is ready. The syncMarkers
        // here only pushes changes that are already marked dirty.
        markerFlow.value = emptyList()
        syncMarkers()
    }

    override fun addLayerMarker(markerId: String, markerKey: String, location: LocationWrapper) {
        // The icon is looked up among the loaded POI icons by markerKey. If loading has not
        // finished, or the key is unknown, no marker is added. The coroutine runs in mapOwner's
        // lifecycle scope.
        mapOwner.lifecycleOwner2.lifecycleScope.launch {
            val icon = markerDataFlow.first()?.firstOrNull { it.id == markerKey }
            if (icon != null) {
                addMarkers(listOf(MarkerData.LayerMarkerData(markerId, location.toGeoPoint(), icon)))
            }
        }
    }

    override fun addMarkerWithIcon(
        tag: Any,
        iconKey: String,
        location: LatLon,
        drawable: Drawable,
        xOffset: Float,
        yOffset: Float
    ) {
        addBitmapMarker(tag, iconKey, location, drawable.toBitmap(), xOffset, yOffset)
    }

    override fun updateLocationPermission() {
        // Follows only the fine-location permission, and does nothing without a map.
        val granted = mapOwner.context2.hasPermission("android.permission.ACCESS_FINE_LOCATION")
        mapView?.setLocationEnabled(granted)
    }

    override fun setRotation(value: Double) {
        this.rotation = value
    }

    override fun getTilt(): Double {
        return tilt
    }

    override fun getCameraMode(): CameraMode {
        // OFF_CENTER is used while the view model holds no mode.
        return getControlsViewModel().mapMode.value ?: CameraMode.OFF_CENTER
    }

    override fun observeRouteLayers() {
        // Waits for the icons to load, then adds the pin layers, the images and the sources. In
        // the shown code markerDataFlow is assigned only once, in init.
        lifecycleScopeFromActivity().launch {
            markerDataFlow
                .filterNotNull()
                .collect { updateRouteLayers(it) }
        }
    }

    private fun withMapLocation(callback: (LatLon?) -> Unit) {
        // If the current-location request fails, the callback gets locationManager.currentLocation
        // instead, which may be null.
        bindSingleWithDefaults(
            locationManager.currentLocation(),
            { location -> callback(location) },
            { callback(locationManager.currentLocation) }
        )
    }

    override fun getRotation(): Double {
        return rotation
    }

    override fun setRoutes(routes: Iterable<RouteInfo>) {
        val listRoutes = routes.toList()
        // An equal list changes nothing. A new list replaces the overlay, selects its first route
        // (null if empty) and updates the map.
        if (this.routes != listRoutes) {
            this.routes = listRoutes
            routeOverlay?.clear()
            routeOverlay = null
            selectedRoute = listRoutes.firstOrNull()
            updateMap(true)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        // Throws if the owner has no map model. Registering as an observer lets the map deliver
        // camera and tap callbacks to this object.
        val model = mapOwner.locationSource!!
        model.addObserver(this)
        mapView = model
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Drops the map references so that later calls do nothing. The marker bookkeeping is left
        // as it is.
        mapView = null
        routeOverlay = null
        cameraChangeReason = null
    }

    private suspend fun loadBitmap(context: Context, drawableRes: Int, iconSize: IconSize? = null): Bitmap {
        // Throws if the resource has no drawable. With an iconSize, the bitmap is drawn at that
        // width and height; otherwise the drawable's own size is used.
        val drawable = ContextCompat.getDrawable(context, drawableRes)!!
        return if (iconSize != null) {
            drawable.toBitmap(iconSize.width, iconSize.height)
        } else {
            drawable.toBitmap()
        }
    }

    private suspend fun loadPoiIcons(): List<PoiMarkerData> {
        val list = ArrayList<PoiMarkerData>()
        // The bitmap of every PinIconType is loaded before any merging, so the lookup of a base
        // icon's bitmap finds it. The returned list follows PinIconType.values() order.
        val icons = PinIconType.values().map { it to loadBitmap(application, it.drawableRes) }.toList()
        icons.forEach { (type, bitmap) ->
            val baseType = type.baseIcon
            val baseBitmap = if (baseType != null) {
                icons.first { it.first == baseType }.second
            } else {
                null
            }
            // Types with a base icon are merged over the base bitmap; types without one get null
            // as the base.
            list.add(type.toMarkerData(bitmap, type.mergeWithBase(bitmap, baseBitmap)))
        }
        return list
    }

    private suspend fun createLayerIconMarker(poiMarkerInfo: MarkerInfo): MarkerData {
        // The lookup compares each icon's id with the marker's markerKey. A missing icon throws
        // IllegalArgumentException, and a null geoPoint throws through !!.
        val markerIcon = markerDataFlow.first()?.firstOrNull { it.id == poiMarkerInfo.markerKey }
            ?: throw IllegalArgumentException("Layer icon for ${poiMarkerInfo.markerKey} is not defined")

        return MarkerData.LayerMarkerData(
            buildMarkerDetailKey(poiMarkerInfo),
            poiMarkerInfo.geoPoint!!,
            markerIcon
        )
    }

    private suspend fun createMarkerData(
        context: Context,
        marker: MarkerInfo,
        drawableRes: Int,
        iconSize: IconSize? = null,
        offset: IconOffset? = null
    ): MarkerData {

        // The tag is the detail key, so a marker with the same type and id replaces its previous
        // instance in addMarkers.
        val tag = buildMarkerDetailKey(marker)
        // When an icon is available for markerKey, drawableRes, iconSize and offset are not used.
        // Otherwise the drawable is drawn at iconSize, or at its own size, with offsets defaulting
        // to 0.
        val icon = MarkerIcon.acquire(marker.markerKey) ?: run {
            val drawable = ContextCompat.getDrawable(context, drawableRes)!!
            val bitmap = iconSize?.let {
                drawable.toBitmap(it.width, it.height)
            } ?: drawable.toBitmap()

            MarkerIcon(bitmap, offset?.xOffset ?: 0f, offset?.yOffset ?: 0f, marker.markerKey)
        }
        return MarkerData.IconMarkerData(tag, marker.geoPoint!!, icon)
    }

    private fun buildMarkerDetailKey(markerInfo: MarkerInfo): String {
        // The type prefix plus the id, for example "GAS_STATION_MARKER_DETAIL_17" for gas-station
        // id 17. lookupType reads these prefixes back.
        return when (markerInfo) {
            is GasStationMarkerInfo -> String.format("GAS_STATION_MARKER_DETAIL_%s", markerInfo.id)
            is TrafficMarkerInfo -> String.format("TRAFFIC_MARKER_DETAIL_%s", markerInfo.id)
            is ChargingPoiMarkerInfo -> String.format("CHARGING_POI_MARKER_DETAIL_%s", markerInfo.id)
            is CampsiteMarkerInfo -> String.format("CAMPSITE__MARKER_DETAIL_%s", markerInfo.id)
            is TorsaVelMarkerInfo -> String.format("CAMPING_PITCH_MARKER_DETAIL_%s", markerInfo.id)
            is ClubPoiMarkerInfo -> String.format("ADAC_POI_MARKER_DETAIL_%s", markerInfo.id)

            else -> String.format("GENERIC_MARKER_DETAIL_%s", markerInfo.id)
        }
    }

    private suspend fun createDetailMarker(
        context: Context,
        marker: MarkerInfo
    ): MarkerData? {
        // An icon that already exists for markerKey is used as it is, and the type-specific view
        // is rendered only when there is none.
        val icon = findMarkerIcon(marker.markerKey)
        if (icon != null) {
            return MarkerData.IconMarkerData(
                buildMarkerDetailKey(marker),
                marker.geoPoint!!,
                icon
            )
        }
        // Any type without a branch here throws.
        return when (marker) {
            is GasStationMarkerInfo -> createGasStationMarker(context, marker)
            is ClubPoiMarkerInfo -> createClubPoiMarker(context, marker)
            is TrafficMarkerInfo -> createTrafficDetailMarker(context, marker)
            is ChargingPoiMarkerInfo -> createChargingMarker(context, marker)
            is GenericFavoriteMarkerInfo -> createFavoriteMarker(context, marker)
            else -> throw Exception("poi type not supported for detail marker data")
        }
    }

    private suspend fun createMarkerForInfo(
        context: Context,
        marker: MarkerInfo
    ): MarkerData? {
        // Each type chooses between a layer icon, a drawn icon or a rendered view according to its
        // icon mode. Other types give null, and the flow's mapNotNull drops them.
        return when (marker) {
            is GasStationMarkerInfo -> createGasStationMarkerData(
                context,
                marker
            )

            is TrafficMarkerInfo -> createTrafficMarker(context, marker)

            is ClubPoiMarkerInfo -> {
                createClubPoiMarkerData(context, marker)
            }

            is ChargingPoiMarkerInfo -> {
                createChargingMarkerData(marker)
            }

            is CampsiteMarkerInfo -> {
                createCampsiteMarkerData(marker)
            }

            is TorsaVelMarkerInfo -> {
                createCampingMarkerData(marker)
            }

            is GenericFavoriteMarkerInfo -> {
                createFavoriteMarkerData(marker)
            }

            else -> null
        }
    }

    private suspend fun createTrafficDetailMarker(
        context: Context,
        marker: TrafficMarkerInfo
    ): MarkerData {
        val type = marker.trafficItem.type
        // Construction sites and incidents each have a selected icon and a detail icon, and the
        // selected icon applies only when isSelected is true. Any type other than construction
        // site falls to the incident icons.
        return createMarkerData(
            context, marker, if (type == PoiCategory.CONTRUCTION_SITE && marker.isSelected) {
                R.drawable.ic_poi_construction_selected
            } else if (marker.trafficItem.type == PoiCategory.CONTRUCTION_SITE) {
                R.drawable.ic_poi_construction_detail
            } else if (marker.trafficItem.type == PoiCategory.INCIDENT && marker.isSelected) {
                R.drawable.ic_poi_incident_selected
            } else {
                R.drawable.ic_poi_incident_detail
            },
            iconSize = if (marker.isSelected) IconSize(90.dp, 90.dp) else IconSize(46.dp, 46.dp),
            offset = if (marker.isSelected) IconOffset(0f, -45.dp.toFloat()) else IconOffset(
                0f, -23.dp.toFloat()
            )
        )
    }

    private suspend fun createTrafficMarker(
        context: Context,
        marker: TrafficMarkerInfo
    ): MarkerData? {
        // DETAIL renders a detail icon and COMPACT draws a fixed compact drawable at its own size.
        // Other modes give no marker.
        return when (marker.resolvedIconMode) {
            IconMode.DETAIL -> createDetailMarker(context, marker)

            IconMode.COMPACT -> {
                createMarkerData(
                    context,
                    marker,
                    drawableRes = if (marker.trafficItem.type == PoiCategory.CONTRUCTION_SITE) {
                        R.drawable.ic_poi_construction_compact
                    } else {
                        R.drawable.ic_poi_incident_compact
                    }
                )
            }

            else -> null
        }
    }

    private suspend fun createFavoriteMarkerData(
        marker: GenericFavoriteMarkerInfo
    ): MarkerData? {
        // DETAIL and COMPACT both use the shared layer icon, and NONE gives no marker.
        return when (marker.resolvedIconMode) {
            IconMode.DETAIL,
            IconMode.COMPACT -> createLayerIconMarker(marker)

            IconMode.NONE -> null
        }
    }

    private suspend fun createFavoriteMarker(
        context: Context,
        marker: GenericFavoriteMarkerInfo
    ): MarkerData {
        // The pin view is drawn with the selection state, and its bitmap and offsets become the
        // marker icon.
        val view = GenericFavoriteMarkerView(context)
        view.setData(GenericFavoriteMarkerData(marker.isSelected))
        val rendered = view.pinLayout()
        val icon = createMarker(rendered.bitmap, marker.markerKey, rendered.horizontalOffset.toFloat(), rendered.verticalOffset.toFloat())
        return MarkerData.IconMarkerData(buildMarkerDetailKey(marker), marker.geoPoint!!, icon)
    }

    private suspend fun createCampingMarkerData(
        marker: TorsaVelMarkerInfo
    ): MarkerData? {
        // DETAIL and COMPACT both use the shared layer icon, and NONE gives no marker.
        return when (marker.resolvedIconMode) {
            IconMode.DETAIL,
            IconMode.COMPACT -> createLayerIconMarker(marker)

            IconMode.NONE -> null
        }
    }

    private suspend fun createCampsiteMarkerData(
        marker: CampsiteMarkerInfo
    ): MarkerData? {
        // DETAIL and COMPACT both use the shared layer icon, and NONE gives no marker.
        return when (marker.resolvedIconMode) {
            IconMode.DETAIL,
            IconMode.COMPACT -> createLayerIconMarker(marker)

            IconMode.NONE -> null
        }
    }

    private suspend fun createChargingMarker(
        context: Context,
        marker: ChargingPoiMarkerInfo
    ): MarkerData {
        // The pin view is drawn with the selection and favourite state, and its bitmap and offsets
        // become the marker icon.
        val view = ChargingPoiMarkerView(context)
        view.setData(ChargingPoiMarkerData(marker.isSelected, marker.chargingPoiItem.isFavorited))
        val rendered = view.pinLayout()
        val icon = createMarker(rendered.bitmap, marker.markerKey, rendered.horizontalOffset.toFloat(), rendered.verticalOffset.toFloat())
        return MarkerData.IconMarkerData(buildMarkerDetailKey(marker), marker.geoPoint!!, icon)
    }

    private suspend fun createChargingMarkerData(marker: ChargingPoiMarkerInfo): MarkerData? {
        // DETAIL and COMPACT both use the shared layer icon, and NONE gives no marker.
        return when (marker.resolvedIconMode) {
            IconMode.DETAIL,
            IconMode.COMPACT -> createLayerIconMarker(marker)

            IconMode.NONE -> null
        }
    }

    private suspend fun createGasStationMarker(
        context: Context,
        marker: GasStationMarkerInfo
    ): MarkerData {
        // The view comes from gasStationMarkerManager and is captured as a bitmap with offsets for
        // the marker icon.
        val view = gasStationMarkerManager.createLocationView(context, marker.gasStationItem)
        val rendered = view.captureBitmap()
        val icon = createMarker(rendered.bitmap, marker.markerKey, rendered.horizontalOffset.toFloat(), rendered.verticalOffset.toFloat())
        return MarkerData.IconMarkerData(buildMarkerDetailKey(marker), marker.geoPoint!!, icon)
    }

    private suspend fun createGasStationMarkerData(
        context: Context,
        marker: GasStationMarkerInfo
    ): MarkerData? {
        // DETAIL renders a view icon, COMPACT uses the layer icon, and NONE still uses the layer
        // icon when isShowAlways is set.
        return when (marker.resolvedIconMode) {
            IconMode.DETAIL -> createDetailMarker(context, marker)
            IconMode.COMPACT -> createLayerIconMarker(marker)
            IconMode.NONE -> if (marker.isShowAlways) {
                createLayerIconMarker(marker)
            } else {
                null
            }
        }
    }

    private suspend fun createClubPoiMarkerData(
        context: Context,
        clubPoiMarkerInfo: ClubPoiMarkerInfo
    ): MarkerData? {
        // DETAIL renders a view icon, NONE gives no marker, and COMPACT draws a drawable chosen by
        // the POI type.
        return when (clubPoiMarkerInfo.resolvedIconMode) {
            IconMode.DETAIL -> createDetailMarker(context, clubPoiMarkerInfo)
            IconMode.COMPACT -> {
                // The when covers the three POI types, so each compact marker gets its own
                // drawable.
                val drawableRes = when (clubPoiMarkerInfo.adacPoiItem.type) {
                    ClubPoiType.ADAC_LOCATION -> R.drawable.pin_adac_poi_adac_compact
                    ClubPoiType.MOBILITY_PARTNER -> R.drawable.pin_adac_poi_mobility_compact
                    ClubPoiType.SAFETY_TRAINING_CENTER -> R.drawable.pin_adac_poi_training_compact
                }
                createMarkerData(context, clubPoiMarkerInfo, drawableRes)
            }
            IconMode.NONE -> null
        }
    }

    private suspend fun createClubPoiMarker(
        context: Context,
        clubPoiMarkerInfo: ClubPoiMarkerInfo
    ): MarkerData {
        // The pin view is drawn with the POI type, selection and favourite state, and its bitmap
        // and offsets become the marker icon.
        val view = ClubPoiMarkerView(context)
        view.setData(
            ClubPoiMarkerData(
                clubPoiMarkerInfo.adacPoiItem.type,
                clubPoiMarkerInfo.isSelected,
                clubPoiMarkerInfo.adacPoiItem.isFavorited
            )
        )
        val rendered = view.pinLayout()
        val icon = createMarker(rendered.bitmap, clubPoiMarkerInfo.markerKey, rendered.horizontalOffset.toFloat(), rendered.verticalOffset.toFloat())
        return MarkerData.IconMarkerData(
            buildMarkerDetailKey(clubPoiMarkerInfo),
            clubPoiMarkerInfo.geoPoint!!,
            icon
        )
    }
}
