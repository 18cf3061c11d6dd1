/*
 * Wraps the MSAL-backed delegate so that calls first run the login-system initialization use case
 * and then forward to the delegate. executeLoginOnce serializes callers on a lock and blocks until
 * initialization finishes. isExecuting becomes true only on success, so later calls skip
 * initialization and a failed attempt is retried on the next call. Synchronous getters block their
 * caller, while the Rx methods run that blocking step on the io scheduler.
 * initializeLoginSystemUseCase must be assigned before any call.
 */
package app.login4

import app.login2.CompletableUseCase
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

internal class LoginStateRepository(
    private val msalAuthRepositoryDelegate: MsalAuthRepository,
    private val loginStateStreamMediator: MsalStateViewModel,
    private val userDataStreamMediator: UserDataStreamMediator
) : AuthRepository {
    private val isExecuting = AtomicBoolean(false)
    private val executionLock = ReentrantLock()

    // Initializes the login system the first time; afterwards the delegate is returned directly.
    private fun executeLoginOnce(): AuthRepository {
        return executionLock.withLock {
            val single = if (isExecuting.get()) {
                Single.just(msalAuthRepositoryDelegate)
            } else {
                initializeLoginSystemUseCase
                    .execute()
                    .doOnError { isExecuting.set(false) }
                    .toSingle { }
                    .flatMap { Single.just(msalAuthRepositoryDelegate) }
                    .doOnSuccess { isExecuting.set(true) }
            }
            // blockingGet rethrows an initialization error to the caller, and withLock still
            // releases the lock.
            single.blockingGet()!!
        }
    }

    /**
     * Defers initialization until subscription and keeps its blocking wait off the subscriber's
     * thread.
     */
    private fun subscribeLoginState() = Single
        .fromCallable { executeLoginOnce() }
        .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())

    private fun loginCompletable(): Completable =
        subscribeLoginState()
            .ignoreElement()

    override fun logout(): Completable =
        subscribeLoginState()
            .flatMapCompletable { it.logout() }

    override fun isLoggedIn(): Boolean = executeLoginOnce().isLoggedIn()

    override fun getLoginCheck(): Single<Boolean> =
        subscribeLoginState()
            .flatMap { it.getLoginCheck() }

    override fun getUserId(): String? {
        return executeLoginOnce().getUserId()
    }

    override fun getAccessToken(): String? = executeLoginOnce().getAccessToken()

    override fun getTokenOrFail(): Single<String> = subscribeLoginState().flatMap { it.getTokenOrFail() }

    /**
     * Read on the first call to executeLoginOnce, so it throws if that call comes before
     * assignment.
     */
    lateinit var initializeLoginSystemUseCase: CompletableUseCase

    /**
     * Goes straight to the delegate without waiting for initialization.
     */
    override fun deleteAccount(): Completable = msalAuthRepositoryDelegate.deleteAccount()

    /**
     * The state stream is subscribed only after initialization completes, and repeated equal
     * states are dropped.
     */
    override fun observeLoginState(): Flowable<LoginState> =
        loginCompletable()
            .andThen(
                loginStateStreamMediator.getState()
            ).distinctUntilChanged()


    override fun awaitLogin() : Flowable<*> =
        loginCompletable().andThen(userDataStreamMediator.getUserRepository())
}
