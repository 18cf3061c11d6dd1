// Stand-in for androidx lifecycle-reactivestreams (no registry serves it here): fromPublisher, as the
// view models call it. The LiveData subscribes to the publisher while it has active observers and
// cancels the subscription when it has none; values are set on the main thread.
package androidx.lifecycle;

import androidx.arch.core.executor.ArchTaskExecutor;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class LiveDataReactiveStreams {
    private LiveDataReactiveStreams() {
    }

    public static <T> LiveData<T> fromPublisher(Publisher<T> publisher) {
        return new PublisherLiveData<>(publisher);
    }

    private static final class PublisherLiveData<T> extends LiveData<T> {
        private final Publisher<T> publisher;
        private Subscriber<T> current;
        private Subscription subscription;

        PublisherLiveData(Publisher<T> publisher) {
            this.publisher = publisher;
        }

        @Override
        protected void onActive() {
            Subscriber<T> subscriber = new Subscriber<T>() {
                @Override
                public void onSubscribe(Subscription s) {
                    if (current != this) {
                        s.cancel();
                        return;
                    }
                    subscription = s;
                    s.request(Long.MAX_VALUE);
                }

                @Override
                public void onNext(T item) {
                    if (current != this) return;
                    // On the main thread this stub sets the value at once, where the library's
                    // fromPublisher always posts it, so observers can see it before onNext
                    // returns.
                    if (ArchTaskExecutor.getInstance().isMainThread()) setValue(item);
                    else postValue(item);
                }

                @Override
                public void onError(Throwable t) {
                    ArchTaskExecutor.getInstance().executeOnMainThread(() -> {
                        throw new RuntimeException("publisher of a LiveData failed", t);
                    });
                }

                @Override
                public void onComplete() {
                    if (current == this) current = null;
                }
            };
            current = subscriber;
            publisher.subscribe(subscriber);
        }

        @Override
        protected void onInactive() {
            current = null;
            if (subscription != null) {
                subscription.cancel();
                subscription = null;
            }
        }
    }
}
