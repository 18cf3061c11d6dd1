/*
 * Signs a user in interactively. It builds token parameters tied to an activity, asks the MSAL
 * repository for a token with a login prompt, then checks that token through the account manager
 * and maps the answer to a LoginState. The repository gives each request an emitter and an
 * authority URL. The callback wraps that emitter and the optional logger, and republishes every
 * login state it reports through the repository.
 */
package app.login2

import android.app.Activity
import app.login4.LoginFailureReason
import app.login4.LoginState
import app.login4.MsalAuthCallback
import app.login4.MsalAuthRepository
import auth.token.ContextAwareAuthParamsFactory
import auth.token.TokenAcquirer
import com.microsoft.identity.client.Prompt
import de.renmeno.mobile.logincomponent.business.auth.IdentityModelResponse
import login.AccountManager
import login.LoginCallback
import com.google.common.base.Optional
import io.reactivex.rxjava3.core.Single

class AuthenticateUseCase constructor(
    private val msalAuthRepository: MsalAuthRepository,
    private val currentUserAuthMediator: AccountManager,
    private val authParamsFactory: TokenAcquirer,
    private val contextAwareAuthParamsFactory: ContextAwareAuthParamsFactory,
    private val optionalMSALLogger: Optional<LoginCallback>,
) {

    fun authenticate(contextForPotentialPrompt: Activity): Single<LoginState> {
        // Built eagerly on each authenticate call, so the given activity is captured when the
        // Single is created, not when it is subscribed.
        val tokenParametersForPrompt = contextAwareAuthParamsFactory.createParametersBuilder()
            .startAuthorizationFromActivity(contextForPotentialPrompt)

        return msalAuthRepository.requestToken { emitter, authorityUrl ->
            val callback = MsalAuthCallback(emitter, optionalMSALLogger) {
                msalAuthRepository.publishLoginState(it)
            }
            // Prompt.LOGIN makes MSAL show the sign-in screen instead of silently reusing an
            // account.
            authParamsFactory.acquireToken(tokenParametersForPrompt, authorityUrl, callback, Prompt.LOGIN)
        }.flatMap {
            // Only a present token reaches fetchUser; a null token ends as NotLoggedIn with
            // NO_CREDENTIALS.
            if (it.token != null) {
                currentUserAuthMediator.fetchUser(it.token).map { ResponseToCredentialsMapper.toCredentials(it) }
            } else {
                Single.just(LoginState.NotLoggedIn(LoginFailureReason.NO_CREDENTIALS))
            }
        }
    }

    private object ResponseToCredentialsMapper {
        /**
         * Only success == true counts as logged in; false or null both give NotLoggedIn with
         * UNKNOWN.
         */
        fun toCredentials(response: IdentityModelResponse) = if (response.success == true) LoginState.LoggedIn else LoginState.NotLoggedIn(LoginFailureReason.UNKNOWN)
    }
}
