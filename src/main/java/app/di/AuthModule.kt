package app.di

import app.auth2.AuthHeaderProviderSetter
import app.auth2.SessionListener
import app.login2.CompletableUseCase
import app.login4.AuthRepository
import app.login4.LoginStateRepository
import login.AuthorizationHeaderProvider
import login.SessionManager

class AuthModule() {

    fun wireAuth(
        authHookup: AuthHeaderProviderSetter,
        authSessionCallbackHookup: SessionListener,
        authSessionExpireHandler: SessionManager,
        authRepository: LoginStateRepository,
        initializeLoginSystemUseCase: CompletableUseCase
    ): AuthRepository {
        authRepository.initializeLoginSystemUseCase = initializeLoginSystemUseCase
        authSessionExpireHandler.tokenSource = authRepository
        authSessionCallbackHookup += authSessionExpireHandler

        authHookup.setHeaderProvider(AuthorizationHeaderProvider(authRepository))
        return authRepository
    }
}
