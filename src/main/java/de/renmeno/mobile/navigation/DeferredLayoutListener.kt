/*
 * A one-shot layout listener. On the next layout pass of the view it is attached to, it detaches
 * itself and asks the activity to align the collapsed height again, using the stored target view,
 * live data and optional callback.
 */
package de.renmeno.mobile.navigation

import android.view.View
import androidx.lifecycle.MutableLiveData

class DeferredLayoutListener(
    private val activity: MainActivity,
    private val view: View,
    private val liveData: MutableLiveData<Int>,
    private val observer: (() -> Unit)?) : View.OnLayoutChangeListener {
    // retries the alignment once on the next layout change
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
        view.removeOnLayoutChangeListener(this)
        this.activity.alignCollapsedHeight(this.view, this.liveData, this.observer)
    }
}
