package app.common

import app.camera.CameraDiff
import app.geo.MapModel

fun MapModel.applyDiff(diff: CameraDiff) {
    val cur = this.cameraState
    // Null diff fields keep the current camera values. The diff's bearing replaces the heading.
    this.moveCamera(cur.copyWith(
            pos = diff.position ?: cur.center,
            zoom = diff.zoom ?: cur.zoom,
            bearing = diff.bearing ?: cur.heading,
            tilt = diff.tilt ?: cur.tilt
    ))
}
