/*
 * Contract for marker data: each kind supplies its pin drawable and a copy with a changed favorite
 * flag, and inherits offset calculations built from them.
 */
package gardarel

import android.content.Context
import androidx.core.content.ContextCompat

interface PoiMarkerData {
    val pinResource: Int

    val isFavorited: Boolean

    fun withFavorited(favorited: Boolean): PoiMarkerData

    // A favorited pin is wider than the plain one; offset by the width difference.
    fun getHorizontalOffset(context: Context): Int {
        // For example, a favorited width of 60 and a plain width of 48 give 12. A missing drawable
        // gives 0, and a narrower favorited pin gives a negative value.
        if (!isFavorited) return 0

        val activeDrawable = ContextCompat.getDrawable(context, pinResource)

        val inactiveDrawable = ContextCompat.getDrawable(context, withFavorited(false).pinResource)

        val widthOfActiveDrawable = activeDrawable?.intrinsicWidth
        val widthOfInactiveDrawable = inactiveDrawable?.intrinsicWidth

        if (widthOfActiveDrawable != null && widthOfInactiveDrawable != null) {
            return widthOfActiveDrawable - widthOfInactiveDrawable
        }

        return 0
    }

    /**
     * Adds no vertical shift unless an implementation overrides this.
     */
    fun getVerticalOffset(context: Context): Int {
        return 0
    }
}
