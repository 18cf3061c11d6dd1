/*
 * Copies a Compose DrawStyle onto a TextPaint whenever the span updates its draw state, so text is
 * drawn filled or outlined. Stroke copies width, miter, join, cap and path effect, converting the
 * Compose join and cap into Paint enums. Fill only switches the paint style.
 */
package app.text.style

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.asAndroidPathEffect
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke

class DrawStyleSpan(private val drawStyle: DrawStyle) : CharacterStyle(), UpdateAppearance {

    override fun updateDrawState(paint: TextPaint?) {
        // A null paint leaves nothing to update.
        paint?.let {
            when (drawStyle) {
                is Stroke -> {
                    paint.style = Paint.Style.STROKE
                    paint.strokeWidth = drawStyle.width
                    paint.strokeMiter = drawStyle.miter
                    paint.strokeJoin = drawStyle.join.toJoin()
                    paint.strokeCap = drawStyle.cap.toCap()
                    // Applies the stroke's path effect, replacing any path effect already on the
                    // paint.
                    paint.pathEffect = drawStyle.pathEffect?.asAndroidPathEffect()
                }
                // Fill sets only the style, so any stroke width, join, cap or path effect already
                // on the paint stays as it is.
                Fill -> paint.style = Paint.Style.FILL
            }
        }
    }

    private fun StrokeJoin.toJoin(): Paint.Join {
        // Any value outside the three known joins falls back to MITER, and toCap likewise falls
        // back to BUTT.
        return when (this) {
            StrokeJoin.Miter -> Paint.Join.MITER
            StrokeJoin.Round -> Paint.Join.ROUND
            StrokeJoin.Bevel -> Paint.Join.BEVEL
            else -> Paint.Join.MITER
        }
    }
    private fun StrokeCap.toCap(): Paint.Cap {
        return when (this) {
            StrokeCap.Butt -> Paint.Cap.BUTT
            StrokeCap.Round -> Paint.Cap.ROUND
            StrokeCap.Square -> Paint.Cap.SQUARE
            else -> Paint.Cap.BUTT
        }
    }
}
