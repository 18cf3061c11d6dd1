/*
 * Sets an activity window's status bar color, from Kotlin or Java.
 */
package app.ext

import android.app.Activity
import androidx.annotation.ColorInt

fun Activity.setStatusBarColor(@ColorInt color: Int) {
    window.statusBarColor = color
}

/**
 * Without the rename, both functions would compile to static setStatusBarColor(Activity, int) and
 * clash on the JVM.
 */
@JvmName("setStatusBarColorOf")
fun setStatusBarColor(activity: Activity, @ColorInt color: Int) = activity.setStatusBarColor(color)
