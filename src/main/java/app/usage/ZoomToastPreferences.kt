/*
 * Remembers whether the zoom level toast was shown: the getter reads the store, defaulting to
 * false, and the setter writes the new value to it, so the flag lasts beyond this instance.
 */
package app.usage

import storage.KeyValueStore
import storage.getBoolean
import storage.putBoolean

/**
 * Remembers whether the zoom level toast has been shown.
 */
class ZoomToastPreferences(private val sharedPreferences: KeyValueStore) {

    var isZoomToastShown: Boolean
        get() = sharedPreferences.getBoolean(KEY_ZOOM_LEVEL_TOAST, false)
        set(value) {
            zoomToastShown = value
            sharedPreferences.putBoolean(Pair(KEY_ZOOM_LEVEL_TOAST, value))
        }

    private var zoomToastShown = false

    private companion object {
        const val KEY_ZOOM_LEVEL_TOAST = "ZOOM_LEVEL_TOAST_KEY"
    }
}
