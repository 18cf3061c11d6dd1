/*
 * Turns two marker drawables into bitmap marker icons for the plain and favorited selected states.
 * Both icons get a vertical offset of minus half the bitmap height. The favorited icon also gets a
 * horizontal offset of half the width difference between the two drawables.
 */
package map

import android.content.Context
import androidx.core.graphics.drawable.toBitmap
import app.di3.DrawableIds
import app.overlay.MarkerIcon
import androidx.appcompat.content.res.AppCompatResources

class MarkerIconFactory(private val context: Context) {

    private val selectedFavoritedIcon = AppCompatResources.getDrawable(context, DrawableIds.ic_adac_map_marker_selected_favorited)
    private val selectedIcon = AppCompatResources.getDrawable(context, DrawableIds.ic_adac_map_marker_selected)

    // width difference between the favorited and the plain selected marker
    private val markerWidthOffset =
        if (selectedFavoritedIcon != null && selectedIcon != null) {
            // For example, drawables 40 px and 30 px wide give an offset of 10.
            selectedFavoritedIcon.intrinsicWidth - selectedIcon.intrinsicWidth
        } else {
            0
        }

    fun createMarker(favorited: Boolean) =
        if (favorited) {
            val icon = selectedFavoritedIcon!!.toBitmap()
            // With an offset of 10 and a bitmap 48 px high, this passes 5f and -24f.
            MarkerIcon(icon, markerWidthOffset / 2f, -(icon.height / 2f))
        } else {
            val icon = selectedIcon!!.toBitmap()
            MarkerIcon(icon, 0f, -(icon.height / 2f))
        }
}
