/*
 * Subscribes RxJava sources on one scheduler and delivers their results on another, by default
 * Schedulers.io() for the work and AndroidSchedulers.mainThread() for the callbacks. Every
 * resulting Disposable is also added to the implementer's CompositeDisposable. The four bind
 * overloads do the subscribing for Observable, Single, Flowable and Completable. The WithDefaults
 * methods turn a Throwable error callback into the Any-typed one that bind takes, and the receiver
 * extensions forward to those. clearDisposables ends every tracked subscription at once.
 */
package app.reactive

import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

interface RxBinder {
    /**
     * Supplied by the implementer; each bind call adds to it and clearDisposables empties it.
     */
    val disposables: CompositeDisposable

    fun <T : Any> bind(
            observable: Observable<T>,
            onNext: (T) -> Unit,
            onError: ((Any) -> Unit)? = null,
            subscribeOn: Scheduler = io.reactivex.rxjava3.schedulers.Schedulers.io(),
            observeOn: Scheduler = io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()
    ): Disposable {
        // subscribeOn sets where the source runs and observeOn sets where both callbacks run.
        // Because an error Consumer is always passed, a failure with a null onError ends up in a
        // no-op lambda rather than going unhandled.
        val disposable = observable.subscribeOn(subscribeOn).observeOn(observeOn)
                .subscribe(
                        Consumer { onNext(it) },
                        Consumer { onError?.invoke(it) }
                )
        // If the composite has already been disposed, adding disposes this new subscription at
        // once.
        disposables.add(disposable)
        // Returned so the caller can end this one subscription early, even though the composite
        // still holds it.
        return disposable
    }

    fun <T : Any> bind(
            single: Single<T>,
            onNext: (T) -> Unit,
            onError: ((Any) -> Unit)? = null,
            subscribeOn: Scheduler = io.reactivex.rxjava3.schedulers.Schedulers.io(),
            observeOn: Scheduler = io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()
    ): Disposable {
        // A Single calls onNext at most once, with its success value.
        val disposable = single.subscribeOn(subscribeOn).observeOn(observeOn)
                .subscribe(
                        Consumer { onNext(it) },
                        Consumer { onError?.invoke(it) }
                )
        disposables.add(disposable)
        return disposable
    }

    fun <T : Any> bind(
            flowable: Flowable<T>,
            onNext: (T) -> Unit,
            onError: ((Any) -> Unit)? = null,
            subscribeOn: Scheduler = io.reactivex.rxjava3.schedulers.Schedulers.io(),
            observeOn: Scheduler = io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()
    ): Disposable {
        // Every emitted item reaches onNext on the observeOn scheduler.
        val disposable = flowable.subscribeOn(subscribeOn).observeOn(observeOn)
                .subscribe(
                        Consumer { onNext(it) },
                        Consumer { onError?.invoke(it) }
                )
        disposables.add(disposable)
        return disposable
    }

    fun bind(
            completable: io.reactivex.rxjava3.core.Completable,
            onNext: (() -> Unit)? = null,
            onError: ((Any) -> Unit)? = null,
            subscribeOn: Scheduler = io.reactivex.rxjava3.schedulers.Schedulers.io(),
            observeOn: Scheduler = io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()
    ): Disposable {
        // A Completable has no value, so onNext here is a no-argument callback, called on
        // completion when it is given.
        val disposable = completable.subscribeOn(subscribeOn).observeOn(observeOn)
                .subscribe(
                        io.reactivex.rxjava3.functions.Action { onNext?.invoke() },
                        Consumer { onError?.invoke(it) }
                )
        disposables.add(disposable)
        return disposable
    }

    /** The forms with default schedulers and a Throwable error callback that ignores errors unless given. */
    fun <T : Any> bindSingleWithDefaults(single: Single<T>, onSuccess: (T) -> Unit, onError: (Throwable) -> Unit = {}): Disposable =
            bind(single, onSuccess, { error: Any -> onError(error as Throwable) })

    /**
     * The default onError is an empty lambda, so an error with no callback given is dropped.
     */
    fun <T : Any> bindFlowableWithDefaults(flowable: Flowable<T>, onNext: (T) -> Unit, onError: (Throwable) -> Unit = {}): Disposable =
            bind(flowable, onNext, { error: Any -> onError(error as Throwable) })

    fun <T : Any> bindObservableWithDefaults(observable: Observable<T>, onNext: (T) -> Unit, onError: (Throwable) -> Unit = {}): Disposable =
            bind(observable, onNext, { error: Any -> onError(error as Throwable) })

    /**
     * onError comes before onComplete here, and onComplete is passed to bind in its onNext slot.
     */
    fun bindCompletableWithDefaults(completable: io.reactivex.rxjava3.core.Completable, onError: (Throwable) -> Unit = {}, onComplete: () -> Unit = {}): Disposable =
            bind(completable, onComplete, { error: Any -> onError(error as Throwable) })

    /** The receiver forms of the above; a trailing lambda is the success callback. */
    fun <T : Any> Single<T>.bindSingle(onSuccess: (T) -> Unit): Disposable = bindSingleWithDefaults(this, onSuccess)

    /**
     * Errors are dropped through the default empty onError.
     */
    fun <T : Any> Flowable<T>.bindFlowable(onNext: (T) -> Unit): Disposable = bindFlowableWithDefaults(this, onNext)

    fun <T : Any> Flowable<T>.bindFlowable(onNext: (T) -> Unit, onError: (Throwable) -> Unit): Disposable =
            bindFlowableWithDefaults(this, onNext, onError)

    /**
     * A named argument is needed because onError is the second positional parameter of
     * bindCompletableWithDefaults.
     */
    fun io.reactivex.rxjava3.core.Completable.bindCompletable(onComplete: () -> Unit = {}): Disposable =
            bindCompletableWithDefaults(this, onComplete = onComplete)

    fun io.reactivex.rxjava3.core.Completable.bindCompletable(onComplete: () -> Unit, onError: (Throwable) -> Unit): Disposable =
            bindCompletableWithDefaults(this, onError, onComplete)

    /**
     * clear() disposes the subscriptions but leaves the container usable, so later bind calls keep
     * working.
     */
    fun clearDisposables() {
        disposables.clear()
    }
}
