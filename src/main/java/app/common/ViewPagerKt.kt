package app.common

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import androidx.core.view.children

fun ViewPager2.getCurrentInnerView(): View? {
    // Looks up the page view for currentItem in the inner RecyclerView. It then returns the
    // first child of that page and yields null if the page is not a ViewGroup.
    return ((getChildAt(0) as? RecyclerView)?.layoutManager?.findViewByPosition(currentItem) as? ViewGroup)?.let { it.children.firstOrNull() }
}
