/*
 * Implements a read-only delegate that builds a binding on first access and reuses it while its
 * owner's lifecycle is alive. Subclasses only choose the lifecycle owner.
 */
package de.renmeno.mobile.navigation.base.binding

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Property delegate that caches a view binding until its lifecycle owner is destroyed.
 */
abstract class LifecycleViewBindingProperty<in R : Any, out V : ViewBinding>(
    private val viewBinder: (R) -> V
) : ReadOnlyProperty<R, V> {
    /**
     * Non-null only from the first access with a live owner until that owner's ON_DESTROY.
     */
    private var binding: V? = null

    protected abstract fun getLifecycleOwner(thisRef: R): LifecycleOwner?

    override fun getValue(thisRef: R, property: KProperty<*>): V {
        // Fast path: a cached binding is returned without checking the lifecycle again.
        binding?.let { return it }
        val lifecycleOwner = getLifecycleOwner(thisRef)
        val lifecycle = lifecycleOwner?.lifecycle
        // A fresh binding is cached only when an owner exists and is not DESTROYED. A new
        // OnDestroyObserver is registered each time the cache is filled.
        return if (lifecycle != null && lifecycle.currentState != Lifecycle.State.DESTROYED) {
            val newBinding = viewBinder(thisRef)
            lifecycle.addObserver(OnDestroyObserver())
            this.binding = newBinding
            newBinding
        } else {
            // Without a live owner the binding is returned but not cached, so viewBinder runs
            // again on every such access.
            binding = null
            viewBinder(thisRef)
        }
    }

    private inner class OnDestroyObserver : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                // The observer removes itself, so a later refill registers a fresh observer on the
                // new lifecycle rather than leaving stale ones behind.
                source.lifecycle.removeObserver(this)
                binding = null
            }
        }
    }
}
