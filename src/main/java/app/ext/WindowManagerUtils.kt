/*
 * Looks up the WindowManager system service, with extension shorthands on Context.
 */
package app.ext

import android.content.Context
import android.view.WindowManager

object WindowManagerUtils {
    /**
     * If getSystemService returns null, this cast throws.
     */
    fun getWindowManager(context: Context): WindowManager =
        context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
}

fun Context.getWindowManager(): WindowManager = WindowManagerUtils.getWindowManager(this)

fun Context.windowManager(): WindowManager = WindowManagerUtils.getWindowManager(this)
