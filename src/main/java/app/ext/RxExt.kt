package app.ext

import app.rx.schedulers.MainThreadSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

fun Disposable.addTo(composite: CompositeDisposable) { composite.add(this) }

/**
 * Subscribe on a background scheduler and observe on the main thread.
 * */

fun <T : Any> Flowable<T>.ioToMainFlowable(): Flowable<T> {
    val io = Schedulers.io()
    val main = MainThreadSchedulers.mainThread()
    return subscribeOn(io).observeOn(main)
}
/**
 * Swallows runtime errors whose cause chain holds a network failure; everything else is rethrown.
 */
fun uncaughtErrorConsumer(): Consumer<Throwable> = Consumer {
    if (it is RuntimeException) {
        val (consumed, cause) = unwrapRetryable(it)
        if (consumed) {
            it.checkNoticeCause("Uncaught exception consumed $cause", cause)
            return@Consumer
        }
    }
    throw it
}

fun Completable.computationToMainObservable(): Completable {
    val computation = Schedulers.computation()
    val main = MainThreadSchedulers.mainThread()
    return this.subscribeOn(computation).observeOn(main)
}

fun <T : Any> Flowable<T>.computationToMainFlowable(): Flowable<T> {
    val computation = Schedulers.computation()
    val main = MainThreadSchedulers.mainThread()
    return subscribeOn(computation).observeOn(main)
}

fun <T : Any> Single<T>.computationToMainSingle(): Single<T> {
    val computation = Schedulers.computation()
    val main = MainThreadSchedulers.mainThread()
    return this.subscribeOn(computation).observeOn(main)
}

/**
 * Walks nested RuntimeException causes looking for a network failure, e.g.
 * RuntimeException(RuntimeException(SocketTimeoutException)) yields true with the timeout.
 */
private fun unwrapRetryable(
    error: RuntimeException,
    attempt: Int = 0
): Pair<Boolean, Throwable> {
    // Caps recursion at five levels, so a deep or looping cause chain ends as not consumed.
    if (attempt >= 5) {
        return false to error
    }
    val result = error.cause.let {
        when (it) {
            is SocketTimeoutException,
            is SocketException,
            is UnknownHostException,
            is ConnectException -> true to error.cause
            is RuntimeException -> {
                unwrapRetryable(it, attempt + 1)
            }
            else -> {
                return false to error
            }
        }
    }
    val (timeoutFound, timeout) = result
    return timeoutFound to (timeout ?: error)
}
