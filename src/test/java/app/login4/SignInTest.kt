/*
 * Drives sign-in through the app's own MSAL wiring. client() builds a multiple-account public
 * client from the B2C config. signIn() starts an interactive token request whose MsalAuthCallback
 * feeds the emitter and records each LoginState. silent() asks for a token without UI and folds
 * success or failure into an AuthResult. The tests cover a cancel followed by a successful
 * sign-in, removing the account, and a session whose lifetime has run out.
 */
package app.login4

import android.app.Activity
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthResult
import app.login2.MsalConfigFileSyncer
import com.google.common.base.Optional
import account.AccountWithAuthority
import auth.token.AuthParamsFactory
import auth.token.ContextAwareAuthParamsFactory
import auth.token.SilentAuthParamsFactory
import com.microsoft.identity.client.Prompt
import com.microsoft.identity.client.IAccount
import com.microsoft.identity.client.IMultipleAccountPublicClientApplication
import com.microsoft.identity.client.StandInClientApplication
import com.microsoft.identity.common.java.exception.UserCancelException
import com.squareup.moshi.Moshi
import de.renmeno.mobile.logincomponent.data.model.msal.B2CAuthConfig
import de.renmeno.mobile.logincomponent.data.model.msal.B2CPolicy
import io.reactivex.rxjava3.core.Single
import java.io.File
import login.B2CAuthConfigReader
import login.MsalClientProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Sign-in, logout and an expired session through the app's MSAL client and callback (sign-in stand-in). */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val authority = "https://login.example/tfp/tenant.example/B2C_1_signin/"
    private val config = B2CAuthConfig("client", "msauth://app/redirect", "MULTIPLE", false, "DEFAULT",
        listOf(B2CPolicy(authorityUrl = authority, default = true)))
    /**
     * Every LoginState the callback reports is appended here, so states.last() is the most recent
     * one.
     */
    private val states = mutableListOf<LoginState>()
    private val scopes = { listOf("https://login.example/APIL/read") }

    /**
     * A new client is built on each call, which lets a test check what a fresh client sees of the
     * stored accounts.
     */
    private fun client(): IMultipleAccountPublicClientApplication =
        MsalClientProvider(context, MsalConfigFileSyncer(MsalConfigCache(context), B2CAuthConfigReader(Moshi.Builder().build())))
            .createPublicClient(config).blockingGet()

    private fun signIn(app: IMultipleAccountPublicClientApplication): Single<AuthResult> = Single.create { emitter ->
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        val builder = ContextAwareAuthParamsFactory(scopes).createParametersBuilder().startAuthorizationFromActivity(activity)
        // Prompt.LOGIN asks for the sign-in page even when an account is already present.
        app.acquireToken(AuthParamsFactory().acquireToken(builder, authority,
            MsalAuthCallback(emitter, Optional.absent()) { states += it }, Prompt.LOGIN))
    }

    /**
     * By default this uses the one stored account, and single() throws if there is none or more
     * than one.
     */
    private fun silent(app: IMultipleAccountPublicClientApplication, account: IAccount = app.accounts.single()) =
        runCatching {
            val parameters = SilentAuthParamsFactory(scopes).createParameters(AccountWithAuthority(account, authority))
            app.acquireTokenSilent(parameters.scopes.toTypedArray(), account, authority)
        }
            .fold({ AuthResult.fromResult(it) }, { AuthResult.Failure.fromThrowable(it) })

    @After
    fun tearDown() {
        // Clears the account file path that anExpiredSessionNeedsTheSignInPageAgain sets, so it
        // does not carry over to other tests.
        System.clearProperty("signin.account")
    }

    @Test
    fun signInGivesASessionWithTheUsersIdAndACancelLeavesNone() {
        val app = client()
        StandInClientApplication.cancelNextSignIn()
        signIn(app).test().assertError(UserCancelException::class.java)
        // A cancel gives NotLoggedIn with NO_CREDENTIALS and leaves no account behind.
        assertEquals(LoginState.NotLoggedIn(LoginFailureReason.NO_CREDENTIALS), states.last())
        assertTrue(app.accounts.isEmpty())

        val token = signIn(app).blockingGet()
        assertTrue(token is AuthResult.AccessToken)
        assertEquals(LoginState.LoggedIn, states.last())
        // The account is read through a freshly built client, so the sign-in must have been
        // stored, not only held by this client.
        val id = client().accounts.single().id
        assertTrue(id, id.startsWith("4f0c2a6e-7d31-4b8e-9a55-1c2d3e4f5a6b-b2c_1_signin"))
        // A silent request right after sign-in returns the same token that the interactive request
        // gave.
        assertEquals(token.token, silent(app).token)
    }

    @Test
    fun logoutRemovesTheAccount() {
        val app = client()
        signIn(app).blockingGet()
        val account = app.accounts.single()
        // Removes every account that AccountsSource lists, and afterwards a silent request for the
        // old account needs authorization.
        AccountsSource.getAccountsSingle(app).map { accounts -> accounts.map { app.removeAccount(it) } }.blockingGet()
        assertTrue(app.accounts.isEmpty())
        assertTrue(silent(app, account) is AuthResult.Failure.NeedsAuthorization)
    }

    @Test
    fun anExpiredSessionNeedsTheSignInPageAgain() {
        val account = File.createTempFile("account", ".properties")
        // The session lifetime is 0 seconds while the token lifetime is 3600. Sign-in still
        // succeeds, but the silent request already needs authorization.
        account.writeText("user.id=u1\nuser.name=u1@example.org\ntenant.id=t1\nsession.lifetime.seconds=0\ntoken.lifetime.seconds=3600\n")
        System.setProperty("signin.account", account.path)
        val app = client()
        assertTrue(signIn(app).blockingGet() is AuthResult.AccessToken)
        assertTrue(silent(app) is AuthResult.Failure.NeedsAuthorization)
    }
}
