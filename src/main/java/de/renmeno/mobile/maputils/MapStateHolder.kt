package de.renmeno.mobile.maputils

import android.app.Application
import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper
import app.geo.BoundingBox
import app.geo.CameraPosition2
import app.geo.LatLon
import app.geo.MapInsets
import storage.KeyValueStore
import storage.putDouble

/**
 * Holds the map state shared with the map view's camera listener:
 * user interaction, bounds, location and zoom.
 */
@Suppress("unused")
class MapStateHolder(private val app: Application) {

    /**
     * Stores whether the camera follows the selected center or box
     */
    var followUser: Boolean = false

    /**
     * Stores the bounding box of the map
     */
    var bounds: BoundingBox? = null

    /**
     * Stores the currently active location
     */
    var location: LatLon? = null

    /**
     * Stores the current zoom factor
     */
    var zoom: Double? = null

    /**
     * The store is created on first access to the POI zoom level.
     */
    private val sharedPreferences: KeyValueStore by lazy {
        KeyValueStore(app)
    }

    /**
     * Read from the store on every access. It is 10.0 until setPoiZoomLevel stores a value.
     */
    val poiZoomLevel: Double
        get() = sharedPreferences.getDouble(KEY_POI_ZOOM_LEVEL,
                10.0
        )

    /**
     * An unknown zoom counts as below. With the default level 10.0, zoom 9.5 gives true and zoom
     * 10.0 gives false.
     */
    fun isZoomBelowPoi(): Boolean {
        val currentZoom = zoom
        return currentZoom == null || currentZoom < poiZoomLevel
    }

    fun setPoiZoomLevel(zoom: Double) {
        sharedPreferences.putDouble(KEY_POI_ZOOM_LEVEL,
                zoom)
    }

    /**
     * isFocused is taken from followUser. center stays null while no location is set, and
     * bounds may be null.
     */
    fun createState(currentCamera: CameraPosition2, insets: MapInsets): PersistableMapState {
        return PersistableMapState(currentCamera = ParcelableCamera.fromCamera(currentCamera),
                currentInsets = ParcelableInsets.fromInsets(insets),
                isFocused = this.followUser,
                bbox = ParcelableBoundingBox.from(this.bounds),
                center = this.location?.let { loc -> LocationWrapper.fromGeoPoint(loc) }, zoom = this.zoom)
    }

    companion object {
        private const val KEY_POI_ZOOM_LEVEL = "KEY_POI_ZOOM_LEVEL"
    }
}
