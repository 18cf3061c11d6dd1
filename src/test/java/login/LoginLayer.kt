/*
 * Builds the app's login objects against a BackendServer so tests can drive sign-in end to end.
 * The function configures the core if it is not yet configured and adds a keystore provider if
 * none is registered. It then starts the navigation content provider to obtain the shared services
 * and points them at the server's URLs through a "local" environment. The B2C manager, identity
 * repository, session manager and account manager are built from those services. The launcher,
 * auth repository and use cases depend on one another, so late-initialized variables tie them
 * together before LoginLayer returns the pieces tests use.
 */
package login

import android.content.Context
import app.auth.B2CPolicy2
import app.couchbase.CouchbaseRepository
import app.di4.MsalConfig
import app.login.LoginScreenLauncher
import app.login2.AuthenticateUseCase
import app.login2.B2CConfigProvider
import app.login2.InitializeLoginSystemUseCase
import app.login2.MsalConfigFileSyncer
import app.login2.SignInUseCase
import app.login4.B2cAuthManager
import app.login4.IdentityRepository
import app.login4.MsalAuthRepository
import app.login4.MsalConfigCache
import app.login4.SessionController
import auth.MsalConfigStore
import auth.token.AuthParamsFactory
import auth.token.ContextAwareAuthParamsFactory
import auth.token.SilentAuthParamsFactory
import backend.BackendServer
import com.google.common.base.Optional
import core.CoreConfiguration
import core.CoreSettings
import de.renmeno.mobile.core.CoreApiProvider
import de.renmeno.mobile.core.config.EndpointsConfig
import de.renmeno.mobile.core.config.Environments
import de.renmeno.mobile.logincomponent.business.couchbase.CouchbaseSessionManager
import de.renmeno.mobile.navigation.NavigationAppProvider
import keystore.AndroidKeyStoreStandIn
import org.robolectric.Robolectric
import java.security.Security

/**
 * The auth repository and account manager held here are the same instances that the use cases
 * inside the layer were given.
 */
class LoginLayer(val auth: MsalAuthRepository, val accounts: AccountManager, val identity: IdentityRepository,
                 val signIn: SignInUseCase, val launcher: LoginScreenLauncher, val services: CoreApiProvider,
                 val sessions: CouchbaseSessionManager, val b2c: B2cAuthManager)

/** The login layer over the core graph, each class given what its constructor names, pointed at this server. */
fun BackendServer.loginLayer(context: Context): LoginLayer {
    /**
     * checkConfigured fails while the core has no configuration, and configuring only in that case
     * avoids configuring it a second time when several tests run in one process.
     */
    if (runCatching { CoreSettings.checkConfigured() }.isFailure)
        CoreConfiguration("ws://localhost/", "navigation", "navigation.zip", "app_user", baseUrl()).configureCore()
    /**
     * AndroidKeyStoreStandIn is added only when getProvider finds nothing under that name, so
     * repeated calls do not register it twice.
     */
    if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(AndroidKeyStoreStandIn())
    val services = Robolectric.setupContentProvider(NavigationAppProvider::class.java) as CoreApiProvider
    /**
     * The selected environment, "local", uses this server's urls() as its endpoints, so calls made
     * through the services reach this server.
     */
    services.configManager.selectEnvironment(Environments(mapOf("local" to EndpointsConfig("local", urls())), null), "local")
    val moshi = services.moshi
    val b2c = B2cAuthManager(MsalClientProvider(context, MsalConfigFileSyncer(MsalConfigCache(context), B2CAuthConfigReader(moshi))),
        B2CConfigProvider(B2CConfigProvider.SynchronousConfigLoader(B2CConfigsAssetLoader(context, B2CConfigReader(moshi), MsalConfig().getConfigFileName()),
            services.configManager, MsalConfigStore(context.getSharedPreferences("msal", Context.MODE_PRIVATE)))))
    /**
     * This is a lambda rather than a list, so the scopes are read from b2c each time a factory
     * asks for them, not once at setup.
     */
    val scopes = { b2c.getB2cScopes().map(B2CPolicy2::policyName) }
    val identity = IdentityRepository(services.couchbaseWrapper.get() as CouchbaseRepository, moshi, context)
    /**
     * The launcher needs signIn, auth and initialize before they exist. It receives lambdas and
     * reads the variables only when it is used, which must come after the assignments below.
     */
    lateinit var signIn: SignInUseCase
    lateinit var auth: MsalAuthRepository
    lateinit var initialize: InitializeLoginSystemUseCase
    val launcher = LoginScreenLauncher({ initialize }, { signIn }, { auth })
    val sessions = CouchbaseSessionManager(context, services.apilRetrofitBuilder, moshi, services.topmostActivityDetector, launcher)
    val accounts = AccountManager(identity, sessions, services.apilRetrofitBuilder, MembershipBarcodeLoader(services.apilRetrofitBuilder, Optional.absent()))
    /**
     * auth is assigned only here because it needs accounts, accounts needs sessions, and sessions
     * needs the launcher.
     */
    auth = MsalAuthRepository(accounts, SilentAuthParamsFactory(scopes), b2c)
    /**
     * From this point, the auth header for the shared services comes from this auth repository.
     */
    services.authHookup.setAuthHeaderProvider(AuthorizationHeaderProvider(auth))
    initialize = InitializeLoginSystemUseCase(SessionController(b2c, auth), auth)
    /**
     * This SessionController is a separate instance from the one given to initialize, though both
     * wrap the same b2c and auth.
     */
    signIn = SignInUseCase(AuthenticateUseCase(auth, accounts, AuthParamsFactory(), ContextAwareAuthParamsFactory(scopes), Optional.absent()),
        SessionController(b2c, auth))
    return LoginLayer(auth, accounts, identity, signIn, launcher, services, sessions, b2c)
}
