/*
 * Reports whether the soft keyboard appears open by comparing the activity's real screen height
 * with the window's visible frame on each global layout pass. The layout listener stays registered
 * only while observers are active. A value is posted only when the computed state flips.
 */
package app.support

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.common.realScreenHeight
import app.ext.dp

open class KeyboardVisibilityLiveData(activity: Activity) : LiveData<Boolean>() {
    private val rootView = activity.findViewById<View>(android.R.id.content)
    /**
     * Inside this lambda, this refers to the LiveData instance, which checkKeyboard reads and
     * updates.
     */
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener { checkKeyboard(activity, this) }

    /**
     * This starts false, so no value is posted until the keyboard is first seen open, and
     * observers receive nothing before then.
     */
    private var keyboardOpen = false

    private fun checkKeyboard(
        activity: Activity,
        keyboard: KeyboardVisibilityLiveData,
    ) {
        val visibleBounds =
            Rect().also {
                keyboard.rootView.getWindowVisibleDisplayFrame(it)
            }
        // A gap of at least margin counts as open; for example, a screen height of 2400 with a
        // visible frame of 1500 gives 900, which counts as open whenever margin comes to 900 or
        // less.
        val heightDiff = activity.realScreenHeight - visibleBounds.height()
        val margin = 100.dp

        val isVisible = heightDiff >= margin
        if (keyboard.keyboardOpen != isVisible) {
            keyboard.keyboardOpen = isVisible
            dispatchKeyboardState(isVisible)
        }
    }

    /**
     * The layout listener is attached while an observer is active and detached otherwise. Each
     * observe or remove override, and each change between active and inactive, calls this
     * afterwards.
     */
    private fun updateListener() {
        if (hasActiveObservers()) {
            // Removing before adding keeps repeated calls from registering the same listener
            // twice.
            rootView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
            rootView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        } else {
            rootView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        }
    }

    private fun dispatchKeyboardState(state: Boolean) {
        if (value != state) {
            value = state
        }
    }

    override fun observe(
        owner: LifecycleOwner,
        observer: Observer<in Boolean>,
    ) {
        super.observe(owner, observer)
        updateListener()
    }

    override fun onActive() {
        super.onActive()
        updateListener()
    }

    override fun onInactive() {
        super.onInactive()
        updateListener()
    }

    override fun observeForever(observer: Observer<in Boolean>) {
        super.observeForever(observer)
        updateListener()
    }

    override fun removeObserver(observer: Observer<in Boolean>) {
        super.removeObserver(observer)
        updateListener()
    }

    override fun removeObservers(owner: LifecycleOwner) {
        super.removeObservers(owner)
        updateListener()
    }
}
