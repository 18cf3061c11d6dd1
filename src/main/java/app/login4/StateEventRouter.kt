/*
 * Combines several Flowable sources into one event stream. It forwards an event only when its
 * source key equals getExpectedSource at the moment the event arrives. Subclasses supply the
 * source map and the expected key. The first getEvents call subscribes to every source, and later
 * calls share the same BehaviorSubject, so a new subscriber receives the last forwarded event.
 */
package app.login4

import app.ext.checkMessage
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.concurrent.atomic.AtomicBoolean

abstract class StateEventRouter {
    /**
     * You're meant to override
     */
    protected abstract fun getSourceHandlers(): Map<Class<*>, Flowable<*>>

    /**
     * You're meant to override
     */
    protected abstract fun getExpectedSource(): Class<*>

    /**
     * Your're meant to use this
     */
    protected fun getEvents(): Flowable<Any> {
        // compareAndSet lets only one caller subscribe to the sources, even when several threads
        // call this at once.
        if (started.compareAndSet(false, true)) {
            subscribeToSources()
        }
        return eventSubject.toFlowable(io.reactivex.rxjava3.core.BackpressureStrategy.LATEST)
    }

    private val eventSubject = io.reactivex.rxjava3.subjects.BehaviorSubject.create<Any>()
    private val subscriptions = CompositeDisposable()
    private val started = AtomicBoolean(false)

    private fun subscribeToSources(){
        subscriptions.clear()
        getSourceHandlers().forEach { sourceHander ->
            subscriptions.add(
                sourceHander.value
                    .observeOn(io.reactivex.rxjava3.schedulers.Schedulers.newThread())
                    .subscribe { onNext ->
                        onSourceEvent(onNext, sourceHander.key)
                    }
            )
        }
    }

    private fun onSourceEvent(onNext: Any, sourceId: Class<*>) {
        checkMessage("DEBUG LOGIN: ooooooooooooooooo Received attempt for onNextEvent= $onNext, sourceId= $sourceId")
        // The expected source is checked for each event, so a subclass can switch sources at
        // runtime by returning a different class.
        if (getExpectedSource() == sourceId) {
            checkMessage("DEBUG LOGIN: -----------------> ${sourceId.simpleName} state change, onNext= $onNext")
            eventSubject.onNext(onNext)
        } else {
            checkMessage("DEBUG LOGIN: xxxxxxxxxxxxxxxxxx Ignoring event from sourceId= $sourceId")
        }
    }

}
