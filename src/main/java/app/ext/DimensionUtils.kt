package app.ext

import android.content.res.Resources
import kotlin.math.roundToInt

/**
 * dp and px conversions for callers without a context, by the display's density.
 */
object DimensionUtils {
    private val density: Float
        get() = Resources.getSystem().displayMetrics.density

    fun dpToPx(dp: Int): Int = (dp * density).roundToInt()

    fun toPx(dp: Int): Int = dpToPx(dp)

    fun toPixels(dp: Int): Int = dpToPx(dp)

    fun pxToDp(px: Int): Float = px / density

    fun toDp(px: Int): Float = pxToDp(px)
}

/** This many dp in pixels. */
val Int.dp: Int
    get() = DimensionUtils.dpToPx(this)

/** A size in pixels as the width in dp that an image request asks for (the request adds the device pixel ratio). */
fun Int.toImageWidth(): Int = DimensionUtils.pxToDp(this).roundToInt()
