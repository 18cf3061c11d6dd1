package app.login2

import android.app.Activity
import app.login4.LoginState
import app.login4.SessionController
import app.reactive2.b_2
import app.reactive2.v_2

class SignInUseCase(
    private val authenticateUseCase: AuthenticateUseCase,
    private val initializeB2CUseCase: SessionController,
) :
    (Activity) -> v_2<LoginState> {

    private fun authenticate(activity: Activity) = authenticateUseCase.authenticate(activity)

    private fun initialize(): b_2 =
        b_2.s(::runInitialize).A(us.a_2.c())

    /**
     * Every sign-in first calls logout() on the session controller.
     */
    private fun runInitialize() {
        initializeB2CUseCase.logout()
    }

    fun signIn(activity: Activity): v_2<LoginState> =
        initialize().e(authenticate(activity))

    fun start(activity: Activity) = signIn(activity)

    override operator fun invoke(activity: Activity) =
        start(activity)
}
