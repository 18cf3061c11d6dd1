/*
 * Converts a raw TextView touch into a character offset in the laid-out text and acts on a
 * ClickableSpan at that offset. The offset is looked up in the spannable given at construction, so
 * that spannable must hold the same text the TextView lays out.
 */
package app.support

import android.text.Selection
import android.text.SpannableString
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

/**
 * A touch listener implementation that triggers the click of the clickable span under the
 * touch point and selects that span while it is pressed.
 */
class ClickableSpanTouchListener(private val spannable: SpannableString) :
    View.OnTouchListener {
    override fun onTouch(
        view: View,
        event: MotionEvent,
    ): Boolean {
        val action = event.action
        if (view !is TextView) {
            return false
        }

        // Only press and release are handled; move, cancel and other actions fall through to
        // return false without touching the selection.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
            // Touch coordinates in px
            val topLeftX = event.x.toInt()
            val topLeftY = event.y.toInt()

            // Coordinates relative to the text layout in px
            val relativePaddedX = topLeftX - view.totalPaddingLeft
            val relativePaddedY = topLeftY - view.totalPaddingTop
            val relativeScrolledTouchX = relativePaddedX + view.scrollX
            val relativeScrolledTouchY = relativePaddedY + view.scrollY

            val layout = view.getLayout()
            val line = layout.getLineForVertical(relativeScrolledTouchY)
            val offset = layout.getOffsetForHorizontal(line, relativeScrolledTouchX.toFloat())

            // A zero-length range returns the spans covering that offset, and when several overlap
            // only the first in the array is used.
            val clickableSpans = spannable.getSpans(offset, offset, ClickableSpan::class.java)
            if (!clickableSpans.isEmpty()) {
                if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(
                        spannable,
                        spannable.getSpanStart(clickableSpans.first()),
                        spannable.getSpanEnd(clickableSpans.first()),
                    )
                } else if (action == MotionEvent.ACTION_UP) {
                    clickableSpans.first().onClick(view)
                }

                // Returning true consumes the event, so the view's own touch handling does not
                // also run when a span is hit.
                return true
            } else {
                Selection.removeSelection(spannable)
            }
        }

        return false
    }
}
