package de.renmeno.mobile.maputils

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.lifecycle.LifecycleObserver
import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper
import de.renmeno.mobile.navigationcomponent.RouteInfo
import app.geo.MapModel as AppComponentApi
import app.geo.BoundingBox
import app.geo.LatLon
import app.location.LocationItem
import app.overlay.MarkerIcon
import app.geo.MapInsets
import app.di3.NavigationMapView
import app.reactive.RxBinder

/**
 * MapStateRepository reads this view's state through getPersistableState and getInsetsState, and
 * feeds saved state back through restoreState.
 */
interface MapView2 : LifecycleObserver, AppComponentApi.MapModelObserver, RxBinder, NavigationMapView {

    /**
     * Replaces the map state with the given one
     */
    fun restoreState(state: PersistableMapState)

    fun updateLocationPermission()

    fun zoomToUserLocation()
    fun clearRoutes()

    fun setSelectedLocation(value: LatLon?)

    /**
     * When saving, MapStateRepository stores these insets in place of the ones inside
     * getPersistableState.
     */
    fun getInsetsState(): MapInsets

    fun clearMarkers()

    /**
     * @return saved state of the map as a parcelable object
     */
    fun getPersistableState(): PersistableMapState?

    val currentMapState: MapStateHolder

    var mapInsets: MapInsets

    /** The handlers of a tap on a route, on an empty spot of the map and on a marker (its tag and kind). */
    var routeSelectedCallback: ((RouteInfo) -> Unit)?
    var emptyTapCallback: (() -> Unit)?
    var markerTapCallback: ((Any, Any) -> Unit)?

    fun setOffCenter()

    /** Sets the handler of a tap on an empty spot of the map; null clears it. */
    fun setOnEmptyTap(callback: (() -> Unit)?)

    fun setInsets(insets: MapInsets)

    /**
     * Listeners here receive Unit; the callback signals only that the event happened.
     */
    fun addUserMoveListener(callback: (AppComponentApi) -> Unit)

    fun syncCameraFromMap()

    fun disableFollowUser()

    fun removeUserMoveListener(callback: (AppComponentApi) -> Unit)

    fun addMapModelListener(callback: (AppComponentApi) -> Unit)

    fun removeTag(tag: Any)

    fun addLayerMarker(markerId: String, markerKey: String, location: LocationWrapper)
    fun addMarker(tag: Any, location: LatLon, icon: MarkerIcon)
    fun addMarkers(markerData: List<MarkerData>)
    fun removeMarkersByTags(tags: List<Any>)
    fun addMarkerWithIcon(
            tag: Any,
            iconKey: String,
            location: LatLon,
            drawable: Drawable,
            xOffset: Float,
            yOffset: Float,
    )
    fun addBitmapMarker(
            tag: Any,
            iconKey: String,
            location: LatLon,
            bitmap: Bitmap,
            xOffset: Float,
            yOffset: Float,
    )
    fun setOnMarkerClick(onMarkerClick: (Any?, Any?) -> Unit)
    /**
     * highlighted is optional and false unless the caller passes it.
     */
    fun setPoiMarkers(pois: List<LocationItem>, highlighted: Boolean = false)
    fun setRoutes(routes: Iterable<RouteInfo>)
    fun removeMarkers()
    fun selectRoute(selected: RouteInfo)
    fun removeMapModelListener(callback: (AppComponentApi) -> Unit)
    fun updateMap(animate: Boolean)
    /**
     * Takes a nullable zoom, matching PersistableMapState.zoom.
     */
    fun setZoom(zoom: Double?)

    fun getZoom(): Double?

    fun setBounds(value: BoundingBox?)
    fun setBoundingBox(bbox: BoundingBox)
    fun getMapCenter(): LatLon?
    fun getMapBoundingBox(): BoundingBox?
    fun centerOnUser()
    fun zoomTo(location: LatLon, zoom: Double, rotation: Double = 0.0, tilt: Double = 0.0)
    fun setTilt(value: Double)
    fun getTilt(): Double
    fun setRotation(value: Double)
    fun getRotation(): Double
    fun resetTilt()
    fun resetRotation()
    fun observeRouteLayers()

    fun applyInsets(animate: Boolean)


    /** Moves the camera to the box around the markers shown (the corridor search's results). */
    fun zoomToMarkers()
}
