/*
 * Chains two sources into one stream for a single downstream subscriber. It subscribes to Source2
 * first, and when that completes it subscribes the same FlattenSubscriber to the given Publisher.
 * FlattenSubscriber receives the first source's handle as a Disposable. It keeps the second
 * source's Subscription in itself as an AtomicReference. It forwards items, errors and the final
 * completion downstream. Demand requested before the second subscription exists is kept in a
 * counter and passed on once that subscription arrives.
 */
package app.flowable;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableSubscriber;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class FlowableFlatten extends Flowable {

    final Publisher mapper;

    final Source2 source;

    public FlowableFlatten(Source2 flowable, Publisher function) {
        this.source = flowable;
        this.mapper = function;
    }

    @Override
    protected void subscribeActual(Subscriber subscriber) {
        // The mapper publisher is not subscribed here; FlattenSubscriber subscribes it only after
        // the first source completes.
        this.source.subscribe(new FlattenSubscriber(subscriber, this.mapper));
    }

    static final class FlattenSubscriber extends AtomicReference implements FlowableSubscriber, StreamObserver, Subscription {

        final Subscriber downstream;

        Disposable upstream;

        Publisher mapper;

        /**
         * Holds downstream demand that arrives before the second subscription is set, so none of
         * it is lost.
         */
        final AtomicLong requested;

        FlattenSubscriber(Subscriber subscriber, Publisher function) {
            this.downstream = subscriber;
            this.mapper = function;
            this.requested = new AtomicLong();
        }


        @Override
        public void onError(Throwable error) {
            this.downstream.onError(error);
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            // validate rejects a second disposable, so the first source's handle is stored once
            // and downstream receives onSubscribe once.
            if (DisposableHelper.validate(this.upstream, disposable)) {
                this.upstream = disposable;
                this.downstream.onSubscribe(this);
            }
        }


        @Override
        public void cancel() {
            // Both sources are released, whichever one is live. After SubscriptionHelper.cancel, a
            // later deferredSetOnce cancels the incoming subscription instead of storing it.
            this.upstream.dispose();
            SubscriptionHelper.cancel(this);
        }


        @Override
        public void onNext(Object value) {
            this.downstream.onNext(value);
        }

        @Override
        public void onSubscribe(Subscription subscription) {
            // Stores the second source's subscription and requests from it any demand already
            // gathered in requested.
            SubscriptionHelper.deferredSetOnce(this, this.requested, subscription);
        }

        @Override
        public void request(long n) {
            SubscriptionHelper.deferredRequest(this, this.requested, n);
        }


        // The first completion switches over to the follow-up publisher; the second one ends the stream.
        @Override
        public void onComplete() {
            Publisher function = this.mapper;
            if (function == null) {
                this.downstream.onComplete();
                return;
            }
            // Clearing mapper before subscribing makes the second publisher's onComplete take the
            // downstream branch instead of subscribing again.
            this.mapper = null;
            function.subscribe(this);
        }
    }
}
