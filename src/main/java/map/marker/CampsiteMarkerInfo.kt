/*
 * Describes how one campsite is drawn on the map, with the icon mode chosen from zoom around a
 * 14.5 threshold and a marker key built from that mode. buildMarkerId is public in the companion,
 * so the same key can be produced without an instance, and both of its flags default to false.
 */
package map.marker

import app.location.LocationItem
import camping2.CampsiteItem
import icon.IconMode

data class CampsiteMarkerInfo(
    val campsiteItem: CampsiteItem,
    val iconMode: IconMode,
    val showAlways: Boolean,
) : MarkerInfo() {
    override val isShowAlways: Boolean get() = showAlways

    companion object {
        fun create(item: CampsiteItem, forZoom: Double?, showAlways: Boolean) = CampsiteMarkerInfo(
            campsiteItem = item,
            iconMode = forZoom.iconModeForZoom(),
            showAlways = showAlways,
        )

        fun Double?.iconModeForZoom(): IconMode = MarkerInfo.iconModeForZoom(this, 14.5)

        fun buildMarkerId(iconMode: IconMode, isSelected: Boolean = false, isFavorited: Boolean = false): String = when (iconMode) {
            // Example: selected and not favourited gives
            // "adac-client-CAMPSITE_DETAIL_MARKER_true_false", while COMPACT ignores both flags.
            IconMode.DETAIL -> String.format("adac-client-CAMPSITE_DETAIL_MARKER_%s_%s", isSelected, isFavorited)
            IconMode.COMPACT -> "adac-client-CAMPSITE_COMPACT_MARKER"
            IconMode.NONE -> ""
        }
    }

    override val zoomThreshold: Double = 14.5

    override val item: LocationItem = campsiteItem
    override val id: String = campsiteItem.id
    override val isSelected: Boolean = campsiteItem.selected

    override val resolvedIconMode: IconMode = resolveIconMode(iconMode)

    /**
     * Must stay below isSelected and resolvedIconMode, which are read here during construction.
     */
    override val markerKey: String = buildMarkerId(resolvedIconMode, isSelected, campsiteItem.isFavorited)

    override fun withZoom(zoom: Double?): MarkerInfo =
        if (needsIconModeChange(zoom)) {
            // copy reruns the body initialisers, so resolvedIconMode and markerKey are recomputed
            // for the new mode.
            copy(iconMode = zoom.iconModeForZoom())
        } else {
            this
        }
}
