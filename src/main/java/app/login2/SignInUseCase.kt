/*
 * Signs in by first ending any existing session through the session controller's logout on a new
 * thread, then running the interactive authentication. signIn, start and invoke all return the
 * same chain.
 */
package app.login2

import android.app.Activity
import app.login4.LoginState
import app.login4.SessionController
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

class SignInUseCase(
    private val authenticateUseCase: AuthenticateUseCase,
    private val initializeB2CUseCase: SessionController,
) :
    (Activity) -> Single<LoginState> {

    private fun authenticate(activity: Activity) = authenticateUseCase.authenticate(activity)

    private fun initialize(): Completable =
        Completable.fromAction(::runInitialize).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.newThread())

    private fun runInitialize() {
        initializeB2CUseCase.logout()
    }

    fun signIn(activity: Activity): Single<LoginState> =
        initialize().andThen(authenticate(activity))

    fun start(activity: Activity) = signIn(activity)

    override operator fun invoke(activity: Activity) =
        start(activity)
}
