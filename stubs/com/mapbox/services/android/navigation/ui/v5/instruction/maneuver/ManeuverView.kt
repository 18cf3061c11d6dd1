// Stand-in for the Mapbox navigation UI's maneuver view (not served here): keeps the maneuver type,
// modifier and roundabout angle it is given and draws a plain arrow turned toward the modifier's side.
package com.mapbox.services.android.navigation.ui.v5.instruction.maneuver

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

/**
 * Keeps the type, modifier and roundabout angle and redraws on each set, but onDraw uses only the
 * modifier, turning one white arrow about the centre, e.g. "right" by 90°, unknown ones upward.
 */
class ManeuverView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    var maneuverType: String? = null
        private set
    var maneuverModifier: String? = null
        private set
    var roundaboutAngle = 0f
        private set

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }

    fun setManeuverTypeAndModifier(type: String?, modifier: String?) {
        maneuverType = type
        maneuverModifier = modifier
        invalidate()
    }

    fun setRoundaboutAngle(angle: Float) {
        roundaboutAngle = angle
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val w = width.toFloat()
        val h = height.toFloat()
        val rotation = when (maneuverModifier) {
            "uturn" -> 180f
            "sharp right" -> 135f
            "right" -> 90f
            "slight right" -> 45f
            "slight left" -> -45f
            "left" -> -90f
            "sharp left" -> -135f
            else -> 0f
        }
        canvas.save()
        canvas.rotate(rotation, w / 2, h / 2)
        val arrow = Path().apply {
            moveTo(w / 2, h * 0.1f)
            lineTo(w * 0.85f, h * 0.55f)
            lineTo(w * 0.6f, h * 0.55f)
            lineTo(w * 0.6f, h * 0.9f)
            lineTo(w * 0.4f, h * 0.9f)
            lineTo(w * 0.4f, h * 0.55f)
            lineTo(w * 0.15f, h * 0.55f)
            close()
        }
        canvas.drawPath(arrow, paint)
        canvas.restore()
    }
}
