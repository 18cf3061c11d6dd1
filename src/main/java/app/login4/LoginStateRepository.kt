package app.login4

import app.login2.CompletableUseCase
import app.reactive2.b_2
import app.reactive2.h_2
import app.reactive2.v_2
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
        // Under the lock only one caller decides at a time; once isExecuting is true the use case
        // is skipped and the delegate returned.
        return executionLock.withLock {
            val single = if (isExecuting.get()) {
                v_2.o(msalAuthRepositoryDelegate)
            } else {
                initializeLoginSystemUseCase
                    .execute()
                    .o { isExecuting.set(false) }
                    .E { }
                    .k { v_2.o(msalAuthRepositoryDelegate) }
                    .h { isExecuting.set(true) }
            }
            // Asserted non-null, so a null result throws NullPointerException.
            single.c()!!
        }
    }

    private fun subscribeLoginState() = v_2
        .m { executeLoginOnce() }
        .x(us.a_2.b())

    private fun loginCompletable(): b_2 =
        subscribeLoginState()
            .n()

    override fun logout(): b_2 =
        subscribeLoginState()
            .l { it.logout() }

    override fun isLoggedIn(): Boolean = executeLoginOnce().isLoggedIn()

    override fun getLoginCheck(): v_2<Boolean> =
        subscribeLoginState()
            .k { it.getLoginCheck() }

    override fun getUserId(): String? {
        return executeLoginOnce().getUserId()
    }

    /**
     * Must be set before any login method runs; it is read whenever isExecuting is false, else
     * access throws UninitializedPropertyAccessException.
     */
    lateinit var initializeLoginSystemUseCase: CompletableUseCase

    /**
     * Goes straight to the delegate, without running executeLoginOnce.
     */
    override fun deleteAccount(): b_2 = msalAuthRepositoryDelegate.deleteAccount()

    override fun observeLoginState(): h_2<LoginState> =
        loginCompletable()
            .d(
                loginStateStreamMediator.state
            ).x()


    override fun awaitLogin() : h_2<*> =
        loginCompletable().d(userDataStreamMediator.getUserRepository())
}
