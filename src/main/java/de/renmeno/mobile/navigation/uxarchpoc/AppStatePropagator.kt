/*
 * Pushes the newest state of a StateStackStore to the DrawersCoordinator that the map assigns to
 * it, but only between ON_START and ON_STOP of the lifecycle it registers with in init.
 * getCurrentCoordinator does the same kind of lookup on demand, keyed by the exact class of the
 * top state, and returns null for unmapped classes.
 */
package de.renmeno.mobile.navigation.uxarchpoc

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.route.state2.StateStackStore
import app.route.state2.findHandler
import app.ext.checkDebug
import app.ext.checkNoticeCause
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

/**
 * Observes the global app state manager and propagates the current state to the appropriate drawersCoordinator.
 */
class AppStatePropagator(
        private val appStateManager: StateStackStore,
        private val map: Map<Class<*>, DrawersCoordinator?>,
        lifecycle: Lifecycle
) : LifecycleObserver {

    /**
     * Starts as an already disposed handle, so an ON_STOP before any ON_START disposes nothing.
     */
    private var stateSubscription: Disposable = Disposables.disposed()

    init {
        lifecycle.addObserver(this)
    }

    fun getCurrentCoordinator(): DrawersCoordinator? = map.getOrDefault(appStateManager.topState::class.java, null)

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun startListening() {
        stateSubscription = appStateManager
                .observeStack()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { stack ->
                    checkDebug("New state stack")

                    // Only the last element of each emitted stack is delivered. Any exception here
                    // ends the stream at the error consumer until the next ON_START subscribes
                    // again.
                    map.findHandler(stack.last())?.setState(stack.last())
                }
                .subscribe(
                        { },
                        {
                            checkNoticeCause("Error while processing app state", it)
                        }
                )
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun stopListening() {
        stateSubscription.dispose()
    }
}
