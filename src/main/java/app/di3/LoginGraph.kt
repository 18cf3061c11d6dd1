/*
 * Builds the login half of the app's object graph by hand. It reads the MSAL configurations,
 * builds the B2C manager and the sign-in use cases, and wires them into the session, sync and
 * launcher objects the app reads. Most objects are created once in init and shared, and the screen
 * injectors hand out those same instances. Three locals are lateinit because the login screen
 * launcher must exist before them, so it receives lambdas that read them later.
 */
package app.di3

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import app.auth.B2CPolicy2
import app.account.AccountDeletionViewModel
import app.account.ConnectivityMonitor
import app.account.HasInternetConnection
import app.injection2.DeleteAccountFragment
import app.login2.DeleteAccountLogoutUseCase
import dagger.android.DispatchingAndroidInjector_Factory
import dagger.android.support.DaggerFragment_MembersInjector
import dagger.android.AndroidInjector
import de.renmeno.mobile.logincomponent.ui.azure.AzureB2CLoginActivity
import de.renmeno.mobile.logincomponent.ui.conf.ConfigMsalActivity
import de.renmeno.mobile.logincomponent.ui.membership.MembershipInjection
import javax.inject.Provider
import token.LoginManager
import app.couchbase.CouchbaseRepository
import app.couchbase.ReplicationStateMapper
import app.di.AuthModule
import app.di4.MsalConfig
import app.login.AzureLoginLauncher
import app.login.LoginFlow
import app.login.LoginScreenLauncher
import app.login2.AuthenticateUseCase
import app.login2.B2CConfigProvider
import app.login2.InitializeLoginSystemUseCase
import app.login2.MsalConfigFileSyncer
import app.login2.SignInUseCase
import app.login4.AuthRepository
import app.login4.B2cAuthManager
import app.login4.IdentityRepository
import app.login4.LoginStateRepository
import app.login4.MsalAuthRepository
import app.login4.MsalConfigCache
import app.login4.MsalStateViewModel
import app.login4.SessionController
import app.login4.UserDataStreamMediator
import app.session.AuthSessionManager
import auth.MsalConfigStore
import auth.token.AuthParamsFactory
import auth.token.ContextAwareAuthParamsFactory
import auth.token.SilentAuthParamsFactory
import com.google.common.base.Optional
import couchbase.GetOwnerIdUseCase
import couchbase.RetryRepository
import couchbase.UserReplicatorFactory
import de.renmeno.mobile.core.AppServices
import de.renmeno.mobile.logincomponent.business.couchbase.CouchbasePersonalDataSync
import de.renmeno.mobile.logincomponent.business.couchbase.CouchbaseSessionManager
import login.AccountManager
import login.B2CAuthConfigReader
import login.B2CConfigReader
import login.B2CConfigsAssetLoader
import login.LoginAction
import login.MembershipBarcodeLoader
import login.MsalClientProvider
import login.SessionManager

/**
 * The login part of the app's object graph (AppComponent): MSAL sign-in over the core services, the
 * user's session and database. An expired session is told to the application (its LoginAction).
 */
class LoginGraph(application: Application, services: AppServices, couchbase: CouchbaseRepository, preferences: SharedPreferences) {
    /**
     * Built by AuthModule.wireAuth. loginLauncher also reaches it through a lambda.
     */
    val auth: AuthRepository
    val sessions: AuthSessionManager
    /** The background replication of the signed-in user's database (PersonalDataSyncJobService). */
    internal val personalDataSync: CouchbasePersonalDataSync
    /** Opens the sign-in screen for a screen's "log in" (ui.BaseActivity.startLogin). */
    val loginLauncher: LoginFlow
    /** The login part's dagger-android screens (sign-in, its settings, membership card), as the app's dispatching injector hands them out. */
    val screenInjectors: Map<Class<*>, Provider<AndroidInjector.Factory<*>>>

