/*
 * Dims the whole view with a translucent paint except for holes at each coachmark's area. Setting
 * coachmarks rebuilds one path from a full-view rectangle plus each coachmark's own path, stores
 * it, and invalidates. onDraw fills the stored path, and the even-odd fill leaves the coachmark
 * areas unpainted.
 */
package de.renmeno.coreui.coachmarks

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import app.di3.ColorResources as AppColor
import app.coachmark.MapLayerOption
import app.ext.windowManager

class CoachmarkOverlay(
    context: Context,
    attrs: AttributeSet?
) : View(context, attrs) {

    /**
     * Lazy, so the colour is resolved from the context on first draw rather than at construction.
     */
    private val overlayPaintLazy = lazy {
        Paint().apply {
            color = ContextCompat.getColor(context, AppColor.black_secondary)
        }
    }

    private val overlayPaint by overlayPaintLazy

    private fun createFullRectPath(): Path {
        // If the view is not yet measured, for example when coachmarks are set before the first
        // layout, it is measured against the real display size so the base rectangle is not
        // zero-sized.
        if (measuredWidth == 0 || measuredHeight == 0) {
            measure(
                MeasureSpec.makeMeasureSpec(
                    Point().also { context.windowManager.defaultDisplay.getRealSize(it) }.x,
                    MeasureSpec.AT_MOST
                ),
                MeasureSpec.makeMeasureSpec(
                    Point().also { context.windowManager.defaultDisplay.getRealSize(it) }.y,
                    MeasureSpec.AT_MOST
                )
            )
        }
        return Path().apply {
            addRect(
                0f,
                0f,
                measuredWidth.toFloat(),
                measuredHeight.toFloat(),
                Path.Direction.CW
            )
        }
    }

    /**
     * Stays null until coachmarks are first set, and onDraw draws nothing while it is null.
     */
    private var overlayPath: Path? = null

    private fun rebuildPath() {
        // Create a Rectangle around the whole screen as base.
        val path = createFullRectPath()

        // Add the Path of each coachmark.
        coachmarks?.forEach {
            // A null list adds no holes, so the whole view is dimmed.
            path.addPath(it.createPath())
        }

        // Set Fill Mode to specifically cut out the clear areas in the Path.
        path.fillType = Path.FillType.EVEN_ODD

        // Store the Path.
        overlayPath = path

        // Refresh visuals.
        invalidate()
    }

    var coachmarks: List<MapLayerOption>? = null
        set(value) {
            field = value
            rebuildPath()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Draw the Path onto the Canvas using the overlay Paint.
        overlayPath?.let {
            canvas.drawPath(it, overlayPaint)
        }
    }

}
