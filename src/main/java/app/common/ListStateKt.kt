package app.common

import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * True when size() is 0 or isDisposed is true. isDisposed is not read when size() is 0.
 */
fun CompositeDisposable.isEmptyOrComplete(): Boolean = size() == 0 || isDisposed
