/*
 * Reads compound drawables and replaces the start drawable.
 */
package app.utils

import android.graphics.drawable.Drawable
import android.widget.TextView

/**
 * Array order is left, top, right, bottom.
 */
public val TextView.bottomDrawable: Drawable? get() = compoundDrawables[3]
public val TextView.rightDrawable: Drawable? get() = compoundDrawables[2]
public val TextView.topDrawable: Drawable? get() = compoundDrawables[1]
/**
 * Keeps the current top, right (as end) and bottom drawables.
 */
public fun TextView.setStartDrawable(drawable: Drawable?) =
    setCompoundDrawablesRelativeWithIntrinsicBounds(
        drawable,
        topDrawable,
        rightDrawable,
        bottomDrawable
    )
