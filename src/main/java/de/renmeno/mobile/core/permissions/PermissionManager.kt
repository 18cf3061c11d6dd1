/*
 * Base for permission handling that keeps at most one pending request, whose emitter receives the
 * outcome. The inner Observer ends that request when the activity is destroyed.
 */
package de.renmeno.mobile.core.permissions

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import io.reactivex.ObservableEmitter

abstract class PermissionManager {

    protected var pendingRequest: PendingRequest? = null
    protected val activity: AppCompatActivity
        get() = TODO()

    protected class PendingRequest {
        val result: ObservableEmitter<Any>
            get() = TODO()
    }

    // Interne Klasse, welche den Lifecycle beobachtet und offene Permission-Anfragen bei onDestroy beendet
    inner class Observer : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        internal fun onDestroy() {
            activity.lifecycle.removeObserver(this)
            // Completing the emitter ends any subscriber still waiting. Clearing the field
            // afterwards means a later request starts without the finished one.
            pendingRequest?.result?.onComplete()
            pendingRequest = null
        }
    }

    companion object
}
