/*
 * Describes a rounded-rectangle highlight whose rectangle serves directly as the bounds and offset
 * that Coachmark.createLayer places the card against, with the pointer at its horizontal centre.
 * createPath draws that same rectangle with equal x and y corner radii.
 */
package app.coachmark

import android.graphics.Path
import android.view.View
import androidx.annotation.StringRes
import app.bridge.StringIds
import app.ext.isVisibleOnScreen
import app.ext.locationOnScreen

class RoundRectCoachmark(
    private val viewCoordinates: Pair<Float, Float>,
    private val viewSize: Pair<Int, Int>,
    private val cornerRadius: Float,
    @StringRes iconRes: Int?,
    @StringRes width: Int,
    @StringRes height: Int,
) : Coachmark(iconRes, width, height) {

    override val bounds: Pair<Float, Float> = viewCoordinates
    override val offset: Pair<Int, Int> = viewSize
    override val pointerX: Int = (viewCoordinates.first + (viewSize.first / 2)).toInt()

    override fun createPath() = Path().apply {
        addRoundRect(
            viewCoordinates.first,
            viewCoordinates.second,
            viewCoordinates.first + viewSize.first,
            viewCoordinates.second + viewSize.second,
            cornerRadius,
            cornerRadius,
            Path.Direction.CW
        )
    }

    companion object {
        /**
         * Returns null unless the view exists and passes isVisibleOnScreen.
         */
        fun create(
            view: View?,
            @StringRes iconRes: Int?,
            @StringRes width: Int,
            @StringRes height: Int = StringIds.core_couchmark_button_text_confirm,
            cornerRadius: Float = 0f,
            offset: Pair<Int, Int> = Pair(0, 0),
            padding: Int = 0,
        ): RoundRectCoachmark? =
            if ((view != null) && view.isVisibleOnScreen())
                /**
                 * offset shrinks the view's rectangle by that amount on each side and padding
                 * grows it. A 300x80 view at (100, 200) with offset (10, 5) and padding 4 gives
                 * position (106, 201), size (288, 78) and pointerX 106 + 144 = 250.
                 */
                view.locationOnScreen()
                    .let { (x, y) ->
                        Pair(x + offset.first - padding, y + offset.second - padding)
                    }
                    .let { position ->
                        RoundRectCoachmark(
                            position,
                            Pair(view.measuredWidth - (offset.first * 2) + (padding * 2), view.measuredHeight - (offset.second * 2) + (padding * 2)),
                            cornerRadius,
                            iconRes,
                            width,
                            height,
                        )
                    }
            else
                null
    }
}
