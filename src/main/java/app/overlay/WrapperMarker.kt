/*
 * A Mapbox marker that keeps the MarkerOverlay it was built from.
 */
package app.overlay

import com.mapbox.mapboxsdk.annotations.Marker

internal class WrapperMarker(options: WrapperMarkerOptions) : Marker(options) {
    val overlay: MarkerOverlay = options.marker

    /**
     * Equality is identity; the hash comes from the overlay's text form.
     */
    override fun equals(other: Any?) = this === other

    override fun hashCode() = overlay.toString().hashCode()

    override fun toString(): String = overlay.toString()
}
