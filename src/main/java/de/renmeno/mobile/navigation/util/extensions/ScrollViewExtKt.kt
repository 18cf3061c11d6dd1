package de.renmeno.mobile.navigation.util.extensions

import androidx.core.widget.NestedScrollView

/** Calls [callback] on every scroll of this view. */
fun NestedScrollView.onScrollChanged(callback: () -> Unit) {
    setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, _, _, _ -> callback() })
}

/** True while the content can still be scrolled further down. */
fun NestedScrollView.canScroll(): Boolean = canScrollVertically(1)
