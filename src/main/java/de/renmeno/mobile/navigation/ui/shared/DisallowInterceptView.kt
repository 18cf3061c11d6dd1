/*
 * A LinearLayout that keeps ancestors from intercepting touches it receives. Each dispatched event
 * asks the parent not to intercept, which lets children handle gestures inside scrolling
 * containers. onTouchEvent sets the same flag on the view itself: on for move events, off for up
 * and cancel.
 */
package de.renmeno.mobile.navigation.ui.shared

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout

class DisallowInterceptView(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    init {
        requestDisallowInterceptTouchEvent(true)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // This runs for every event before normal dispatch, so the parent is told again at the
        // start of each new gesture.
        parent.requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_UP -> {
                requestDisallowInterceptTouchEvent(false)
            }
            MotionEvent.ACTION_MOVE -> {
                requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_CANCEL -> {
                requestDisallowInterceptTouchEvent(false)
            }
        }

        return super.onTouchEvent(event)
    }
}
