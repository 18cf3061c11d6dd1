package app.login4

import app.auth.AuthResult
import app.ext.checkInfo
import app.ext.checkMessage
import app.ext.checkNoticeCause
import com.microsoft.identity.client.AuthenticationCallback
import com.microsoft.identity.client.IAuthenticationResult
import com.microsoft.identity.client.exception.MsalException
import com.microsoft.identity.common.java.exception.UserCancelException
import login.LoginCallback
import com.google.common.base.Optional
import io.reactivex.rxjava3.core.SingleEmitter
import java.text.DateFormat
import java.util.Date

internal class MsalAuthCallback(
    private val emitter: SingleEmitter<AuthResult>,
    private val msalLogger : Optional<LoginCallback>,
    private val updateLoginState: (newState: LoginState) -> Unit
) : AuthenticationCallback {

    private fun formatDate(date: Date): String {
        val dateFormat = DateFormat.getDateTimeInstance()
        return dateFormat.format(date)
    }

    private fun logResult(authenticationResult: IAuthenticationResult) {
        // Only whether a token came back is logged, never the token itself.
        val accessToken = if (authenticationResult.accessToken.isNullOrEmpty()) "none" else "<hidden>"
        val scope = authenticationResult.scope
        val expiry = formatDate(
            authenticationResult.expiresOn
        )
        val tenantId = authenticationResult.tenantId
        checkMessage("""
         Access Token :$accessToken
         Scope : $scope
         Expiry : $expiry
         Tenant ID : $tenantId
         
         """.trimIndent())
    }

    /**
     * Runs the block only when isPresent() is true; get() is then asserted non-null and throws if it is
     * null.
     */
    private inline fun <T> Optional<T>.notifyIfPresent(block: (T) -> Unit) {
        if (isPresent()) block(get()!!)
    }

    /**
     * Triggered explicitly when the user cancels the login.
     */
    override fun onCancel() {
        checkInfo("DEBUG LOGIN: MSAL Login cancelled")

        msalLogger.notifyIfPresent { it.onCancel() }

        // A cancel reaches the emitter as an error and sets the same NotLoggedIn state as a
        // failure.
        emitter.tryOnError(UserCancelException())

        updateLoginState(LoginState.NotLoggedIn(LoginFailureReason.NO_CREDENTIALS))
    }

    /**
     * Triggered when authentication fails with error.
     */
    override fun onError(e: MsalException?) {
        // A null exception becomes a plain Throwable, so the log, the logger and the emitter
        // always get a non-null error.
        val error = e ?: Throwable("Microsoft fails to deliver errors, sorry")
        checkNoticeCause("DEBUG LOGIN: MSAL Login Failure! error= $error", error)

        msalLogger.notifyIfPresent { it.onFailure(AuthResult.Failure.fromThrowable(error)) }

        emitter.tryOnError(error)

        updateLoginState(LoginState.NotLoggedIn(LoginFailureReason.NO_CREDENTIALS))
    }

    /**
     * Triggered on a successful authentication.
     */
    override fun onSuccess(result: IAuthenticationResult?) {
        checkMessage("DEBUG LOGIN: MSAL Login Success!")
        if(result != null) {

            logResult(result)

            val parsedResult = AuthResult.fromResult(result)

            // Emits only while emitter.isDisposed() is false, so the emitter never gets a second result
            // from here.
            if (!emitter.isDisposed()) {
                emitter.onSuccess(parsedResult)
            }

            msalLogger.notifyIfPresent { it.onSuccess(parsedResult) }

            // A success whose parsed result is not an AccessToken still counts as not logged in.
            updateLoginState(
                if (parsedResult is AuthResult.AccessToken)
                    LoginState.LoggedIn
                else
                    LoginState.NotLoggedIn(LoginFailureReason.NO_CREDENTIALS)
            )
        }else{
            // With a null result, nothing is emitted, the logger isn't notified and the login
            // state stays unchanged.
            checkInfo("DEBUG LOGIN: Msal login success but result is null!")
        }
    }
}