    init {
        val moshi = services.moshi
        // Reads the B2C configurations from the asset file that MsalConfig names. The settings
        // screen is given this same instance as its list reader.
        val configs = B2CConfigsAssetLoader(application, B2CConfigReader(moshi), MsalConfig().getConfigFileName())
        // Kept in its own private preferences file named "msal", separate from the preferences
        // passed to the constructor.
        val configChoices = MsalConfigStore(application.getSharedPreferences("msal", Context.MODE_PRIVATE))
        val b2c = B2cAuthManager(MsalClientProvider(application, MsalConfigFileSyncer(MsalConfigCache(application), B2CAuthConfigReader(moshi))),
            B2CConfigProvider(B2CConfigProvider.SynchronousConfigLoader(configs, services.configManager, configChoices)))
        // This is a lambda, so the policy names are read from b2c each time it is invoked, not
        // fixed when the graph is built.
        val scopes = { b2c.getB2cScopes().map(B2CPolicy2::policyName) }
        val identity = IdentityRepository(couchbase, moshi, application)
        // msal needs accounts, accounts needs couchbaseSessions, and signIn and initialize need
        // msal, yet the launcher inside couchbaseSessions needs all three. The launcher therefore
        // gets lambdas, and invoking one before its assignment below throws
        // UninitializedPropertyAccessException.
        lateinit var signIn: SignInUseCase
        lateinit var msal: MsalAuthRepository
        lateinit var initialize: InitializeLoginSystemUseCase
        val couchbaseSessions = CouchbaseSessionManager(application, services.apilRetrofitBuilder, moshi, services.topmostActivityDetector,
            LoginScreenLauncher({ initialize }, { signIn }, { msal }))
        val accounts = AccountManager(identity, couchbaseSessions, services.apilRetrofitBuilder, MembershipBarcodeLoader(services.apilRetrofitBuilder, Optional.absent()))
        msal = MsalAuthRepository(accounts, SilentAuthParamsFactory(scopes), b2c)
        // initialize and signIn each get their own SessionController instance, built over the same
        // b2c and msal.
        initialize = InitializeLoginSystemUseCase(SessionController(b2c, msal), msal)
        signIn = SignInUseCase(AuthenticateUseCase(msal, accounts, AuthParamsFactory(), ContextAwareAuthParamsFactory(scopes), Optional.absent()),
            SessionController(b2c, msal))
        // The application must implement LoginAction, or this cast throws ClassCastException while
        // the graph is built. SessionManager receives it alongside initialize.
        auth = AuthModule().wireAuth(services.authHookup, services.authSessionCallbackHookup,
            SessionManager(initialize, Optional.of(application as LoginAction)),
            LoginStateRepository(msal, MsalStateViewModel(msal), UserDataStreamMediator(msal)), initialize)
        sessions = AuthSessionManager(GetOwnerIdUseCase(couchbaseSessions, identity), auth, preferences, couchbase)
        // auth is handed over as a lambda rather than as a value, so the launcher reads it only
        // when it invokes the lambda.
        loginLauncher = AzureLoginLauncher(initialize) { auth }
        personalDataSync = CouchbasePersonalDataSync(services, auth, couchbaseSessions, couchbase,
            UserReplicatorFactory(identity, couchbase, ReplicationStateMapper()), RetryRepository())
        // Each call of the provider builds a new factory, and its injector ignores the factory's
        // argument. Every injected sign-in screen gets a fresh LoginManager but the graph's single
        // signIn.
        val signInScreen = Provider<AndroidInjector.Factory<*>> {
            AndroidInjector.Factory<AzureB2CLoginActivity> { _ ->
                AndroidInjector { screen ->
                    screen.loginManager = LoginManager()
                    screen.initializeAndAuthenticate = signIn
                }
            }
        }
        // The sign-in settings screen (opened by explicit intent): its choices go to the store the sign-in reads.
        val configScreen = Provider<AndroidInjector.Factory<*>> {
            AndroidInjector.Factory<ConfigMsalActivity> { _ ->
                AndroidInjector { screen ->
                    screen.b2CAuthConfigListReader = configs
                    screen.msalConfigRepository = configChoices
                }
            }
        }
        // Kotlin's map plus lets later pairs replace earlier ones with the same key. If the
        // membership map also held AzureB2CLoginActivity, the signInScreen entry here would win.
        screenInjectors = MembershipInjection.activityInjectors(auth, couchbase, services.configManager, application) +
            (AzureB2CLoginActivity::class.java to signInScreen) + (ConfigMsalActivity::class.java to configScreen) +
            (DeleteAccountFragment::class.java to deleteAccount(application, msal))
    }

    /** The delete-account question: the server's deletion, then the logout. */
    private fun deleteAccount(application: Application, msal: MsalAuthRepository) = Provider<AndroidInjector.Factory<*>> {
        // The fragment gets a dispatching injector built from two empty maps, so it holds no
        // factory for any child. The view model and its ConnectivityMonitor are new for each
        // injection, and msal fills both parameters of the logout use case.
        AndroidInjector.Factory<DeleteAccountFragment> { _ ->
            AndroidInjector { fragment ->
                DaggerFragment_MembersInjector.injectAndroidInjector(fragment, DispatchingAndroidInjector_Factory.newInstance(emptyMap(), emptyMap()))
                fragment.viewModel = AccountDeletionViewModel(HasInternetConnection(ConnectivityMonitor(application)),
                    DeleteAccountLogoutUseCase(msal, msal))
            }
        }
    }
}
