package app.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

/** A lifecycle the membership screen moves by hand: resumed while the club card is revealed. */
class CardRevealLifecycleOwner : LifecycleOwner {
    private val registry = LifecycleRegistry(this)

    override val lifecycle: Lifecycle get() = registry

    fun setState(state: Lifecycle.State) {
        registry.currentState = state
    }
}
