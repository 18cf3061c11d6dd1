package app.login2

import app.login4.AuthRepository
import app.reactive2.b_2

class DeleteAccountLogoutUseCase(private val deletionDelegate: () -> b_2, private val logoutUseCase: LogoutUseCase) :
    () -> b_2 {

        /**
         * Default wiring: deletion goes through authRepository.deleteAccount().
         */
        constructor(authRepository: AuthRepository, logoutUseCase: LogoutUseCase) : this(DeleteAccountAction(authRepository), logoutUseCase)

    /**
     * The deletion delegate is invoked before logout() is called on the logout use case.
     */
    fun deleteAndLogout(): b_2 =
        deletionDelegate().c(logoutUseCase.logout())

    override fun invoke(): b_2 = deleteAndLogout()

    private class DeleteAccountAction(private val authRepository: AuthRepository) : () -> b_2 {
        override fun invoke() = authRepository.deleteAccount()
    }
}
