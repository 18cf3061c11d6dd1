package app.livedata.once

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.a0_2
import androidx.lifecycle.b0_2
import java.util.concurrent.atomic.AtomicBoolean

/**
 * LiveData that delivers each value set on it at most once.
 */
class SingleEventLiveData<T> : a0_2<T>() {

    private val pending = AtomicBoolean(false)

    override fun j(owner: LifecycleOwner, observer: b0_2<in T>) {
        g()
        super.j(owner, b0_2 { o: T ->
            if (pending.compareAndSet(true, false)) {
                observer.b(o)
            }
        })
    }

    override fun q(value: T) {
        // The flag is raised before the superclass call so a wrapped observer invoked with this
        // value finds it set.
        pending.set(true)
        super.q(value)
    }

    companion object
}
