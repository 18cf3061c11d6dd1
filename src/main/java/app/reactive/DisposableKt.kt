package app.reactive

import io.reactivex.rxjava3.disposables.Disposable

fun Disposable.disposeIfNotDisposed() {
    // dispose() runs only while isDisposed() is false.
    if (!this.isDisposed()) {
        dispose()
    }
}
