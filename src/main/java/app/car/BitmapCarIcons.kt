package app.car

import android.graphics.Bitmap
import androidx.car.app.model.CarIcon
import androidx.core.graphics.drawable.IconCompat
import kotlin.math.max

/**
 * Creates a [CarIcon] from the bitmap, scaled so that its longer side is 88 pixels.
 */
fun Bitmap.toCarIcon(): CarIcon {
    val targetDp = 88
    // The longer side decides the scale, so a 176x44 bitmap scales by 0.5 to 88x22.
    val scale = targetDp.toFloat() / max(width, height)
    val iconBitmap = Bitmap.createScaledBitmap(
        this,
        (width * scale).toInt(), (height * scale).toInt(),
        false
    )
    return CarIcon.Builder(IconCompat.createWithBitmap(iconBitmap)).build()
}
