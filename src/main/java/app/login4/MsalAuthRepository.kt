/*
 * Wraps a multiple-account MSAL B2C client behind AuthRepository: it finds the account matching
 * the default authority's policy, gets tokens silently or through caller-built parameters, and
 * keeps the current LoginState in a BehaviorSubject. The silent token paths turn failures into
 * AuthResult.NoToken instead of errors, so callers branch on the result type. startLoginStream
 * derives the first state from a silent token attempt and publishes it; removeAllAccounts
 * publishes NotLoggedIn afterwards. The app and config are fetched from B2cAuthManager on every
 * access.
 */
package app.login4

import account.AccountWithAuthority
import app.auth.AuthResult
import app.ext.checkDebug
import app.ext.checkInfo
import app.ext.checkMessage
import app.ext.checkNotice
import app.ext.checkNoticeCause
import app.ext.checkTrace
import auth.token.SilentAuthParamsFactory
import com.microsoft.identity.client.AcquireTokenParameters
import com.microsoft.identity.client.IMultipleAccountPublicClientApplication
import de.renmeno.mobile.logincomponent.data.model.msal.B2CAuthConfig
import java.util.concurrent.atomic.AtomicBoolean
import login.AccountManager
import logging.CrashLogger
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter

class MsalAuthRepository(
    private val currentUserAuthMediator: AccountManager,
    private val silentAuthParamsFactory: SilentAuthParamsFactory,
    private val b2CConfigsCache: B2cAuthManager
) : AuthRepository {
    /**
     * Set only after startLoginStream has published its first state, so later calls skip the work.
     */
    private val initialized = AtomicBoolean(false)
    /**
     * Keeps the latest state for isLoggedIn and new observers; before the first publish its value
     * is null, so isLoggedIn returns false.
     */
    private val loginStateSubject: io.reactivex.rxjava3.subjects.BehaviorSubject<LoginState> = io.reactivex.rxjava3.subjects.BehaviorSubject.create()
    /**
     * A getter, so each access asks B2cAuthManager again instead of holding an instance.
     */
    private val b2cApp: IMultipleAccountPublicClientApplication get() = b2CConfigsCache.getB2cApp()
    private val b2cConfig: B2CAuthConfig get() = b2CConfigsCache.getB2cConfig()

    /**
     * The Single succeeds or fails only when the parameters built by paramsFactory signal the
     * emitter they were handed; acquireTokenInto emits nothing itself. Errors go to CrashLogger
     * before reaching the subscriber.
     */
    fun requestToken(paramsFactory: (SingleEmitter<AuthResult>, String) -> AcquireTokenParameters): Single<AuthResult> =
        Single.create<AuthResult> { emitter -> acquireTokenInto(paramsFactory, emitter) }
        .observeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
        .doOnError { CrashLogger.logException(it) }

    private fun acquireTokenInto(paramsFactory: (SingleEmitter<AuthResult>, String) -> AcquireTokenParameters, emitter: SingleEmitter<AuthResult>) =
        b2cConfig.authorities.first { it.default }
            .authorityUrl
            .let { authorityUrl -> b2cApp.acquireToken(paramsFactory(emitter, authorityUrl)) }

    private fun fetchTokenOrThrow() = getAccessToken() ?: throw Throwable("Failed to refresh token.")

    private fun acquireTokenSingle(accountWithAuthority: AccountWithAuthority): Single<AuthResult> =
        Single.fromCallable<AuthResult> { acquireTokenSilentlyFor(accountWithAuthority) }
        .doOnError { checkNoticeCause("DEBUG Login: Error while obtaining the token", it) }
        .onErrorReturnItem(AuthResult.NoToken)

    private fun acquireTokenSilently(accountWithAuthority: AccountWithAuthority) =
        silentAuthParamsFactory.createParameters(accountWithAuthority)
            .let { silentParameters ->
                b2cApp.acquireTokenSilent(
                    silentParameters.scopes.toTypedArray(),
                    accountWithAuthority.account,
                    accountWithAuthority.authority
                )
            }
            .accessToken
            .let { token -> AuthResult.AccessToken(token) }

    private fun acquireTokenSilentlyFor(accountWithAuthority: AccountWithAuthority) =
        acquireTokenSilently(accountWithAuthority)

    private fun getDefaultAccount() = Single.fromCallable { findDefaultAccount() }

    // picks the account whose id contains the default policy, compared in lower case
    private fun findDefaultAccount() =
        b2cConfig.authorities.first { it.default }.let { b2cAuth ->
            b2cApp.accounts
                .firstOrNull { ac -> b2cAuth.getPolicyParts().policyName.lowercase().let { ac.id.lowercase().contains(it) } }
                ?.let { ac -> AccountWithAuthority(ac, b2cAuth.authorityUrl) }
                ?: throw NoAccountException
        }

    private fun getValidToken() =
        getDefaultAccountToken().doOnError { cause ->
            checkNoticeCause("DEBUG LOGIN: Failed to get valid msal token, Error= $cause", cause)
        }.onErrorReturnItem(AuthResult.NoToken)

    /**
     * Account lookup errors also become NoToken here, since acquireTokenSingle already handles
     * token errors itself.
     */
    fun getDefaultAccountToken() =
        getDefaultAccount()
        .flatMap { acquireTokenSingle(it) }
        .onErrorReturn { handleTokenError(it) }

    private fun handleTokenError(error: Throwable) =
        AuthResult.NoToken.also {
            // NoAccountException means no one is signed in, so it gets a plain notice; other
            // errors are logged with their cause.
            if (error is NoAccountException) checkNotice("DEBUG LOGIN: >>>>>>>>>> No user account logged in")
            else checkNoticeCause("DEBUG LOGIN: >>>>>>> Error obtaining token", error)
        }

    /**
     * Reads the accounts on the io scheduler, removes each from the MSAL app, then deletes stored
     * sessions; NotLoggedIn(NO_CREDENTIALS) is published only if all of that completes.
     */
    override fun removeAllAccounts() =
        AccountsSource.getAccountsSingle(b2cApp)
        .map { accountsList -> accountsList.map { ac -> b2cApp.removeAccount(ac) } }
        .flatMapCompletable { currentUserAuthMediator.deleteAllSessions() }
        .doOnComplete { emitNoCredentials() }
        .doOnError { checkNoticeCause("Error occurred while removing accounts", it) }
        .doOnSubscribe { checkMessage("DEBUG LOGIN: doLogout") }

    /**
     * Any exception from the lookup, including no matching account, yields null.
     */
    override fun getUserId(): String? = runCatching { findDefaultAccount().account.id }.getOrNull()

    /**
     * A null token from getAccessToken becomes an error for the subscriber.
     */
    override fun getTokenOrFail(): Single<String> = Single.fromCallable { fetchTokenOrThrow() }

    override fun isLoggedIn() = loginStateSubject.value.let { it is LoginState.LoggedIn }

    // runs the login state stream only once; later calls complete right away
    fun startLoginStream(): Completable =
        if (initialized.get()) Completable.complete()
            .doOnComplete { checkDebug("Init skipped") }
        else
            getDefaultAccountToken()
                .map<LoginState> {
                    // NoToken covers both "no account" and "silent refresh failed";
                    // resolveLoginState tells these apart.
                    if (it is AuthResult.AccessToken) LoginState.LoggedIn
                    else LoginState.NotLoggedIn(LoginFailureReason.NO_CREDENTIALS)
                }
                .flatMap(::resolveLoginState)
                .doOnError { error ->
                    checkNoticeCause("DEBUG LOGIN:error= $error", error)
                }
                .onErrorReturnItem(LoginState.NotLoggedIn(LoginFailureReason.UNKNOWN))
                .doOnSuccess { state ->
                    checkMessage("DEBUG LOGIN:login state stream update= $state")
                    // Published before the flag is set, so once the flag is true the subject holds
                    // a state.
                    publishLoginState(state)
                    initialized.set(true)
                }
                .ignoreElement()

    /**
     * Blocks the calling thread until the account lookup and silent refresh finish.
     */
    override fun getAccessToken() =
        getValidToken().blockingGet().token

    override fun deleteAccount() = currentUserAuthMediator.deleteAccount2()

    override fun observeLoginStates(): Flowable<LoginState> = loginStateSubject.toFlowable(io.reactivex.rxjava3.core.BackpressureStrategy.LATEST)

    override fun observeAuthState() = currentUserAuthMediator.loginWithToken(getDefaultAccountToken())

    /**
     * Every state change passes through here, so it is traced and stored in the subject.
     */
    fun publishLoginState(loginState: LoginState) {
        checkTrace("DEBUG LOGIN:login state update $loginState")
        loginStateSubject.onNext(loginState)
    }

    private fun emitNoCredentials() =
        publishLoginState(LoginState.NotLoggedIn(LoginFailureReason.NO_CREDENTIALS))

    private fun resolveLoginState(loginState: LoginState) =
        when (loginState) {
            // Matched by data-class equality. Example: with no account, the lookup fails again and
            // NotLoggedIn(NO_CREDENTIALS) stays; with an account but a failed refresh, the result
            // is LoggedIn. The info message is logged when the Single is built, whatever the
            // lookup finds.
            LoginState.NotLoggedIn(LoginFailureReason.NO_CREDENTIALS) ->
                getDefaultAccount()
                    .also { checkInfo("DEBUG LOGIN: We failed to get proper results from the network, but we know of some of user data in the app. Assuming user logged in") }
                    .map<LoginState> { LoginState.LoggedIn }
                    .onErrorReturnItem(LoginState.NotLoggedIn(LoginFailureReason.NO_CREDENTIALS))
            else -> Single.just(loginState)
        }
}
