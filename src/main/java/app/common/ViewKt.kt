/*
 * View helpers for visibility, slide and fade animations, height expand and collapse, deferred
 * layout work and the soft keyboard. Most of them build on the null-tolerant hide, show and
 * makeInvisible. Several defer work with post or a one-shot tree observer listener, because
 * measured sizes and window focus may not be ready at call time. The slide helpers all use the
 * view's height plus its bottom margin as the offset below.
 */
package app.common

import android.animation.Animator
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.Transformation
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import kotlin.math.roundToInt
import logging2.verbose

/**
 * The listener removes itself on the first global layout, so callback runs only once, on the next
 * layout pass.
 */
fun View.whenLaidOut(callback: (View) -> Unit) {
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            callback(this@whenLaidOut)
        }
    })
}

fun View.placeBelowScreen() {
    // Posting defers the offset until the view is laid out, since height is 0 before the first
    // layout.
    post { placeBelowScreenNow() }
}

private fun View.placeBelowScreenNow() {
    // Offset is height plus bottom margin when the params carry margins, else just height; height
    // 120 with margin 16 moves the view down 136 px.
    translationY = (height + ((this.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)).toFloat()
}


fun View.setMinimumHeightPercentage(parent: View, percent: Double) {
    parent.post { applyMinimumHeight(parent, percent) }
}

private fun View.applyMinimumHeight(parent: View, percent: Double) {
    // percent is a fraction: 0.5 with a parent measured at 1001 px gives minimumHeight 501 after
    // rounding.
    minimumHeight = (parent.measuredHeight * percent).roundToInt()
}


fun View.setVisibilityFromSource(lifecycleOwner: LifecycleOwner, source: LiveData<Boolean>, fallbackVisibility: Int, invert: Boolean = false) {
    source.observe(lifecycleOwner) { applyVisibilityFromSource(invert, fallbackVisibility, it) }
}

private fun View.applyVisibilityFromSource(invert: Boolean, fallbackVisibility: Int, visible: Boolean) {
    // VISIBLE when visible and invert differ; visible=false with invert=true shows the view,
    // visible=true with invert=true applies fallbackVisibility.
    visibility = if (visible && !invert || !visible && invert) View.VISIBLE else fallbackVisibility
}

fun View.animateHideBelow() {
    // Slides to the same below-screen offset as placeBelowScreen and hides the view only when the
    // animation ends; a cancel leaves it shown.
    this.animate().translationYBy(0f)
        .translationY((this.height + ((this.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)).toFloat())
        .setListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) { hide() }
            override fun onAnimationRepeat(animation: Animator) { }
            override fun onAnimationCancel(animation: Animator) { }
            override fun onAnimationStart(animation: Animator) { }
        })
        .start()
}

fun View.animateShowFromBelow() {
    // Showing before and after the slide means the view ends visible even if something hid it
    // mid-animation.
    show()
    this.animate()
        .translationYBy((this.height + ((this.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)).toFloat())
        .translationY(0f)
        .setListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) { show() }
            override fun onAnimationRepeat(animation: Animator) { }
            override fun onAnimationCancel(animation: Animator) { }
            override fun onAnimationStart(animation: Animator) { }
        })
        .start()
}

/**
 * Null hides the view and skips bind; any other value shows the view and is passed to bind as
 * non-null Any.
 */
fun View.bindOrHide(value: Any?, bind: (View, Any) -> Unit) {
    when (value) {
        null -> hide()
        else -> {
            show()
            value.let { bind(this@bindOrHide, it) }
        }
    }
}

fun View.showKeyboard() = showKeyboardIfFocused()

/**
 * A null receiver does nothing. Alpha is reset to 1 first, and after the fade the view is set GONE
 * before function runs.
 */
fun View?.fadeOut(duration: Long = 300L, function: (() -> Unit)? = null) {
    this?.apply {
        alpha = 1f
        this.animate().alpha(0f).setDuration(duration).withEndAction { hideAfterFade(function) }
    }
}

private fun View?.hideAfterFade(function: (() -> Unit)?) {
    hide()
    function?.invoke()
}

/**
 * Alpha starts at 0 and the view is made visible before animating, so it fades in from
 * transparent.
 */
fun View?.fadeIn(duration: Long = 300L, function: (() -> Unit)? = null) {
    this?.apply {
        alpha = 0f
        show()
        this.animate().alpha(1f).setDuration(duration).withEndAction { showAfterFade(function) }
    }
}

private fun View?.showAfterFade(function: (() -> Unit)?) {
    show()
    function?.invoke()
}

/**
 * Height shrinks linearly from the measured height, so startHeight 200 at 0.25 gives 150. On the
 * last frame the view turns GONE, and its layoutParams keep the last reduced height.
 */
