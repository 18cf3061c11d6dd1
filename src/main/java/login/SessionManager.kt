/*
 * Implements AuthState on top of an AuthRepository that is supplied later through setTokenSource,
 * and reinitialises the login system when clear is called. Until a repository is set, isValid
 * returns false and getToken returns null. clear starts at most one reinitialisation at a time. On
 * success it runs the optional external listener.
 */
package login

import app.auth2.AuthState
import app.ext.checkMessage
import app.ext.checkNoticeCause
import app.ext.computationToMainObservable
import app.login2.InitializeLoginSystemUseCase
import app.login4.AuthRepository
import app.login4.NoAccountException
import logging.CrashLogger
import com.google.common.base.Optional
import io.reactivex.rxjava3.disposables.Disposable

internal class SessionManager(private val initializeLoginSystemUseCase: InitializeLoginSystemUseCase, private val externalAuthSessionExpiredListener: Optional<LoginAction>) : AuthState {
    private var sessionSubscription: Disposable = Disposable.disposed()
    private var tokenSource: AuthRepository? = null

    override fun clear() {
        // The field starts disposed, so the first call proceeds. A later call is ignored while a
        // reinitialisation is still running. Once that run succeeds or fails, its observer
        // disposes itself and clear can start again.
        if (sessionSubscription.isDisposed()) {
            sessionSubscription = initializeLoginSystemUseCase
                .initialize(true)
                .computationToMainObservable()
                .doOnSubscribe { checkMessage("DEBUG LOGIN: Started handling session expire...") }
                .subscribe({
                    // Nothing is executed when orNull() yields null.
                    externalAuthSessionExpiredListener.orNull()?.execute()
                    checkMessage("DEBUG LOGIN: Handle session expire success!")
                }, {
                    checkNoticeCause("DEBUG LOGIN: Handle session expire error!", it)
                })
        }
    }

    override fun isValid() = tokenSource?.isLoggedIn() ?: false

    override fun getToken(): String? {
        checkMessage("DEBUG LOGIN: refreshToken")
        return try {
            // blockingGet holds the calling thread until the token Single finishes. With no
            // repository, the safe call yields null without blocking.
            tokenSource?.getTokenOrFail()?.blockingGet().also {
                checkMessage("DEBUG LOGIN: Token refreshed: ${it.isNullOrBlank().not()}")
            }
        } catch (e: Throwable) {
            // NoAccountException is answered with null. Every other failure is wrapped, logged,
            // sent to CrashLogger and rethrown to the caller.
            if (e is NoAccountException) {
                null
            } else {
                val exception = Throwable("Failed to refresh token due to error", e)
                checkNoticeCause("", exception)
                CrashLogger.logException(exception)
                throw exception
            }
        }
    }

    fun setTokenSource(tokenSource: AuthRepository?) {
        this.tokenSource = tokenSource
    }
}
