/*
 * Configures a map through chained setters and then wires it to a MapView. attach passes
 * secondaryApiKey to the Mapbox SDK and initializes the view with the given lifecycle. When the
 * map is ready, it builds a MapModel, loads the style with apiKey appended, places the initial
 * camera and hands the model to every registered listener. The map-ready callback reads styleUrl
 * and the camera fields only when it runs, so settings must be made before then.
 */
package app.geo

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import app.mapstyle.MapStyleHooks
import com.mapbox.mapboxsdk.Mapbox
import de.renmeno.mobile.mapcomponent.MapView

class MapBuilder {

    private var useCompass = false
    var styleUrl = MapModel.brightStyleUrl
    private var showLocation = true

    var initialCenter = LatLon(48.133596, 11.529020)
    /**
     * This zoom is on the display scale; MapModel.setCamera lowers it by 1 for the SDK, so 10.0
     * reaches the map as 9.0.
     */
    var initialZoom = 10.0
    private var saveState = true
    private val styleListeners = ArrayList<(MapModel) -> Unit>()

    fun attachToActivity(activity: AppCompatActivity, mapViewId: Int): MapView {
        // The !! throws NullPointerException when no view with mapViewId exists in the activity's
        // layout.
        val mapView = activity.findViewById<MapView>(mapViewId)!!
        val lifecycle = activity.lifecycle
        return attach(activity, lifecycle, mapView)
    }

    /**
     * The API key is handed to the map SDK before the view is initialized and any style is requested.
     */
    fun attach(context: Context, lifecycle: Lifecycle, mapView: MapView): MapView {
        Mapbox.getInstance(context, MapApiKey.secondaryApiKey)
        mapView.initialize(lifecycle, saveState, useCompass)
        val mapboxMapView = mapView.mapboxMapView
        // The hook runs on every finished style load, including styles set later through
        // MapModel.setStyleUrl, not only the first one.
        if (showLocation) {
            mapView.addOnMapChangedListener {
                when (it) {
                    MapView.DID_FINISH_LOADING_STYLE -> mapboxMapView.getMapAsync {
                        MapStyleHooks.onStyleLoaded(it)
                    }
                }
            }
        }
        mapboxMapView.getMapAsync { mapboxMap ->
            mapboxMap.uiSettings.isLogoEnabled = false
            // The model is built before setStyle, so its own listener on mapView already receives
            // DID_FINISH_LOADING_STYLE for this style.
            val mapModel = MapModel(mapView, mapboxMap)

            mapboxMap.setStyle(MapApiKey.appendApiKey(styleUrl))
            // animated is false, so the map starts at this position without flying there.
            mapModel.setCamera(CameraPosition2(initialCenter, initialZoom), false)

            // Listeners run once per attach, inside this callback; a handler added after it has
            // run is never invoked.
            styleListeners.forEach { it.invoke(mapModel) }
        }

        return mapView
    }

    fun addListener(handler: (MapModel) -> Unit) = apply {
        styleListeners += handler
    }

    fun setInitialCamera(lat: Double, lon: Double, zoom: Double) = apply {
        this.initialCenter = LatLon(lat, lon)
        this.initialZoom = zoom
    }

    fun setUseCompass(useCompass: Boolean) = apply {
        this.useCompass = useCompass
    }

    /**
     * After the map-ready callback has run, this field is no longer read; use MapModel.setStyleUrl
     * to change the style then.
     */
    fun withStyleUrl(styleUrl: String) = apply {
        this.styleUrl = styleUrl
    }
}
