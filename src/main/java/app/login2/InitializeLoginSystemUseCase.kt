package app.login2

import app.login4.MsalAuthRepository
import app.login4.SessionController
import io.reactivex.rxjava3.core.Completable

/**
 * Brings the login system up: the B2C config and client, then the login state stream. With
 * clearAccounts (an expired session) the signed-in accounts are removed too, so the state becomes
 * NO_CREDENTIALS before the expiry is handed on.
 */
class InitializeLoginSystemUseCase(
    private val sessionController: SessionController,
    private val msalAuthRepository: MsalAuthRepository
) : CompletableUseCase {

    override fun execute(): Completable = initialize(false)

    fun initialize(clearAccounts: Boolean): Completable =
        Completable.fromAction { sessionController.logout() }
            .andThen(if (clearAccounts) msalAuthRepository.removeAllAccounts() else Completable.complete())
}
