/*
 * Base layout for pin markers that stores the offsets of its current data and renders itself
 * through captureViewBitmap. setData must run before captureBitmap, or both offsets stay 0.
 */
package gardarel

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

abstract class PinMarkerLayout(
    context: Context,
    attributeSet: AttributeSet?
) : ConstraintLayout(context, attributeSet) {

    abstract val pinIconImageView: View
    open var horizontalOffset: Int = 0
    open var verticalOffset: Int = 0
    abstract val additionalBottomMargin: Int

    suspend fun captureBitmap(): BitmapWithOffset = captureViewBitmap(
        iconView = pinIconImageView,
        layoutView = this,
        verticalOffset = verticalOffset,
        horizontalOffset = horizontalOffset,
        additionalBottomMargin = additionalBottomMargin,
    )

    open fun setData(data: PoiMarkerData) {
        verticalOffset = data.getVerticalOffset(context)
        horizontalOffset = data.getHorizontalOffset(context)
    }
}
