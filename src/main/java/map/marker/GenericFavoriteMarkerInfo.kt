/*
 * Describes how one stored favorite is drawn on the map, with detail icons from zoom 14.5. It is
 * built through the companion's create. Its key varies only with the resolved mode and, in detail,
 * with selection.
 */
package map.marker

import de.renmeno.mobile.navigation_shared.logic.couchbase.datasources.CouchbaseFavorite
import icon.IconMode
import app.location.LocationItem

data class GenericFavoriteMarkerInfo(
    val favorite: CouchbaseFavorite,
    val iconMode: IconMode,
    val showAlways: Boolean,
) : MarkerInfo() {

    companion object GenericFavoriteMarkerFactory {
        fun iconModeForZoom(zoom: Double?): IconMode = MarkerInfo.iconModeForZoom(zoom, 14.5)
        fun create(item: CouchbaseFavorite, zoom: Double?, showAlways: Boolean): GenericFavoriteMarkerInfo = GenericFavoriteMarkerInfo(
            favorite = item,
            iconMode = iconModeForZoom(zoom),
            showAlways = showAlways,
        )
        /**
         * With the default selected of false, a DETAIL key ends in false; a NONE mode gives an
         * empty key.
         */
        fun markerKeyFor(iconMode: IconMode, selected: Boolean = false) = when (iconMode) {
            IconMode.NONE -> ""
            IconMode.COMPACT -> "adac-client-GENERIC_FAVORITE_COMPACT_MARKER"
            IconMode.DETAIL -> "adac-client-GENERIC_FAVORITE_DETAIL_MARKER_%s".format(selected)
        }
    }

    override val id: String = favorite.id
    override val item: LocationItem = favorite
    /**
     * Selection is read from the favorite when the instance is built. A selected favorite resolves
     * to DETAIL at any zoom, including a null zoom.
     */
    override val isSelected: Boolean = favorite.selected
    override val isShowAlways: Boolean get() = showAlways
    override val zoomThreshold: Double = 14.5
    override val resolvedIconMode = resolveIconMode(iconMode)
    override val markerKey = markerKeyFor(resolvedIconMode, isSelected)

    /**
     * A null zoom maps to NONE. Unless the favorite is selected or shown always, this drops a
     * COMPACT marker to NONE and returns a copy.
     */
    override fun withZoom(zoom: Double?) = when (needsIconModeChange(zoom)) {
        true -> copy(iconMode = iconModeForZoom(zoom))
        else -> this
    }
}
