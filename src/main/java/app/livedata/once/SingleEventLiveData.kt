/*
 * Wraps each observer so it fires only while a set is pending. The first wrapped observer to run
 * clears the flag, so other observers and re-deliveries on lifecycle restarts are skipped until
 * setValue is called again.
 */
package app.livedata.once

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * LiveData that delivers each value set on it at most once.
 */
class SingleEventLiveData<T> : MutableLiveData<T>() {

    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        hasActiveObservers()
        super.observe(owner, Observer { o: T ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(o)
            }
        })
    }

    override fun setValue(value: T) {
        pending.set(true)
        super.setValue(value)
    }

    companion object
}
