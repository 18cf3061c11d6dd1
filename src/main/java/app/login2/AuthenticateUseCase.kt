package app.login2

import android.app.Activity
import app.login4.LoginFailureReason
import app.login4.LoginState
import app.login4.MsalAuthCallback
import app.login4.MsalAuthRepository
import app.logging.DistanceResult
import auth.token.ContextAwareAuthParamsFactory
import auth.token.TokenAcquirer
import de.renmeno.mobile.logincomponent.business.auth.IdentityModelResponse
import login.AccountManager
import io.reactivex.rxjava3.core.Single

class AuthenticateUseCase constructor(
    private val msalAuthRepository: MsalAuthRepository,
    private val currentUserAuthMediator: AccountManager,
    private val authParamsFactory: TokenAcquirer,
    private val contextAwareAuthParamsFactory: ContextAwareAuthParamsFactory,
    private val optionalMSALLogger: DistanceResult,
) {

    /**
     * Prompt parameters are bound to this activity, so any interactive step of the token request
     * starts from it.
     */
    fun authenticate(contextForPotentialPrompt: Activity): Single<LoginState> {
        val tokenParametersForPrompt = contextAwareAuthParamsFactory.createParametersBuilder()
            .startAuthorizationFromActivity(contextForPotentialPrompt)

        return msalAuthRepository.requestToken { emitter, authorityUrl ->
            val callback = MsalAuthCallback(emitter, optionalMSALLogger) {
                // Each callback result is also published through the repository as a login state.
                msalAuthRepository.publishLoginState(it)
            }
            authParamsFactory.acquireTokenWithDefaults(tokenParametersForPrompt, authorityUrl, callback)
        }.k {
            // Only a present token reaches loginWithToken; a null token ends as NotLoggedIn with
            // NO_CREDENTIALS.
            if (it.token != null) {
                currentUserAuthMediator.loginWithToken(it.token).p { ResponseToCredentialsMapper.toCredentials(it) }
            } else {
                Single.just(LoginState.NotLoggedIn(LoginFailureReason.NO_CREDENTIALS))
            }
        }
    }

    private object ResponseToCredentialsMapper {
        /**
         * success is nullable: null and false both map to NotLoggedIn with UNKNOWN, and only true
         * means LoggedIn.
         */
        fun toCredentials(response: IdentityModelResponse) = if (response.success == true) LoginState.LoggedIn else LoginState.NotLoggedIn(LoginFailureReason.UNKNOWN)
    }
}
