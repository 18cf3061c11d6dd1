/*
 * Renders a view hierarchy into an off-screen bitmap and returns it with the offsets that enlarged
 * it. The view is measured without size limits, then drawn either at once or after its next layout
 * pass. captureViewBitmap forwards to awaitBitmapCapture, which suspends until
 * createBitmapWithOffset has built the result.
 */
package gardarel

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.core.view.ViewCompat
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun captureViewBitmap(
    iconView: View,
    layoutView: View,
    verticalOffset: Int,
    horizontalOffset: Int,
    additionalBottomMargin: Int,
): BitmapWithOffset = awaitBitmapCapture(
    iconView = iconView,
    layoutView = layoutView,
    verticalOffset = verticalOffset,
    horizontalOffset = horizontalOffset,
    additionalBottomMargin = additionalBottomMargin,
)

private suspend fun awaitBitmapCapture(
    iconView: View,
    layoutView: View,
    verticalOffset: Int,
    horizontalOffset: Int,
    additionalBottomMargin: Int,
): BitmapWithOffset = suspendCancellableCoroutine { continuation ->
    val unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    layoutView.measure(unspecified, unspecified)

    // A view that was never laid out, or that has a pending layout request, is captured on its
    // next layout pass; otherwise capture happens immediately.
    if (!ViewCompat.isLaidOut(layoutView) || layoutView.isLayoutRequested) {
        layoutView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int,
            ) {
                // Removing the listener first keeps later layout passes from resuming the
                // continuation a second time.
                view.removeOnLayoutChangeListener(this)
                continuation.resume(
                    createBitmapWithOffset(
                        iconView = iconView,
                        layoutView = layoutView,
                        verticalOffset = verticalOffset,
                        horizontalOffset = horizontalOffset,
                        additionalBottomMargin = additionalBottomMargin,
                    )
                )
            }
        })
    } else {
        continuation.resume(
            createBitmapWithOffset(
                iconView = iconView,
                layoutView = layoutView,
                verticalOffset = verticalOffset,
                horizontalOffset = horizontalOffset,
                additionalBottomMargin = additionalBottomMargin,
            )
        )
    }
    // This places the view at its measured size, and the layout pass it runs can fire the listener
    // registered above.
    layoutView.layout(0, 0, layoutView.measuredWidth, layoutView.measuredHeight)
}

private fun createBitmapWithOffset(
    iconView: View,
    layoutView: View,
    verticalOffset: Int,
    horizontalOffset: Int,
    additionalBottomMargin: Int,
): BitmapWithOffset {
    // Width is the layout width plus horizontalOffset. Height is the icon height minus twice the
    // margin, plus the layout height and verticalOffset. For example, icon 40, layout 48, margin 0
    // and offsets 6 and 0 give 54 by 88.
    return BitmapWithOffset(
        bitmap = Bitmap
            .createBitmap(
                layoutView.measuredWidth + horizontalOffset,
                iconView.measuredHeight - additionalBottomMargin * 2 + layoutView.measuredHeight + verticalOffset,
                Bitmap.Config.ARGB_8888
            )
            .apply {
                // The view is drawn from the top-left corner, so the added width and height are
                // not covered by it.
                layoutView.draw(Canvas(this))
            },
        horizontalOffset = horizontalOffset,
        verticalOffset = verticalOffset,
    )
}
