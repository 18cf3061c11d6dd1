package app.login2

import io.reactivex.rxjava3.core.Completable

/** A use case that runs to completion, as the login system's initialization does. */
interface CompletableUseCase {
    fun execute(): Completable
}
