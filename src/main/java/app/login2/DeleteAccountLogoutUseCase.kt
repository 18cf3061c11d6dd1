/*
 * Deletes the account and then logs out, as one Completable. The secondary constructor builds the
 * deletion step from the repository. Logout is subscribed only after deletion completes, so a
 * failed deletion skips logout and fails the chain.
 */
package app.login2

import app.login4.AuthRepository
import app.login4.AuthRepository as LogoutUseCase
import io.reactivex.rxjava3.core.Completable

class DeleteAccountLogoutUseCase(private val deletionDelegate: () -> Completable, private val logoutUseCase: LogoutUseCase) :
    () -> Completable {

        constructor(authRepository: AuthRepository, logoutUseCase: LogoutUseCase) : this(DeleteAccountAction(authRepository), logoutUseCase)

    fun deleteAndLogout(): Completable =
        deletionDelegate().andThen(logoutUseCase.logout())

    override fun invoke(): Completable = deleteAndLogout()

    private class DeleteAccountAction(private val authRepository: AuthRepository) : () -> Completable {
        override fun invoke() = authRepository.deleteAccount()
    }
}
