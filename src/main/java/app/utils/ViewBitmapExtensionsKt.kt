package app.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

/**
 * Draws a view that has been measured into a bitmap of its measured size (at least 1 x 1 px).
 */
public fun View.renderToBitmap(): Bitmap {
    layout(0, 0, measuredWidth, measuredHeight)
    val bitmap = Bitmap.createBitmap(measuredWidth.coerceAtLeast(1), measuredHeight.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    draw(Canvas(bitmap))
    return bitmap
}

public fun viewToBitmap(view: View): Bitmap = view.renderToBitmap()
