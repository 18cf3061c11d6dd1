/*
 * Pairs a captured pin bitmap with the offsets that enlarged it.
 */
package gardarel

import android.graphics.Bitmap

data class BitmapWithOffset(
    val bitmap: Bitmap,
    val horizontalOffset: Int,
    val verticalOffset: Int,
)
