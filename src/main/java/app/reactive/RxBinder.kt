package app.reactive

import bs.e_2
import app.reactive2.h_2
import app.reactive2.p_2
import app.reactive2.u_2
import app.reactive2.v_2
import zr.b_2
import zr.c_2

interface RxBinder {
    val disposables: b_2

    /**
     * Each overload subscribes on subscribeOn, delivers on observeOn and adds the result to
     * disposables, so clearDisposables covers it.
     */
    fun <T> bind(
            observable: p_2<T>,
            onNext: (T) -> Unit,
            onError: ((Any) -> Unit)? = null,
            subscribeOn: u_2 = us.a_2.b(),
            observeOn: u_2 = yr.a_2.a()
    ): c_2 {
        val disposable = observable.r(subscribeOn).k(observeOn)
                .o(
                        e_2 { onNext(it) },
                        e_2 { onError?.invoke(it) }
                )
        disposables.e(disposable)
        return disposable
    }

    fun <T> bind(
            single: v_2<T>,
            onNext: (T) -> Unit,
            onError: ((Any) -> Unit)? = null,
            subscribeOn: u_2 = us.a_2.b(),
            observeOn: u_2 = yr.a_2.a()
    ): c_2 {
        val disposable = single.x(subscribeOn).q(observeOn)
                .v(
                        e_2 { onNext(it) },
                        e_2 { onError?.invoke(it) }
                )
        disposables.e(disposable)
        return disposable
    }

    fun <T> bind(
            flowable: h_2<T>,
            onNext: (T) -> Unit,
            onError: ((Any) -> Unit)? = null,
            subscribeOn: u_2 = us.a_2.b(),
            observeOn: u_2 = yr.a_2.a()
    ): c_2 {
        val disposable = flowable.u0(subscribeOn).f0(observeOn)
                .q0(
                        e_2 { onNext(it) },
                        e_2 { onError?.invoke(it) }
                )
        disposables.e(disposable)
        return disposable
    }

    fun bind(
            completable: wr.b_2,
            onNext: (() -> Unit)? = null,
            onError: ((Any) -> Unit)? = null,
            subscribeOn: u_2 = us.a_2.b(),
            observeOn: u_2 = yr.a_2.a()
    ): c_2 {
        val disposable = completable.A(subscribeOn).u(observeOn)
                .y(
                        bs.a_2 { onNext?.invoke() },
                        e_2 { onError?.invoke(it) }
                )
        disposables.e(disposable)
        return disposable
    }

    fun clearDisposables() {
        disposables.f()
    }
}
