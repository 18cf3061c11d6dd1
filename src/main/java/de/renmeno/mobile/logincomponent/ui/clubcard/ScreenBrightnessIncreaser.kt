/*
 * Keeps the screen on and at full brightness while its lifecycle owner is resumed, and puts back
 * the earlier state when it pauses. setWindowRef must run before any lifecycle handler fires,
 * because windowRef is lateinit and every handler reads it. On resume the current brightness and
 * keep-screen-on bit are saved; on pause the brightness is restored and the flag is cleared only
 * if it was not set before. The window is held weakly, so once it is collected both handlers do
 * nothing.
 */
package de.renmeno.mobile.logincomponent.ui.clubcard

import android.view.Window
import android.view.WindowManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import java.lang.ref.WeakReference

class ScreenBrightnessIncreaser : LifecycleObserver {
    private lateinit var windowRef: WeakReference<Window>

    private var savedBrightness = 0.5f
    private var savedFlags = 0

    fun setWindowRef(window: Window) {
        windowRef = WeakReference(window)
    }

    @Suppress("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    internal fun cleanUp() {
        // Cleared only at destroy: the window is set once in onCreate, so a stop and a later resume
        // must still reach it.
        windowRef.clear()
    }

    @Suppress("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    internal fun increaseBrightness() {
        windowRef.get()?.let { window ->
            val params = window.attributes
            // Masking leaves either 0 or the flag's bit, which is how resetBrightness tells
            // whether keep-screen-on was already set before resume.
            savedFlags = params.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
            savedBrightness = params.screenBrightness
            window.run {
                addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                params.screenBrightness = 1.0f
            }
            window.attributes = params
        }
    }

    @Suppress("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    internal fun onDestroy() {
        windowRef.clear()
    }

    @Suppress("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    internal fun resetBrightness() {
        windowRef.get()?.let { window ->
            val params = window.attributes
            if (savedFlags == 0) {
                // if keep screen on was not set - remove it,
                // otherwise do nothing
                window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
            params.screenBrightness = savedBrightness
            window.attributes = params
        }
    }
}
