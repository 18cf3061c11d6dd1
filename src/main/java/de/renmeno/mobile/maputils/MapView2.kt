package de.renmeno.mobile.maputils

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.lifecycle.LifecycleObserver
import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper
import de.renmeno.mobile.navigationcomponent.RouteInfo
import app.geo.MapModel as AppComponentApi
import app.geo.LatLon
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

    fun resetMap()

    fun showLoading()
    fun zoomToLocation()

    fun setSelectedLocation(id: LatLon)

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

    val cameraListener: MapStateHolder

    fun onMapReady()

    fun runWhenReady(f: (() -> Unit)?)

    fun setInsets(insets: MapInsets)

    /**
     * Listeners here receive Unit; the callback signals only that the event happened.
     */
    fun setOnMapClick(onMapClick: (nothing: Unit) -> Unit)

    fun setOnCameraMoveStart(onMoveStart: (nothing: Unit) -> Unit)

    fun hideInfo()

    fun clearFocus()

    fun setOnLoad(onLoad: (nothing: Unit) -> Unit)

    fun setOnIdle(onIdle: (AppComponentApi) -> Unit)

    fun showPoi(poi: Any)

    fun addMarker(id: String, name: String, position: LocationWrapper)
    fun addMarkerWithIcon(
            data: Any,
            name: String,
            position: LatLon,
            drawable: Drawable,
            xOffset: Float,
            yOffset: Float,
    )
    fun addBitmapMarker(
            data: Any,
            name: String,
            position: LatLon,
            bitmap: Bitmap,
            xOffset: Float,
            yOffset: Float,
    )
    fun setOnMarkerClick(onMarkerClick: (Any?, Any?) -> Unit)
    /**
     * focusLocation is optional and false unless the caller passes it.
     */
    fun setPoiMarkers(points: List<Any>, focusLocation: Boolean = false)
    fun addPois(pois: Iterable<Any>)
    fun removeMarkers()
    fun bindPresenter(mapBasicReaderViewModel: RouteInfo)
    fun setOnCameraIdleListener(listener: (AppComponentApi) -> Unit)
    fun setLocationEnabled(boolean: Boolean)
    fun refresh()
    /**
     * Takes a nullable zoom, matching PersistableMapState.zoom.
     */
    fun setZoom(zoom: Double?)

    fun getZoom(): Double?

    fun setCompassEnabled(compass: Boolean)

}
