package ui

import androidx.lifecycle.ViewModel
import app.reactive.RxBinder
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * A view model whose subscriptions, made through [RxBinder], end when the view model is cleared.
 */
abstract class BaseViewModel : ViewModel(), RxBinder {
    override val disposables: CompositeDisposable = CompositeDisposable()

    override fun onCleared() {
        clearDisposables()
        super.onCleared()
    }
}
