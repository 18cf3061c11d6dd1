package app.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

/**
 * Draws a measured view into a new bitmap of its measured size (at least 1 x 1), laid out at the
 * origin; used for map marker images made from views.
 */
fun viewToBitmap(view: View): Bitmap {
    val width = view.measuredWidth.coerceAtLeast(1)
    val height = view.measuredHeight.coerceAtLeast(1)
    view.layout(0, 0, width, height)
    return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
}
