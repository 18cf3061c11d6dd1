/*
 * Adapter-change hooks for RecyclerView: one scrolls the list to its top after adapter changes
 * while a lifecycle is alive, and the other runs a callback once an adapter holds enough items.
 * For scrolling, a lifecycle observer registers an adapter data observer on ON_CREATE. Each
 * adapter callback asks scheduleScrollToTop for a scroll, and a one-shot layout listener performs
 * it on the next layout pass. ON_DESTROY unregisters everything. The first scroll clears the
 * catch-all flag, so later scrolls need a change type listed in triggeringStates. The count helper
 * checks at once and otherwise waits on insert, remove and full-change callbacks.
 */
package de.renmeno.mobile.navigation.util.extensions

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.common.AdapterChange
import app.common.AdapterChange.ItemsChanged
import app.common.AdapterChange.ItemsInserted
import app.common.AdapterChange.ItemsMoved
import app.common.AdapterChange.ItemsRemoved
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Scrolls to top on the first change of the given [RecyclerView.Adapter] and afterwards
 * on the given [triggeringStates] changes.
 */
public fun RecyclerView.enabledAutoScrollToTop(
    adapter: RecyclerView.Adapter<*>,
    lifecycleOwner: LifecycleOwner,
    triggeringStates: List<AdapterChange> =
        listOf(ItemsInserted, ItemsMoved, ItemsRemoved)
) {
    // Holds both flags and the adapter observer for one RecyclerView; one instance is created per
    // call and is driven only by lifecycle events.
    class AdapterChangeObserver constructor(
        private val triggeringStates: List<AdapterChange>,
        private val view: RecyclerView,
        private val adapter: RecyclerView.Adapter<*>,
        private val lifecycleOwner: LifecycleOwner
    ) : LifecycleEventObserver {

        /** Scrolls to top on the next layout and then removes itself. */
        private inner class ScrollToTopOnLayoutChange(
            private val recyclerView: RecyclerView, private val observer: AdapterChangeObserver,
        ) : View.OnLayoutChangeListener {
            /**
             * Removing the listener before scrolling keeps the relayout caused by scrollToPosition
             * from running this again. Clearing enabled means later changes scroll only when their
             * type is in triggeringStates.
             */
            override fun onLayoutChange(
                view: View,
                left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int,
                oldTop: Int, oldRight: Int, oldBottom: Int
            ) {
                // scroll to top
                view.removeOnLayoutChangeListener(this)
                observer.scrollPending.set(false)
                recyclerView.scrollToPosition(0)
                observer.enabled.set(false)
            }
        }

        /**
         * True while a layout pass that was already requested is expected to run the listener;
         * while set, no further listeners are added.
         */
        private val scrollPending = AtomicBoolean(false)
        /**
         * True until the first scroll, so any change type, including ItemsChanged with the
         * defaults, can trigger that first scroll.
         */
        private val enabled = AtomicBoolean(true)
        /**
         * Kept so that ON_DESTROY unregisters the same instance that ON_CREATE registered.
         */
        private var dataObserver: RecyclerView.AdapterDataObserver? = null

        fun scheduleScrollToTop(changeState: AdapterChange) {
            // Example with the default triggeringStates: after the first scroll, an ItemsChanged
            // update is ignored, while an ItemsInserted update still schedules a scroll.
            if (enabled.get() || triggeringStates.contains(changeState)) {
                if (scrollPending.get()) return

                // the scroll happens on the next layout pass
                if (view.isLayoutRequested) {
                    // Set only when a layout is already requested, since that pass will run the
                    // listener.
                    scrollPending.set(true)
                }
                // The pending listener clears scrollPending and removes itself after one scroll.
                view.addOnLayoutChangeListener(ScrollToTopOnLayoutChange(view, this))
            }
        }

        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) =
            when (event) {
                Lifecycle.Event.ON_CREATE -> {
                    val observer = object : RecyclerView.AdapterDataObserver() {
                        override fun onChanged() {
                            scheduleScrollToTop(ItemsChanged)
                            super.onChanged()
                        }

                        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                            scheduleScrollToTop(ItemsChanged)
                            super.onItemRangeChanged(positionStart, itemCount)
                        }

                        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                            scheduleScrollToTop(ItemsInserted)
                            super.onItemRangeInserted(positionStart, itemCount)
                        }

                        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                            scheduleScrollToTop(ItemsMoved)
                            super.onItemRangeMoved(fromPosition, toPosition, itemCount)
                        }

                        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                            scheduleScrollToTop(ItemsRemoved)
                            super.onItemRangeRemoved(positionStart, itemCount)
                        }

                    }
                    dataObserver = observer
                    // Registration happens here rather than at construction, so adapter changes
                    // made before ON_CREATE are not observed.
                    adapter.registerAdapterDataObserver(observer)

                }
                // Removing the observers stops further lifecycle events and adapter callbacks.
                Lifecycle.Event.ON_DESTROY -> {
                    lifecycleOwner.lifecycle.removeObserver(this)
                    dataObserver?.let { adapter.unregisterAdapterDataObserver(it) }
                    dataObserver = null
                    scrollPending.set(false)
                    enabled.set(false)
                }
                else -> {
                }
            }
    }

    // The observer is referenced only through the lifecycle, which holds it until ON_DESTROY
    // removes it.
    lifecycleOwner.lifecycle.addObserver(
        AdapterChangeObserver(
            triggeringStates, this, adapter, lifecycleOwner
        )
    )
}

/**
 * Runs callback once the adapter holds at least count items. It runs immediately when the count is
 * already reached, for example when count is 0. Otherwise it runs on the first insert, remove or
 * full change that reaches it.
 */
public fun RecyclerView.Adapter<*>.callWhenItemCountReached(
    count: Int,
    callback: () -> Unit
) {
    if (itemCount >= count) {
        callback()
        return
    }

    // Declared before check so that check can unregister the observer assigned below. It is set
    // before registration, so it is non-null whenever a callback arrives.
    var observer: RecyclerView.AdapterDataObserver? = null

    fun check() {
        if (itemCount >= count) {
            callback()
            observer?.let { unregisterAdapterDataObserver(it) }
        }
    }

    // Range changes and moves are not observed because they leave itemCount unchanged. Example:
    // with count 10 and itemCount 7, inserting 3 items reaches 10, so the callback runs and the
    // observer unregisters.
    observer = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            super.onChanged()
            check()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            super.onItemRangeInserted(positionStart, itemCount)
            check()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            super.onItemRangeRemoved(positionStart, itemCount)
            check()
        }
    }

    registerAdapterDataObserver(observer)
}
