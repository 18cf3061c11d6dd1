package app.reactive

import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

interface RxBinder {
    val disposables: CompositeDisposable

    /**
     * Each overload subscribes on subscribeOn, delivers on observeOn and adds the result to
     * disposables, so clearDisposables covers it.
     */
    fun <T : Any> bind(
            observable: Observable<T>,
            onNext: (T) -> Unit,
            onError: ((Any) -> Unit)? = null,
            subscribeOn: Scheduler = io.reactivex.rxjava3.schedulers.Schedulers.io(),
            observeOn: Scheduler = io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()
    ): Disposable {
        val disposable = observable.subscribeOn(subscribeOn).observeOn(observeOn)
                .subscribe(
                        Consumer { onNext(it) },
                        Consumer { onError?.invoke(it) }
                )
        disposables.add(disposable)
        return disposable
    }

    fun <T : Any> bind(
            single: Single<T>,
            onNext: (T) -> Unit,
            onError: ((Any) -> Unit)? = null,
            subscribeOn: Scheduler = io.reactivex.rxjava3.schedulers.Schedulers.io(),
            observeOn: Scheduler = io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()
    ): Disposable {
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
        val disposable = completable.subscribeOn(subscribeOn).observeOn(observeOn)
                .subscribe(
                        io.reactivex.rxjava3.functions.Action { onNext?.invoke() },
                        Consumer { onError?.invoke(it) }
                )
        disposables.add(disposable)
        return disposable
    }

    /** Delivers each item on the main thread while the binder lives. */
    fun <T : Any> subscribeFlowable(flowable: Flowable<T>, onNext: (T) -> Unit): Disposable = bind(flowable, onNext)

    fun <T : Any> subscribeSingle(single: Single<T>, onSuccess: (T) -> Unit, onError: (Throwable) -> Unit): Disposable =
        bind(single, onSuccess, { onError(it as Throwable) })
    /** The receiver forms of [bind], on the default schedulers. */
    fun <T : Any> Flowable<T>.bindFlowable(onNext: (T) -> Unit): Disposable = bind(this, onNext)

    fun <T : Any> Flowable<T>.bindFlowable(onNext: (T) -> Unit, onError: (Throwable) -> Unit): Disposable =
            bind(this, onNext, { error: Any -> onError(error as Throwable) })

    fun io.reactivex.rxjava3.core.Completable.bindCompletable(onComplete: () -> Unit): Disposable = bind(this, onComplete)

    fun io.reactivex.rxjava3.core.Completable.bindCompletable(onComplete: () -> Unit, onError: (Throwable) -> Unit): Disposable =
            bind(this, onComplete, { error: Any -> onError(error as Throwable) })

    fun clearDisposables() {
        disposables.clear()
    }
}