fun View.collapseHeight(duration: Long = 300L) {
    val startHeight = measuredHeight
    val valueAnimator = object : Animation() {
        override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
            if (interpolatedTime == 1f) {
                visibility = View.GONE
            } else {
                layoutParams.apply {
                    height = startHeight - (startHeight * interpolatedTime).toInt()
                    requestLayout()
                }
            }
        }

        override fun willChangeBounds(): Boolean = true
    }
    valueAnimator.duration = duration
    startAnimation(valueAnimator)
}

fun View.expandHeight(duration: Long = 300L) {
    // Measures at the parent's exact width with unbounded height to get the full content height;
    // parent must be a View for the cast.
    measure(View.MeasureSpec.makeMeasureSpec((parent as View).width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
    val startHeight = measuredHeight
    layoutParams.apply { height = 1 }
    visibility = View.VISIBLE
    val valueAnimator = object : Animation() {
        override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
            // Frames up to 0.01 keep height 1; later frames scale it, so startHeight 300 at 0.5
            // gives 150. The last frame switches to WRAP_CONTENT so later content can resize the
            // view.
            if (interpolatedTime > 0.01) {
                layoutParams.apply {
                    height = if (interpolatedTime == 1f) ViewGroup.LayoutParams.WRAP_CONTENT else (startHeight * interpolatedTime).toInt()
                    requestLayout()
                }
            }
        }

        override fun willChangeBounds(): Boolean = true
    }
    valueAnimator.duration = duration
    startAnimation(valueAnimator)
}

fun View.requestFocusAndShowKeyboard() {
    // If the window has focus, the keyboard is requested now; otherwise a listener waits for
    // focus, calls showKeyboard once and removes itself.
    requestFocus()
    if (hasWindowFocus()) {
        showKeyboardIfFocused()
    } else {
        viewTreeObserver.addOnWindowFocusChangeListener(object : ViewTreeObserver.OnWindowFocusChangeListener {
            override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
                if (hasWindowFocus) {
                    showKeyboard()
                    viewTreeObserver.removeOnWindowFocusChangeListener(this)
                }
            }
        })
    }
}

private fun View.showKeyboardIfFocused() {
    // Only a focused view asks for the keyboard, and the request is posted to run after pending UI
    // work.
    if (isFocused) {
        post { showSoftInput() }
    }
}

private fun View.showSoftInput() {
    val mgr = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    mgr.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * Gives where this view's visible area begins relative to otherView's visible area. Rect.intersect
 * already narrows rect in place, so the copy is the overlap. Without overlap the result is null if
 * otherView has a size, and (0,0) if it has none.
 */
fun View.getOffsetInside(otherView: View): Pair<Float, Float>? {
    val rect = Rect().apply { getGlobalVisibleRect(this) }
    val rect2 = Rect().apply { otherView.getGlobalVisibleRect(this) }
    if (rect.intersect(rect2)) {
        val intersection = Rect(rect)
        intersection.intersect(rect2)
        return Pair((intersection.left - rect2.left).toFloat(), (intersection.top - rect2.top).toFloat())
    } else if (rect2.width() != 0 || rect2.height() != 0) {
        verbose("view is not intersecting with other view!")
        return null
    } else {
        verbose("otherview does not have size!")
        return Pair(0f, 0f)
    }
}

/**
 * Null when the visible areas do not overlap while the other view has a size.
 */
fun View.getOffsetYInside(inside: View): Float? = getOffsetInside(inside)?.second

fun View?.hide() { this?.visibility = View.GONE }

fun View?.makeInvisible() { this?.visibility = View.INVISIBLE }

fun View.setInvisible(invisible: Boolean) { visibility = if (invisible) View.INVISIBLE else View.VISIBLE }

/**
 * Shows the view and applies the value to it when there is one; hides it when the value is null.
 */
fun <V : View, T> V.visibleAndApplyIfNotNull(value: T?, apply: V.(T) -> Unit) {
    if (value == null) hide() else { show(); apply(value) }
}

fun View?.show() { this?.visibility = View.VISIBLE }

/**
 * A null receiver does nothing; false maps to GONE, not INVISIBLE.
 */
fun View?.setVisible(visible: Boolean) { this?.let {
    if (visible) it.show()
    else it.hide()
} }

/** The same three as plain calls on a view, the form the home tab and its widgets use. */
@JvmName("hideView") fun hide(view: View?) = view.hide()

@JvmName("showView") fun show(view: View?) = view.show()

@JvmName("makeViewInvisible") fun makeInvisible(view: View?) = view.makeInvisible()
