/*
 * Maps each upstream item to a SingleSource and emits only the result of the latest one. A new
 * item cancels the pending inner Single before the next Single is subscribed. The main subscriber
 * requests unbounded upstream and keeps the current inner in the active reference. It serializes
 * every emission through drain, which counts pending work in its own AtomicInteger value. Errors
 * are gathered in an AtomicThrowable. With delayErrors false, the first error ends the stream at
 * once. With delayErrors true, the error is reported only once upstream is done and no inner is
 * pending.
 */
package app.flowable;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableSubscriber;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import java.util.Objects;
import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;
import io.reactivex.rxjava3.internal.util.AtomicThrowable;
import io.reactivex.rxjava3.internal.util.BackpressureHelper;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class FlowableSwitchMap extends Flowable {

    /**
     * When true, errors wait until upstream is done and no inner is pending. When false, the first
     * error cancels upstream or the inner and is emitted on the next drain.
     */
    final boolean delayErrors;

    final Flowable source;

    final Function mapper;


    public FlowableSwitchMap(Flowable flowable, Function function, boolean delayErrors) {
        this.source = flowable;
        this.mapper = function;
        this.delayErrors = delayErrors;
    }

    @Override
    protected void subscribeActual(Subscriber subscriber) {
        this.source.subscribe(new SwitchMapSubscriber(subscriber, this.mapper, this.delayErrors));
    }

    static final class SwitchMapSubscriber extends AtomicInteger implements FlowableSubscriber, Subscription {

        volatile boolean cancelled;
        volatile boolean done;
        final Subscriber downstream;
        final boolean delayErrors;
        final AtomicThrowable errors;
        final Function mapper;
        final AtomicLong requested;
        // Marks the active slot as terminated so that no new inner source gets installed.
        static final SwitchMapInnerSubscriber innerSentinel;
        final AtomicReference active;
        /**
         * Counts the items delivered downstream so far. Only drain updates it, comparing it
         * against requested to honour backpressure.
         */
        long emitted;
        Subscription upstream;


        static {
            // This instance has no parent. Only its identity is used, to mark the active slot as
            // closed.
            SwitchMapInnerSubscriber switchMapInnerSubscriber = new SwitchMapInnerSubscriber(null);
            innerSentinel = switchMapInnerSubscriber;
        }

        SwitchMapSubscriber(Subscriber subscriber, Function function, boolean delayErrors) {
            this.downstream = subscriber;
            this.mapper = function;
            this.delayErrors = delayErrors;
            this.errors = new AtomicThrowable();
            this.requested = new AtomicLong();
            this.active = new AtomicReference();
        }

        @Override
        public void onError(Throwable error) {
            // tryAddThrowable fails once the holder has been terminated. A late error then goes to
            // the global RxJavaPlugins handler instead of downstream.
            if (this.errors.tryAddThrowable(error)) {
                if (!this.delayErrors) {
                    disposeInner();
                }
                this.done = true;
                drain();
            } else {
                RxJavaPlugins.onError(error);
            }
        }

        void disposeInner() {
            SwitchMapInnerSubscriber high;
            AtomicReference atomicReference = this.active;
            SwitchMapInnerSubscriber sentinel = innerSentinel;
            // Swapping in the sentinel is permanent, so onNext stops installing inner sources. The
            // previous inner is cancelled unless it was empty or already the sentinel.
            high = (SwitchMapInnerSubscriber) atomicReference.getAndSet(sentinel);
            if (high != null && high != sentinel) {
                high.cancel2();
            }
        }

        // Serialized emission loop: only one thread drains at a time, others just bump the counter.
        void drain() {
            if (getAndIncrement() != 0) {
                return;
            }
            // missed counts the drain calls this pass has accounted for. If one more call arrives
            // during a pass, the counter reaches 2, addAndGet(-1) returns 1 and the loop runs
            // again. Only a return of 0 ends the loop.
            int missed = 1;
            Subscriber subscriber = this.downstream;
            AtomicThrowable errorHolder = this.errors;
            AtomicReference activeRef = this.active;
            AtomicLong requestedCount = this.requested;
            long emittedCount = this.emitted;
            while (true) {
                if (this.cancelled) {
                    return;
                }
                if (errorHolder.get() != null && !this.delayErrors) {
                    subscriber.onError(errorHolder.terminate());
                    return;
                }
                boolean isDone = this.done;
                // A delivered inner is cleared from active. So an inner that is still here with a
                // null value is waiting for its Single.
                SwitchMapInnerSubscriber inner = (SwitchMapInnerSubscriber) activeRef.get();
                boolean noInner = inner == null;
                // Completion needs upstream done and no inner pending. In delayed-error mode, the
                // collected error is reported here instead of onComplete.
                if (isDone && noInner) {
                    Throwable error = errorHolder.terminate();
                    if (error != null) {
                        subscriber.onError(error);
                        return;
                    } else {
                        subscriber.onComplete();
                        return;
                    }
                }
                // There is nothing to emit if there is no inner, its Single has not yet succeeded,
                // or demand is used up. For example, with requested 1 and emitted 1, the value
                // waits until request adds more.
                if (noInner || inner.value == null || emittedCount == requestedCount.get()) {
                    this.emitted = emittedCount;
                    missed = addAndGet(-missed);
                    if (missed == 0) {
                        return;
                    }
                } else {
                    // Clearing the slot marks this inner as consumed, so the next pass does not
                    // emit its value again. The compare leaves a newer inner in place.
                    activeRef.compareAndSet(inner, null);
                    subscriber.onNext(inner.value);
                    emittedCount++;
                }
            }
        }

        @Override
        public void cancel() {
            // cancelled is set first, so a concurrent drain stops before it emits anything more.
            this.cancelled = true;
            this.upstream.cancel();
            disposeInner();
        }

        void innerError(SwitchMapInnerSubscriber inner, Throwable error) {
            // Only the inner still held in active may report an error. An error from a replaced
            // inner, or one arriving after the holder has terminated, goes to RxJavaPlugins.
            if (this.active.compareAndSet(inner, null) && this.errors.tryAddThrowable(error)) {
                if (!this.delayErrors) {
                    this.upstream.cancel();
                    disposeInner();
                }
                drain();
                return;
            }
            RxJavaPlugins.onError(error);
        }


        @Override
        public void onNext(Object value) {
            SingleSource singleSource;
            SwitchMapInnerSubscriber next2;
            // The previous inner is also replaced in active below, so any value it still delivers
            // is never emitted.
            SwitchMapInnerSubscriber next = (SwitchMapInnerSubscriber) this.active.get();
            if (next != null) {
                next.cancel2();
            }
            try {
                singleSource = (SingleSource) Objects.requireNonNull(this.mapper.apply(value), "The mapper returned a null SingleSource");
            } catch (Throwable error) {
                Exceptions.throwIfFatal(error);
                this.upstream.cancel();
                // The sentinel stops a concurrent onNext from installing an inner once the mapper
                // has failed.
                this.active.getAndSet(innerSentinel);
                onError(error);
                return;
            }
            SwitchMapInnerSubscriber switchMapInnerSubscriber = new SwitchMapInnerSubscriber(this);
            // The swap is retried until it succeeds. If the sentinel shows up, the stream has
            // ended and the new Single is never subscribed.
            do {
                next2 = (SwitchMapInnerSubscriber) this.active.get();
                if (next2 == innerSentinel) {
                    return;
                }
            } while (!this.active.compareAndSet(next2, switchMapInnerSubscriber));
            singleSource.subscribe(switchMapInnerSubscriber);
        }

        @Override
        public void onSubscribe(Subscription s) {
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;
                this.downstream.onSubscribe(this);
                // Upstream is requested without bound because each new item only replaces the
                // inner. Backpressure applies to the results, through requested and emitted.
                s.request(Long.MAX_VALUE);
            }
        }

        @Override
        public void request(long n) {
            // BackpressureHelper.add caps the sum at Long.MAX_VALUE instead of overflowing.
            BackpressureHelper.add(this.requested, n);
            drain();
        }


        @Override
        public void onComplete() {
            this.done = true;
            drain();
        }

        /**
         * Observer for one Single. It keeps its disposable in itself so cancel2 can dispose it,
         * and it hands its result to the parent's drain.
         */
        static final class SwitchMapInnerSubscriber extends AtomicReference implements SingleObserver {

            final SwitchMapSubscriber parent;
            /**
             * volatile, so a drain running on another thread sees the value written by onSuccess.
             */
            volatile Object value;

            SwitchMapInnerSubscriber(SwitchMapSubscriber parent) {
                this.parent = parent;
            }

            @Override
            public void onError(Throwable e) {
                this.parent.innerError(this, e);
            }

            void cancel2() {
                DisposableHelper.dispose(this);
            }

            @Override
            public void onSubscribe(Disposable d) {
                DisposableHelper.setOnce(this, d);
            }

            @Override
            public void onSuccess(Object t) {
                this.value = t;
                this.parent.drain();
            }
        }
    }

}
