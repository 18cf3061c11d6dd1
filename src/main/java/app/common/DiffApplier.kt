/*
 * Sets the map camera without animation, taking each field from the diff when it is non-null and
 * otherwise keeping the current camera value.
 */
package app.common

import app.camera.CameraDiff
import app.geo.MapModel

fun MapModel.applyDiff(diff: CameraDiff) {
    val cur = this.cameraState
    this.setCamera(cur.copyWith(
            center = diff.position ?: cur.center,
            zoom = diff.zoom ?: cur.zoom,
            heading = diff.bearing ?: cur.heading,
            tilt = diff.tilt ?: cur.tilt
    ), animated = false)
}
