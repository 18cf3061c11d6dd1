/*
 * Connects the login pieces: the login-state repository receives its initialization use case,
 * serves as the session manager's token source and backs the authorization header provider, and
 * that same instance is returned as the AuthRepository.
 */
package app.di

import app.auth2.AuthHeaderProviderSetter
import app.auth2.SessionListener
import app.login2.CompletableUseCase
import app.login4.AuthRepository
import app.login4.LoginStateRepository
import login.AuthorizationHeaderProvider
import login.SessionManager

class AuthModule() {

    // Under its plain name on the JVM too, so the Java factory (ServiceFactory) reaches it.
    @JvmName("wireAuth")
    internal fun wireAuth(
        authHookup: AuthHeaderProviderSetter,
        authSessionCallbackHookup: SessionListener,
        authSessionExpireHandler: SessionManager,
        authRepository: LoginStateRepository,
        initializeLoginSystemUseCase: CompletableUseCase
    ): AuthRepository {
        authRepository.initializeLoginSystemUseCase = initializeLoginSystemUseCase
        authSessionExpireHandler.setTokenSource(authRepository)
        authSessionCallbackHookup.onSession(authSessionExpireHandler)

        authHookup.setAuthHeaderProvider(AuthorizationHeaderProvider(authRepository))
        return authRepository
    }
}
