/*
 * Extension helpers for Android views cover margins, padding, size, visibility, child iteration,
 * dp conversion, on-screen checks, colors and a dialog tied to a Disposable. Edits write the
 * params back, and margin edits also invalidate and request layout.
 */
package app.ext

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Rect
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.annotation.Px
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import io.reactivex.rxjava3.disposables.Disposable

fun View.addMargins(
    start: Int? = null,
    top: Int? = null,
    end: Int? = null,
    bottom: Int? = null
) {
    // Views whose params carry no margins are left unchanged; values add to the current margins,
    // so marginStart 8 with start 4 gives 12.
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.marginStart = params.marginStart + (start ?: 0)
    params.topMargin = params.topMargin + (top ?: 0)
    params.marginEnd = params.marginEnd + (end ?: 0)
    params.bottomMargin = params.bottomMargin + (bottom ?: 0)
    // Setting layoutParams again signals the change, then invalidate and requestLayout queue a
    // redraw and a layout pass.
    layoutParams = params
    invalidate()
    requestLayout()
}

fun ViewGroup.childrenIterator(): Iterator<View> {
    val group = this
    return object : ListIterator<View> {
        /**
         * Starts before the first child, so the first next() moves index to 0 and returns child 0.
         */
        private var index = -1
        override fun next(): View = group.getChildAt(++index)
            ?: throw IndexOutOfBoundsException("Attempted to get View with index $index while size is ${group.childCount}")

        override fun previous(): View = group.getChildAt(--index)
            ?: throw IndexOutOfBoundsException("Attempted to get View with index $index while size is ${group.childCount}")

        /**
         * With 3 children and index 1, child 2 remains, so this is true.
         */
        override fun hasNext(): Boolean = group.childCount > index + 1

        override fun hasPrevious(): Boolean = index > 0

        override fun nextIndex(): Int = index + 1

        override fun previousIndex(): Int = index - 1
    }
}

/**
 * Scales by display density, so 16 dp at density 2.0 gives 32.0 px.
 */
fun Context.dpToPx(sizeInDp: Int): Float {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeInDp.toFloat(), this.resources.displayMetrics)
}

fun View.locationOnScreen(): Pair<Float, Float> {
    val pos = IntArray(2)
    getLocationOnScreen(pos)
    return pos[0].toFloat() to pos[1].toFloat()
}

fun View?.hide() = this?.apply { visibility = View.GONE }

fun View.inflate2(@LayoutRes layoutRes: Int, root: ViewGroup?, attachToRoot: Boolean): View =
    LayoutInflater.from(context).inflate(layoutRes, root, attachToRoot)

/**
 * True only if the view is shown and VISIBLE and its whole measured box at its screen position
 * lies inside otherRect; a partly outside view returns false.
 */
fun View.isVisibleWithin(otherRect: Rect): Boolean {
    if (!isShown || !isVisible()) return false
    val pos = locationOnScreen()
    return otherRect.contains(
        Rect(
            pos.first.toInt(),
            pos.second.toInt(),
            (pos.first + measuredWidth).toInt(),
            (pos.second + measuredHeight).toInt()
        )
    )
}

/**
 * Uses the full display size, with the origin at the top left.
 */
fun View.isVisibleOnScreen(): Boolean {
    val metrics = resources.displayMetrics
    return this.isVisibleWithin(Rect(0, 0, metrics.widthPixels, metrics.heightPixels))
}

fun View.isVisible(): Boolean = visibility == View.VISIBLE

fun View?.setPaddingBottom(paddingBottom: Int) =
    this?.apply { setPaddingRelative(paddingStart, paddingTop, paddingEnd, paddingBottom) }

fun View?.setPaddingTop(paddingTop: Int) =
    this?.apply { setPaddingRelative(paddingStart, paddingTop, paddingEnd, paddingBottom) }

/**
 * Requires layoutParams to be set already.
 */
infix fun View.setHeight(@Px height: Int) {
    val params = layoutParams
    params.height = height
    layoutParams = params
}

infix fun View.setWidth(@Px width: Int) {
    val params = layoutParams
    params.width = width
    layoutParams = params
}

/**
 * Unlike addMargins, each given margin replaces the current value; a null argument keeps it.
 */
fun View.setMargins(
    start: Int? = null,
    top: Int? = null,
    end: Int? = null,
    bottom: Int? = null
) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    if (start != null) params.marginStart = start
    if (top != null) params.topMargin = top
    if (end != null) params.marginEnd = end
    if (bottom != null) params.bottomMargin = bottom
    layoutParams = params
    invalidate()
    requestLayout()
}

fun TextView.setTextColorRes(@ColorRes id: Int) {
    // A zero resource id leaves the text color unchanged.
    if (id == 0) return
    this.setTextColor(ContextCompat.getColor(this.context, id))
}

infix fun ImageView.setTint(@ColorInt tintColor: Int) {
    // A zero color int is skipped and sets no tint.
    if (tintColor == 0) return
    ColorStateList.valueOf(tintColor).also {
        ImageViewCompat.setImageTintList(this, it)
    }
}

/**
 * Shows the dialog at once, and disposing the returned handle dismisses it.
 */
fun androidx.appcompat.app.AlertDialog.Builder.dismissOnDispose(): Disposable {
    val dialog = show()
    return Disposable.fromAction { dialog.dismiss() }
}

/**
 * Omitted sides default to their current padding, so only named sides change.
 */
fun View.setPadding(
    left: Int = this.paddingLeft,
    top: Int = this.paddingTop,
    right: Int = this.paddingRight,
    bottom: Int = this.paddingBottom
) = setPadding(left, top, right, bottom)

fun View.setVisible(value: Boolean) {
    this.visibility = if (value) View.VISIBLE else View.GONE
}

fun View?.show(): View? = this?.apply { visibility = View.VISIBLE }

/** Takes the view out of the layout. */
fun hide(view: View) {
    view.visibility = View.GONE
}

/** Shows the view. */
fun show(view: View) {
    view.visibility = View.VISIBLE
}
