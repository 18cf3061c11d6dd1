/*
 * Describes how one TorsaVelItem is drawn on the map as a camping-pitch marker, with the icon mode
 * chosen from zoom around a 14.5 threshold and the key taken from buildMarkerId. Only the
 * constructor values take part in equality and copy. The id, the selection and the item are read
 * from torsaVelItem once, at construction.
 */
package map.marker

import app.location.LocationItem
import camping.pitch.TorsaVelItem
import icon.IconMode

data class TorsaVelMarkerInfo(
    val torsaVelItem: TorsaVelItem,
    val iconMode: IconMode,
    val showAlways: Boolean,
) : MarkerInfo() {
    override val isShowAlways: Boolean get() = showAlways

    override val zoomThreshold: Double = 14.5

    override val item: LocationItem = torsaVelItem
    override val id: String = torsaVelItem.id
    override val isSelected: Boolean = torsaVelItem.selected

    companion object {
        fun create(item: TorsaVelItem, forZoom: Double?, showAlways: Boolean) = TorsaVelMarkerInfo(
            torsaVelItem = item,
            iconMode = forZoom.iconModeForZoom(),
            showAlways = showAlways,
        )

        /**
         * Uses the same 14.5 as zoomThreshold, but as a separate literal.
         */
        fun Double?.iconModeForZoom(): IconMode = MarkerInfo.iconModeForZoom(this, 14.5)

        fun buildMarkerId(iconMode: IconMode, isSelected: Boolean = false, isFavorited: Boolean = false): String = when (iconMode) {
            // Example: not selected but favourited gives
            // "adac-client-CAMPING_PITCH_DETAIL_MARKER_false_true", while NONE gives an empty key.
            IconMode.DETAIL -> String.format("adac-client-CAMPING_PITCH_DETAIL_MARKER_%s_%s", isSelected, isFavorited)
            IconMode.COMPACT -> "adac-client-CAMPING_PITCH_COMPACT_MARKER"
            IconMode.NONE -> ""
        }
    }

    override val resolvedIconMode: IconMode = resolveIconMode(iconMode)

    /**
     * Must stay below isSelected and resolvedIconMode. Earlier, it would read them before they are
     * initialised.
     */
    override val markerKey: String = buildMarkerId(resolvedIconMode, isSelected, torsaVelItem.isFavorited)

    override fun withZoom(zoom: Double?): MarkerInfo =
        if (needsIconModeChange(zoom)) {
            copy(iconMode = zoom.iconModeForZoom())
        } else {
            this
        }
}
