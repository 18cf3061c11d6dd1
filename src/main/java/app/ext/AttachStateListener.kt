package app.ext

import android.app.Activity
import android.view.View
import android.view.WindowInsets
import io.reactivex.rxjava3.core.SingleEmitter

/**
 * Attach listener for observing insets.
 */
class AttachStateListener(
	private val activity: Activity,
	private val emitter: SingleEmitter<WindowInsets>
) : View.OnAttachStateChangeListener {
	override fun onViewAttachedToWindow(view: View) {
		// The listener removes itself on either callback, so the emitter gets one signal.
		activity.window.decorView.removeOnAttachStateChangeListener(this)
		emitter.onSuccess(activity.window.decorView.rootWindowInsets)
	}

	override fun onViewDetachedFromWindow(view: View) {
		activity.window.decorView.removeOnAttachStateChangeListener(this)
		// A detach that comes before any attach is passed to emitter.onError as a DetachedException.
		emitter.onError(DetachedException())
	}
}
