/*
 * Lets Kotlin code read a context's WindowManager as a property.
 */
package app.ext

import android.content.Context
import android.view.WindowManager

val Context.windowManager: WindowManager
    get() = WindowManagerUtils.getWindowManager(this)
