package app.common

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.viewpager2.widget.ViewPager2

fun ViewPager2.getCurrentInnerView(): View? {
    // Uses currentItem as a child index. It then descends through the first child of each
    // ViewGroup and yields null if a level is not a ViewGroup.
    return ((getChildAt(currentItem) as? ViewGroup)?.let { it.children.firstOrNull() } as? ViewGroup)?.let { it.children.firstOrNull() }
}
