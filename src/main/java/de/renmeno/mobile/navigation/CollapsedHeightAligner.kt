/*
 * Waits for one layout change of a view, then computes that view's bottom edge inside a
 * ContentFrameLayout and passes it to the activity as the collapsed height, together with the live
 * data to update. If the offset inside the layout cannot be found yet, it attaches a
 * DeferredLayoutListener to the layout, and that listener calls back into the activity to try
 * again.
 */
package de.renmeno.mobile.navigation

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.ContentFrameLayout
import androidx.lifecycle.MutableLiveData
import app.common.getOffsetYInside
import logging2.Logs

class CollapsedHeightAligner(
    private val view: View,
    private val layout : ContentFrameLayout,
    private val activity: MainActivity,
    private val liveData: MutableLiveData<Int>,
    private val beforeAlign: (() -> Unit)?) : View.OnLayoutChangeListener {
    // aligns the collapsed height once the view has a y offset inside the layout
    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // The listener removes itself first, so it runs only once; any retry goes through a new
        // listener.
        view.removeOnLayoutChangeListener(this)
        val y = this.view.getOffsetYInside(this.layout)
        if (y != null) {
            val height = this.view.measuredHeight
            // A view without margin layout params counts as having no bottom margin.
            val margin = (this.view.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0

            Logs.info("aligning collapsed height to view with y: $y")
            Logs.info("aligning collapsed height to view with height: $height")
            Logs.info("aligning collapsed height to view with margin: $margin")

            // The collapsed height is the view's bottom edge plus its bottom margin: y 100, height
            // 56 and margin 8 give 164, converted to Int.
            activity.setCollapsedHeight((y + height + margin).toInt(), liveData)
            // The callback runs only after the height has been set, and it is not called here on
            // the deferred path.
            this.beforeAlign?.invoke()
        } else {
            // try alignment again at the next layout change of the layout
            this.layout.addOnLayoutChangeListener(
                DeferredLayoutListener(this.activity, this.view, this.liveData, this.beforeAlign))
        }
    }
}
