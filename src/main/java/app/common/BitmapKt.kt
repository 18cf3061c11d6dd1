/*
 * Finds the smallest rectangle around every pixel whose alpha is strictly above the threshold, by
 * reading each pixel with getPixel.
 */
package app.common

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect

fun Bitmap.findOpaqueBounds(alpha: Int): Rect? {
    require(alpha in 0..255) { "Alpha should be between 0 and 255" }

    // Minimums start past the last index and maximums at -1, so they stay crossed when no pixel
    // qualifies, and null is returned.
    var minRow = width
    var maxRow = -1
    var minLine = height
    var maxLine = -1

    (0 until height).forEach { y ->
        (0 until width).forEach { x ->
            val currentAlpha = Color.alpha(getPixel(x, y))
            if (currentAlpha > alpha) {
                if (x < minRow) minRow = x
                if (x > maxRow) maxRow = x
                if (y < minLine) minLine = y
                if (y > maxLine) maxLine = y
            }
        }
    }
    return if (maxRow < minRow || maxLine < minLine) {
        null // Empty rectangle
    } else {
        // Right and bottom are the last matching column and row, so a single pixel at (3,5) gives
        // Rect(3,5,3,5).
        Rect(minRow, minLine, maxRow, maxLine)
    }
}
