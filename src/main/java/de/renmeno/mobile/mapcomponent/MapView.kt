package de.renmeno.mobile.mapcomponent

import android.content.Context
import android.util.AttributeSet
import android.view.Surface
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.geo.MapModel

/**
 * The app's map view: holds the map SDK's view, drives it with the host's lifecycle and reports the
 * map's state changes under the codes MapModel and MapBuilder read (5 loading, 14 style loaded, 16 idle).
 */
class MapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    var mapModel: MapModel? = null

    lateinit var lifecycle: Lifecycle
        private set

    lateinit var mapboxMapView: com.mapbox.mapboxsdk.maps.MapView
        private set

    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onCreate(owner: LifecycleOwner) = mapboxMapView.onCreate(null)
        override fun onStart(owner: LifecycleOwner) = mapboxMapView.onStart()
        override fun onResume(owner: LifecycleOwner) = mapboxMapView.onResume()
        override fun onPause(owner: LifecycleOwner) = mapboxMapView.onPause()
        override fun onStop(owner: LifecycleOwner) = mapboxMapView.onStop()
        override fun onDestroy(owner: LifecycleOwner) = destroy()
    }

    /**
     * Puts the SDK's view in place and lets it follow [lifecycle]. The compass shows only with [useCompass].
     */
    fun initialize(lifecycle: Lifecycle, saveState: Boolean, useCompass: Boolean) {
        this.lifecycle = lifecycle
        mapboxMapView = com.mapbox.mapboxsdk.maps.MapView(context)
        addView(mapboxMapView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        mapboxMapView.getMapAsync { it.uiSettings.isCompassEnabled = useCompass }
        lifecycle.addObserver(lifecycleObserver)
    }

    fun addOnMapChangedListener(listener: (Int) -> Unit) {
        mapboxMapView.addOnWillStartLoadingMapListener { listener(WILL_START_LOADING_MAP) }
        mapboxMapView.addOnDidFinishLoadingStyleListener { listener(DID_FINISH_LOADING_STYLE) }
        mapboxMapView.addOnDidBecomeIdleListener { listener(DID_BECOME_IDLE) }
    }

    /** The SDK's view fills this view, also where a host lays it out unmeasured (the car session sizes it to its surface). */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        if (::mapboxMapView.isInitialized) mapboxMapView.layout(0, 0, right - left, bottom - top)
    }

    /** The car screen's surface the map is drawn on, null while none is given. */
    var surface: Surface? = null
        private set

    /**
     * Hands the map a car screen's surface of the given size (null detaches it). The SDK's renderer is
     * native code that is not here: the stand-in map draws nothing on it.
     */
    fun setSurface(surface: Surface?, width: Int, height: Int) {
        this.surface = surface
        if (surface != null) layout(0, 0, width, height)
    }

    /** Lets go of the surface and disposes the map. */
    fun release() {
        surface = null
        destroy()
    }

    /** Disposes the map model before the SDK's view goes. */
    fun destroy() {
        if (!::mapboxMapView.isInitialized) return
        lifecycle.removeObserver(lifecycleObserver)
        mapModel?.destroy()
        mapModel = null
        mapboxMapView.onDestroy()
    }

    companion object {
        const val WILL_START_LOADING_MAP = 5
        const val DID_FINISH_LOADING_STYLE = 14
        const val DID_BECOME_IDLE = 16
    }
}
