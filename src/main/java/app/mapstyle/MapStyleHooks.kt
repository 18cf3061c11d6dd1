package app.mapstyle

import com.mapbox.mapboxsdk.maps.MapboxMap

/**
 * Runs when a style has finished loading on a map that shows the user's location.
 */
object MapStyleHooks {

    /**
     * A new style comes without the position layer: an enabled location component is switched on
     * again so that it draws on the new style.
     */
    fun onStyleLoaded(map: MapboxMap) {
        val component = map.locationComponent
        if (component.isLocationComponentActivated && component.isLocationComponentEnabled) {
            component.isLocationComponentEnabled = true
        }
    }
}
