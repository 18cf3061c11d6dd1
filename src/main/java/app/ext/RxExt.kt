package app.ext

import bs.e_2
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

fun zr.c_2.addTo(composite: zr.b_2) { composite.e(this) }

/**
 * Subscribe on a background scheduler and observe on the main thread.
 * */

fun <T> wr.h_2<T>.ioToMainFlowable(): wr.h_2<T> {
    val io = us.a_2.a()
    val main = yr.a_2.a()
    return u0(io).f0(main)
}
/**
 * Swallows runtime errors whose cause chain holds a network failure; everything else is rethrown.
 */
fun uncaughtErrorConsumer(): e_2<Throwable> = e_2 {
    if (it is RuntimeException) {
        val (consumed, cause) = unwrapRetryable(it)
        if (consumed) {
            it.checkNoticeCause("Uncaught exception consumed $cause", cause)
            return@e_2
        }
    }
    throw it
}

fun wr.b_2.computationToMainObservable(): wr.b_2 {
    val computation = us.a_2.b()
    val main = yr.a_2.a()
    return this.A(computation).u(main)
}

fun <T> wr.h_2<T>.computationToMainFlowable(): wr.h_2<T> {
    val computation = us.a_2.b()
    val main = yr.a_2.a()
    return u0(computation).f0(main)
}

fun <T> wr.v_2<T>.computationToMainSingle(): wr.v_2<T> {
    val computation = us.a_2.b()
    val main = yr.a_2.a()
    return this.x(computation).q(main)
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
