/*
 * A base image view for map pins. setData reads pixel offsets from the marker data, and pinLayout
 * passes them with the subclass's bottom margin to captureViewBitmap, so setData should run first.
 */
package gardarel

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

abstract class BasePinView(
    context: Context,
    set: AttributeSet?
) : AppCompatImageView(context, set) {

    abstract val additionalBottomMargin: Int

    open var horizontalOffset = 0
    open var verticalOffset = 0

    open fun setData(data: PoiMarkerData) {
        verticalOffset = data.getVerticalOffset(context)
        horizontalOffset = data.getHorizontalOffset(context)
    }

    /**
     * Offsets stay at zero until setData has run.
     */
    suspend fun pinLayout() = captureViewBitmap(this, this, verticalOffset, horizontalOffset, additionalBottomMargin)
}
