/*
 * Describes a circular highlight around a view, centred on it with a radius of half the view's
 * larger side plus twice the padding. The top-left bounds, the square offset of twice the radius
 * and pointerX at the centre feed the card placement in Coachmark.createLayer, and createPath
 * draws the same circle.
 */
package app.coachmark

import android.graphics.Path
import android.view.View
import androidx.annotation.Px
import androidx.annotation.StringRes
import app.bridge.StringIds
import app.ext.dp
import app.ext.isVisibleOnScreen
import app.ext.locationOnScreen

class CircleCoachmark(
    private val viewCoordinates: Pair<Float, Float>,
    private val viewSize: Pair<Int, Int>,
    @StringRes iconRes: Int?,
    @StringRes width: Int,
    @StringRes height: Int,
    private val padding: Int,
) : Coachmark(iconRes, width, height) {

    private val center: Pair<Float, Float>
        get() = Pair(viewCoordinates.first + (viewSize.first / 2), viewCoordinates.second + (viewSize.second / 2))
    /**
     * A 50x30 view at (100, 200) with padding 8 gives centre (125, 215), radius 50 / 2 + 16 = 41,
     * bounds (84, 174), offset (82, 82) and pointerX 125.
     */
    private val radius: Float
        get() = ((if (viewSize.first > viewSize.second) viewSize.first else viewSize.second) / 2).toFloat() + (padding * 2)
    override val bounds: Pair<Float, Float> = Pair(center.first - radius, center.second - radius)
    override val offset: Pair<Int, Int> = Pair((radius * 2).toInt(), (radius * 2).toInt())
    override val pointerX: Int = center.first.toInt()

    override fun createPath() = Path().apply { addCircle(center.first, center.second, radius, Path.Direction.CW) }

    companion object {
        /**
         * Returns null unless the view exists and passes isVisibleOnScreen.
         */
        fun create(
            view: View?,
            @StringRes iconRes: Int?,
            @StringRes width: Int,
            @StringRes height: Int = StringIds.core_couchmark_button_text_confirm,
            padding: Int = pointerWidth,
        ): CircleCoachmark? =
            if ((view != null) && view.isVisibleOnScreen())
                CircleCoachmark(view.locationOnScreen(), Pair(view.measuredWidth, view.measuredHeight), iconRes, width, height, padding)
            else
                null

        @Px
        val pointerWidth = 4.dp
    }
}
