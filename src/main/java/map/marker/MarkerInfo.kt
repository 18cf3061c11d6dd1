/*
 * Provides the shared base for map markers. Subclasses supply a raw icon mode, and resolveIconMode
 * lifts it by selection or show-always. Equality and hashing use only id and markerKey, and are
 * final, so data subclasses do not generate their own.
 */
package map.marker

import icon.IconMode
import app.location.LocationItem

abstract class MarkerInfo {
    abstract val id: String

    abstract val item: LocationItem

    abstract val isSelected: Boolean

    abstract val markerKey: String

    abstract val isShowAlways: Boolean

    abstract val zoomThreshold: Double

    abstract val resolvedIconMode: IconMode

    /**
     * This is null when the item has no location.
     */
    val geoPoint get() = item.location?.toGeoPoint()

    /**
     * The check compares the resolution of the new zoom's mode with the current resolved mode, not
     * the stored raw mode.
     */
    fun needsIconModeChange(zoom: Double?): Boolean =
        resolvedIconMode != resolveIconMode(iconModeForZoom(zoom, zoomThreshold))
    // Selected markers always show details; markers shown always fall back to the compact icon.
    fun resolveIconMode(iconMode: IconMode): IconMode =
        if (iconMode == IconMode.DETAIL || isSelected) IconMode.DETAIL
        else if (iconMode == IconMode.COMPACT || isShowAlways) IconMode.COMPACT
        else IconMode.NONE

    abstract fun withZoom(zoom: Double?): MarkerInfo

    /**
     * Two markers with the same id and key are equal even if they are of different subclasses or
     * carry different raw modes.
     */
    final override fun equals(other: Any?): Boolean =
        (other as? MarkerInfo)?.let { id == it.id && markerKey == it.markerKey } ?: false

    final override fun hashCode(): Int =
        id.hashCode() * 31 + markerKey.hashCode()

    companion object MarkerInfoCompanion {
        // With a threshold of 13.0, zoom 13.0 gives DETAIL, 12.99 gives COMPACT, and null gives
        // NONE.
        fun iconModeForZoom(zoom: Double?, threshold: Double): IconMode = when {
            zoom == null -> IconMode.NONE
            zoom >= threshold -> IconMode.DETAIL
            else -> IconMode.COMPACT
        }
    }
}
