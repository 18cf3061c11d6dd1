// Stand-in for the Mapbox navigation UI's lane arrow drawing (not served): each call draws one plain
// arrow (shaft and head) in the given colour, scaled to the given size; the second colour of the
// "only" arrows draws the lane's other direction.
package lanes

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF

object LaneArrowDrawer {
    fun drawLaneStraight(canvas: Canvas, color: Int, size: PointF) = arrow(canvas, color, size, 0f)

    fun drawLaneSlightRight(canvas: Canvas, color: Int, size: PointF) = arrow(canvas, color, size, 45f)

    fun drawLaneRight(canvas: Canvas, color: Int, size: PointF) = arrow(canvas, color, size, 90f)

    fun drawLaneUturn(canvas: Canvas, color: Int, size: PointF) = arrow(canvas, color, size, 180f)

    fun drawLaneStraightRight(canvas: Canvas, color: Int, size: PointF) {
        arrow(canvas, color, size, 0f)
        arrow(canvas, color, size, 90f)
    }

    fun drawLaneRightOnly(canvas: Canvas, color: Int, otherColor: Int, size: PointF) {
        arrow(canvas, otherColor, size, 0f)
        arrow(canvas, color, size, 90f)
    }

    fun drawLaneStraightOnly(canvas: Canvas, color: Int, otherColor: Int, size: PointF) {
        arrow(canvas, otherColor, size, 90f)
        arrow(canvas, color, size, 0f)
    }

    private fun arrow(canvas: Canvas, color: Int, size: PointF, angle: Float) {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color; style = Paint.Style.FILL }
        val w = size.x
        val h = size.y
        canvas.save()
        canvas.rotate(angle, w / 2, h / 2)
        canvas.drawRect(w * 0.42f, h * 0.35f, w * 0.58f, h, paint)
        canvas.drawPath(Path().apply {
            moveTo(w / 2, 0f)
            lineTo(w * 0.8f, h * 0.4f)
            lineTo(w * 0.2f, h * 0.4f)
            close()
        }, paint)
        canvas.restore()
    }
}
