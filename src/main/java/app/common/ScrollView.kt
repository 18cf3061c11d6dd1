/*
 * Scroll view helpers: one checks whether the first child plus padding exceeds the view on either
 * axis, the other scrolls horizontally to reveal a child.
 */
package app.common

import android.graphics.Rect
import android.view.View
import android.widget.HorizontalScrollView
import androidx.core.widget.NestedScrollView

fun NestedScrollView.isScrollable(): Boolean {
    val child: View? = getChildAt(0)
    return if (child != null) {
        val scrollableTop = height < child.height + paddingTop + paddingBottom
        val scrollableLeft = width < child.width + paddingStart + paddingEnd
        scrollableTop || scrollableLeft
    } else {
        false
    }
}

fun HorizontalScrollView.scrollIntoView(target: View): Unit {
    val top = target.left
    val bottom = target.width + target.left
    val bounds = Rect()
    getDrawingRect(bounds)
    // With a drawing rect of 100..400, a target at left 350 with width 100 ends at 450, so the
    // view scrolls to x 350.
    val notVisible = bounds.left > top || bounds.right < bottom
    if (notVisible) {
        scrollTo(top, 0)
    }
}
