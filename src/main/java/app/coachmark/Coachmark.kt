/*
 * Positions a CoachmarkView above or below a highlighted area that a subclass describes through
 * bounds, offset and pointerX. createLayer measures the card at the real display width, tries to
 * place it above the area, and falls back to below it when too little space remains, flipping the
 * pointer to match.
 */
package app.coachmark

import android.content.Context
import android.graphics.Point
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.annotation.Px
import androidx.annotation.StringRes
import app.ext.dp
import app.ext.windowManager

abstract class Coachmark(@StringRes iconRes: Int?, @StringRes width: Int, @StringRes height: Int) : MapLayerOption(iconRes, width, height) {
    abstract val bounds: Pair<Float, Float>
    abstract val offset: Pair<Int, Int>
    abstract val pointerX: Int

    override fun createLayer(context: Context): Pair<CoachmarkView, RelativeLayout.LayoutParams> {
        // iconRes, width and height land in the view's titleRes, textRes and confirmRes in that
        // order, and pointerX sets where the arrow sits.
        val view = CoachmarkView(context, null, iconRes, width, height, pointerX)

        // measure the view at full screen width to know its height before placing it
        view.measure(
            View.MeasureSpec.makeMeasureSpec(context.windowManager().defaultDisplay.let { display -> Point().also { display.getRealSize(it) } }.x, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(context.windowManager().defaultDisplay.let { display -> Point().also { display.getRealSize(it) } }.y, View.MeasureSpec.AT_MOST))

        var yOffsetPosition = (bounds.second - view.measuredHeight - pointerMargin).toInt()
        // With bounds.second 174, offset.second 82, a card 300 high and pointerMargin P, the top
        // above the area would be negative, so the card moves under it to 174 + 82 + P and its
        // arrow faces up.
        if (yOffsetPosition < minSpace) {
            yOffsetPosition = (bounds.second + offset.second + pointerMargin).toInt()
            view.pointToBottom = false
        }
        val layoutParams = RelativeLayout
            .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .also {
                it.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE)
                it.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
                it.topMargin = yOffsetPosition
            }

        return Pair(view, layoutParams)
    }

    companion object {
        @Px
        private val pointerMargin = 4.dp

        @Px
        private val minSpace = 40.dp
    }
}
