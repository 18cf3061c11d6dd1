/*
 * Wraps a LatLon callback as a (LatLon) -> Unit object; both invoke and onPosition pass the
 * position unchanged to that callback.
 */
package de.renmeno.mobile.maputils

import app.geo.LatLon

internal class MapPositionCallback (private val callback: (LatLon) -> Unit) : ((LatLon) -> Unit) {

    fun onPosition(lastPos: LatLon) {
        callback.invoke(lastPos)
    }

    override fun invoke(position: LatLon) {
        onPosition(position)
    }
}
