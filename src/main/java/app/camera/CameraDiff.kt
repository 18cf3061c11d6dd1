package app.camera

import app.geo.CameraPosition2
import app.geo.LatLon

/**
 * The camera values to change; a null field keeps the current value.
 */
data class CameraDiff(
    val position: LatLon? = null,
    val zoom: Double? = null,
    val bearing: Double? = null,
    val tilt: Double? = null,
) {
    /**
     * True when a given field differs from the current camera.
     */
    fun requiresUpdate(current: CameraPosition2): Boolean =
        (position != null && position != current.center) ||
            (zoom != null && zoom != current.zoom) ||
            (bearing != null && bearing != current.heading) ||
            (tilt != null && tilt != current.tilt)
}
